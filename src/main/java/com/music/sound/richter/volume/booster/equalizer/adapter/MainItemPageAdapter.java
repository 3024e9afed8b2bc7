/*
 * Gives a ViewPager its pages from a fixed list of fragments, where position i is fragments[i].
 * instantiateItem writes back whichever fragment the FragmentManager actually attached. This keeps
 * the list in step with the live pages, so callers can reach them through getItem.
 */
package com.music.sound.richter.volume.booster.equalizer.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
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

    /**
     * After the activity is recreated the pager shows the fragments the FragmentManager restored,
     * not the new ones in the list; the list takes the shown ones so getItem returns them.
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // The caller's list must support set, because the live fragment is written into it on
        // every instantiation.
        fragments.set(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
