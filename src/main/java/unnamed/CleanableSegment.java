/*
 * Abstract node of a kotlinx concurrent linked list that is also a DisposableHandle. Each subclass
 * supplies cleanup, and the node holds a volatile int for which an AtomicIntegerFieldUpdater is
 * created.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.internal.ConcurrentLinkedListNode;

public abstract class CleanableSegment<S extends CleanableSegment<S>> extends ConcurrentLinkedListNode<S> implements DisposableHandle {
    private volatile int cleanedAndPointers;

    static {
        // Creates the updater for cleanedAndPointers; the result is not kept
        AtomicIntegerFieldUpdater.newUpdater(CleanableSegment.class, "cleanedAndPointers");
    }

    public CleanableSegment(S prev) {
        super(prev);
    }

    public abstract void cleanup();
}
