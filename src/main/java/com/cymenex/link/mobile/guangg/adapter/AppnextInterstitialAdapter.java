/*
 * Adapts an Appnext Interstitial to the AdItem renderer contract; the ad shows itself in its own
 * screen, so createView builds nothing and bindView only calls showAd.
 */
package com.cymenex.link.mobile.guangg.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cymenex.link.mobile.guangg.module.ads.base.AdItem;
import com.cymenex.link.mobile.guangg.module.ads.base.AdKey;
import com.cymenex.link.mobile.guangg.module.ads.base.AdViewRenderer;
import com.appnext.ads.interstitial.Interstitial;

public class AppnextInterstitialAdapter extends AdItem {

    public AppnextInterstitialAdapter(AdKey adKey) {
        super(adKey);
    }

    @Override
    public AdViewRenderer newRenderer(Context context) {
        return new AdViewRenderer(this, context) {
            @Override
            public View createView(ViewGroup container) {
                // No view exists for a full-screen ad, so both renderer methods return null.
                return null;
            }

            @Override
            public View bindView(Object nativeAd) {
                Interstitial interstitial = (Interstitial) nativeAd;
                // nativeAd must be the loaded Interstitial object; showAd() presents it and
                // nothing is attached to a layout.
                interstitial.showAd();
                return null;
            }
        };
    }
}
