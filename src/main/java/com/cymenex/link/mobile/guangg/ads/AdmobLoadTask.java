package com.cymenex.link.mobile.guangg.ads;

import android.content.Context;

import com.cymenex.link.mobile.guangg.adapter.AdmobBannerAdapter;
import com.cymenex.link.mobile.guangg.adapter.AdmobInterstitialAdapter;
import com.cymenex.link.mobile.guangg.adapter.AdmobNativeExpressAdapter;
import com.cymenex.link.mobile.guangg.module.ads.base.AdItem;
import com.cymenex.link.mobile.guangg.module.ads.base.AdKey;
import com.cymenex.link.mobile.guangg.module.ads.base.AdLoadListener;
import com.cymenex.link.mobile.guangg.module.ads.base.AdLoadTask;
import com.cymenex.link.mobile.guangg.module.ads.manager.AdManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

// Loads AdMob ads: 7 native express, 8 interstitial, 9 banner.
public class AdmobLoadTask extends AdLoadTask {

    public AdmobLoadTask(AdKey key) {
        super(key);
    }

    @Override
    public void doLoad(Context context, AdLoadListener callback) {
        String adUnitId = key.getLabelFor(1, false, "mode_k");
        int type = key.getType();
        if (type == 8) {
            InterstitialAd ad = new InterstitialAd(context);
            ad.setAdUnitId(adUnitId);
            ad.setAdListener(newListener(ad, new AdmobInterstitialAdapter(key), callback));
            ad.loadAd();
        } else {
            AdView ad = type == 7 ? new NativeExpressAdView(context) : new AdView(context);
            ad.setAdUnitId(adUnitId);
            ad.setAdListener(newListener(ad, type == 7 ? new AdmobNativeExpressAdapter(key) : new AdmobBannerAdapter(key), callback));
            ad.loadAd();
        }
    }

    private AdListener newListener(final Object ad, final AdItem item, final AdLoadListener callback) {
        return new AdListener() {
            @Override
            public void onAdLoaded() {
                item.setTag(ad, true);
                callback.onAdLoaded(AdmobLoadTask.this, item);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                callback.onAdSkipped(AdmobLoadTask.this);
            }

            @Override
            public void onAdClicked() {
                AdManager.onClick(item);
            }

            @Override
            public void onAdClosed() {
                AdManager.onClose(item);
                AdManager.onDismiss(item);
            }
        };
    }
}
