// Stand-in for the Umeng analytics SDK's MobclickAgent: events and errors are only logged.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        Log.i(TAG, "onEvent " + eventId + " " + map);
    }

    public static void reportError(Context context, Throwable error) {
        Log.i(TAG, "reportError " + error);
    }
}
