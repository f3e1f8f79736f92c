// Stand-in for the Appnext SDK's Interstitial: showAd() opens nothing, it reports opened then closed.
package com.appnext.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class Interstitial {
    private final String placementId;
    private Listener listener;

    public Interstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Answers on the next main-looper turn without contacting any server, unlike the SDK; only an
     * empty placement id yields an error.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (TextUtils.isEmpty(placementId)) {
                    listener.onAdError("No Ads");
                } else {
                    listener.onAdLoaded();
                }
            }
        });
    }

    public void showAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdOpened();
                    listener.onAdClosed();
                }
            }
        });
    }

    public interface Listener {
        void onAdLoaded();

        void onAdError(String error);

        void onAdOpened();

        void onAdClosed();
    }
}
