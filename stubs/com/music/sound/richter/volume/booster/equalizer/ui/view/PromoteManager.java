// Stand-in for the maker's cross-promotion service (an ad service that promotes the maker's
// other apps on the main screen), which is not reachable here. It has no app to promote, so the
// promote icon and title stay hidden and the hooks do nothing else.
package com.music.sound.richter.volume.booster.equalizer.ui.view;

import android.app.Activity;
import android.content.Context;

import magic.mobile.tech.PromoteIconView;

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
