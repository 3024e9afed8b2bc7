/*
 * Declares three time readings: wall clock, nanosecond timer and elapsed realtime.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

public interface Clock
{
    long currentTimeMillis();

    long nanoTime();

    long elapsedRealtime();
}
