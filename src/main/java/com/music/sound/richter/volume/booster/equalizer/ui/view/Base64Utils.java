/*
 * Encodes byte arrays as Base64 text, returning null for a null array.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

import android.util.Base64;

public final class Base64Utils {
    public static String encodeToString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }


    public static String encodeUrlSafe(byte[] bytes) {
        if (bytes == null) return null;
        // Flags 11 combine URL_SAFE, NO_WRAP and NO_PADDING, so the output uses the URL alphabet
        // with no line breaks and no '=' padding.
        return Base64.encodeToString(bytes, 11);
    }
}
