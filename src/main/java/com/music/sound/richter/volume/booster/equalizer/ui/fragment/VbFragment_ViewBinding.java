/*
 * Binds the fragment's layout views into its fields and sends clicks on eight preset labels to the
 * fragment's onViewClicked, then undoes both on unbind. The constructor looks up each required
 * view by id under the source view, casts it to the field's type and stores it on the target. The
 * preset views are also kept in private fields so that unbind can detach their click listeners
 * after the fragment's own fields have been nulled. unbind may run once per binding: a second call
 * finds target already null and throws, and after it every bound field on the fragment is null.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.sound.richter.volume.booster.equalizer.R;
import com.music.sound.richter.volume.booster.equalizer.ui.view.LedView;
import com.music.sound.richter.volume.booster.equalizer.ui.view.NeedleRoundView;
import com.music.sound.richter.volume.booster.equalizer.ui.view.RingRoundView;

public class VbFragment_ViewBinding implements Unbinder {
    /**
     * Held only while bound; setting it to null is what marks the binding as cleared for the check
     * in unbind.
     */
    private VbFragment target;

    /**
     * Each preset View is kept separately from the fragment's typed field, because unbind nulls
     * that field before it removes the listener.
     */
    private View viewPreset175;

    private View viewPreset200;

    private View viewPreset100;

    private View viewPreset125;

    private View viewPreset30;

    private View viewPresetMute;

    private View viewPreset60;

    private View viewPreset150;

    @UiThread
    public VbFragment_ViewBinding(final VbFragment target, View source) {
        this.target = target;

        // Each lookup stops binding at once if the layout lacks the id or the view is of another
        // type, so the layout ids and these fields have to change together; the quoted text names
        // the field in that error.
        target.mIvBgBoost = Utils.findRequiredViewAsType(source, R.id.iv_bg_boost, "field 'mIvBgBoost'", ImageView.class);
        target.mRRBoost = Utils.findRequiredViewAsType(source, R.id.rr_boost, "field 'mRRBoost'", RingRoundView.class);
        target.mNRBoost = Utils.findRequiredViewAsType(source, R.id.nr_boost, "field 'mNRBoost'", NeedleRoundView.class);
        target.mRlKnob1 = Utils.findRequiredViewAsType(source, R.id.rl_knob_1, "field 'mRlKnob1'", RelativeLayout.class);
        target.mTvBoost = Utils.findRequiredViewAsType(source, R.id.tv_boost, "field 'mTvBoost'", TextView.class);
        target.mLedLeft1 = Utils.findRequiredViewAsType(source, R.id.led_left_1, "field 'mLedLeft1'", LedView.class);
        target.mLedLeft2 = Utils.findRequiredViewAsType(source, R.id.led_left_2, "field 'mLedLeft2'", LedView.class);
        target.mLedRight1 = Utils.findRequiredViewAsType(source, R.id.led_right_1, "field 'mLedRight1'", LedView.class);
        target.mLedRight2 = Utils.findRequiredViewAsType(source, R.id.led_right_2, "field 'mLedRight2'", LedView.class);
        target.mConSpectrum = Utils.findRequiredViewAsType(source, R.id.con_spectrum, "field 'mConSpectrum'", ConstraintLayout.class);
        target.mSeekbarVolume = Utils.findRequiredViewAsType(source, R.id.seekbar_volume, "field 'mSeekbarVolume'", SeekBar.class);
        // One local is reused for all eight presets; each block finds the view once, casts it for
        // the field, keeps it for unbind and attaches the listener to that same View.
        View view;
        view = Utils.findRequiredView(source, R.id.tv_preset_mute, "field 'mTvPresetMute' and method 'onViewClicked'");
        target.mTvPresetMute = Utils.castView(view, R.id.tv_preset_mute, "field 'mTvPresetMute'", TextView.class);
        this.viewPresetMute = view;
        // All eight presets share one handler, so onViewClicked has to tell them apart by the
        // clicked view's id; the debouncing base class drops a second click that arrives before
        // the first one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                // The listener holds the final target, so the fragment stays reachable from these
                // views until unbind clears the listeners.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_preset_30, "field 'mTvPreset30' and method 'onViewClicked'");
        target.mTvPreset30 = Utils.castView(view, R.id.tv_preset_30, "field 'mTvPreset30'", TextView.class);
        this.viewPreset30 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_preset_60, "field 'mTvPreset60' and method 'onViewClicked'");
        target.mTvPreset60 = Utils.castView(view, R.id.tv_preset_60, "field 'mTvPreset60'", TextView.class);
        this.viewPreset60 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_preset_100, "field 'mTvPreset100' and method 'onViewClicked'");
        target.mTvPreset100 = Utils.castView(view, R.id.tv_preset_100, "field 'mTvPreset100'", TextView.class);
        this.viewPreset100 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_preset_125, "field 'mTvPreset125' and method 'onViewClicked'");
        target.mTvPreset125 = Utils.castView(view, R.id.tv_preset_125, "field 'mTvPreset125'", TextView.class);
        this.viewPreset125 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_preset_150, "field 'mTvPreset150' and method 'onViewClicked'");
        target.mTvPreset150 = Utils.castView(view, R.id.tv_preset_150, "field 'mTvPreset150'", TextView.class);
        this.viewPreset150 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_preset_175, "field 'mTvPreset175' and method 'onViewClicked'");
        target.mTvPreset175 = Utils.castView(view, R.id.tv_preset_175, "field 'mTvPreset175'", TextView.class);
        this.viewPreset175 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_preset_200, "field 'mTvPreset200' and method 'onViewClicked'");
        target.mTvPreset200 = Utils.castView(view, R.id.tv_preset_200, "field 'mTvPreset200'", TextView.class);
        this.viewPreset200 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The field is copied and cleared before anything else, so a second unbind throws instead
        // of nulling fields twice.
        VbFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's fields lets the fragment drop its references to views that are no
        // longer shown; code that reads these fields after unbind gets null.
        target.mIvBgBoost = null;
        target.mRRBoost = null;
        target.mNRBoost = null;
        target.mRlKnob1 = null;
        target.mTvBoost = null;
        target.mLedLeft1 = null;
        target.mLedLeft2 = null;
        target.mLedRight1 = null;
        target.mLedRight2 = null;
        target.mConSpectrum = null;
        target.mSeekbarVolume = null;
        target.mTvPresetMute = null;
        target.mTvPreset30 = null;
        target.mTvPreset60 = null;
        target.mTvPreset100 = null;
        target.mTvPreset125 = null;
        target.mTvPreset150 = null;
        target.mTvPreset175 = null;
        target.mTvPreset200 = null;

        // Removing each listener breaks the link from the view to the anonymous listener, and
        // through it to the fragment.
        viewPresetMute.setOnClickListener(null);
        viewPresetMute = null;
        viewPreset30.setOnClickListener(null);
        viewPreset30 = null;
        viewPreset60.setOnClickListener(null);
        viewPreset60 = null;
        viewPreset100.setOnClickListener(null);
        viewPreset100 = null;
        viewPreset125.setOnClickListener(null);
        viewPreset125 = null;
        viewPreset150.setOnClickListener(null);
        viewPreset150 = null;
        viewPreset175.setOnClickListener(null);
        viewPreset175 = null;
        viewPreset200.setOnClickListener(null);
        viewPreset200 = null;
    }
}
