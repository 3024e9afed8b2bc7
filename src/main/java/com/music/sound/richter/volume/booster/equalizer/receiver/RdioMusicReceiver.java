/*
 * Parses this player's broadcasts into PlaybackState from the isPlaying, artist, track and albumId
 * extras. The result always carries the default source label.
 */
package com.music.sound.richter.volume.booster.equalizer.receiver;

import android.os.Bundle;

import com.music.sound.richter.volume.booster.equalizer.ui.view.PlaybackState;
import com.music.sound.richter.volume.booster.equalizer.ui.view.TrackInfo;
import com.music.sound.richter.volume.booster.equalizer.ui.view.MusicPlayerReceiver;

public class RdioMusicReceiver extends MusicPlayerReceiver {
    public RdioMusicReceiver() {
        super("com.rdio.android", "Rdio SongPlayer");
    }

    @Override
    public final PlaybackState parseState(String param, Bundle extras) {
        String artistName,
                trackTitle;
        long albumId;
        // A missing isPlaying extra counts as paused.
        boolean playing = extras.getBoolean("isPlaying", false);

        // Get info
        artistName = extras.getString("artist");
        trackTitle = extras.getString("track");
        albumId = extras.getLong("albumId");

        // Update trackInfo
        if ((artistName != null) || (trackTitle != null)) {
            trackInfo = new TrackInfo(albumId, artistName, trackTitle);
        }

        // Build playback state from collected info
        return new PlaybackState(trackInfo, playing, defaultSource);
    }
}
