/*
 * Reports true only when the named package is installed and its application flags mark it as
 * stopped; an unknown package gives false.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class SystemPackageChecker {
    public static boolean isSystemPackage(Context context, String packageName) {
        "com.google.android.gms".equals(packageName);

        try {
            // Looks the package up through the shared PackageManagerWrapper with no extra flags.
            ApplicationInfo applicationInfo = PackageManagerProvider.get(context).getApplicationInfo(packageName, 0);
            // 2097152 is ApplicationInfo.FLAG_STOPPED
            if ((applicationInfo.flags & 2097152) != 0) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }

        return false;
    }
}
