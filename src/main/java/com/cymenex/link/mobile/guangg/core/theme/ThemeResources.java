package com.cymenex.link.mobile.guangg.core.theme;

import android.content.Context;

import com.shycoder.mobile.adslib.R;

public class ThemeResources {
    public static int getBackgroundResource() {
        return R.drawable.popup_bg;
    }

    public static int getSmsIcon(Context context) {
        return R.drawable.ic_sms;
    }

    public static String getWifiText(Context context) {
        return context.getString(R.string.wifi_text);
    }
}
