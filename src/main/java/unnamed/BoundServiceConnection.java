/*
 * Binds one service for a key and forwards its connect and disconnect callbacks to each
 * ServiceConnection held in connections. bindService builds the intent from the key, binds through
 * the host's connection manager and, on success, queues a delayed timeout message that both
 * callbacks cancel. The callbacks update binder, componentName and connectionState while holding
 * the host's lock.
 */
package unnamed;

import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.StrictMode;

import java.util.HashMap;
import java.util.concurrent.Executor;

public final class BoundServiceConnection implements ServiceConnection, ServiceConnectionListener {
    public final ServiceConnectionHost manager;
    public final ServiceConnectionKey key;
    public final HashMap connections;
    public boolean bound;
    public int connectionState;
    public android.content.ComponentName componentName;
    public IBinder binder;

    public BoundServiceConnection(ServiceConnectionHost manager, ServiceConnectionKey key) {
        this.manager = manager;
        this.key = key;
        this.connections = new HashMap();
        // State 2 is the starting value, and also the value after a failed bind or a disconnect.
        connectionState = 2;
    }

    public void bindService(String packageName, Executor executor) {
        // State 3 is set before binding, so it holds while the bind call is in progress.
        connectionState = 3;
        StrictMode.VmPolicy oldPolicy = StrictMode.getVmPolicy();
        boolean isAtLeastS = Build.VERSION.SDK_INT >= 31;
        if (isAtLeastS) {
            // From API 31 the VM policy is relaxed for this bind only; finally restores the saved
            // policy even if binding throws.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder(oldPolicy).permitUnsafeIntentLaunch().build());
        }
        try {
            ServiceConnectionHost host = manager;
            Intent intent = key.buildIntent(host.context);
            bound = host.connectionManager.bind(host.context, packageName, intent, this, key.flags, executor);
            if (bound) {
                // Message 1 signals a bind timeout unless the service connects first
                ServiceConnectionHost host2 = manager;
                host2.handler.sendMessageDelayed(host2.handler.obtainMessage(1, key), host2.bindTimeout);
            } else {
                // Even a failed bind is followed by unbind; an IllegalArgumentException from that
                // call is ignored.
                connectionState = 2;
                try {
                    ServiceConnectionHost host3 = manager;
                    host3.connectionManager.unbind(host3.context, this);
                } catch (IllegalArgumentException illegalArgumentException) {
                    // ignore
                }
            }
        } finally {
            StrictMode.setVmPolicy(oldPolicy);
        }
    }

    @Override
    public void onServiceConnected(android.content.ComponentName name, IBinder service) {
        synchronized (manager.lock) {
            // Cancels the pending timeout message for this key before the listeners run.
            manager.handler.removeMessages(1, key);
            binder = service;
            componentName = name;
            for (Object entry : connections.values()) {
                ((ServiceConnection) entry).onServiceConnected(name, service);
            }
            // State 1 is set only after every listener has been told.
            connectionState = 1;
        }
    }

    @Override
    public void onServiceDisconnected(android.content.ComponentName name) {
        synchronized (manager.lock) {
            manager.handler.removeMessages(1, key);
            binder = null;
            componentName = name;
            for (Object entry : connections.values()) {
                ((ServiceConnection) entry).onServiceDisconnected(name);
            }
            connectionState = 2;
        }
    }
}
