/*
 * Registered on MainActivity's pager, it copies the selected page into the selected state of the
 * two tab icons, mIvVb and mIvEq. Scroll callbacks do nothing.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.activity;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps the vb/eq tab icons in sync with the pager. Any position other than 0 is treated as the EQ
 * page.
 */
final class PageTabListener implements ViewPager.OnPageChangeListener {
    final MainActivity activity;

    PageTabListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageSelected(int position) {
        if (position == 0) {
            activity.mIvVb.setSelected(true);
            activity.mIvEq.setSelected(false);
            // Positions 0 and 1 leave the pager where it already is; any higher position is pulled
            // back onto page 1 so that it matches the icons.
            activity.mVpContent.setCurrentItem(0);
        } else {
            activity.mIvVb.setSelected(false);
            activity.mIvEq.setSelected(true);
            activity.mVpContent.setCurrentItem(1);
        }
    }
}
