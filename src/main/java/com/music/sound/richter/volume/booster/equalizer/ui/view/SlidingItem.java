package com.music.sound.richter.volume.booster.equalizer.ui.view;

/**
 * One promo row of the side drawer: icon, title, content text and whether it is shown.
 */
public final class SlidingItem {
    public final int iconRes;
    public final String title;
    public final String content;
    public final int state;

    public SlidingItem(int iconRes, String title, String content, int state) {
        this.iconRes = iconRes;
        this.title = title;
        this.content = content;
        this.state = state;
    }

    public static final class SlidingItemState {
        public static final int HIDDEN = 0;
        public static final int VISIBLE = 1;
    }
}
