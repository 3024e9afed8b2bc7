/*
 * Binds SettingVibrateActivity's eight view fields to views found by id under source and attaches
 * click listeners to seven of them, all but the ad banner. The three mode icons and three rows
 * forward the clicked view to onViewClicked(View), whose switch tells them apart by id, while the
 * back icon calls the no-argument overload. Each clickable view is also kept in a private field so
 * unbind can remove its listener after the activity's fields are nulled. unbind throws on a second
 * call because the first sets target to null.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.sound.richter.volume.booster.equalizer.R;

public class SettingVibrateActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; nulled by unbind so a repeat call can be detected.
   */
  private SettingVibrateActivity target;

  private View viewIvQuiet;

  private View viewLlQuiet;

  private View viewIvIntermittent;

  private View viewLlIntermittent;

  private View viewIvContinuous;

  private View viewLlContinuous;

  private View viewIvBack;

  /**
   * A missing id or a view of another class stops the constructor with an exception whose message
   * names the field and method from the description string.
   */
  @UiThread
  public SettingVibrateActivity_ViewBinding(SettingVibrateActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_quiet, "field 'mIvQuiet' and method 'onViewClicked'");
    target.mIvQuiet = Utils.castView(view, R.id.iv_quiet, "field 'mIvQuiet'", ImageView.class);
    viewIvQuiet = view;
    // The debouncing listener filters rapid repeat clicks before calling doClick, which hands the
    // clicked view on so the activity's switch can pick the mode by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Row and icon of the same mode get separate listeners but reach the same branch of the
    // activity's switch.
    view = Utils.findRequiredView(source, R.id.ll_quiet, "field 'mLlQuiet' and method 'onViewClicked'");
    target.mLlQuiet = Utils.castView(view, R.id.ll_quiet, "field 'mLlQuiet'", LinearLayout.class);
    viewLlQuiet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_intermittent, "field 'mIvIntermittent' and method 'onViewClicked'");
    target.mIvIntermittent = Utils.castView(view, R.id.iv_intermittent, "field 'mIvIntermittent'", ImageView.class);
    viewIvIntermittent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_intermittent, "field 'mLlIntermittent' and method 'onViewClicked'");
    target.mLlIntermittent = Utils.castView(view, R.id.ll_intermittent, "field 'mLlIntermittent'", LinearLayout.class);
    viewLlIntermittent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_continuous, "field 'mIvContinuous' and method 'onViewClicked'");
    target.mIvContinuous = Utils.castView(view, R.id.iv_continuous, "field 'mIvContinuous'", ImageView.class);
    viewIvContinuous = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_continuous, "field 'mLlContinuous' and method 'onViewClicked'");
    target.mLlContinuous = Utils.castView(view, R.id.ll_continuous, "field 'mLlContinuous'", LinearLayout.class);
    viewLlContinuous = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back icon's listener calls the no-argument onViewClicked, which only triggers
    // onBackPressed and saves nothing.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked();
      }
    });
    // The banner container gets a field and no listener, so unbind only nulls it.
    target.adBanner = Utils.findRequiredViewAsType(source, R.id.ad_banner, "field 'adBanner'", LinearLayout.class);
  }

  /**
   * Nulls target first so a repeat call throws, then clears the eight activity fields, then
   * detaches the seven listeners through the saved views.
   */
  @Override
  public void unbind() {
    SettingVibrateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvQuiet = null;
    target.mLlQuiet = null;
    target.mIvIntermittent = null;
    target.mLlIntermittent = null;
    target.mIvContinuous = null;
    target.mLlContinuous = null;
    target.ivBack = null;
    target.adBanner = null;

    // Each anonymous handler captured the activity; removing it breaks the link from the view back
    // to the activity.
    viewIvQuiet.setOnClickListener(null);
    viewIvQuiet = null;
    viewLlQuiet.setOnClickListener(null);
    viewLlQuiet = null;
    viewIvIntermittent.setOnClickListener(null);
    viewIvIntermittent = null;
    viewLlIntermittent.setOnClickListener(null);
    viewLlIntermittent = null;
    viewIvContinuous.setOnClickListener(null);
    viewIvContinuous = null;
    viewLlContinuous.setOnClickListener(null);
    viewLlContinuous = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
