/*
 * Runs once, on the first global layout of MainActivity's window, to size the current VbFragment
 * page and the EqFragment at index 1 against the pager's measured height on phones. It compares
 * mVpContent's height with fixed dp thresholds and writes layout params straight into the
 * fragments' views. Then it removes itself from the decor view's tree observer. A fragment that is
 * not resumed, or whose views are null, is skipped and never retried.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.music.sound.richter.volume.booster.equalizer.R;
import com.music.sound.richter.volume.booster.equalizer.ui.fragment.EqFragment;
import com.music.sound.richter.volume.booster.equalizer.ui.fragment.VbFragment;
import com.music.sound.richter.volume.booster.equalizer.ui.view.DeviceUtils;

/**
 * One-shot layout listener that fits both pages to the measured pager height on phones. Tablets
 * skip straight to removal.
 */
final class PageFitListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MainActivity activity;

    PageFitListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        // isTablet is true when the smallest screen width is at least 600 dp; such screens keep
        // their XML layouts.
        if (!DeviceUtils.isTablet(activity)) {
            // Threshold is 395 dp. Above it, the spectrum gets a fixed 196 dp height with weight
            // 0; at or below it, the spectrum uses weight 196 and height 0 to share the remaining
            // space.
            int minTotalHeight = DeviceUtils.dpToPx(activity.context, 395);
            // The pager's height is only known after layout, which is why this runs from a layout
            // callback. At 3 px per dp the threshold is 1185 px.
            if (activity.mVpContent.getHeight() > minTotalHeight) {
                // Only the page at getCurrentItem is checked; if the EQ page is showing, the
                // VbFragment spectrum keeps its XML size.
                if (activity.pageAdapter.getItem(activity.mVpContent.getCurrentItem()) instanceof VbFragment) {
                    VbFragment vbFragment = (VbFragment) activity.pageAdapter.getItem(activity.mVpContent.getCurrentItem());
                    // The params are cast to LinearLayout.LayoutParams, so the spectrum's parent
                    // must be a LinearLayout.
                    if (vbFragment.isResumed() && vbFragment.mConSpectrum != null) {
                        ((LinearLayout.LayoutParams) (vbFragment.mConSpectrum.getLayoutParams())).weight = 0;
                        vbFragment.mConSpectrum.getLayoutParams().height = DeviceUtils.dpToPx(activity, 196);
                        vbFragment.mConSpectrum.requestLayout();
                    }
                }

            } else {
                // The banner is hidden only when the pager is at least 50 dp short of the
                // threshold, that is, 345 dp or less.
                if (activity.mVpContent.getHeight() <= minTotalHeight - DeviceUtils.dpToPx(activity.context, 50)) {
                    // Nothing in this listener makes the banner visible again.
                    activity.mLlAdBanner.setVisibility(View.GONE);
                }
                if (activity.pageAdapter.getItem(activity.mVpContent.getCurrentItem()) instanceof VbFragment) {
                    VbFragment vbFragment = (VbFragment) activity.pageAdapter.getItem(activity.mVpContent.getCurrentItem());
                    if (vbFragment.isResumed() && vbFragment.mConSpectrum != null) {
                        ((LinearLayout.LayoutParams) (vbFragment.mConSpectrum.getLayoutParams())).weight = 196;
                        vbFragment.mConSpectrum.getLayoutParams().height = 0;
                        vbFragment.mConSpectrum.requestLayout();
                    }
                }
            }
            // Height the EQ page needs: 32+248+12+40 dp plus half of (screen width minus 108 dp).
            // At 3 px per dp on a 1080 px screen this is 996 + 378 = 1374 px.
            int totalHeight = DeviceUtils.dpToPx(activity.context, 32) + DeviceUtils.dpToPx(activity.context, 248)
                    + DeviceUtils.dpToPx(activity.context, 12)
                    + DeviceUtils.dpToPx(activity.context, 40)
                    + (DeviceUtils.getScreenWidth((Context) activity.context) - DeviceUtils.dpToPx(activity.context, 108)) / 2;
            // If it fits, the knob area wraps its content. Otherwise points are hidden and space
            // is shared by weights to compact the page.
            if (activity.mVpContent.getHeight() > totalHeight) {
                // Position 1 is cast without a check, so the page list must hold an EqFragment
                // there.
                EqFragment eqFragment = (EqFragment) activity.pageAdapter.getItem(1);
                if (eqFragment.isResumed()) {
                    if (eqFragment.mConKnob != null) {
                        // WRAP_CONTENT with weight 0 gives the knob area its natural height and no
                        // share of leftover space.
                        eqFragment.mConKnob.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        ((LinearLayout.LayoutParams) eqFragment.mConKnob.getLayoutParams()).weight = 0;
                    }
                }
            } else {
                EqFragment eqFragment = (EqFragment) activity.pageAdapter.getItem(1);
                if (eqFragment.isResumed()) {
                    // Each bar is null-checked on its own, so a missing one does not stop the
                    // others from being changed.
                    if (eqFragment.mVbEqualizer0 != null) {
                        eqFragment.mVbEqualizer0.setShowPointFlag(false);
                    }
                    if (eqFragment.mVbEqualizer1 != null) {
                        eqFragment.mVbEqualizer1.setShowPointFlag(false);
                    }
                    if (eqFragment.mVbEqualizer2 != null) {
                        eqFragment.mVbEqualizer2.setShowPointFlag(false);
                    }
                    if (eqFragment.mVbEqualizer3 != null) {
                        eqFragment.mVbEqualizer3.setShowPointFlag(false);
                    }
                    if (eqFragment.mVbEqualizer4 != null) {
                        eqFragment.mVbEqualizer4.setShowPointFlag(false);
                    }
                    Space spaceUnderToolbarEq = eqFragment.getView() != null
                            ? eqFragment.getView().findViewById(R.id.spacer_under_toolbar)
                            : null;
                    if (spaceUnderToolbarEq != null) {
                        // The 4 dp minimum keeps a gap under the toolbar when weight 20 would
                        // leave it almost nothing.
                        spaceUnderToolbarEq.setMinimumHeight(DeviceUtils.dpToPx(activity.context, 4));
                        ((LinearLayout.LayoutParams) spaceUnderToolbarEq.getLayoutParams()).weight = 20;
                    }
                    ConstraintLayout spectrumCon = eqFragment.getView() != null
                            ? eqFragment.getView().findViewById(R.id.con_spectrum)
                            : null;
                    if (spectrumCon != null) {
                        ((LinearLayout.LayoutParams) (spectrumCon.getLayoutParams())).weight = 192;
                        spectrumCon.getLayoutParams().height = 0;
                    }
                    // Both LED columns start at the first bar's top padding so they line up with
                    // the bar's track. Height 0 in a ConstraintLayout makes them stretch between
                    // their constraints.
                    if (eqFragment.mVbEqualizer0 != null
                            && eqFragment.mLlLedVisualizerRight != null
                            && eqFragment.mLlLedVisualizerLeft != null) {
                        ((ConstraintLayout.LayoutParams) eqFragment.mLlLedVisualizerLeft.getLayoutParams()).topMargin =
                                eqFragment.mVbEqualizer0.getPaddingTop();
                        ((ConstraintLayout.LayoutParams) eqFragment.mLlLedVisualizerRight.getLayoutParams()).topMargin =
                                eqFragment.mVbEqualizer0.getPaddingTop();
                        ((ConstraintLayout.LayoutParams) eqFragment.mLlLedVisualizerLeft.getLayoutParams()).height = 0;
                        ((ConstraintLayout.LayoutParams) eqFragment.mLlLedVisualizerRight.getLayoutParams()).height = 0;
                    }
                    if (eqFragment.mConKnob != null) {
                        eqFragment.mConKnob.getLayoutParams().height = 0;
                        ((LinearLayout.LayoutParams) eqFragment.mConKnob.getLayoutParams()).weight = 125;
                    }
                    if (eqFragment.mTvBass != null) {
                        // A 13 dp floor keeps the bass and virtualizer labels from being squeezed
                        // away once the knob area shrinks to its weight share.
                        eqFragment.mTvBass.setMinHeight(DeviceUtils.dpToPx(activity.context, 13));
                    }
                    if (eqFragment.mTvVirtualizer != null) {
                        eqFragment.mTvVirtualizer.setMinHeight(DeviceUtils.dpToPx(activity.context, 13));
                    }
                }
            }
        }
        // Removed after the first call, so later layout passes and fragments resumed after this
        // point are not adjusted again.
        activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
