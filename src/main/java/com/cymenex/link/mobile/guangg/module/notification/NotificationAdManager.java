package com.cymenex.link.mobile.guangg.module.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.cymenex.link.mobile.StringDecoder;
import com.cymenex.link.mobile.guangg.core.settings.AppSettings;
import com.cymenex.link.mobile.guangg.helper.SdkState;
import com.cymenex.link.mobile.guangg.module.ads.base.AdItem;
import com.cymenex.link.mobile.guangg.module.ads.base.AdViewRenderer;
import com.cymenex.link.mobile.guangg.module.ads.manager.AdManager;
import com.cymenex.link.mobile.guangg.services.AdCacheService;
import com.shycoder.mobile.adslib.R;

public class NotificationAdManager {

    private static final String LAST_SHOWN_KEY = StringDecoder.decode("");
    private static final String ACTION = StringDecoder.decode("");
    private static final String ACTION_TAG = StringDecoder.decode("");
    private static final String TAG = NotificationAdManager.class.getSimpleName();
    private Context context;
    private View adView;
    private final WindowManager windowManager;
    private String title;
    private String text;
    private Bitmap icon;
    private Bitmap bigImage;
    private AdItem currentAd;

    public NotificationAdManager(Context context) {
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        createOverlayView(context);

        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION);
        context.registerReceiver(receiver, filter);
    }

    public void release() {
        context.unregisterReceiver(receiver);
    }

    private void showOverlay(AdItem item) {
        if(item != null) {
            if (adView == null) {
                createOverlayView(context);
            }
            AdViewRenderer ar = item.createRenderer(context, 5);
            ar.createView((ViewGroup) adView);
            View adv = ar.bindView(item.getTag());

            FrameLayout fl = adView.findViewById(R.id.ad_container);
            fl.removeAllViews();
            fl.addView(adv);
            removeOverlay();
            windowManager.addView(adView, createLayoutParams(context));
        }
    }

    private void removeOverlay() {
        if(adView != null) {
            try {
                windowManager.removeView(adView);
            } catch (Exception e) {
            }
        }
    }

    // Full-screen overlay window shown above other apps
    private WindowManager.LayoutParams createLayoutParams(Context context) {
        WindowManager.LayoutParams p = new WindowManager.LayoutParams();
        p.type = WindowManager.LayoutParams.TYPE_TOAST;

        p.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        p.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        p.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        p.flags |= WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            p.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            p.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
        }
        p.flags |= WindowManager.LayoutParams.FLAG_SECURE;

        p.format = PixelFormat.TRANSLUCENT;
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.MATCH_PARENT;

        p.gravity = Gravity.CENTER;
        return p;
    }

    private void createOverlayView(Context context) {
        adView = LayoutInflater.from( context ).inflate(R.layout.ad_layout_notification, null);
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeOverlay();
            }
        });
    }


    public void show(){
        if (isEnabled() && isIntervalPassed()) {
            AdCacheService.requestAds(1, 5);
            AdManager mgr = AdCacheService.getAdManager();
            mgr.setClickListener(5, new AdManager.ClickListener() {
                @Override
                public void onClick() {
                    removeOverlay();
                }
            });
            AdItem item = mgr.peekBest(5);
            if (item != null ) {
                title = item.getLabel();
                text = item.getSubtitle();
                icon = null;
                bigImage = null;
                item.loadDefaultIcon(new AdItem.BitmapCallback() {
                    @Override
                    public void onBitmapReady(Bitmap bitmap) {
                        icon = bitmap;
                        maybeNotify();
                    }
                });
                item.loadBackground(new AdItem.BitmapCallback() {
                    @Override
                    public void onBitmapReady(Bitmap bitmap) {
                        bigImage = bitmap;
                        maybeNotify();
                    }
                });
                this.currentAd = item;
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                prefs.edit().putLong(LAST_SHOWN_KEY, System.currentTimeMillis()).apply();
            }
        }
    }

    // Posts the notification once both images have loaded
    private void maybeNotify() {
        if(icon != null && bigImage != null) {
            postNotification(title, text, icon, bigImage);
        }
    }

    private void postNotification(String title, String text, Bitmap icon, Bitmap bigImage) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setWhen(0L);
        builder.setOngoing(false);
        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setLargeIcon(icon);
        builder.setStyle(new NotificationCompat.BigPictureStyle(builder).bigPicture(bigImage));
        builder.setSmallIcon(SdkState.notificationIconId);
        Intent action = new Intent(ACTION);
        builder.setContentIntent(PendingIntent.getBroadcast(context, 17812, action, PendingIntent.FLAG_ONE_SHOT));
        Notification notif = builder.build();
        cancelNotification();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(122012, notif);
    }

    private void cancelNotification() {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(122012);
    }

    private boolean isIntervalPassed() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        long lastShown = prefs.getLong(LAST_SHOWN_KEY, 0);
        long now = System.currentTimeMillis();
        long interval = AppSettings.getNotificationInterval(context);
        return (now - lastShown) > interval * 1000;
    }

    private boolean isEnabled(){
        return AppSettings.isNotificationEnabled(context);
    }

    // Tapping the notification replaces it with the overlay ad
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ACTION)) {
                cancelNotification();
                showOverlay(currentAd);
            }
        }
    };
}
