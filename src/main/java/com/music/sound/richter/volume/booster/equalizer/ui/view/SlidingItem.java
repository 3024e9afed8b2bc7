/*
 * Immutable row data for the drawer list. The constructor takes a state but keeps only the icon,
 * title and content. SlidingItemState names the two int values that state argument takes.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

/**
 * One promo row of the side drawer: icon, title and content text.
 */
public final class SlidingItem {
    public final int iconRes;
    public final String title;
    public final String content;

    /** MainActivity adds only the visible items, so the state is not kept. */
    public SlidingItem(int iconRes, String title, String content, int state) {
        this.iconRes = iconRes;
        this.title = title;
        this.content = content;
    }

    public static final class SlidingItemState {
        public static final int HIDDEN = 0;
        public static final int VISIBLE = 1;
    }
}
