package com.music.sound.richter.volume.booster.equalizer.ui.view;

import android.app.Activity;
import android.content.Context;

import magic.mobile.tech.PromoteIconView;

/**
 * Cross-promotion of other apps on the main screen. The promotion service is an ad service that
 * is not reachable here, so this is a plain stand-in: it has no app to promote, so the promote
 * icon and title stay hidden and the hooks do nothing else.
 */
public final class PromoteManager {

    /** Start-up hook of the main screen when no permission dialog is shown. */
    public static void onAppStart(Activity activity) {
    }

    /** Attaches the promote icon view; with nothing to promote, its icon and title stay hidden. */
    public static void attachIconView(Activity activity, PromoteIconView view, boolean showTitle) {
    }

    /** Refresh on resume; there is no promotion to reload. */
    public static void refresh(Context context) {
    }
}
