/*
 * A plain holder whose package-private fields are set directly by the code that uses it. lock and
 * tracker are fixed at construction. context and handler start null and timeout starts at 0 until
 * assigned.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

import android.content.Context;
import android.os.Handler;

/**
 * What the service connections it manages share: the context they bind from, the tracker that binds
 * them, their lock, and the handler that gets a bind's message 1 when it has not connected within
 * timeout milliseconds.
 */
final class ConnectionManager {
    final Object lock = new Object();
    /**
     * The tracker is a process-wide instance, so every manager shares it.
     */
    final ConnectionTracker tracker = ConnectionTracker.getInstance();
    Context context;
    Handler handler;
    long timeout;
}
