/*
 * Runs as a scheduled task that delivers a stored result to the continuation wrapped by a
 * dispatched continuation. run() takes the state, lets subclasses split it into an exception or a
 * success value, and resumes the continuation inside its saved context. Failures from resuming and
 * from the task context's afterTask cleanup are merged and reported as an internal coroutine
 * error.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.CoroutinesInternalError
import kotlinx.coroutines.Job
import kotlinx.coroutines.SchedulerTask
import kotlinx.coroutines.handleCoroutineException
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.isCancellableMode
import kotlinx.coroutines.withContinuationContext

/**
 * Internal dispatched task; resumes its continuation when run.
 */
internal abstract class ResumableDispatchedTask<in T>(
    @JvmField var resumeMode: Int
) : SchedulerTask() {
    /**
     * Hook called when the job is found inactive at run time, before the continuation is resumed
     * with the cancellation cause, so a subclass can release the already-taken state; it does
     * nothing by default.
     */
    open fun cancelCompletedResult(takenState: Any?, cause: CancellationException) {}

    @Suppress("UNCHECKED_CAST")
    open fun <T> getSuccessfulResult(state: Any?): T =
        state as T

    /**
     * Only CompletedExceptionally states count as failures, and any other state, including null,
     * yields null and is then passed to getSuccessfulResult.
     */
    open fun getExceptionalResult(state: Any?): Throwable? =
        (state as? CompletedExceptionally)?.cause

    abstract fun takeState(): Any?
    public abstract val delegate: Continuation<T>
    final override fun run() {
        val taskContext = this.taskContext
        var fatalException: Throwable? = null
        try {
            // If the delegate is not a DispatchedContinuation, the cast throws, and the catch
            // below records that as the fatal exception.
            val delegate = delegate as DispatchedContinuation<T>
            val continuation = delegate.continuation
            withContinuationContext(continuation, delegate.countOrElement) {
                val context = continuation.context
                val state = takeState() // NOTE: state is taken in any case, even if cancelled
                val exception = getExceptionalResult(state)
                /*
                 * Check whether continuation was originally resumed with an exception.
                 * If so, it dominates cancellation, otherwise the original exception
                 * will be silently lost.
                 */
                val job = if (exception == null && resumeMode.isCancellableMode) context[Job] else null
                // An inactive job replaces a successful result with its cancellation exception,
                // but in non-cancellable modes the stored result is always delivered.
                if (job != null && !job.isActive) {
                    val cause = job.getCancellationException()
                    cancelCompletedResult(state, cause)
                    continuation.resumeWithException(cause)
                } else {
                    if (exception != null) {
                        continuation.resumeWithException(exception)
                    } else {
                        continuation.resume(getSuccessfulResult(state))
                    }
                }
            }
        } catch (e: Throwable) {
            fatalException = e
        } finally {
            // afterTask runs even when resuming failed, and its own failure is captured rather
            // than thrown so it can be merged with the earlier one.
            val result = runCatching { taskContext.afterTask() }
            handleFatalException(fatalException, result.exceptionOrNull())
        }
    }

    /*
     * Fatal exception handling in stateful coroutines.
     * This method is a last resort to at least crash with some informative exception.
     */
    fun handleFatalException(exception: Throwable?, finallyException: Throwable?) {
        if (exception === null && finallyException === null) return
        // When both fail, the cleanup failure is attached as suppressed to the resume failure,
        // which becomes the reported cause.
        if (exception !== null && finallyException !== null) {
            exception.addSuppressed(finallyException)
        }
        val cause = exception ?: finallyException
        val reason = CoroutinesInternalError("Fatal exception in coroutines machinery for $this. " +
            "Please read KDoc to 'handleFatalException' method and report this incident to maintainers",
            cause!!)
        handleCoroutineException(this.delegate.context, reason)
    }
}
