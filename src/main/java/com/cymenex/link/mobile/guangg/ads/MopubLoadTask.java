package com.cymenex.link.mobile.guangg.ads;

import android.content.Context;

import com.cymenex.link.mobile.guangg.adapter.MopubInterstitialAdapter;
import com.cymenex.link.mobile.guangg.adapter.MopubNativeAdapter;
import com.cymenex.link.mobile.guangg.ads.renderer.StaticNativeAdRenderer;
import com.cymenex.link.mobile.guangg.module.ads.base.AdItem;
import com.cymenex.link.mobile.guangg.module.ads.base.AdKey;
import com.cymenex.link.mobile.guangg.module.ads.base.AdLoadListener;
import com.cymenex.link.mobile.guangg.module.ads.base.AdLoadTask;
import com.cymenex.link.mobile.guangg.module.ads.manager.AdManager;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;

// Loads MoPub ads: 11 native, 12 interstitial. Native clicks are handled by MopubNativeAdRenderer.
public class MopubLoadTask extends AdLoadTask {

    public MopubLoadTask(AdKey key) {
        super(key);
    }

    @Override
    public void doLoad(Context context, final AdLoadListener callback) {
        String adUnitId = key.getLabelFor(1, false, "mode_k");
        if (key.getType() == 11) {
            final AdItem item = new MopubNativeAdapter(key);
            MoPubNative loader = new MoPubNative(context, adUnitId, new MoPubNative.MoPubNativeNetworkListener() {
                @Override
                public void onNativeLoad(NativeAd nativeAd) {
                    item.setTag(nativeAd, true);
                    callback.onAdLoaded(MopubLoadTask.this, item);
                }

                @Override
                public void onNativeFail(String errorCode) {
                    callback.onAdSkipped(MopubLoadTask.this);
                }
            });
            loader.registerAdRenderer(new StaticNativeAdRenderer());
            loader.makeRequest();
        } else {
            final AdItem item = new MopubInterstitialAdapter(key);
            MoPubInterstitial ad = new MoPubInterstitial(context, adUnitId);
            ad.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
                @Override
                public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                    item.setTag(interstitial, true);
                    callback.onAdLoaded(MopubLoadTask.this, item);
                }

                @Override
                public void onInterstitialFailed(MoPubInterstitial interstitial, String errorCode) {
                    callback.onAdSkipped(MopubLoadTask.this);
                }

                @Override
                public void onInterstitialShown(MoPubInterstitial interstitial) {
                }

                @Override
                public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                    AdManager.onClose(item);
                    AdManager.onDismiss(item);
                }
            });
            ad.load();
        }
    }
}
