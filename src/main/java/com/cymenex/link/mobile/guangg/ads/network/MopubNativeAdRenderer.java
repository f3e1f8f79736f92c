/*
 * Renders a MoPub native ad into the shared ad frame. bindView forwards the ad's clicks to the ad
 * manager and gives a StaticNativeAdRenderer a ViewBinder picked by the owner's slot. It then has
 * the ad create, prepare and render its own view, which replaces whatever the container held.
 * getViewBinder builds the binder on first use and caches it in the renderer. createView has to
 * run before bindView, which fills the container it stores.
 */
package com.cymenex.link.mobile.guangg.ads.network;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.cymenex.link.mobile.guangg.helper.NoImageSlots;
import com.cymenex.link.mobile.guangg.module.ads.base.AdItem;
import com.cymenex.link.mobile.guangg.module.ads.base.AdViewRenderer;
import com.cymenex.link.mobile.guangg.module.ads.manager.AdManager;
import com.cymenex.link.mobile.guangg.ads.renderer.StaticNativeAdRenderer;
import com.cymenex.link.mobile.guangg.ads.renderer.ViewBinder;
import com.shycoder.mobile.adslib.R;

public class MopubNativeAdRenderer extends AdViewRenderer {

    private View rootView;
    private FrameLayout adContainer;

    private ViewBinder viewBinder;

    public MopubNativeAdRenderer(AdItem adItem, Context context) {
        super(adItem, context);
    }

    @Override
    public View createView(ViewGroup viewGroup) {
        rootView = LayoutInflater.from(context).inflate(R.layout.ad_layout, viewGroup, false);
        adContainer = rootView.findViewById(R.id.ad_container);
        return rootView;
    }

    @Override
    public View bindView(Object baseNativeAd) {
        NativeAd nativeAd = (NativeAd) baseNativeAd;

        // The impression callback does nothing; only clicks are reported, tagged with this
        // renderer's owner.
        nativeAd.setMoPubNativeEventListener(new NativeAd.MoPubNativeEventListener() {
            @Override
            public void onImpression(View view) {

            }

            @Override
            public void onClick(View view) {
                AdManager.onClick(owner);
            }
        });

        MoPubAdRenderer mopubAdRenderer = nativeAd.getMoPubAdRenderer();
        // Only a StaticNativeAdRenderer gets this binder; with any other MoPub renderer the ad is
        // drawn by that renderer's own setup.
        if (mopubAdRenderer instanceof StaticNativeAdRenderer) {
            StaticNativeAdRenderer staticNativeAdRenderer = (StaticNativeAdRenderer) mopubAdRenderer;
            staticNativeAdRenderer.setViewBinder(getViewBinder());
        }

        // The binder has to be set before this call, because StaticNativeAdRenderer.createAdView
        // inflates viewBinder.layoutId.
        View adView = nativeAd.createAdView(context, adContainer);
        nativeAd.prepare(adView);
        nativeAd.renderAdView(adView);
        // Clearing first leaves just the newest ad view in the container when the renderer is
        // bound again.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        AdManager.onClose(owner);
        return rootView;
    }

    public ViewBinder getViewBinder() {
        // The slot is checked only on the first call; later calls return the cached binder even if
        // the slot's image-less setting changes.
        if (viewBinder != null) {
            return viewBinder;
        }
        // The two binders differ only in layout and map the same view IDs; no privacy icon ID is
        // set, so it stays 0.
        if (NoImageSlots.isNoImageSlot(owner.getSlot(88))) {
            viewBinder = new ViewBinder.Builder(R.layout.kuklu_native_ads_no_image)
                    .setTitleId(R.id.tv_ad_title)
                    .setTextId(R.id.tv_ad_desc)
                    .setMainImageId(R.id.iv_big_image)
                    .setIconId(R.id.iv_little_image)
                    .setCtaId(R.id.btn_ad_download)
                    .build();
        } else {
            viewBinder = new ViewBinder.Builder(R.layout.kuklu_native_ads)
                    .setTitleId(R.id.tv_ad_title)
                    .setTextId(R.id.tv_ad_desc)
                    .setMainImageId(R.id.iv_big_image)
                    .setIconId(R.id.iv_little_image)
                    .setCtaId(R.id.btn_ad_download)
                    .build();
        }
        return viewBinder;
    }
}
