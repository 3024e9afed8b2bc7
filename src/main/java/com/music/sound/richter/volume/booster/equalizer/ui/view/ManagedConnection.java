package com.music.sound.richter.volume.booster.equalizer.ui.view;

/**
 * A mark interface indicating a service connection is "managed" by a {@link ConnectionManager}.
 */
public interface ManagedConnection {
}
