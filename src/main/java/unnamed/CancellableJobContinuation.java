package unnamed;

public class CancellableJobContinuation extends CancellableContinuation<Unit> {
    public CancellableJobContinuation(CoroutineContext coroutineContext, boolean active) {
        super(coroutineContext, active);
    }

    /**
     * Always returns true, so every exception is reported as handled.
     */
    @Override
    public final boolean handleException(Throwable exception) {
        kotlinx.coroutines.a.a(this.delegate, exception);
        return true;
    }
}
