/*
 * Bound to a MainActivity, whose context field it uses to send one analytics event, keyed
 * "vb_eq_main" with the value "drawer".
 */
package com.music.sound.richter.volume.booster.equalizer.ui.activity;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

import com.umeng.analytics.MobclickAgent;

/**
 * Only logs an analytics event each time the drawer opens. The other callbacks do nothing.
 */
final class DrawerOpenListener implements DrawerLayout.DrawerListener {
    final MainActivity activity;

    DrawerOpenListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDrawerClosed(@NonNull View view) {
    }

    @Override
    public final void onDrawerOpened(@NonNull View view) {
        // DrawerLayout calls this once the drawer has settled fully open, not on every slide step,
        // so each opening counts once.
        MobclickAgent.onEvent(activity.context, "vb_eq_main", "drawer");
    }

    @Override
    public final void onDrawerSlide(@NonNull View view, float v) {
    }

    @Override
    public final void onDrawerStateChanged(int i) {
    }
}
