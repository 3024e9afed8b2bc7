/*
 * Connects MainActivity's view fields to the views of an inflated layout and wires twelve of those
 * views to click handlers, then undoes both on unbind. The constructor looks up each view by
 * resource id under source, casts it to the field's type and stores it in the activity. For each
 * clickable view it also keeps the View in a private field of its own, so unbind can still detach
 * the listener after the activity's fields are gone. unbind may run once: it clears target first,
 * then nulls every activity field, then removes each listener.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.sound.richter.volume.booster.equalizer.R;
import com.music.sound.richter.volume.booster.equalizer.ui.view.CustomViewPager;

import magic.mobile.tech.PromoteIconView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets this to null, which is how a second unbind call is detected.
   */
  private MainActivity target;

  /**
   * Each view* field holds a clickable view apart from the activity's own field, because unbind
   * nulls the activity fields before it removes the listeners.
   */
  private View viewIvMenu;

  private View viewIvVb;

  private View viewIvEq;

  private View viewLlFeedback;

  private View viewLlShare;

  private View viewLlPolicy;

  private View viewLlMoreApp;

  private View viewConScreen;

  private View viewIvNext;

  private View viewIvPlayButton;

  private View viewIvPre;

  private View viewLlVibration;

  /**
   * Every id must exist under source with the expected class; the ButterKnife lookup and cast
   * helpers throw, quoting the description string, when a view is missing or of another class, so
   * a layout change that drops or retypes one of these ids fails here when the activity binds.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    View view;
    // Views that need only a field and no click handler use findRequiredViewAsType, which looks up
    // and casts in one call.
    target.mLlAdBanner = Utils.findRequiredViewAsType(source, R.id.ll_ad_banner, "field 'mLlAdBanner'", LinearLayout.class);
    target.mPromoteIconView = Utils.findRequiredViewAsType(source, R.id.promoteIconView, "field 'mPromoteIconView'", PromoteIconView.class);
    target.mVpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mVpContent'", CustomViewPager.class);
    // Clickable views are looked up once as a plain View and then cast for the field, so one
    // object serves both the typed field and the listener.
    view = Utils.findRequiredView(source, R.id.iv_menu, "field 'mIvMenu' and method 'onViewClicked'");
    target.mIvMenu = Utils.castView(view, R.id.iv_menu, "field 'mIvMenu'", ImageView.class);
    // Saved so unbind can later clear this view's listener.
    viewIvMenu = view;
    // Every handler here is a DebouncingOnClickListener whose doClick forwards to
    // MainActivity.onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_vb, "field 'mIvVb' and method 'onViewClicked'");
    target.mIvVb = Utils.castView(view, R.id.iv_vb, "field 'mIvVb'", ImageView.class);
    viewIvVb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_eq, "field 'mIvEq' and method 'onViewClicked'");
    target.mIvEq = Utils.castView(view, R.id.iv_eq, "field 'mIvEq'", ImageView.class);
    viewIvEq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_feedback, "field 'mLlFeedback' and method 'onViewClicked'");
    target.mLlFeedback = Utils.castView(view, R.id.ll_feedback, "field 'mLlFeedback'", LinearLayout.class);
    viewLlFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'mLlShare' and method 'onViewClicked'");
    target.mLlShare = Utils.castView(view, R.id.ll_share, "field 'mLlShare'", LinearLayout.class);
    viewLlShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_policy, "field 'mLlPolicy' and method 'onViewClicked'");
    target.mLlPolicy = Utils.castView(view, R.id.ll_policy, "field 'mLlPolicy'", LinearLayout.class);
    viewLlPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_more_app, "field 'mLlMoreApp' and method 'onViewClicked'");
    target.mLlMoreApp = Utils.castView(view, R.id.ll_more_app, "field 'mLlMoreApp'", LinearLayout.class);
    viewLlMoreApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here through mTvArtist the views get fields but no listeners, so unbind only nulls
    // them.
    target.mLlLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'mLlLeft'", LinearLayout.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mLlToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'mLlToolbar'", LinearLayout.class);
    target.mLlStart = Utils.findRequiredViewAsType(source, R.id.ll_start, "field 'mLlStart'", LinearLayout.class);
    target.mRvLocalAd = Utils.findRequiredViewAsType(source, R.id.rv_local_ad, "field 'mRvLocalAd'", RecyclerView.class);
    target.mTvSongName = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'mTvSongName'", TextView.class);
    target.mTvArtist = Utils.findRequiredViewAsType(source, R.id.tv_artist, "field 'mTvArtist'", TextView.class);
    view = Utils.findRequiredView(source, R.id.con_screen, "field 'mConScreen' and method 'onViewClicked'");
    target.mConScreen = Utils.castView(view, R.id.con_screen, "field 'mConScreen'", ConstraintLayout.class);
    viewConScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The id is iv_next while the field is mIvPlayerNext; the description string names the field,
    // so a lookup error points at the field rather than the id.
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'mIvPlayerNext' and method 'onViewClicked'");
    target.mIvPlayerNext = Utils.castView(view, R.id.iv_next, "field 'mIvPlayerNext'", ImageView.class);
    viewIvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play_button, "field 'mIvPlayButton' and method 'onViewClicked'");
    target.mIvPlayButton = Utils.castView(view, R.id.iv_play_button, "field 'mIvPlayButton'", ImageView.class);
    viewIvPlayButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pre, "field 'mIvPre' and method 'onViewClicked'");
    target.mIvPre = Utils.castView(view, R.id.iv_pre, "field 'mIvPre'", ImageView.class);
    viewIvPre = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound with a field only; it has no click handler and no saved view.
    target.mConPlayControler = Utils.findRequiredViewAsType(source, R.id.con_play_controler, "field 'mConPlayControler'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_vibration, "field 'mLlVibration' and method 'onViewClicked'");
    target.mLlVibration = Utils.castView(view, R.id.ll_vibration, "field 'mLlVibration'", LinearLayout.class);
    viewLlVibration = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        // Unlike the other eleven handlers, this one calls the no-argument onViewClicked, so the
        // clicked view is not passed on.
        target.onViewClicked();
      }
    });
    // Last field-only binding; it has no listener.
    target.mIvVibration = Utils.findRequiredViewAsType(source, R.id.iv_vibration, "field 'mIvVibration'", ImageView.class);
  }
  /**
   * Reads target into a local before nulling the field, so the field is cleared at once while the
   * method still has the activity for the steps below.
   */
  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second call finds target null and throws, so unbind is not idempotent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to each bound view, both those with listeners and those
    // without.
    target.mLlAdBanner = null;
    target.mPromoteIconView = null;
    target.mVpContent = null;
    target.mIvMenu = null;
    target.mIvVb = null;
    target.mIvEq = null;
    target.mLlFeedback = null;
    target.mLlShare = null;
    target.mLlPolicy = null;
    target.mLlMoreApp = null;
    target.mLlLeft = null;
    target.mDrawerLayout = null;
    target.mLlToolbar = null;
    target.mLlStart = null;
    target.mRvLocalAd = null;
    target.mTvSongName = null;
    target.mTvArtist = null;
    target.mConScreen = null;
    target.mIvPlayerNext = null;
    target.mIvPlayButton = null;
    target.mIvPre = null;
    target.mConPlayControler = null;
    target.mLlVibration = null;
    target.mIvVibration = null;

    // Each anonymous handler captured the activity; removing the listener breaks the link from the
    // view back to the activity before the saved view is released.
    viewIvMenu.setOnClickListener(null);
    viewIvMenu = null;
    viewIvVb.setOnClickListener(null);
    viewIvVb = null;
    viewIvEq.setOnClickListener(null);
    viewIvEq = null;
    viewLlFeedback.setOnClickListener(null);
    viewLlFeedback = null;
    viewLlShare.setOnClickListener(null);
    viewLlShare = null;
    viewLlPolicy.setOnClickListener(null);
    viewLlPolicy = null;
    viewLlMoreApp.setOnClickListener(null);
    viewLlMoreApp = null;
    viewConScreen.setOnClickListener(null);
    viewConScreen = null;
    viewIvNext.setOnClickListener(null);
    viewIvNext = null;
    viewIvPlayButton.setOnClickListener(null);
    viewIvPlayButton = null;
    viewIvPre.setOnClickListener(null);
    viewIvPre = null;
    viewLlVibration.setOnClickListener(null);
    viewLlVibration = null;
  }
}
