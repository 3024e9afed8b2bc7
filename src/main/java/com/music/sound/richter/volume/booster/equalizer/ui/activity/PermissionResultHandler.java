/*
 * Subscribed to the results of requesting one permission, it turns each PermissionState into a
 * call on a MainActivity.PermissionCallback. Granted results reach onGranted only after a second
 * check. Denials that may still show a rationale reach onDenied directly. Other denials go through
 * a two-button AlertDialogWrapper. A null callback is allowed and makes the outcome silent.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;

import com.music.sound.richter.volume.booster.equalizer.R;
import com.music.sound.richter.volume.booster.equalizer.ui.view.AlertDialogWrapper;
import com.music.sound.richter.volume.booster.equalizer.ui.view.DialogAction;
import com.music.sound.richter.volume.booster.equalizer.ui.view.PermissionState;

import io.reactivex.functions.Consumer;

/**
 * Handles the outcome of requesting one permission. A denial that can still show a rationale
 * reports onDenied directly. A denial that cannot shows a dialog: OK dismisses and reports denied,
 * while "enable" opens this app's system settings page.
 */
public final class PermissionResultHandler implements Consumer {
    /**
     * Used only to recheck a granted result.
     */
    final String permission;
    final MainActivity activity;
    final MainActivity.PermissionCallback callback;

    public PermissionResultHandler(MainActivity activity, MainActivity.PermissionCallback callback, String permission) {
        this.activity = activity;
        this.callback = callback;
        this.permission = permission;
    }

    private static void dismissAndNotify(MainActivity.PermissionCallback callback, AlertDialogWrapper dialog, DialogAction action) {
        // Dismissal comes first because AlertDialogWrapper leaves the dialog on screen after a
        // button tap.
        dialog.dismiss();
        if (callback != null) {
            callback.onDenied();
        }
    }

    private void openAppSettings(AlertDialogWrapper dialog, DialogAction action) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A "package" URI carrying this app's package name points the details screen at this app.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        // Request code 7525 is how the return from the settings page is told apart in
        // onActivityResult. This path neither dismisses the dialog nor calls the callback.
        activity.startActivityForResult(intent, 7525);
    }

    @Override
    public final void accept(Object o) {
        // The cast requires the stream to emit PermissionState; any other type throws
        // ClassCastException.
        PermissionState state = (PermissionState) o;
        if (state.granted) {
            // A granted result is checked again with permissionChecker before the callback runs.
            if (callback != null && activity.permissionChecker.isGranted(permission)) {
                callback.onGranted();
            }
        } else if (state.shouldShowRationale) {
            MainActivity.PermissionCallback pending = callback;
            if (pending != null) {
                pending.onDenied();
            }
        } else {
            // The dialog is built from activity.context. OK is the positive button and reports
            // denial; "enable" sits on the negative button and opens settings.
            new AlertDialogWrapper
                    .AlertDialogBuilder(activity.context)
                    .content(R.string.permission_setting)
                    .positiveText(android.R.string.ok)
                    .positiveColor(Color.parseColor("#00db62"))
                    .negativeColor(Color.parseColor("#4e4e4e"))
                    .negativeText(R.string.enable)
                    .onPositive((AlertDialogWrapper.SingleListener) (dialog, action) ->
                            dismissAndNotify(callback, dialog, action))
                    .onNegative((AlertDialogWrapper.SingleListener) this::openAppSettings)
                    .build()
                    .show();
        }
    }
}
