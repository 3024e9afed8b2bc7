/*
 * Immutable parameters for binding a service: the action and package form the bind intent, and
 * ServiceConnectionState passes flags to the bind call.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

import android.content.Context;
import android.content.Intent;

public final class ConnectionSettings {
    final String action;
    final String packageName;
    final int flags;
    final boolean debug;
    private final boolean secure;

    public ConnectionSettings(String packageName, String action, boolean secure, int flags, boolean debug) {
        this.packageName = packageName;
        this.action = action;
        this.secure = secure;
        this.flags = flags;
        this.debug = debug;
    }

    /**
     * The intent that binds the service: its action, in its package.
     */
    Intent getIntent(Context context) {
        // The context argument is not used, and the intent names no component class, only an
        // action and a package.
        return new Intent(this.action).setPackage(this.packageName);
    }
}
