/*
 * Binds one player package to a display label; all parsing is inherited unchanged.
 */
package com.music.sound.richter.volume.booster.equalizer.receiver;

import com.music.sound.richter.volume.booster.equalizer.ui.view.MusicPlayerReceiver;

public class LGReceiver extends MusicPlayerReceiver {
    public LGReceiver() {
        super("com.lge.music", "LG SongPlayer");
    }
}
