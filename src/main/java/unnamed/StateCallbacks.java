/*
 * Declares four callbacks: prepare, release, reset, and an isReady check.
 */
package unnamed;

public interface StateCallbacks {
    void prepare();
    void release();
    boolean isReady();
    void reset();
}
