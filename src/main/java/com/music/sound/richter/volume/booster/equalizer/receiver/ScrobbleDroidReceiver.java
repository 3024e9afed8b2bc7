package com.music.sound.richter.volume.booster.equalizer.receiver;

import com.music.sound.richter.volume.booster.equalizer.ui.view.MusicPlayerReceiver;

/**
 * No parseState override, so MusicPlayerReceiver's default handles these broadcasts.
 */
public class ScrobbleDroidReceiver extends MusicPlayerReceiver {
    public ScrobbleDroidReceiver() {
        super("net.jjc1138.android.scrobbler", "ScrobbleDroid SongPlayer");
    }
}
