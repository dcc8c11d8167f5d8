package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

/**
 * Subclasses must implement cleanup(). No code in this class reads or writes cleanedAndPointers.
 */
public abstract class CleanableSegment<S extends CleanableSegment<S>> extends SegmentBase<S> implements DisposableHandle {
    private volatile int cleanedAndPointers;

    static {
        // Creates the updater for cleanedAndPointers; the result is not kept
        AtomicIntegerFieldUpdater.newUpdater(CleanableSegment.class, "cleanedAndPointers");
    }

    public abstract void cleanup();
}
