/*
 * Suspends the caller, then resumes it with the given exception from a task on
 * Dispatchers.Default, so the throw happens after a real suspension.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resumeWithException

internal suspend fun suspendAndThrow(exception: Exception): Nothing {
    suspendCoroutineUninterceptedOrReturn<Nothing> { cont ->
        Dispatchers.Default.dispatch(cont.context, Runnable {
            cont.intercepted().resumeWithException(exception)
        })
        // This value tells the runtime that the result arrives later, through the dispatched
        // resume.
        COROUTINE_SUSPENDED
    }
}
