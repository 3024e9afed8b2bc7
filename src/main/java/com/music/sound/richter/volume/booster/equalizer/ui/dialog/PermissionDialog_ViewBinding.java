/*
 * Butter Knife binding for PermissionDialog: the constructor looks up the four views by id, stores
 * them in the dialog's fields and routes clicks on the close and allow views to onViewClicked. The
 * two clickable views are also kept here so unbind can detach their listeners. unbind clears
 * everything once and throws IllegalStateException if called again.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.sound.richter.volume.booster.equalizer.R;

public class PermissionDialog_ViewBinding implements Unbinder {
  private PermissionDialog target;

  private View mIvCloseView;

  private View mTvAllowView;

  @UiThread
  public PermissionDialog_ViewBinding(final PermissionDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if the id is not in the layout, so
    // dialog_permission must contain every bound id.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    mIvCloseView = view;
    // The debouncing listener ignores a repeat tap that arrives before the previous one is
    // handled, so one quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_synopsis, "field 'mTvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_allow, "field 'mTvAllow' and method 'onViewClicked'");
    target.mTvAllow = Utils.castView(view, R.id.tv_allow, "field 'mTvAllow'", TextView.class);
    mTvAllowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvClose = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mTvAllow = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // dialog.
    mIvCloseView.setOnClickListener(null);
    mIvCloseView = null;
    mTvAllowView.setOnClickListener(null);
    mTvAllowView = null;
  }
}
