/*
 * Adapts an AdMob InterstitialAd to the AdItem renderer contract; the interstitial presents itself
 * full screen, so the renderer builds no view and binding just shows the ad.
 */
package com.cymenex.link.mobile.guangg.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cymenex.link.mobile.guangg.module.ads.base.AdItem;
import com.cymenex.link.mobile.guangg.module.ads.base.AdKey;
import com.cymenex.link.mobile.guangg.module.ads.base.AdViewRenderer;
import com.google.android.gms.ads.InterstitialAd;

public class AdmobInterstitialAdapter extends AdItem {

    public AdmobInterstitialAdapter(AdKey adKey) {
        super(adKey);
    }

    @Override
    public AdViewRenderer newRenderer(Context context) {
        return new AdViewRenderer(this, context) {
            @Override
            public View createView(ViewGroup container) {
                // Returning null signals there is no in-layout view for this ad type.
                return null;
            }

            @Override
            public View bindView(Object nativeAd) {
                InterstitialAd interstitialAd = (InterstitialAd) nativeAd;
                // nativeAd must be the loaded InterstitialAd; show() opens it over the current
                // screen and bindView still returns null.
                interstitialAd.show();
                return null;
            }
        };
    }

}
