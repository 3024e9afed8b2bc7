/*
 * Static reads of the current Resources' configuration and display metrics.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Screen facts the layouts are sized from.
 */
public final class DeviceUtils {

    /** A tablet is a screen whose smallest side is at least 600 dp. */
    public static boolean isTablet(Context context) {
        Configuration config = context.getResources().getConfiguration();
        return config.smallestScreenWidthDp >= 600;
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 13 dp at density 2.625 is
        // 34.125, then 34.625, giving 34 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        // widthPixels follows the current orientation, so the value changes on rotation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
