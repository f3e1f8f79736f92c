package com.cymenex.link.mobile.guangg.core.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.cymenex.link.mobile.guangg.helper.SdkState;

public class AppSettings {
    public static final String PREFS = "ad_settings";
    public static final String KEY_MAX_RETRIES = "max_retries";
    public static final String KEY_APP_PACKAGE = "app_package";
    public static final String KEY_SCREENSHOT_INTERSTITIAL = "screenshot_interstitial";
    public static final String KEY_SMS_INTERSTITIAL = "sms_interstitial";
    public static final String KEY_VIDEO_INTERSTITIAL = "video_interstitial";
    public static final String KEY_WEATHER_INTERSTITIAL = "weather_interstitial";
    public static final String KEY_WIFI_INTERSTITIAL = "wifi_interstitial";
    public static final String KEY_DISPLAY_INTERVAL = "display_interval";
    public static final String KEY_SKIP_DELAY = "skip_delay";
    public static final String KEY_CLICK_MODE = "click_mode_";
    public static final String KEY_SLOT_INTERVAL = "slot_interval_";
    public static final String KEY_NOTIFICATION = "notification_enabled";
    public static final String KEY_NOTIFICATION_INTERVAL = "notification_interval";
    public static final String KEY_CLOSES = "closes_";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static int getMaxRetries(Context context) {
        return prefs(context).getInt(KEY_MAX_RETRIES, 0);
    }

    public static String getAppPackageName(Context context) {
        return prefs(context).getString(KEY_APP_PACKAGE, "");
    }

    // Whether each pop-up loads its interstitial when it closes.
    public static boolean isScreenshotInterstitialEnabled(Context context) {
        return prefs(context).getBoolean(KEY_SCREENSHOT_INTERSTITIAL, true);
    }

    public static boolean isSmsInterstitialEnabled(Context context) {
        return prefs(context).getBoolean(KEY_SMS_INTERSTITIAL, true);
    }

    public static boolean isVideoInterstitialEnabled(Context context) {
        return prefs(context).getBoolean(KEY_VIDEO_INTERSTITIAL, true);
    }

    public static boolean isWeatherInterstitialEnabled(Context context) {
        return prefs(context).getBoolean(KEY_WEATHER_INTERSTITIAL, true);
    }

    public static boolean isWifiInterstitialEnabled(Context context) {
        return prefs(context).getBoolean(KEY_WIFI_INTERSTITIAL, true);
    }

    // Seconds an ad stays valid once shown.
    public static int getDisplayInterval(Context context) {
        return prefs(context).getInt(KEY_DISPLAY_INTERVAL, 30);
    }

    // Seconds before Facebook's interstitial is closed by force; 0 or less never.
    public static int getSkipDelay(Context context) {
        return prefs(context).getInt(KEY_SKIP_DELAY, 5);
    }

    // Click mode of a slot: 1 the whole ad, 2 button and media, 3 the button only.
    public static int getClickMode(Context context, int slot) {
        return prefs(context).getInt(KEY_CLICK_MODE + slot, 1);
    }

    // Seconds between two shows of an ad type; 0 or less keeps the caller's default.
    public static long getSlotTime(Context context, int adType) {
        return prefs(context).getLong(KEY_SLOT_INTERVAL + adType, 0);
    }

    // Seconds between two notification ads.
    public static long getNotificationInterval(Context context) {
        return prefs(context).getLong(KEY_NOTIFICATION_INTERVAL, 3600);
    }

    public static boolean isNotificationEnabled(Context context) {
        return prefs(context).getBoolean(KEY_NOTIFICATION, true);
    }

    // Counts the closes of a type group (2 interstitials, 3 banners, 11 natives).
    public static void incrementCounter(int type) {
        SharedPreferences prefs = prefs(SdkState.appContext);
        prefs.edit().putInt(KEY_CLOSES + type, prefs.getInt(KEY_CLOSES + type, 0) + 1).apply();
    }
}
