/*
 * Parses this player's broadcasts into PlaybackState. Broadcasts whose source extra is not the
 * player's own package are rejected. Track info is updated only when an artist or a title is
 * present. When the player is playing and no session id is stored yet, the stored session is
 * restored and sent to every non-null event bus listener. The returned state always uses the
 * default source.
 */
package com.music.sound.richter.volume.booster.equalizer.receiver;

import android.os.Bundle;

import com.music.sound.richter.volume.booster.equalizer.ui.view.PlaybackState;
import com.music.sound.richter.volume.booster.equalizer.ui.view.TrackInfo;
import com.music.sound.richter.volume.booster.equalizer.ui.view.MusicPlayerReceiver;
import com.music.sound.richter.volume.booster.equalizer.ui.view.PlayerEventBus;
import com.music.sound.richter.volume.booster.equalizer.ui.view.PlayerPreferences;

public class PowerAmpReceiver extends MusicPlayerReceiver {


    public PowerAmpReceiver() {
        super("com.maxmpz.audioplayer", "PowerAmp SongPlayer");
    }

    @Override
    public final PlaybackState parseState(String param, Bundle extras) {
        // Filter by source package
        String originPackage = extras.getString("com.maxmpz.audioplayer.source");
        // Returns null when the source extra is missing or names another package, so callers must
        // handle a null state.
        if ((originPackage == null) || (!originPackage.equals("com.maxmpz.audioplayer"))) {
            return null;
        }

        boolean playing = extras.getBoolean("playing");

        // Get & update track info
        String artistName = extras.getString("artist");
        String trackTitle = extras.getString("track");
        long albumId = extras.getLong("albumId");
        // Keeps the earlier track when both artist and title are absent; a missing album id reads
        // as 0.
        if ((artistName != null) || (trackTitle != null)) {
            trackInfo = new TrackInfo(albumId, artistName, trackTitle);
        }

        // Only a stored session id of 0 triggers the restore. Once a nonzero id is stored, later
        // playing broadcasts notify no listener here.
        if (playing && (PlayerPreferences.getInstance(context).getSessionId() == 0)) {
            PlayerPreferences prefs = PlayerPreferences.getInstance(context);
            prefs.restoreSession();
            PlayerEventBus eventBus = PlayerEventBus.getInstance();
            for (PlayerEventBus.Listener listener : eventBus.listeners) {
                if (listener == null)
                    continue;

                // The session id is read after restoreSession, so it can differ from the 0 that
                // passed the check above.
                listener.onChanged(new PlaybackState(trackInfo, playing, prefs.getSessionPkgName(), prefs.getSessionId()));
            }
        }

        // Build playback state from collected info
        return new PlaybackState(trackInfo, playing, defaultSource);
    }
}
