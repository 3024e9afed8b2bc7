/*
 * Converts milliseconds to whole seconds by truncation, so 2500 gives 2, while -1 is returned
 * unchanged instead of becoming 0.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

import java.util.regex.Pattern;

public final class TimeUtils {
    private static Pattern pattern=null;

    public static int toSeconds(int millis) {
        if (millis == -1) {
            return (int) (millis);
        }
        return millis / 1000;
    }
}
