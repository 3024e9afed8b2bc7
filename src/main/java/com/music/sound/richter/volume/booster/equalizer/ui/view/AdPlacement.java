/*
 * Holds the ad unit configs as static objects, each built by create with only primaryUnitId set.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

/**
 * The app's ad placements. MainActivity preloads the three interstitials; the placements that
 * show an interstitial are those same configs, so they share one load state each.
 */
public final class AdPlacement {
    public static final AdConfig PRIMARY_AD = create("interstitial_primary");
    public static final AdConfig SECONDARY_AD = create("interstitial_secondary");
    public static final AdConfig TERTIARY_AD = create("interstitial_tertiary");

    /**
     * These are aliases, not copies: VOLUME_PRESET is the same object as PRIMARY_AD, so anything
     * set through one is seen through the other.
     */
    public static final AdConfig VOLUME_PRESET = PRIMARY_AD;
    public static final AdConfig EQ_GENRE = SECONDARY_AD;
    public static final AdConfig EQ_SAVE = TERTIARY_AD;

    /**
     * Each banner placement gets its own config and shares no state with the interstitials.
     */
    public static final AdConfig MAIN_BANNER_AD = create("banner_main");
    public static final AdConfig VIBRATE_SETTING = create("banner_vibrate_setting");

    private AdPlacement() {
    }

    private static AdConfig create(String primaryUnitId) {
        AdConfig config = new AdConfig();
        config.primaryUnitId = primaryUnitId;
        return config;
    }
}
