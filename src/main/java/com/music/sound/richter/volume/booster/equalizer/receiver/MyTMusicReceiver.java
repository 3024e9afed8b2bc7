/*
 * Binds one player package to a display label; broadcast parsing is inherited unchanged.
 */
package com.music.sound.richter.volume.booster.equalizer.receiver;

import com.music.sound.richter.volume.booster.equalizer.ui.view.MusicPlayerReceiver;

public class MyTMusicReceiver extends MusicPlayerReceiver {
    public MyTMusicReceiver() {
        super("com.real.IMP", "MyTouch SongPlayer");
    }
}
