/*
 * Answers system-feature questions once and caches each answer in a static Boolean, so later calls
 * reuse it whatever context they pass.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.common.util.PlatformVersion;

public final class PlatformFeatures {
    public static Boolean cachedFlagB;

    public static Boolean cachedFlagA;
    private static Boolean cachedServicesUpdater;
    private static Boolean cachedCnGoogle;

    @TargetApi(21)
    public static boolean hasCnGoogleFeature(Context context) {
        if (cachedCnGoogle == null) {
            // Below Lollipop the package manager is not queried, and the cached answer is false.
            cachedCnGoogle = PlatformVersion.isAtLeastLollipop() && context.getPackageManager().hasSystemFeature("cn.google");
        }
        return cachedCnGoogle;
    }

    public static boolean hasServicesUpdater(Context context) {
        // Read into a local, so the returned value is the one just checked or set.
        Boolean cached = cachedServicesUpdater;
        if (cached == null) {
            PackageManager pm = context.getPackageManager();
            // Requires both features.
            cachedServicesUpdater = Boolean.valueOf((pm.hasSystemFeature("com.google.android.feature.services_updater") && pm.hasSystemFeature("cn.google.services")));
            cached = cachedServicesUpdater;
        }
        return cached.booleanValue();
    }
}
