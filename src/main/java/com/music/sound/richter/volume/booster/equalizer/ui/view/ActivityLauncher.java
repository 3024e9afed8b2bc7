/*
 * Static helpers: one starts an ACTION_VIEW intent for the fixed privacy policy address, and the
 * other reads this app's PackageInfo with no extra flags.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Opens outside pages and reads this app's package info.
 */
public final class ActivityLauncher {
    private static final String PRIVACY_POLICY_URL = "https://volume-app.example/privacy-policy";

    private ActivityLauncher() {
    }

    /**
     * Opens the privacy policy page from the policy consent link.
     */
    public static void launch(Context context) {
        openPrivacyPolicy(context);
    }

    public static void openPrivacyPolicy(Context context) {
        // No new-task flag is added, so the context passed in is expected to be an Activity;
        // startActivity throws ActivityNotFoundException when nothing can open the link.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PRIVACY_POLICY_URL)));
    }

    public static PackageInfo getPackageInfo(Context context) {
        try {
            // Returns null when the lookup fails, so callers must check the result.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
