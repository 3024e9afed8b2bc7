/*
 * Turns player broadcasts into a stored playback state that is then passed on inside the app.
 * Subclasses override parseState for their player and can return null to drop a broadcast.
 * onReceive saves the state before it notifies anyone, so a listener that reads the preferences
 * already sees the new values.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

/**
 * Base of the player receivers. Each broadcast is parsed by parseState; a non-null state is saved
 * in PlayerPreferences under the keys getPlayerInfo reads and handed to PlayerEventBus's
 * listeners. trackInfo keeps the last track this receiver saw, defaultSource is the player's
 * package.
 */
public abstract class MusicPlayerReceiver extends BroadcastReceiver {
    /**
     * Set at the start of each onReceive so that save and subclasses can use it; it is null until
     * the first broadcast arrives.
     */
    public Context context;
    /**
     * Kept across broadcasts on the same instance, so a broadcast that carries only the play flag
     * reuses the last track.
     */
    public TrackInfo trackInfo;
    public final String defaultSource;

    public MusicPlayerReceiver(String defaultSource, String playerName) {
        this.defaultSource = defaultSource;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        Bundle extras = intent.getExtras();
        // A broadcast without extras is parsed against an empty Bundle. parseState therefore never
        // sees null and reads the defaults false, null and 0.
        if (extras == null) {
            extras = new Bundle();
        }
        PlaybackState state = parseState(intent.getAction(), extras);
        if (state == null) {
            return;
        }
        save(state);
        // Listeners run on the receiving thread, in list order, after the commit.
        for (PlayerEventBus.Listener listener : PlayerEventBus.getInstance().listeners) {
            listener.onChanged(state);
        }
    }

    /**
     * Default for players that send the common extras: boolean "playing", "artist", "track" and
     * long "albumId". The track changes only when artist or title is present.
     */
    public PlaybackState parseState(String param, Bundle extras) {
        // Missing keys read as false, null and 0. The param argument (the intent action) is not
        // read here.
        boolean playing = extras.getBoolean("playing");
        String artistName = extras.getString("artist");
        String trackTitle = extras.getString("track");
        long albumId = extras.getLong("albumId");
        // Example: extras holding only "playing"=true keep the previous trackInfo and report it as
        // playing. If no track was seen yet, the state carries a null track.
        if ((artistName != null) || (trackTitle != null)) {
            trackInfo = new TrackInfo(albumId, artistName, trackTitle);
        }
        return new PlaybackState(trackInfo, playing, defaultSource);
    }

    // A null string removes its key, so a state without a track leaves no title or artist behind.
    private void save(PlaybackState state) {
        TrackInfo info = state.trackInfo;
        SharedPreferences.Editor editor = PlayerPreferences.getInstance(context).prefs.edit();
        editor.putString("player_pkg_name", state.pkgName);
        editor.putBoolean("player_state", state.playing);
        editor.putString("track_title", info != null ? info.title : null);
        editor.putString("track_artist", info != null ? info.artist : null);
        editor.putLong("track_album_id", info != null ? info.albumId : 0);
        // commit finishes the write before it returns, so the listeners called next read the new
        // values.
        editor.commit();
    }
}
