package com.cymenex.link.mobile.guangg.core.settings;

import com.cymenex.link.mobile.guangg.helper.SdkState;
import com.cymenex.link.mobile.guangg.module.ads.base.AdItem;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

// Ad logs, and the analytics events of each ad's show, click, close and dismissal.
public class AdLogger {
    private static final String TAG = AdLogger.class.getSimpleName();
    private static final String[] TYPE_NAMES = {null, "facebook_native", "facebook_interstitial", "facebook_banner",
            null, null, null, "admob_native_express", "admob_interstitial", "admob_banner",
            null, "mopub_native", "mopub_interstitial", "appnext_native", "appnext_interstitial"};

    public static void log(String message) {
        Logger.debug(TAG, message);
    }

    public static void log(Class<?> source, String message, int slot) {
        Logger.debug(source.getSimpleName(), message + " " + slotName(slot));
    }

    public static void logShow(AdItem item) {
        Logger.debug(TAG, "show " + item.getKey(0));
    }

    public static void logShow(AdItem item, String tag) {
        Logger.debug(TAG, "show " + item.getKey(0) + " " + tag);
    }

    public static void logClick(AdItem item) {
        Logger.debug(TAG, "click " + item.getKey(0));
    }

    public static void logClose(AdItem item) {
        Logger.debug(TAG, "close " + item.getKey(0));
    }

    public static void logShow(int slot, int type, int position) {
        track("ad_show", paramsOf(slot, type, position));
    }

    public static void logShow(int slot, int type, int position, String tag) {
        Map<String, String> params = paramsOf(slot, type, position);
        params.put("tag", tag);
        track("ad_show", params);
    }

    public static void logClick(int slot, int type, int position) {
        track("ad_click", paramsOf(slot, type, position));
    }

    public static void logClose(int slot, int type, int position, long lastClose) {
        Map<String, String> params = paramsOf(slot, type, position);
        params.put("last_close", String.valueOf(lastClose));
        track("ad_close", params);
    }

    public static void logDismiss(int slot, int type, int position) {
        track("ad_dismiss", paramsOf(slot, type, position));
    }

    public static void logEvent(String event, String slotName) {
        Map<String, String> params = new HashMap<>();
        params.put("slot", slotName);
        track(event, params);
    }

    public static void track(String event, Map<String, String> params) {
        MobclickAgent.onEvent(SdkState.appContext, event, params);
    }

    public static Map<String, String> paramsOf(int slot) {
        Map<String, String> params = new HashMap<>();
        params.put("slot", slotName(slot));
        return params;
    }

    private static Map<String, String> paramsOf(int slot, int type, int position) {
        Map<String, String> params = paramsOf(slot);
        params.put("type", describeType(type));
        params.put("position", String.valueOf(position));
        return params;
    }

    public static String slotName(int slot) {
        switch (slot) {
            case 5:
                return "notification";
            case 11:
                return "sms";
            case 26:
                return "sms_interstitial";
            case 12:
                return "wifi";
            case 27:
                return "wifi_interstitial";
            case 23:
                return "weather";
            case 24:
                return "weather_interstitial";
            case 30:
                return "video";
            case 31:
                return "video_interstitial";
            case 44:
                return "screenshot";
            case 45:
                return "screenshot_interstitial";
            default:
                return "slot_" + slot;
        }
    }

    public static String describeType(int type) {
        String name = type >= 0 && type < TYPE_NAMES.length ? TYPE_NAMES[type] : null;
        return name != null ? name : "type_" + type;
    }
}
