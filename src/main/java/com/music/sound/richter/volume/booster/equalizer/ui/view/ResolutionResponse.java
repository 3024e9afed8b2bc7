package com.music.sound.richter.volume.booster.equalizer.ui.view;

import android.app.PendingIntent;

/**
 * A connection result as {@link ResolutionResponseCreator} reads it: version code, status code, the
 * intent that resolves the status, and its message.
 */
public final class ResolutionResponse {
    final int versionCode;
    final int statusCode;
    final PendingIntent resolution;
    final String message;

    ResolutionResponse(int versionCode, int statusCode, PendingIntent resolution, String message) {
        this.versionCode = versionCode;
        this.statusCode = statusCode;
        this.resolution = resolution;
        this.message = message;
    }
}
