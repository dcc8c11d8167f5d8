/*
 * Coroutine with a Unit result that sends job exceptions to the exception handling of its own
 * context.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;

public class CancellableJobContinuation extends AbstractCoroutine<Unit> {
    public CancellableJobContinuation(CoroutineContext coroutineContext, boolean active) {
        super(coroutineContext, true, active);
    }

    @Override
    public final boolean handleJobException(Throwable exception) {
        CoroutineExceptionHandlerKt.handleCoroutineException(getContext(), exception);
        // Returning true reports the exception as handled, so the job does not treat it as
        // unhandled.
        return true;
    }
}
