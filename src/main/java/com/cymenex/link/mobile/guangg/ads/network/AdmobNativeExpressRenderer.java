/*
 * Inflates the shared ad frame and then places an already-loaded native express ad view inside its
 * container, telling the ad manager after each bind. createView has to run first, because bindView
 * writes into the adContainer and returns the rootView that createView stored.
 */
package com.cymenex.link.mobile.guangg.ads.network;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.google.android.gms.ads.NativeExpressAdView;
import com.cymenex.link.mobile.guangg.module.ads.base.AdItem;
import com.cymenex.link.mobile.guangg.module.ads.base.AdViewRenderer;
import com.cymenex.link.mobile.guangg.module.ads.manager.AdManager;
import com.shycoder.mobile.adslib.R;

public class AdmobNativeExpressRenderer extends AdViewRenderer {

    View rootView;
    FrameLayout adContainer;

    public AdmobNativeExpressRenderer(AdItem adItem, Context context) {
        super(adItem, context);
    }

    @Override
    public View createView(ViewGroup viewGroup) {
        rootView = LayoutInflater.from(context).inflate(R.layout.ad_layout, viewGroup, false);
        adContainer = rootView.findViewById(R.id.ad_container);
        return rootView;
    }

    @Override
    public View bindView(final Object baseNativeAd) {
        final NativeExpressAdView nativeAd = (NativeExpressAdView) baseNativeAd;

        // Detach the ad view from a previous container before reusing it.
        ViewParent parent = nativeAd.getParent();
        // A view can only have one parent, so addView below would throw if the ad view were still
        // attached to an earlier container; this cast expects that parent to be a FrameLayout.
        if (parent != null) {
            ((FrameLayout) parent).removeAllViews();
        }

        // Clearing first leaves only this ad in the container when the renderer is bound again.
        adContainer.removeAllViews();
        adContainer.addView(nativeAd);

        AdManager.onClose(owner);
        return rootView;
    }
}
