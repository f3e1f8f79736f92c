/*
 * Adapts a MoPubInterstitial to the AdItem renderer contract; the ad shows itself full screen, so
 * the renderer creates no view and bindView only calls show().
 */
package com.cymenex.link.mobile.guangg.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cymenex.link.mobile.guangg.module.ads.base.AdItem;
import com.cymenex.link.mobile.guangg.module.ads.base.AdKey;
import com.cymenex.link.mobile.guangg.module.ads.base.AdViewRenderer;
import com.mopub.mobileads.MoPubInterstitial;

public class MopubInterstitialAdapter extends AdItem {

    public MopubInterstitialAdapter(AdKey adKey) {
        super(adKey);
    }

    @Override
    protected AdViewRenderer newRenderer(Context context) {
        return new AdViewRenderer(this, context) {
            @Override
            public View createView(ViewGroup container) {
                // Both renderer methods return null because a full-screen ad has no in-layout
                // view.
                return null;
            }

            @Override
            public View bindView(Object nativeAd) {
                MoPubInterstitial interstitialAd= (MoPubInterstitial) nativeAd;
                // nativeAd must be the loaded MoPubInterstitial; show() presents it and bindView
                // still returns null.
                interstitialAd.show();
                return null;
            }
        };
    }

    @Override
    public void release() {
        super.release();
    }

}
