/*
 * Opens another app directly when it is installed, and otherwise hands StoreLinks a store link
 * built from the app's id and a referrer.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开商店页面实用工具
 */
public final class AppStoreLauncher {

    public static void openStorePage(Context context, String applicationId, String medium) {
        boolean launched = launchIfInstalled(context, applicationId);
        if (!launched) {
            // The referrer is URL-encoded (%3D is '=', %26 is '&') so it stays one parameter; e.g.
            // source com.a and medium menu give
            // ...&referrer=utm_source%3Dcom.a%26utm_campaign%3Dmenu.
            StoreLinks.open(context, applicationId + "&referrer=utm_source%3D" + context.getPackageName() + "%26utm_campaign%3D" + medium);
        }
    }

    //目标应用已安装时直接启动它，启动成功返回true
    private static boolean launchIfInstalled(Context context, String applicationId) {
        PackageManager pm = context.getPackageManager();
        // Scans installed packages by name; a null list leaves the name list empty, so the method
        // returns false.
        List<PackageInfo> packageInfoList = pm.getInstalledPackages(0);
        List<String> pName = new ArrayList<>();
        if (packageInfoList != null) {
            for (int i = 0; i < packageInfoList.size(); i++) {
                pName.add(packageInfoList.get(i).packageName);
            }
        }

        if (pName.contains(applicationId)) {
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(applicationId);
            // Any exception from starting the activity reports false, so the caller falls back to
            // the store link.
            try {
                context.startActivity(launchIntent);
                return true;
            } catch (Exception ex) {
                return false;
            }
        }
        return false;
    }

}
