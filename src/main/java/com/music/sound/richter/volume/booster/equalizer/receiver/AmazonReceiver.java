/*
 * Turns broadcasts from one player into PlaybackState objects. A metadata action replaces the
 * inherited trackInfo, and a play-state action updates the static playing flag. Any other action
 * changes neither. Each call returns the latest track and flag with the default source.
 */
package com.music.sound.richter.volume.booster.equalizer.receiver;

import android.os.Bundle;

import com.music.sound.richter.volume.booster.equalizer.ui.view.PlaybackState;
import com.music.sound.richter.volume.booster.equalizer.ui.view.TrackInfo;
import com.music.sound.richter.volume.booster.equalizer.ui.view.MusicPlayerReceiver;

public class AmazonReceiver extends MusicPlayerReceiver {
    /**
     * Static and kept between calls, because track and play state arrive in separate broadcasts
     * and each result must combine both.
     */
    private static boolean playing =  false;

    public AmazonReceiver() {
        super("com.amazon.mp3", "Amazon Music");
    }

    @Override
    public final PlaybackState parseState(String param, Bundle extras) {
        if ("com.amazon.mp3.metachanged".equals(param)) {
            TrackInfo ti = new TrackInfo(extras.getLong("com.amazon.mp3.albumId"), 
                                         extras.getString("com.amazon.mp3.artist"), 
                                         extras.getString("com.amazon.mp3.track"));
            trackInfo = ti;
        } else if ("com.amazon.mp3.playstatechanged".equals(param)) {
            // The state is inferred from the previous play state: 3 means not playing now, and any
            // other value means playing. That includes a missing key, which Bundle reads as 0.
            if (extras.getInt("com.amazon.mp3.previous_playstate") == 3) {
                playing = false;
            } else {
                playing = true;
            }
        }
        return new PlaybackState(trackInfo, playing, defaultSource);
    }
}
