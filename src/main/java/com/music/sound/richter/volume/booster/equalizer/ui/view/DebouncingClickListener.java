package com.music.sound.richter.volume.booster.equalizer.ui.view;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The click listener of the *_ViewBinding classes: ButterKnife's runtime
 * butterknife.internal.DebouncingOnClickListener under the name the bindings use.
 */
public abstract class DebouncingClickListener extends DebouncingOnClickListener {
}
