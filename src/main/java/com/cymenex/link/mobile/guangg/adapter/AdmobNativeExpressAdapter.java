/*
 * Wraps an AdMob NativeExpressAdView kept in tag; drawing is delegated to
 * AdmobNativeExpressRenderer, and release destroys the view after the base release has run.
 */
package com.cymenex.link.mobile.guangg.adapter;

import android.content.Context;

import com.cymenex.link.mobile.guangg.module.ads.base.AdItem;
import com.cymenex.link.mobile.guangg.module.ads.base.AdKey;
import com.cymenex.link.mobile.guangg.module.ads.base.AdViewRenderer;
import com.cymenex.link.mobile.guangg.ads.network.AdmobNativeExpressRenderer;
import com.google.android.gms.ads.NativeExpressAdView;

public class AdmobNativeExpressAdapter extends AdItem {

    public AdmobNativeExpressAdapter(AdKey adKey) {
        super(adKey);
    }

    @Override
    public void release() {
        super.release();
        // tag must be a NativeExpressAdView, otherwise this cast throws ClassCastException before
        // destroy is reached.
        NativeExpressAdView adView = (NativeExpressAdView) tag;
        adView.destroy();
    }

    @Override
    public AdViewRenderer newRenderer(Context context) {
        return new AdmobNativeExpressRenderer(this, context);
    }
}
