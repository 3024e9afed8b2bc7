/*
 * One method that receives the finished image as a non-null Object; the implementer casts it to
 * the bitmap type it expects.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

import androidx.annotation.NonNull;

/**
 * Receives the bitmap that ImageLoader made.
 */
public interface BitmapLoadCallback {
    void onLoaded(@NonNull Object resource);
}
