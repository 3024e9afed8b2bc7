/*
 * Base fragment that reports whether it is really shown to the user through the
 * onVisibilityChanged hook. Four callbacks update the private userVisible flag and then recompute
 * visibility: onHiddenChanged, onResume, onStop and setUserVisibleHint. That recomputation walks
 * up the chain of BaseFragment parents. onAttach stores the host both as context and as a
 * MainActivity, and onDetach clears the MainActivity reference. The static boostService field is
 * shared by every instance.
 */
package com.music.sound.richter.volume.booster.equalizer.base;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.music.sound.richter.volume.booster.equalizer.ui.activity.MainActivity;
import com.music.sound.richter.volume.booster.equalizer.ui.view.BoostService;

public class BaseFragment extends Fragment {

    /**
     * Static, so every BaseFragment sees the same service reference.
     */
    public static BoostService boostService;
    protected MainActivity mainActivity;
    public Context context;
    protected boolean loaded;
    /**
     * This fragment's own visibility as last reported by a callback; it starts true until a
     * callback changes it.
     */
    private boolean userVisible = true;

    public BaseFragment() {
    }

    // Visible only if this fragment and each BaseFragment ancestor are visible
    private boolean isVisibleToUser() {
        boolean visible = userVisible;
        boolean resumeAndIsVisible = getUserVisibleHint() && isVisible();
        BaseFragment parentFragment = this;
        // The walk stops with false as soon as any level has its flag, hint or isVisible false;
        // for example, a visible child inside a hidden BaseFragment parent yields false.
        while (visible && resumeAndIsVisible) {
            if (parentFragment.getParentFragment() == null) {
                return true;
            }
            // A parent that is not a BaseFragment ends the walk, and its isVisible alone decides
            // the result without looking at further ancestors.
            if (! (parentFragment.getParentFragment() instanceof BaseFragment)) return parentFragment.getParentFragment().isVisible();
            parentFragment = (BaseFragment) parentFragment.getParentFragment();
            visible = parentFragment.userVisible;
            resumeAndIsVisible = parentFragment.getUserVisibleHint() && parentFragment.isVisible();
        }

        return false;
    }

    protected void onVisibilityChanged(boolean visible) {
        // Override to call code here
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Requires the host context to be a MainActivity, because any other host makes this cast
        // throw ClassCastException.
        this.mainActivity = (MainActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.mainActivity = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        this.userVisible = ! hidden;
        onVisibilityChanged(isVisibleToUser());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Takes the value from isVisible instead of forcing true, so a fragment resumed while
        // hidden is still reported as not visible.
        this.userVisible = this.isVisible();
        onVisibilityChanged(isVisibleToUser());
    }

    @Override
    public void onStop() {
        super.onStop();
        // With the flag false the walk never runs, so stopping always passes false to the hook.
        this.userVisible = false;
        onVisibilityChanged(isVisibleToUser());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
        onVisibilityChanged(isVisibleToUser());
    }
}
