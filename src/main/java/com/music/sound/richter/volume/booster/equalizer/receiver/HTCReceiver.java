/*
 * Parses this player's broadcasts into PlaybackState and, while music is playing, also pushes a
 * session-aware state to the event bus listeners. Track info is replaced only when the broadcast
 * carries an artist or a title.
 */
package com.music.sound.richter.volume.booster.equalizer.receiver;

import android.os.Bundle;

import com.music.sound.richter.volume.booster.equalizer.ui.view.PlaybackState;
import com.music.sound.richter.volume.booster.equalizer.ui.view.TrackInfo;
import com.music.sound.richter.volume.booster.equalizer.ui.view.MusicPlayerReceiver;
import com.music.sound.richter.volume.booster.equalizer.ui.view.PlayerEventBus;
import com.music.sound.richter.volume.booster.equalizer.ui.view.PlayerPreferences;

public class HTCReceiver extends MusicPlayerReceiver {
    public HTCReceiver() {
        super("com.htc.music", "HTC SongPlayer");
    }

    @Override
    public final PlaybackState parseState(String param, Bundle extras) {
        String artistName,
                trackTitle;
        long albumId;
        // A missing isplaying extra counts as paused.
        boolean playing = extras.getBoolean("isplaying", false);

        // Get info
        artistName = extras.getString("artist");
        trackTitle = extras.getString("track");
        albumId = extras.getLong("albumId");

        // Update trackInfo
        if ((artistName != null) || (trackTitle != null)) {
            trackInfo = new TrackInfo(albumId, artistName, trackTitle);
        }
        // Only while playing, the stored session is reloaded and then read, so listeners see the
        // restored package and session id. The returned state carries the default source instead.
        if (playing) {
            PlayerPreferences prefs = PlayerPreferences.getInstance(context);
            prefs.restoreSession();
            PlayerEventBus eventBus = PlayerEventBus.getInstance();
            // Reads the bus's listeners list directly and skips null entries, so an empty or
            // partly cleared list only sends fewer notifications.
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
