/*
 * Process-wide singleton that binds and unbinds services through a Context, optionally recording
 * each connection in a concurrent map. A connection is recorded only when bindCheckFlag yields
 * true and the connection is not a ManagedConnection. Unbind then looks up the recorded connection
 * and removes the entry whatever the outcome. Binding is refused without calling bindService when
 * SystemPackageChecker reports true for the package of the intent's explicit component.
 * IllegalArgumentException and IllegalStateException from unbinding are swallowed, so unbinding a
 * connection that is not bound does not throw.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.google.android.gms.internal.common.zzn;
import com.google.android.gms.internal.common.zzo;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Binds and unbinds services, optionally tracking the connections in use.
 */
public final class ConnectionTracker {
    private static final Object instanceLock = new Object();

    private static volatile ConnectionTracker instance;

    private static boolean initialized = false;

    // Enables tracking of connections that are not managed; off by default.
    private static zzo<Boolean> bindCheckFlag =
            zzn.zza(() -> false);

    /**
     * Maps each tracked connection to itself; entries are added by a tracked bind and dropped on
     * bind failure or on unbind.
     */
    private ConcurrentHashMap<ServiceConnection, ServiceConnection> bindings = new ConcurrentHashMap<>();

    private ConnectionTracker() {
    }

    public static ConnectionTracker getInstance() {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    // Double-checked locking on the volatile instance field.
                    instance = new ConnectionTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Both conditions must hold; with the flag false, every call takes the untracked path.
     */
    private static boolean shouldTrack(ServiceConnection serviceConnection) {
        return bindCheckFlag.zza() && serviceConnection instanceof ManagedConnection == false;
    }

    @SuppressLint("UntrackedBindService")
    private final boolean bindInternal(Context context, String name, Intent intent, ServiceConnection serviceConnection, int extraFlags) {
        ComponentName componentName = intent.getComponent();
        // Intents without an explicit component skip this check and always go on to bind.
        if (componentName != null ? SystemPackageChecker.isSystemPackage(context, componentName.getPackageName()) : false) {
            // Do not bind to a package whose application is stopped.
            return false;
        } else {
            if (shouldTrack(serviceConnection)) {
                // putIfAbsent keeps the first entry, so binding the same connection twice still
                // leaves one entry.
                ServiceConnection old = bindings.putIfAbsent(serviceConnection, serviceConnection);
                if (old != null && serviceConnection != old) {
                    String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", serviceConnection, name, intent.getAction());
                }
                boolean success = false;
                try {
                    success = context.bindService(intent, serviceConnection, extraFlags);
                } finally {
                    if (!success) {
                        // This also runs when bindService throws, since success is still false;
                        // the two-argument remove drops the entry only if it still maps to this
                        // connection.
                        bindings.remove(serviceConnection, serviceConnection);
                    }
                }
                return success;
            } else {
                return context.bindService(intent, serviceConnection, extraFlags);
            }
        }
    }

    @SuppressLint("UntrackedBindService")
    public final void unbind(Context context, ServiceConnection serviceConnection) {
        if (shouldTrack(serviceConnection) && bindings.containsKey(serviceConnection)) {
            try {
                // The stored connection is the one handed to the system, and the finally block
                // clears the entry even if unbinding throws an exception that is not caught.
                ServiceConnection trueServiceConn = bindings.get(serviceConnection);
                try {
                    context.unbindService(trueServiceConn);
                } catch (IllegalArgumentException | IllegalStateException e) {
                }
            } finally {
                bindings.remove(serviceConnection);
            }
        } else { // Class is not tracked, or ServiceConnection is no longer registered.
            try {
                context.unbindService(serviceConnection);
            } catch (IllegalArgumentException | IllegalStateException e) {
            }
        }
    }

    public final boolean bind(Context context, String componentName, Intent intent,
                              ServiceConnection serviceConnection, int extraFlags) {
        // componentName is passed through as the name; the intent alone decides what gets bound.
        return bindInternal(context, componentName, intent, serviceConnection, extraFlags);
    }
}
