/*
 * Holds a coroutine context as a linked chain in which each node keeps one element plus everything
 * added before it on the left, ending in a single element. Lookups and removal walk leftward from
 * the newest node, while fold and toString recurse so that the oldest element comes first.
 */
package unnamed

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key
import kotlin.coroutines.EmptyCoroutineContext

internal class CombinedContext(
    private val element: Element,
    private val left: CoroutineContext
) : CoroutineContext, Serializable {
    // Number of elements held in this context chain
    private fun size(): Int {
        // Starts at 2 for this node's element plus a non-combined left; C on B on A counts the B
        // node once and stops at A, giving 3.
        var size = 2
        var current = left
        while (true) {
            if (current !is CombinedContext) return size
            size++
            current = current.left
        }
    }

    override fun equals(other: Any?): Boolean {
        // Equality ignores order: the sizes must match, and every element of the other chain must
        // be found here with an equal value.
        return this === other || other is CombinedContext && other.size() == size() && other.containsAll(this)
    }

    private fun containsAll(context: CombinedContext): Boolean {
        var current = context
        while (true) {
            if (!contains(current.element)) return false
            val next = current.left
            if (next !is CombinedContext) return contains(next as Element)
            current = next
        }
    }

    private fun contains(element: Element): Boolean = get(element.key) == element

    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    override fun toString(): String =
        "[" + fold("") { acc, element ->
            if (acc.isEmpty()) element.toString() else "$acc, $element"
        } + "]"

    override fun <R> fold(initial: R, operation: (R, Element) -> R): R =
        operation(left.fold(initial, operation), element)

    override fun <E : Element> get(key: Key<E>): E? {
        var current = this
        while (true) {
            val e = current.element[key]
            if (e != null) return e
            val next = current.left
            if (next is CombinedContext) {
                current = next
            } else {
                return next[key]
            }
        }
    }

    override fun minusKey(key: Key<*>): CoroutineContext {
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            // Returning this when nothing was removed keeps identity, and an emptied left
            // collapses to the lone element.
            newLeft === left -> this
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(element, newLeft)
        }
    }
}
