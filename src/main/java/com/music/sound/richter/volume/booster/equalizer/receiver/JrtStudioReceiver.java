/*
 * Parses this player's broadcasts into PlaybackState. While the player is playing, it also sends
 * every event bus listener a state built from the restored stored session. Track info survives
 * broadcasts that carry neither an artist nor a title.
 */
package com.music.sound.richter.volume.booster.equalizer.receiver;

import android.os.Bundle;

import com.music.sound.richter.volume.booster.equalizer.ui.view.PlaybackState;
import com.music.sound.richter.volume.booster.equalizer.ui.view.TrackInfo;
import com.music.sound.richter.volume.booster.equalizer.ui.view.MusicPlayerReceiver;
import com.music.sound.richter.volume.booster.equalizer.ui.view.PlayerEventBus;
import com.music.sound.richter.volume.booster.equalizer.ui.view.PlayerPreferences;

public class JrtStudioReceiver extends MusicPlayerReceiver {
    public JrtStudioReceiver() {
        super("com.jrtstudio.music", "SongPlayer Blue Note");
    }

    @Override
    public final PlaybackState parseState(String param, Bundle extras) {
        String artistName,trackTitle;
        long albumId;

        // A missing playing extra reads as false, so no listener is notified.
        boolean playing =  extras.getBoolean("playing");
        // Get info
        artistName = extras.getString("artist");
        trackTitle = extras.getString("track");
        // This player uses the key albumID with a capital D; a missing value reads as 0.
        albumId = extras.getLong("albumID");

        // Update trackInfo
        if ((artistName != null) || (trackTitle != null)) {
            trackInfo = new TrackInfo(albumId, artistName, trackTitle);
        }
        // Restoring the session before reading it means listeners get the stored package and
        // session id rather than whatever values were loaded before.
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

        // Build playback state from collected info
        return new PlaybackState(trackInfo, playing, defaultSource);
    }
}
