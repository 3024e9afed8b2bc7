package com.music.sound.richter.volume.booster.equalizer.receiver;

import com.music.sound.richter.volume.booster.equalizer.ui.view.MusicPlayerReceiver;

/**
 * Uses the same package name as WalkmanReceiver. MusicPlayerReceiver's default handles parsing.
 */
public class SEMCReceiver extends MusicPlayerReceiver {
    public SEMCReceiver() {
        super("com.sonyericsson.music", "SonyEricsson SongPlayer");
    }
}
