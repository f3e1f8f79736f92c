package com.cymenex.link.mobile.guangg.helper;

import android.content.Context;
import android.content.pm.AppCtx;

public class SdkState {
    public static Context appContext;
    public static AppCtx appInstance;
    // Drawable of the app icon.
    public static int appIconId;
    // Drawable of the notification's small icon.
    public static int notificationIconId;
}
