/*
 * Always throws IllegalStateException when called and has no other behavior.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

public final class SharedPrefsGuard {
    @Deprecated
    public static void throwUnsupported() {
        throw new IllegalStateException("world-readable shared preferences should only be used by apk");
    }
}
