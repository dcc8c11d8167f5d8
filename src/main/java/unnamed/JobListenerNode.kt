/*
 * Abstract node tied to a job through the job field, which must be assigned before e() or
 * toString() runs. Removal in e() is lock-free: each compare-and-set loop retries only while the
 * field still holds the value it read, and otherwise re-reads the state.
 */
package unnamed

abstract class JobListenerNode : ke(), wj, qv {
    final override fun a(): Boolean = true
    final override fun c(): k40? = null

    // Removes this node from its job: either swaps the job's single-node state
    // for the empty state, or unlinks the node from the job's node list.
    final override fun e() {
        val currentJob = job
        while (true) {
            val state = currentJob.H()
            if (state is JobListenerNode) {
                if (state !== this) return
                var swapped = false
                do {
                    // Replaces the job's state with q8.b_8 only if it is still this node.
                    if (ex.a_3.compareAndSet(currentJob, state, q8.b_8)) {
                        swapped = true
                        break
                    }
                } while (ex.a_3.get(currentJob) === state)
                if (swapped) return
                // The state changed before the swap, so inspect it again.
                continue
            }
            if (state is qv && state.c() != null) {
                while (true) {
                    val next = h()
                    if (next is ha0) return
                    if (next === this) return
                    val nextNode = next as lz
                    // Reuses the ha0 wrapper cached on the next node, creating and storing one if
                    // absent.
                    var removed = lz.c.get(nextNode) as ha0?
                    if (removed == null) {
                        removed = ha0(nextNode)
                        lz.c.lazySet(nextNode, removed)
                    }
                    while (true) {
                        if (lz.a.compareAndSet(this, next, removed)) {
                            nextNode.f()
                            return
                        }
                        // Another thread changed this node's link, so re-read it.
                        if (lz.a.get(this) !== next) break
                    }
                }
            }
            return
        }
    }

    final override fun toString(): String =
        "${this::class.java.simpleName}@${vh.a(this)}[job@${vh.a(job)}]"

    lateinit var job: ex
}
