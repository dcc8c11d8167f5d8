package unnamed;

public abstract class ThreadBoundDispatcher extends EventLoop {
    public abstract Thread getBackgroundThread();

    public void scheduleDelayed(final long time, EventLoopImpl.DelayedTask delayedTask) {
        DefaultExecutor.INSTANCE.schedule(time, delayedTask);
    }
}
