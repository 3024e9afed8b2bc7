/*
 * Thin wrapper over the context's PackageManager, adding a check for whether the current binder
 * caller is an instant app.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Process;

import com.google.android.gms.common.util.PlatformVersion;

public final class PackageManagerWrapper {
    public final Context context;

    public PackageManagerWrapper(Context context) {
        this.context = context;
    }

    public final ApplicationInfo getApplicationInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getApplicationInfo(packageName, flags);
    }

    public final boolean isCallerInstantApp() {
        // The same uid means the call is local or comes from this app, so the cached self check
        // answers it.
        if (Binder.getCallingUid() == Process.myUid()) {
            return InstantAppsChecker.isInstantApp(this.context);
        }
        // Below Android O there is no per-package instant-app query, so any other caller counts as
        // not instant.
        if (!PlatformVersion.isAtLeastO()) {
            return false;
        }
        String nameForUid = this.context.getPackageManager().getNameForUid(Binder.getCallingUid());
        // An unknown uid yields a null name and therefore false.
        if (nameForUid != null) {
            return this.context.getPackageManager().isInstantApp(nameForUid);
        }
        return false;
    }

    public final PackageInfo getPackageInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getPackageInfo(packageName, flags);
    }
}
