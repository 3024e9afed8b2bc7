/*
 * Shows a dialog with confirm and cancel buttons and records a confirmation in the default
 * preferences. showWarning never reads the flag itself, so the caller decides whether to show it.
 * Confirming writes the flag before onConfirm runs, so onConfirm already sees hasConfirmed true.
 * Cancelling writes nothing, so the next attempt warns again.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.music.sound.richter.volume.booster.equalizer.R;

/**
 * The high-volume warning shown before a boost preset. Once the user confirms it, the confirmation
 * is kept and hasConfirmed reports true from then on.
 */
public final class WarningHelper {

    /**
     * BoostPageTest writes this same key directly to skip the dialog. Renaming it would also lose
     * confirmations already stored.
     */
    private static final String KEY_CONFIRMED = "high_volume_warning_confirmed";

    public interface WarningCallback {
        void onConfirm();

        void onCancel();
    }

    public static boolean hasConfirmed(Context context) {
        return PreferenceHelper.getBoolean(context, KEY_CONFIRMED, false);
    }

    public static void showWarning(final Activity activity, final WarningCallback callback) {
        // Because the dialog cannot be cancelled, back presses and outside taps do not dismiss it;
        // it ends through a button, which calls that button's callback.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.high_volume_warning_title)
                .setMessage(R.string.high_volume_warning)
                .setCancelable(false)
                .setPositiveButton(R.string.high_volume_warning_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PreferenceHelper.putBoolean(activity, KEY_CONFIRMED, true);
                        callback.onConfirm();
                    }
                })
                .setNegativeButton(R.string.high_volume_warning_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onCancel();
                    }
                })
                .show();
    }
}
