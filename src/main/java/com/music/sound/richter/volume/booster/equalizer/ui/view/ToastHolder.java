/*
 * Holds one app-wide Toast so callers can reuse and update it.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

import android.widget.Toast;

public final class ToastHolder {

    public static Toast toast;

}
