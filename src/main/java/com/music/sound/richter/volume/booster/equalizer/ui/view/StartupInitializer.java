/*
 * init only passes the context on to ApplicationContextHolder.initialize; the private constructor
 * keeps the class from being instantiated.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

import android.content.Context;

/**
 * Start-up hook, run once the splash opens.
 */
public final class StartupInitializer {
    private StartupInitializer() {
    }

    public static void init(Context context) {
        ApplicationContextHolder.initialize(context);
    }
}
