/*
 * Exists so that a parcel creator can build an instance after reading all four fields; the
 * package-private constructor discards its arguments.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

import android.app.PendingIntent;

/**
 * A connection result as {@link ResolutionResponseCreator} reads it: version code, status code, the
 * intent that resolves the status, and its message. Nothing in the project reads these values, so
 * none are kept.
 */
public final class ResolutionResponse {
    ResolutionResponse(int versionCode, int statusCode, PendingIntent resolution, String message) {
    }
}
