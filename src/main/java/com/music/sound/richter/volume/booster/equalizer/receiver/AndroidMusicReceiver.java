/*
 * Parses generic music-player broadcasts into PlaybackState. It reads the playing flag, artist,
 * title, album id and an optional app name from the extras. The source name in the result comes
 * from the broadcast when present.
 */
package com.music.sound.richter.volume.booster.equalizer.receiver;

import android.os.Bundle;

import com.music.sound.richter.volume.booster.equalizer.ui.view.PlaybackState;
import com.music.sound.richter.volume.booster.equalizer.ui.view.TrackInfo;
import com.music.sound.richter.volume.booster.equalizer.ui.view.MusicPlayerReceiver;

public class AndroidMusicReceiver extends MusicPlayerReceiver {
    public AndroidMusicReceiver() {
        super("com.android.music", "Android Music SongPlayer");
    }

    @Override
    public final PlaybackState parseState(String param, Bundle extras) {
        boolean playing;
        String artistName,
                trackTitle,
                source;
        long albumId;

        // Check playing
        String pkgName = extras.getString("android.media.extra.PACKAGE_NAME");
        // Broadcasts whose package extra names this one special-cased player report state as an
        // int, where 3 counts as playing. All others use a boolean extra, which is false when
        // absent.
        if (pkgName != null && pkgName.equals("com.meizu.media.music")) {
            playing = (extras.getInt("playstate") == 3);
        } else {
            playing = extras.getBoolean("playing");
        }

        // Get info
        artistName = extras.getString("artist");
        trackTitle = extras.getString("track");
        source = extras.getString("app");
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
