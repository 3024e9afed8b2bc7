/*
 * Parses this player's broadcasts into PlaybackState from the isPlaying, artist, track, app and
 * albumId extras. Track info is replaced only when an artist or a title is present. The app extra,
 * when given, replaces the default source label.
 */
package com.music.sound.richter.volume.booster.equalizer.receiver;

import android.os.Bundle;

import com.music.sound.richter.volume.booster.equalizer.ui.view.PlaybackState;
import com.music.sound.richter.volume.booster.equalizer.ui.view.TrackInfo;
import com.music.sound.richter.volume.booster.equalizer.ui.view.MusicPlayerReceiver;

public class HuaweiReceiver extends MusicPlayerReceiver {
    public HuaweiReceiver() {
        super("com.android.mediacenter", "Huawei Music SongPlayer");
    }

    @Override
    public final PlaybackState parseState(String param, Bundle extras) {
        String artistName,
                trackTitle,
                source;
        long albumId;
        // A missing isPlaying extra counts as paused.
        boolean playing = extras.getBoolean("isPlaying", false);

        // Get info
        artistName = extras.getString("artist");
        trackTitle = extras.getString("track");
        source = extras.getString("app");
        // A missing album id reads as 0.
        albumId = extras.getLong("albumId");

        // Update trackInfo
        if ((artistName != null) || (trackTitle != null)) {
            trackInfo = new TrackInfo(albumId, artistName, trackTitle);
        }

        // Build playback state from collected info
        if (source == null) { source = defaultSource; }
        return new PlaybackState(trackInfo, playing, source);
    }
}
