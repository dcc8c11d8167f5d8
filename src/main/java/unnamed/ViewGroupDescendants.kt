/*
 * Lazily walks every view under a ViewGroup depth-first, yielding each child before its own
 * children; the group itself is excluded.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import kotlin.sequences.sequence

internal val ViewGroup.descendants: Sequence<View>
    get() = sequence {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            yield(child)
            if (child is ViewGroup) {
                yieldAll(child.descendants)
            }
        }
    }
