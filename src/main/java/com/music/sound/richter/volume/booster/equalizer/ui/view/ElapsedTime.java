/*
 * Holds one process-wide mutable timestamp, zero until a caller assigns it.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

public final class ElapsedTime {
    public static long timestamp = 0;
}
