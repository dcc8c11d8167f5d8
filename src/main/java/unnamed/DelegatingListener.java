/*
 * Connection-callbacks type that stores a ConnectionListener delegate and declares no methods of
 * its own.
 */
package unnamed;

public final class DelegatingListener implements ClientBase.ConnectionCallbacks {

    public final ConnectionListener delegate;

    public DelegatingListener(ConnectionListener delegate) {
        this.delegate = delegate;
    }
}
