/*
 * Static window helpers that screens call while setting up. setUp makes the status bar transparent
 * and lets content draw beneath it. setUpContent then pushes a view down by the bar's height.
 * Calling only setUp leaves the content under the bar.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Window set-up shared by the screens: a transparent status bar with the content laid out behind
 * it, and top padding that keeps a screen's own bar below the status bar.
 */
public final class ActivityHelper {
    private ActivityHelper() {
    }

    public static void setUp(Activity activity) {
        setupStatusBar(activity);
    }

    public static void setupStatusBar(Activity activity) {
        Window window = activity.getWindow();
        // The translucent flag must be cleared and DRAWS_SYSTEM_BAR_BACKGROUNDS set, or
        // setStatusBarColor has no visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // LAYOUT_FULLSCREEN puts content under the status bar, and LAYOUT_STABLE keeps the insets
        // fixed when bars show or hide.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * Pads the content root by the status bar height.
     */
    public static void setUpContent(Activity activity, View content) {
        fitStatusBar(activity, content);
    }

    public static void fitStatusBar(Activity activity, View view) {
        // Adds to the current top padding rather than replacing it, so a second call on the same
        // view doubles the offset. For example, 16 px of padding with a 72 px bar becomes 88 px.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(activity),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * Re-applies what setUp set on the window, e.g. after a dialog has changed it.
     */
    public static void dispatch(Activity activity) {
        setUp(activity);
    }

    private static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system dimension is missing, and then no padding is
        // added.
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
