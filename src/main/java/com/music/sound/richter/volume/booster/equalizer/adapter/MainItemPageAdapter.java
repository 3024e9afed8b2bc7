package com.music.sound.richter.volume.booster.equalizer.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * MainActivity's pages, one fragment each, in list order. It keeps FragmentPagerAdapter's
 * user-visible-hint calls (BEHAVIOR_SET_USER_VISIBLE_HINT), which BaseFragment and EqFragment
 * rely on to learn which page is shown.
 */
public class MainItemPageAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public MainItemPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
