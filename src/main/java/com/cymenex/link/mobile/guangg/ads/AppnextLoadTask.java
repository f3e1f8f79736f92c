package com.cymenex.link.mobile.guangg.ads;

import android.content.Context;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.nativeads.NativeAd;
import com.cymenex.link.mobile.guangg.adapter.AppnextInterstitialAdapter;
import com.cymenex.link.mobile.guangg.adapter.AppnextNativeAdapter;
import com.cymenex.link.mobile.guangg.module.ads.base.AdItem;
import com.cymenex.link.mobile.guangg.module.ads.base.AdKey;
import com.cymenex.link.mobile.guangg.module.ads.base.AdLoadListener;
import com.cymenex.link.mobile.guangg.module.ads.base.AdLoadTask;
import com.cymenex.link.mobile.guangg.module.ads.manager.AdManager;

// Loads Appnext ads: 13 native, 14 interstitial.
public class AppnextLoadTask extends AdLoadTask {

    public AppnextLoadTask(AdKey key) {
        super(key);
    }

    @Override
    public void doLoad(Context context, final AdLoadListener callback) {
        String placementId = key.getLabelFor(1, false, "mode_k");
        if (key.getType() == 13) {
            final AdItem item = new AppnextNativeAdapter(key);
            NativeAd ad = new NativeAd(context, placementId);
            ad.setAdListener(new NativeAd.Listener() {
                @Override
                public void onAdLoaded(NativeAd nativeAd) {
                    item.setTag(nativeAd, true);
                    callback.onAdLoaded(AppnextLoadTask.this, item);
                }

                @Override
                public void onAdClicked(NativeAd nativeAd) {
                    AdManager.onClick(item);
                }

                @Override
                public void onError(NativeAd nativeAd, String error) {
                    callback.onAdSkipped(AppnextLoadTask.this);
                }
            });
            ad.loadAd();
        } else {
            final AdItem item = new AppnextInterstitialAdapter(key);
            final Interstitial ad = new Interstitial(context, placementId);
            ad.setListener(new Interstitial.Listener() {
                @Override
                public void onAdLoaded() {
                    item.setTag(ad, true);
                    callback.onAdLoaded(AppnextLoadTask.this, item);
                }

                @Override
                public void onAdError(String error) {
                    callback.onAdSkipped(AppnextLoadTask.this);
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdClosed() {
                    AdManager.onClose(item);
                    AdManager.onDismiss(item);
                }
            });
            ad.loadAd();
        }
    }
}
