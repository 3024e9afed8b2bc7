/*
 * Stores and reads the last known player state in the private preference file
 * controler_center_preference through one shared instance. getPlayerInfo rebuilds a PlaybackState
 * from the stored package, session, playing flag and track fields. clearSession stashes the
 * current session package and id under old_ keys and empties them, and restoreSession copies them
 * back.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

import android.content.Context;
import android.content.SharedPreferences;

public final class PlayerPreferences {
    public SharedPreferences prefs;
    private static PlayerPreferences instance;

    private PlayerPreferences(Context context) {
        this.prefs = context.getSharedPreferences("controler_center_preference", Context.MODE_PRIVATE);
    }

    public static PlayerPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new PlayerPreferences(context);
        }
        return instance;
    }

    public final PlaybackState getPlayerInfo() {
        PlaybackState state = null;

        // Without player_pkg_name no state is returned, even if a session package is stored.
        if (!prefs.contains("player_pkg_name")) {
            prefs.contains("player_sessionid_pkg_name");
        } else {
            int sessionid = prefs.getInt("player_session", 0);
            // The session package takes priority over player_pkg_name; after clearSession removes
            // it, the fallback supplies the name.
            String pkg_name = prefs.getString("player_sessionid_pkg_name", null);
            if (pkg_name == null) {
                pkg_name = prefs.getString("player_pkg_name", null);
            }

            boolean playing = prefs.getBoolean("player_state", false);
            String title = prefs.getString("track_title", null);
            String artist = prefs.getString("track_artist", null);
            long album_id = prefs.getLong("track_album_id", 0);
            TrackInfo trackInfo = null;
            // TrackInfo is built when either title or artist is stored, and the album id defaults
            // to 0.
            if ((title != null) || (artist != null)) {
                trackInfo = new TrackInfo(album_id, artist,title);
            }
            state  = new PlaybackState(trackInfo, playing,  pkg_name, sessionid);
        }

        return state;
    }

    public final void clearSession() {
        SharedPreferences.Editor editor = prefs.edit();
        String old_packagename_sessionid = prefs.getString("player_sessionid_pkg_name", null);
        editor.putString("old_sessionId_pkgName", old_packagename_sessionid);
        // Calling clearSession twice saves the already cleared values, so a later restoreSession
        // brings back null and 0.
        int old_sessionID = prefs.getInt("player_session", 0);
        editor.putInt("old_sessionId", old_sessionID);

        // Putting null removes the key in SharedPreferences, so getSessionPkgName then returns
        // null.
        editor.putString("player_sessionid_pkg_name", null);
        editor.putInt("player_session", 0);
        // commit writes to storage before returning.
        editor.commit();
    }

    public final int getSessionId() {
        return prefs.getInt("player_session", 0);
    }
    public final String getSessionPkgName() {
        return prefs.getString("player_sessionid_pkg_name", null);
    }
    public final void restoreSession() {
        SharedPreferences.Editor editor = prefs.edit();
        String old_packagename_sessionid = prefs.getString("old_sessionId_pkgName", null);
        editor.putString("player_sessionid_pkg_name", old_packagename_sessionid);
        int old_sessionID = prefs.getInt("old_sessionId", 0);
        editor.putInt("player_session", old_sessionID);

        editor.commit();
    }
}
