// Stand-in for the Facebook Audience Network SDK's InterstitialAd: show() opens InterstitialAdActivity.
package com.facebook.ads;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class InterstitialAd implements Ad {
    private final Context context;
    private final String placementId;
    InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (TextUtils.isEmpty(placementId)) {
                    listener.onError(InterstitialAd.this, "No fill");
                } else {
                    listener.onAdLoaded(InterstitialAd.this);
                }
            }
        });
    }

    /**
     * Opens even when nothing has loaded and reports displayed at once, before the activity
     * exists; the SDK's show() returns false for an ad not yet loaded.
     */
    public void show() {
        InterstitialAdActivity.pending = this;
        context.startActivity(new Intent(context, InterstitialAdActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        if (listener != null) {
            listener.onInterstitialDisplayed(this);
        }
    }
}
