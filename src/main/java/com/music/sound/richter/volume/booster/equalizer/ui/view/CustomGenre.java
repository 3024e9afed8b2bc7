/*
 * A mutable value with public fields that Gson reads and writes by field name, so renaming a field
 * changes the stored JSON key.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

/**
 * A named equalizer curve: the custom genre and the genres the user saves. The five levels are
 * the band levels in millibels, band 0 to band 4. Stored as JSON with Gson.
 */
public class CustomGenre {
    /**
     * The label shown for the curve.
     */
    public String name;
    public int level0;
    public int level1;
    public int level2;
    public int level3;
    public int level4;

    public CustomGenre(String name, int level0, int level1, int level2, int level3, int level4) {
        this.name = name;
        this.level0 = level0;
        this.level1 = level1;
        this.level2 = level2;
        this.level3 = level3;
        this.level4 = level4;
    }
}
