/*
 * Shared ServiceConnection for one service binding, owned by a ConnectionManager. It binds through
 * the manager's tracker and forwards connect and disconnect callbacks to every registered client
 * connection. The state field starts at 2, becomes 3 while a bind is in progress and 1 after
 * onServiceConnected, and returns to 2 after a disconnect or a failed bind. A delayed handler
 * message keyed on the request object is posted after a successful bind call and removed by either
 * callback.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracks the binding state of a particular service.
 */
final class ServiceConnectionState implements ServiceConnection, ManagedConnection {
    final Map<ServiceConnection, ServiceConnection> bindings;
    int state;
    @Nullable
    IBinder binder;
    ComponentName componentName;
    boolean bound;
    final ConnectionManager manager;
    final ConnectionSettings request;

    public ServiceConnectionState(ConnectionManager connectionManager, ConnectionSettings request) {
        this.manager = connectionManager;
        this.request = request;
        this.bindings = new HashMap<>();
        this.state = 2;
    }

    public final void putBinding(ServiceConnection connection, ServiceConnection connection1) {
        bindings.put(connection, connection1);
    }

    /**
     * Starts to bind with given config name and updates its state.
     */
    public final void bind(String config) {
        state = 3;
        // bound records only whether the bind request was accepted, not that the service has
        // connected.
        bound =
                this.manager.tracker.bind(this.manager.context, config, request.getIntent(this.manager.context), this,
                        this.request.flags);

        if (bound) {
            // Post a message that fires if the connection is not established in time.
            Message message = this.manager.handler.obtainMessage(1, this.request);
            this.manager.handler.sendMessageDelayed(message, this.manager.timeout);
        } else {
            state = 2;
            // A rejected bind is still passed to unbind; any IllegalArgumentException from it is
            // ignored.
            try {
                this.manager.tracker.unbind(this.manager.context, this);
            } catch (IllegalArgumentException e) {
            }
        }
    }

    public final boolean isEmpty() {
        return this.bindings.isEmpty();
    }

    public final boolean hasBinding(ServiceConnection connection) {
        return bindings.containsKey(connection);
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        synchronized (this.manager.lock) {
            // Removing by the same request object cancels the pending message before the state
            // changes.
            this.manager.handler.removeMessages(1, this.request);
            this.binder = service;
            this.componentName = name;

            // Clients are called while manager.lock is held, so their callbacks run under that
            // lock.
            for (ServiceConnection serviceConnection : bindings.values()) {
                serviceConnection.onServiceConnected(name, service);
            }

            this.state = 1;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        synchronized (this.manager.lock) {
            this.manager.handler.removeMessages(1, this.request);
            this.binder = null;
            this.componentName = name;

            for (ServiceConnection serviceConnection : bindings.values()) {
                serviceConnection.onServiceDisconnected(name);
            }

            state = 2;
        }
    }
}
