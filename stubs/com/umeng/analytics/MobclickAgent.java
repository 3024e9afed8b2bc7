// Stand-in for com.umeng.analytics.MobclickAgent (Umeng analytics SDK): the real SDK starts
// threads that post to its servers, so this one only logs each event.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void onEvent(Context context, String eventId, String label) {
        // Only logs, in the form StartScreensTest matches; Umeng's SDK records and uploads the
        // event.
        Log.i(TAG, "onEvent " + eventId + " " + label);
    }
}
