/*
 * Handles cancellation of a continuation. It first runs a compare-and-set loop on a
 * DispatchedContinuation field to store the cancellation cause there. Only when that does not
 * settle it does the handler pass the cause to the continuation directly.
 */
package unnamed

import java.util.concurrent.CancellationException

class ContinuationCancelHandler(val continuation: ya<*>) : ax() {
    override fun l(cause: Throwable?) {
        val job = m()
        val cancellation: CancellationException = job.f()
        // true when the cancellation was handed over to a reusable continuation instead of cancelling now
        var done = false
        if (continuation.v()) {
            val raw = continuation.a_7 as DispatchedContinuation<*>
            while (true) {
                // In this retry loop, the value q8.b_7 is swapped for the cause. A Throwable that
                // is already stored ends the loop without further action. Any other value is
                // cleared to null, which leaves done false.
                val oldState = DispatchedContinuation.a_5[raw]
                if (oldState === q8.b_7) {
                    if (DispatchedContinuation.a_5
                            .compareAndSet(raw, q8.b_7, cancellation)
                    ) {
                        done = true
                        break
                    }
                    continue
                } else if (oldState is Throwable) {
                    done = true
                    break
                }
                if (DispatchedContinuation.a_5
                        .compareAndSet(raw, oldState, null)
                ) {
                    break
                }
            }
        }
        if (!done) {
            continuation.m(cancellation)
            if (!continuation.v()) {
                continuation.o()
            }
        }
    }

    override fun b(o: Any?): Any? {
        l(o as Throwable?)
        return Unit
    }
}
