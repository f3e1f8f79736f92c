/*
 * Shows a Facebook InterstitialAd and, when a skip delay is set, force-finishes the interstitial's
 * activities after that delay unless markClosed was called first. One process-wide
 * ActivityTracker, registered by the first instance built, records each created
 * InterstitialAdActivity in a static list and drops it when destroyed. closeAdActivities finishes
 * every listed activity and logs the forced close. Expiry is measured from showTime against the
 * display interval, as for the banner.
 */
package com.cymenex.link.mobile.guangg.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.cymenex.link.mobile.guangg.core.settings.AdLogger;
import com.cymenex.link.mobile.guangg.core.settings.AppSettings;
import com.cymenex.link.mobile.guangg.helper.SdkState;
import com.cymenex.link.mobile.guangg.module.ads.base.AdItem;
import com.cymenex.link.mobile.guangg.module.ads.base.AdKey;
import com.cymenex.link.mobile.guangg.module.ads.base.AdViewRenderer;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class FacebookInterstitialAdapter extends AdItem {
    /**
     * Shared by all instances and changed only by the ActivityTracker callbacks.
     */
    private static ArrayList<Activity> openActivities = new ArrayList<>();
    /**
     * Static so the tracker is registered at most once per process, however many adapters are
     * built.
     */
    private static Application.ActivityLifecycleCallbacks lifecycleCallbacks = null;

    public FacebookInterstitialAdapter(AdKey adKey) {
        super(adKey);
        // Registering in the constructor puts the tracker in place before any interstitial from
        // this item can open its activity.
        registerLifecycle(SdkState.appContext);
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public boolean isExpired() {
        // An item that was never shown (showTime 0) never expires.
        if (showTime == 0) {
            return false;
        }

        int minDuration = AppSettings.getDisplayInterval(SdkState.appContext);

        // Display interval in seconds: with 20, expiry comes once more than 20 000 ms have passed
        // since showTime.
        if (System.currentTimeMillis() - showTime > minDuration * 1000) {
            return true;
        }
        return false;
    }

    @Override
    public AdViewRenderer newRenderer(Context context) {
        return new AdViewRenderer(this, context) {
            @Override
            public View createView(ViewGroup container) {
                return null;
            }

            @Override
            public View bindView(Object nativeAd) {
                InterstitialAd interstitialAd = (InterstitialAd) nativeAd;
                interstitialAd.show();

                // Skip delay is in seconds: 5 posts the close 5000 ms later on the main looper. A
                // value of 0 or less, or an item already marked closed, schedules nothing.
                int delay = AppSettings.getSkipDelay(context);
                if (delay > 0 && !closed) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again when the Runnable fires, since markClosed may have
                            // been called during the delay.
                            if (!closed) {
                                closeAdActivities();
                            }
                        }
                    }, delay * 1000);
                }
                return null;
            }
        };
    }

    private void registerLifecycle(Context context) {
        // If the cast to Application or the registration throws, the field is reset to null so the
        // next constructor call tries again.
        if (lifecycleCallbacks == null) {
            lifecycleCallbacks = new ActivityTracker();
            try {
                ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(lifecycleCallbacks);
            } catch (Exception e) {
                lifecycleCallbacks = null;
            }
        }
    }

    private void closeAdActivities() {
        // Any exception while finishing activities or logging is reported to MobclickAgent instead
        // of escaping the posted Runnable.
        try {
            for (Activity a : openActivities) {
                a.finish();
            }
            // Logged once per forced close with the item's slot.
            AdLogger.track("fb_force_close", AdLogger.paramsOf(slot));
        } catch (Exception e) {
            MobclickAgent.reportError(SdkState.appContext, e);
        }
    }

    // Keeps the open Facebook interstitial activities so they can be force-closed.
    static class ActivityTracker implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Only InterstitialAdActivity instances are tracked; the app's other activities are
            // ignored.
            if (activity instanceof InterstitialAdActivity) {
                openActivities.add(activity);

            }
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Dropping destroyed activities keeps closeAdActivities from finishing stale entries;
            // remove does nothing for activities that were never tracked.
            openActivities.remove(activity);

        }
    }

    /**
     * Set by markClosed and never reset, so once true this item schedules and performs no further
     * forced closes.
     */
    private boolean closed = false;

    public void markClosed() {
        closed = true;
    }
}
