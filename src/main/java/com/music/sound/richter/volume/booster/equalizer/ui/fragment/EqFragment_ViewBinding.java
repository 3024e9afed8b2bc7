/*
 * Binds the equalizer screen's views from an inflated layout into the fields of an EqFragment and
 * wires two of them to its click handler. The constructor looks up each view by resource id, casts
 * it to the field's declared type and assigns it. The mode text and save icon are also kept in
 * this object so their listeners can be removed later. unbind() reverses all of this once and may
 * not be called twice.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.sound.richter.volume.booster.equalizer.R;
import com.music.sound.richter.volume.booster.equalizer.ui.view.AdapteHeightTextView;
import com.music.sound.richter.volume.booster.equalizer.ui.view.EqSeekBar;
import com.music.sound.richter.volume.booster.equalizer.ui.view.LedView;
import com.music.sound.richter.volume.booster.equalizer.ui.view.NeedleRoundView;
import com.music.sound.richter.volume.booster.equalizer.ui.view.RingRoundView;

public class EqFragment_ViewBinding implements Unbinder {
    private EqFragment target;
    /**
     * Kept only so unbind() can detach the click listener set on these views; the other bound
     * views have no listener and need no reference here.
     */
    private View viewTvMode;
    private View viewIvSave;

    @UiThread
    public EqFragment_ViewBinding(final EqFragment target, View source) {
        this.target = target;
        // The lookup fails immediately if the layout has no view with this id, and the description
        // string is what the error message reports.
        View view = Utils.findRequiredView(source, R.id.tv_mode, "field 'mTvMode' and method 'onViewClicked'");
        target.mTvMode = Utils.castView(view, R.id.tv_mode, "field 'mTvMode'", TextView.class);
        this.viewTvMode = view;
        // The debouncing listener filters out taps that arrive in quick succession, so a double
        // tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                // Both clickable views call the same handler, so onViewClicked has to tell them
                // apart by the view it receives, for example by its id.
                target.onViewClicked(v);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.iv_save, "field 'mIvSave' and method 'onViewClicked'");
        target.mIvSave = Utils.castView(view2, R.id.iv_save, "field 'mIvSave'", ImageView.class);
        this.viewIvSave = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These views are looked up and cast in one step and get no listener; a view whose class
        // does not match the requested type fails here rather than later in the fragment.
        target.mChbSwitch = Utils.findRequiredViewAsType(source, R.id.chb_switch, "field 'mChbSwitch'", CheckBox.class);
        target.mLlMenu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'mLlMenu'", LinearLayout.class);
        target.mLedRight1 = Utils.findRequiredViewAsType(source, R.id.led_right_1, "field 'mLedRight1'", LedView.class);
        target.mLedRight2 = Utils.findRequiredViewAsType(source, R.id.led_right_2, "field 'mLedRight2'", LedView.class);
        target.mLlLedVisualizerRight = Utils.findRequiredViewAsType(source, R.id.ll_led_visualizer_right, "field 'mLlLedVisualizerRight'", LinearLayout.class);
        target.mLedLeft1 = Utils.findRequiredViewAsType(source, R.id.led_left_1, "field 'mLedLeft1'", LedView.class);
        target.mLedLeft2 = Utils.findRequiredViewAsType(source, R.id.led_left_2, "field 'mLedLeft2'", LedView.class);
        target.mLlLedVisualizerLeft = Utils.findRequiredViewAsType(source, R.id.ll_led_visualizer_left, "field 'mLlLedVisualizerLeft'", LinearLayout.class);
        // The five seek bars and the five value text views that follow share the same 0 to 4
        // numbering.
        target.mVbEqualizer0 = Utils.findRequiredViewAsType(source, R.id.vbEqualizer0, "field 'mVbEqualizer0'", EqSeekBar.class);
        target.mVbEqualizer1 = Utils.findRequiredViewAsType(source, R.id.vbEqualizer1, "field 'mVbEqualizer1'", EqSeekBar.class);
        target.mVbEqualizer2 = Utils.findRequiredViewAsType(source, R.id.vbEqualizer2, "field 'mVbEqualizer2'", EqSeekBar.class);
        target.mVbEqualizer3 = Utils.findRequiredViewAsType(source, R.id.vbEqualizer3, "field 'mVbEqualizer3'", EqSeekBar.class);
        target.mVbEqualizer4 = Utils.findRequiredViewAsType(source, R.id.vbEqualizer4, "field 'mVbEqualizer4'", EqSeekBar.class);
        target.mTvEqualizerValue0 = Utils.findRequiredViewAsType(source, R.id.tvEqualizerValue0, "field 'mTvEqualizerValue0'", TextView.class);
        target.mTvEqualizerValue1 = Utils.findRequiredViewAsType(source, R.id.tvEqualizerValue1, "field 'mTvEqualizerValue1'", TextView.class);
        target.mTvEqualizerValue2 = Utils.findRequiredViewAsType(source, R.id.tvEqualizerValue2, "field 'mTvEqualizerValue2'", TextView.class);
        target.mTvEqualizerValue3 = Utils.findRequiredViewAsType(source, R.id.tvEqualizerValue3, "field 'mTvEqualizerValue3'", TextView.class);
        target.mTvEqualizerValue4 = Utils.findRequiredViewAsType(source, R.id.tvEqualizerValue4, "field 'mTvEqualizerValue4'", TextView.class);
        // Ring and needle views are bound separately from their RelativeLayout containers, so the
        // fragment can reach both the container and the inner view.
        target.mRRBass = Utils.findRequiredViewAsType(source, R.id.rr_bass, "field 'mRRBass'", RingRoundView.class);
        target.mNRBass = Utils.findRequiredViewAsType(source, R.id.nr_bass, "field 'mNRBass'", NeedleRoundView.class);
        target.mRlKnob1 = Utils.findRequiredViewAsType(source, R.id.rl_knob_1, "field 'mRlKnob1'", RelativeLayout.class);
        target.mRRVir = Utils.findRequiredViewAsType(source, R.id.rr_vir, "field 'mRRVir'", RingRoundView.class);
        target.mNRVir = Utils.findRequiredViewAsType(source, R.id.nr_vir, "field 'mNRVir'", NeedleRoundView.class);
        target.mRlKnob2 = Utils.findRequiredViewAsType(source, R.id.rl_knob_2, "field 'mRlKnob2'", RelativeLayout.class);
        target.mConKnob = Utils.findRequiredViewAsType(source, R.id.con_knob, "field 'mConKnob'", ConstraintLayout.class);
        target.mTvBass = Utils.findRequiredViewAsType(source, R.id.tv_bass, "field 'mTvBass'", AdapteHeightTextView.class);
        target.mTvVirtualizer = Utils.findRequiredViewAsType(source, R.id.tv_virtualizer, "field 'mTvVirtualizer'", AdapteHeightTextView.class);
    }

    @Override
    public void unbind() {
        // Reading the target into a local and clearing the field before any other work means a
        // second unbind() finds null and throws instead of clearing things twice.
        EqFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set by the constructor is nulled, so the fragment stops referencing views
        // whose layout may already be gone.
        target.mTvMode = null;
        target.mIvSave = null;
        target.mChbSwitch = null;
        target.mLlMenu = null;
        target.mLedRight1 = null;
        target.mLedRight2 = null;
        target.mLlLedVisualizerRight = null;
        target.mLedLeft1 = null;
        target.mLedLeft2 = null;
        target.mLlLedVisualizerLeft = null;
        target.mVbEqualizer0 = null;
        target.mVbEqualizer1 = null;
        target.mVbEqualizer2 = null;
        target.mVbEqualizer3 = null;
        target.mVbEqualizer4 = null;
        target.mTvEqualizerValue0 = null;
        target.mTvEqualizerValue1 = null;
        target.mTvEqualizerValue2 = null;
        target.mTvEqualizerValue3 = null;
        target.mTvEqualizerValue4 = null;
        target.mRRBass = null;
        target.mNRBass = null;
        target.mRlKnob1 = null;
        target.mRRVir = null;
        target.mNRVir = null;
        target.mRlKnob2 = null;
        target.mConKnob = null;
        target.mTvBass = null;
        target.mTvVirtualizer = null;

        // Removing the listeners drops the anonymous classes, each of which holds a reference to
        // the fragment through the captured target.
        viewTvMode.setOnClickListener(null);
        viewTvMode = null;
        viewIvSave.setOnClickListener(null);
        viewIvSave = null;
    }
}
