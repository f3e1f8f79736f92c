// Stand-in for the Facebook Audience Network SDK's InterstitialAdActivity: an empty screen; closing it dismisses the ad.
package com.facebook.ads;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class InterstitialAdActivity extends Activity {
    static InterstitialAd pending;
    private InterstitialAd ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
        ad = pending;
        pending = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ad != null && ad.listener != null) {
            ad.listener.onInterstitialDismissed(ad);
        }
    }
}
