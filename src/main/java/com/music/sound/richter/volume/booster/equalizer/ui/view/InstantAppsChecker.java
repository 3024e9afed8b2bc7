/*
 * Decides whether the app runs as an instant app and caches the answer against the application
 * context object. It recomputes only when a different application context arrives.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

import android.content.Context;

import com.google.android.gms.common.util.PlatformVersion;

/**
 * Class for verifying that the current package is an Instant App.
 */
public final class InstantAppsChecker {
    private static Context cachedContext = null;
    private static Boolean cachedResult = null;

    public static boolean isInstantApp(Context context) {
        synchronized (InstantAppsChecker.class) {
            Context applicationContext = context.getApplicationContext();
            if (cachedContext != null && cachedResult != null && cachedContext == applicationContext) {
                return ((boolean) cachedResult);
            } else {
                // The result is cleared first, so if the lookup throws, the cache stays empty and
                // the next call retries.
                cachedResult = null;
                if (PlatformVersion.isAtLeastO()) {
                    cachedResult = applicationContext.getPackageManager().isInstantApp();
                } else {
                    try {
                        // Before Android O there is no platform query, so the presence of this
                        // runtime class on the class loader is taken as the answer.
                        context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                        cachedResult = Boolean.TRUE;
                    } catch (ClassNotFoundException e) {
                        cachedResult = Boolean.FALSE;
                    }
                }

                cachedContext = applicationContext;
                return cachedResult;
            }
        }
    }
}
