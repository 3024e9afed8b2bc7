/*
 * Butter Knife binding for SaveModeDialog: the constructor fills the title, text field, cancel and
 * OK fields by id and sends clicks on cancel and OK to onViewClicked. It keeps those two clickable
 * views so unbind can remove their listeners. unbind clears the fields once and throws
 * IllegalStateException on a second call.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.sound.richter.volume.booster.equalizer.R;

public class SaveModeDialog_ViewBinding implements Unbinder {
  private SaveModeDialog target;

  private View mTvCancleView;

  private View mTvOkView;

  @UiThread
  public SaveModeDialog_ViewBinding(final SaveModeDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException if its id is missing from dialog_save_name_ask or
    // the view has another type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'mEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cancle, "field 'mTvCancle' and method 'onViewClicked'");
    target.mTvCancle = Utils.castView(view, R.id.tv_cancle, "field 'mTvCancle'", TextView.class);
    mTvCancleView = view;
    // The debouncing listener drops a tap that arrives before the previous one is handled, so a
    // quick double tap on OK reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'mTvOk' and method 'onViewClicked'");
    target.mTvOk = Utils.castView(view, R.id.tv_ok, "field 'mTvOk'", TextView.class);
    mTvOkView = view;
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
    SaveModeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mEditText = null;
    target.mTvCancle = null;
    target.mTvOk = null;

    // Listeners are detached first so later taps no longer reach the dialog.
    mTvCancleView.setOnClickListener(null);
    mTvCancleView = null;
    mTvOkView.setOnClickListener(null);
    mTvOkView = null;
  }
}
