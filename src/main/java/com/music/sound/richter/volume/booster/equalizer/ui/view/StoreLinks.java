/*
 * Opens an app's Play Store listing, trying the store app first and the web store second.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class StoreLinks {

    /**
     * Opens the store page of the app id (which may carry a referrer) as a VIEW intent: the
     * market:// page, or the web page when no store app handles it.
     */
    public static void open(Context context, String appId) {
        // startActivity throws ActivityNotFoundException when no installed app handles the market
        // scheme; the catch then sends the same details query to the web store.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appId)));
        }
    }
}
