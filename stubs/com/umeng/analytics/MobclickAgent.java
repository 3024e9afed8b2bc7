// Stand-in for com.umeng.analytics.MobclickAgent (Umeng analytics SDK): the real SDK starts
// threads that post to its servers, so this one only logs each event and keeps it in memory.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";
    private static final List<String> events = Collections.synchronizedList(new ArrayList<>());

    public static void onEvent(Context context, String eventId, String label) {
        events.add(eventId + ":" + label);
        Log.i(TAG, "onEvent " + eventId + " " + label);
    }

    /**
     * Events recorded so far, each as "eventId:label".
     */
    public static List<String> getEvents() {
        return events;
    }
}
