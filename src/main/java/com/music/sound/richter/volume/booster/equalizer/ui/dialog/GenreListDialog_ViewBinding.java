/*
 * Butter Knife binding for GenreListDialog: the constructor looks up R.id.rv_bg and stores it in
 * mRvBg, and unbind clears that field; a second unbind throws IllegalStateException.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.music.sound.richter.volume.booster.equalizer.R;

public class GenreListDialog_ViewBinding implements Unbinder {
  private GenreListDialog target;

  @UiThread
  public GenreListDialog_ViewBinding(GenreListDialog target, View source) {
    this.target = target;

    // Throws IllegalStateException if the view is missing or is not a RecyclerView.
    target.mRvBg = Utils.findRequiredViewAsType(source, R.id.rv_bg, "field 'mRvBg'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GenreListDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvBg = null;
  }
}
