/*
 * Lazily creates one PackageManagerWrapper for the process on the first call and returns it
 * afterwards; the context of later calls is ignored.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

import android.content.Context;

public final class PackageManagerProvider {
    private static PackageManagerProvider INSTANCE = new PackageManagerProvider();
    private PackageManagerWrapper wrapper = null;

    public static PackageManagerWrapper get(Context context) {
        return INSTANCE.getOrCreate(context);
    }

    private final synchronized PackageManagerWrapper getOrCreate(Context context) {
        if (this.wrapper == null) {
            Context applicationContext = context.getApplicationContext();
            // Falls back to the given context when it has no application context.
            if (applicationContext != null) {
                context = applicationContext;
            }
            this.wrapper = new PackageManagerWrapper(context);
        }
        return this.wrapper;
    }
}
