/*
 * Stateless float arithmetic with no clamping, so inputs outside the ranges map linearly past the
 * ends.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

/**
 * The boost knob's scales: knob degree 50..310, boost level 0..8000 (the loudness gain in mB) and
 * percent 0..100, all linear. For example degree 180 is level 4000 and 50 percent.
 */
public final class BoostMath {

    /** Boost level 0..8000 to knob degree 50..310, e.g. 2000 -> 115. */
    public static float toDegree(int boostLevel) {
        // The other end: 8000 gives 310. Float division keeps fractions, so 100 gives 53.25.
        return 50f + boostLevel * 260f / 8000f;
    }

    /** Knob degree 50..310 to percent 0..100, e.g. 180 -> 50. */
    public static float toPercent(float degree) {
        // The ends: 310 gives 100 and 50 gives 0.
        return (degree - 50f) * 100f / 260f;
    }
}
