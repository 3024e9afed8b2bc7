/*
 * Parses this player's two broadcast kinds into PlaybackState. Metadata broadcasts update the
 * inherited trackInfo, and play-state broadcasts update the static playing flag. After either
 * kind, if the flag is set, every non-null event bus listener receives a state from the restored
 * stored session.
 */
package com.music.sound.richter.volume.booster.equalizer.receiver;

import android.os.Bundle;

import com.music.sound.richter.volume.booster.equalizer.ui.view.PlaybackState;
import com.music.sound.richter.volume.booster.equalizer.ui.view.TrackInfo;
import com.music.sound.richter.volume.booster.equalizer.ui.view.MusicPlayerReceiver;
import com.music.sound.richter.volume.booster.equalizer.ui.view.PlayerEventBus;
import com.music.sound.richter.volume.booster.equalizer.ui.view.PlayerPreferences;

public class SpotifyReceiver extends MusicPlayerReceiver {
    /**
     * Static and kept across calls, because metadata broadcasts carry no play state and must reuse
     * the last known one.
     */
    private static boolean playing = false;

    public SpotifyReceiver() {
        super("com.spotify.music", "Spotify SongPlayer");
    }

    @Override
    public final PlaybackState parseState(String param, Bundle extras) {
        if ("com.spotify.music.metadatachanged".equals(param)) {
            String artistName = extras.getString("artist"),
                    trackTitle = extras.getString("track");

            if ((artistName != null) || (trackTitle != null)) {
                // No album id is read here, so it is always 0.
                trackInfo = new TrackInfo(0L, artistName, trackTitle);
            }
        }

        if ("com.spotify.music.playbackstatechanged".equals(param)) {
            // A missing playing extra reads as false.
            playing = extras.getBoolean("playing");
        }

        // Runs on every broadcast while the flag is set, including metadata-only ones, so
        // listeners hear about each track change during playback.
        if (playing) {
            PlayerPreferences prefs = PlayerPreferences.getInstance(context);
            prefs.restoreSession();
            PlayerEventBus eventBus = PlayerEventBus.getInstance();
            for (PlayerEventBus.Listener listener : eventBus.listeners) {
                if (listener == null)
                    continue;

                listener.onChanged(new PlaybackState(trackInfo, playing, prefs.getSessionPkgName(), prefs.getSessionId()));
            }
        }

        return new PlaybackState(trackInfo, playing, defaultSource);
    }
}
