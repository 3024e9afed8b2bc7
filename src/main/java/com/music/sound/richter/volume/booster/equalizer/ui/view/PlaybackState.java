package com.music.sound.richter.volume.booster.equalizer.ui.view;

/**
 * A player's state: its current track (may be null), whether it plays, the player package and
 * the audio-effect session id (0 when none is known).
 */
public final class PlaybackState {
    public final TrackInfo trackInfo;
    public final boolean playing;
    public final String pkgName;
    public final int sessionId;

    public PlaybackState(TrackInfo trackInfo, boolean playing, String pkgName) {
        this(trackInfo, playing, pkgName, 0);
    }

    public PlaybackState(TrackInfo trackInfo, boolean playing, String pkgName, int sessionId) {
        this.trackInfo = trackInfo;
        this.playing = playing;
        this.pkgName = pkgName;
        this.sessionId = sessionId;
    }
}
