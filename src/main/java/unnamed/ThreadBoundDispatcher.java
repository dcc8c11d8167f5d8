package unnamed;

import kotlinx.coroutines.DefaultExecutor;
import kotlinx.coroutines.EventLoop;
import kotlinx.coroutines.EventLoopImplBase;

public abstract class ThreadBoundDispatcher extends EventLoop {
    public abstract Thread getBackgroundThread();

    public void scheduleDelayed(final long time, EventLoopImplBase.DelayedTask delayedTask) {
        DefaultExecutor.INSTANCE.schedule(time, delayedTask);
    }
}
