/*
 * Binds one player package to a display label; all broadcast parsing is inherited.
 */
package com.music.sound.richter.volume.booster.equalizer.receiver;

import com.music.sound.richter.volume.booster.equalizer.ui.view.MusicPlayerReceiver;

public class MIUIReceiver extends MusicPlayerReceiver {
    public MIUIReceiver() {
        super("com.miui.player", "MIUI SongPlayer");
    }
}
