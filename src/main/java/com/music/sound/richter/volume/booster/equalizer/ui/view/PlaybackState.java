/*
 * Immutable value that MusicPlayerReceiver builds for each accepted broadcast, saves, and hands to
 * every event-bus listener. The four-argument constructor takes a session id but simply delegates
 * to the three-argument one.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

/**
 * A player's state: its current track (may be null), whether it plays and the player package.
 */
public final class PlaybackState {
    public final TrackInfo trackInfo;
    public final boolean playing;
    public final String pkgName;

    public PlaybackState(TrackInfo trackInfo, boolean playing, String pkgName) {
        this.trackInfo = trackInfo;
        this.playing = playing;
        this.pkgName = pkgName;
    }

    /** The audio-effect session id is read from PlayerPreferences where needed, so it is not kept. */
    public PlaybackState(TrackInfo trackInfo, boolean playing, String pkgName, int sessionId) {
        this(trackInfo, playing, pkgName);
    }
}
