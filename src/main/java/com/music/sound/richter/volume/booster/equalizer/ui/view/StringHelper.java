/*
 * Concatenates the parts in array order. A null element appends the text "null", and an empty
 * array gives an empty string.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

/**
 * Joins text parts into one string.
 */
public final class StringHelper {

    public static String concat(String[] parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}
