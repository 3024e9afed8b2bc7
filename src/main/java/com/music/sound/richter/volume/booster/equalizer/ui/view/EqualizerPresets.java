/*
 * Supplies a fixed table of five-value equalizer presets and, once constructed, their localized
 * names. The arrays in presets and the strings in presetNames share one index, so entry 5 of both
 * is the metal preset. currentPreset is a static index into that same numbering. Names exist only
 * after the constructor runs with a Context, and every construction overwrites them for all
 * callers.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

import android.content.Context;

import com.music.sound.richter.volume.booster.equalizer.R;

public final class EqualizerPresets {

    /**
     * Every preset here holds five values, so band indices 0 to 4 are valid in each.
     */
    public static final int[] normalPreset = new int[] {3, 0, 0, 0, 3};
    public static final int[] classicalPreset = new int[] {5, 3, -2, 4, 4};
    public static final int[] dancePreset = new int[] {6, 0, 2, -2, 1};
    public static final int[] flatPreset = new int[] {0, 0, 0, 0, 0};
    public static final int[] folkPreset = new int[] {2, 0, 0, 2, -1};
    public static final int[] metalPreset = new int[] {4, 1, 9, 3, 0};
    public static final int[] hiphopPreset = new int[] {5, 3, 0, 1, 3};
    public static final int[] jazzPreset = new int[] {4, 2, -2, 2, 5};
    public static final int[] popPreset = new int[] {-1, 2, 5, 1, -2};
    public static final int[] rockPreset = new int[] {5, 3, -1, 3, 5};
    public static final int[] rnbPreset = new int[] {11, 1, -3, 4, 6};

    public static final int[] latinPreset = new int[] {5, 0, 0, -8, 4};
    public static final int[] acousticPreset = new int[] {8, 4, -1, 0, 0};
    public static final int[] pianoPreset = new int[] {1, 3, 1, 6, 4};
    public static final int[] electronicPreset = new int[] {6, 0, 2, 1, 6};
    public static final int[] vocalBoosterPreset = new int[] {-5, 2, 6, 3, -4};
    public static final int[] deepPreset = new int[] {6, 0, 4, 2, -8};
    public static final int[] smallRoomPreset = new int[] {-15, 15, 0, -15, -15};
    public static final int[] largeRoomPreset = new int[] {15, 15, 15, -15, 15};
    /**
     * This line declares two presets, mediumHallPreset and largeHallPreset, and both are listed in
     * presets below.
     */
    public static final int[] mediumHallPreset = new int[] {-4, 0, 15, 2, -15};    public static final int[] largeHallPreset = new int[] {-3, 0, 15, 15, 15};
    public static final int[] platePreset = new int[] {0, -15, -12, 7, -1};
    /**
     * Starts with the same values as platePreset but is a separate array, so writing into it
     * leaves platePreset unchanged.
     */
    public static final int[] customPreset = new int[] {0, -15, -12, 7, -1};

    /**
     * The order here fixes each preset's index: normal is 0, plate is 21 and custom is 22,
     * matching the presetNames slots filled in the constructor.
     */
    public static final int[][] presets = new int[][] {
            normalPreset,
            classicalPreset,
            dancePreset,
            flatPreset,
            folkPreset,
            metalPreset,
            hiphopPreset,
            jazzPreset,
            popPreset,
            rockPreset,
            rnbPreset,
            latinPreset,
            acousticPreset,
            pianoPreset,
            electronicPreset,
            vocalBoosterPreset,
            deepPreset,
            smallRoomPreset,
            largeRoomPreset,
            mediumHallPreset,
            largeHallPreset,
            platePreset,
            customPreset};

    /**
     * Static and null until an EqualizerPresets is constructed; each instance fills all 23 slots.
     */
    public static String[] presetNames;
    /**
     * Index into both presets and presetNames, from 0 to 22; it defaults to 0, the normal preset.
     */
    public static int currentPreset;

    public EqualizerPresets(Context context) {
        // Sized to 23 to match presets.length, so adding a preset means adding both an array entry
        // and a name here at the same index.
        presetNames = new String[23];
        presetNames[0] = context.getString(R.string.eq_normal);
        presetNames[1] = context.getString(R.string.eq_classical);
        presetNames[2] = context.getString(R.string.eq_dance);
        presetNames[3] = context.getString(R.string.eq_flat);
        presetNames[4] = context.getString(R.string.eq_folk);
        presetNames[5] = context.getString(R.string.eq_metal);
        presetNames[6] = context.getString(R.string.eq_hiphop);
        presetNames[7] = context.getString(R.string.eq_jazz);
        presetNames[8] = context.getString(R.string.eq_pop);
        presetNames[9] = context.getString(R.string.eq_rock);
        presetNames[10] = context.getString(R.string.eq_rnb);

        presetNames[11] = context.getString(R.string.eq_latin);
        presetNames[12] = context.getString(R.string.eq_acoustic);
        presetNames[13] = context.getString(R.string.eq_piano);
        presetNames[14] = context.getString(R.string.eq_electronic);
        presetNames[15] = context.getString(R.string.eq_vocal_booster);
        presetNames[16] = context.getString(R.string.eq_deep);
        presetNames[17] = context.getString(R.string.eq_sroom);
        presetNames[18] = context.getString(R.string.eq_lroom);
        presetNames[19] = context.getString(R.string.eq_mhall);
        presetNames[20] = context.getString(R.string.eq_lhall);
        presetNames[21] = context.getString(R.string.eq_plate);
        presetNames[22] = context.getString(R.string.eq_custom);
    }
}
