/*
 * Keeps a single process-wide application context, set by the first initialize call that passes a
 * non-null context.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

import android.content.Context;

import javax.annotation.CheckReturnValue;

@CheckReturnValue
final class ApplicationContextHolder {
    private static final Object lock = new Object();
    private static Context applicationContext;

    static synchronized void initialize(Context context) {
        // Later calls and null arguments leave the stored context unchanged.
        if (applicationContext == null && context != null) {
            applicationContext = context.getApplicationContext();
        }
    }
}
