/*
 * Butter Knife binding for VolumeAlertDialog: the constructor fills the five view fields by id
 * from the inflated layout, and unbind sets them back to null. No click listeners are set here;
 * VolumeAlertDialog.setOnOkClickListener attaches them. A second unbind throws
 * IllegalStateException because target is already null.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.dialog;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.music.sound.richter.volume.booster.equalizer.R;

public class VolumeAlertDialog_ViewBinding implements Unbinder {
  private VolumeAlertDialog target;

  @UiThread
  public VolumeAlertDialog_ViewBinding(VolumeAlertDialog target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if its id is missing or the view has another type,
    // so dialog_hear_warning must contain all five.
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_synopsis, "field 'mTvContent'", TextView.class);
    target.mRlOk = Utils.findRequiredViewAsType(source, R.id.rl_ok, "field 'mRlOk'", RelativeLayout.class);
    target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRlContent'", RelativeLayout.class);
    target.mScrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollview'", ScrollView.class);
    target.mRlCancel = Utils.findRequiredViewAsType(source, R.id.rl_cancel, "field 'mRlCancel'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VolumeAlertDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContent = null;
    target.mRlOk = null;
    target.mRlContent = null;
    target.mScrollview = null;
    target.mRlCancel = null;
  }
}
