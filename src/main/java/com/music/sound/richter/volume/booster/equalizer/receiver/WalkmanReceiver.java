/*
 * Turns this player's broadcast actions into PlaybackState. The action decides the playing flag:
 * started means playing, paused or completed means stopped, and a skip reuses the stored state.
 * The artist, title and album id extras update the track. If playing and no session id is stored,
 * the restored session is sent to every non-null event bus listener.
 */
package com.music.sound.richter.volume.booster.equalizer.receiver;

import android.os.Bundle;

import com.music.sound.richter.volume.booster.equalizer.ui.view.PlaybackState;
import com.music.sound.richter.volume.booster.equalizer.ui.view.TrackInfo;
import com.music.sound.richter.volume.booster.equalizer.ui.view.MusicPlayerReceiver;
import com.music.sound.richter.volume.booster.equalizer.ui.view.PlayerEventBus;
import com.music.sound.richter.volume.booster.equalizer.ui.view.PlayerPreferences;

public class WalkmanReceiver extends MusicPlayerReceiver {
    public WalkmanReceiver() {
        super("com.sonyericsson.music", "Walkman Sony SongPlayer");
    }

    @Override
    public final PlaybackState parseState(String param, Bundle extras) {
        String artistName,
                trackTitle;
        int albumId;
        boolean playing;
        // param must not be null, because equals is called on it directly.
        if (param.equals("com.sonyericsson.music.playbackcontrol.ACTION_TRACK_STARTED")) {
            playing = true;
        } else if ((param.equals("com.sonyericsson.music.playbackcontrol.ACTION_PAUSED"))
                || (param.equals("com.sonyericsson.music.TRACK_COMPLETED"))) {
            playing = false;
        } else if (param.equals("com.sonyericsson.music.playbackcontrol.ACTION_SKIPPED")) {
            // A skip keeps the previously stored playing state
            PlaybackState prevState = PlayerPreferences.getInstance(context).getPlayerInfo();
            // With no stored state, a skip counts as paused.
            playing = ((prevState != null) ? prevState.playing : false);
        } else {
            // Any other action counts as not playing.
            playing = false;
        }

        // Get info
        artistName = extras.getString("ARTIST_NAME");
        trackTitle = extras.getString("TRACK_NAME");
        // Read as an int with a different key set from the other receivers; a missing value reads
        // as 0.
        albumId = extras.getInt("ALBUM_ID");

        // Update trackInfo
        if ((artistName != null) || (trackTitle != null)) {
            trackInfo = new TrackInfo(albumId, artistName, trackTitle);
        }

        // As with the other session-gated receivers, a restore is triggered only while the stored
        // session id is 0.
        if (playing && PlayerPreferences.getInstance(context).getSessionId() == 0) {
            PlayerPreferences prefs = PlayerPreferences.getInstance(context);
            prefs.restoreSession();
            PlayerEventBus eventBus = PlayerEventBus.getInstance();
            for (PlayerEventBus.Listener listener : eventBus.listeners) {
                if (listener == null)
                    continue;

                listener.onChanged(new PlaybackState(trackInfo, playing, prefs.getSessionPkgName(), prefs.getSessionId()));
            }
        }

        // Build playback state from collected info
        return new PlaybackState(trackInfo, playing, defaultSource);
    }
}
