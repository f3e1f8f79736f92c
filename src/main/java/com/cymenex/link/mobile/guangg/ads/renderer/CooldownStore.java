/*
 * Keeps one timestamp in private SharedPreferences to run a 30-minute cooldown. recordShown stores
 * the current time; isExpiredAndReset reports whether more than 30 minutes have passed and then
 * writes 0. Both methods synchronize on the class, so a check and its reset cannot interleave with
 * a write.
 */
package com.cymenex.link.mobile.guangg.ads.renderer;

import android.content.Context;
import android.content.SharedPreferences;

import com.cymenex.link.mobile.StringDecoder;

public class CooldownStore {
    public static final String PREF_KEY_PRIMARY = StringDecoder.decode("");
    public static final String PREF_KEY_SECONDARY = StringDecoder.decode("");
    public static final String PREF_KEY_TERTIARY = StringDecoder.decode("");
    public static final String PREF_KEY_QUATERNARY = StringDecoder.decode("");
    private static final String PREFS_NAME = StringDecoder.decode("");
    public static final String KEY_TIMESTAMP = StringDecoder.decode("");

    // True when more than 30 minutes have passed since the stored time; the stored time is then cleared.
    public static synchronized boolean isExpiredAndReset(Context context) {
        boolean expired = false;
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A missing key reads as -1 and a reset writes 0, so both count as expired on the next
        // check, since the current time minus either is far above 1,800,000 ms.
        long ts = sharedPreferences.getLong(KEY_TIMESTAMP, -1);
        if (System.currentTimeMillis() - ts > 1000 * 60 * 30) {
            expired = true;
            // commit writes synchronously, so the reset is on disk before the result is returned.
            sharedPreferences.edit().putLong(KEY_TIMESTAMP, 0).commit();
        }
        return expired;
    }

    public static synchronized void recordShown(Context context) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putLong(KEY_TIMESTAMP, System.currentTimeMillis()).commit();
    }
}
