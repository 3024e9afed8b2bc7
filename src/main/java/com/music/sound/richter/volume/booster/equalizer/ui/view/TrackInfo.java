/*
 * Immutable track record built by MusicPlayerReceiver.parseState and saved under track_title,
 * track_artist and track_album_id. albumId is 0 when the broadcast carried none.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

/**
 * One track as a music player reports it: album id, artist and title (either may be null).
 */
public final class TrackInfo {
    public final long albumId;
    public final String artist;
    public final String title;

    public TrackInfo(long albumId, String artist, String title) {
        this.albumId = albumId;
        this.artist = artist;
        this.title = title;
    }
}
