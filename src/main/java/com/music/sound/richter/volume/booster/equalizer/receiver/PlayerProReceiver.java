/*
 * Binds one player's trial package to a display label; parsing is fully inherited.
 */
package com.music.sound.richter.volume.booster.equalizer.receiver;

import com.music.sound.richter.volume.booster.equalizer.ui.view.MusicPlayerReceiver;

public class PlayerProReceiver extends MusicPlayerReceiver {
    public PlayerProReceiver() {
        super("com.tbig.playerprotrial", "PlayerPro");
    }
}
