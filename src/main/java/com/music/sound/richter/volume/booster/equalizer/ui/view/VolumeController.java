/*
 * Reads and sets the music stream volume through a given AudioManager, falling back when none was
 * supplied: getVolume returns -1, getMaxVolume returns 15 and setVolume does nothing.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

import android.media.AudioManager;

public final class VolumeController {

    private AudioManager audioManager;

    public VolumeController(AudioManager audioManager) {
        this.audioManager = audioManager;
    }

    public final int getVolume() {
        // -1 lets callers tell a missing AudioManager apart from a real level, which is never
        // negative.
        return this.audioManager != null ? this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) : -1;
    }

    public final void setVolume(int volume) {
        if (this.audioManager != null) {
            this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 128);
        }
    }
    public final int getMaxVolume() {
        return this.audioManager != null ? this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) : 15;
    }
}
