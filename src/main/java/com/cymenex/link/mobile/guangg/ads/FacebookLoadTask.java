package com.cymenex.link.mobile.guangg.ads;

import android.content.Context;

import com.cymenex.link.mobile.guangg.adapter.FacebookBannerAdapter;
import com.cymenex.link.mobile.guangg.adapter.FacebookInterstitialAdapter;
import com.cymenex.link.mobile.guangg.adapter.FacebookNativeAdapter;
import com.cymenex.link.mobile.guangg.module.ads.base.AdItem;
import com.cymenex.link.mobile.guangg.module.ads.base.AdKey;
import com.cymenex.link.mobile.guangg.module.ads.base.AdLoadListener;
import com.cymenex.link.mobile.guangg.module.ads.base.AdLoadTask;
import com.cymenex.link.mobile.guangg.module.ads.manager.AdManager;
import com.facebook.ads.Ad;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;

// Loads Facebook ads: 1 native, 2 interstitial, 3 banner.
public class FacebookLoadTask extends AdLoadTask {

    public FacebookLoadTask(AdKey key) {
        super(key);
    }

    @Override
    public void doLoad(Context context, final AdLoadListener callback) {
        String placementId = key.getLabelFor(1, false, "mode_k");
        int type = key.getType();
        final AdItem item = type == 1 ? new FacebookNativeAdapter(key) : type == 2 ? new FacebookInterstitialAdapter(key) : new FacebookBannerAdapter(key);
        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, String error) {
                callback.onAdSkipped(FacebookLoadTask.this);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                item.setTag(ad, true);
                callback.onAdLoaded(FacebookLoadTask.this, item);
            }

            @Override
            public void onAdClicked(Ad ad) {
                AdManager.onClick(item);
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                ((FacebookInterstitialAdapter) item).markClosed();
                AdManager.onClose(item);
                AdManager.onDismiss(item);
            }
        };
        if (type == 1) {
            NativeAd ad = new NativeAd(context, placementId);
            ad.setAdListener(listener);
            ad.loadAd();
        } else if (type == 2) {
            InterstitialAd ad = new InterstitialAd(context, placementId);
            ad.setAdListener(listener);
            ad.loadAd();
        } else {
            AdView ad = new AdView(context, placementId);
            ad.setAdListener(listener);
            ad.loadAd();
        }
    }
}
