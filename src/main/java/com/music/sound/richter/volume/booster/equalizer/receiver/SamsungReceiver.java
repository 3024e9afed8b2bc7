package com.music.sound.richter.volume.booster.equalizer.receiver;

import com.music.sound.richter.volume.booster.equalizer.ui.view.MusicPlayerReceiver;

/**
 * No parseState override, so MusicPlayerReceiver's default handles these broadcasts.
 */
public class SamsungReceiver extends MusicPlayerReceiver {
    public SamsungReceiver() {
        super("com.samsung.music", "Samsung SongPlayer");
    }
}
