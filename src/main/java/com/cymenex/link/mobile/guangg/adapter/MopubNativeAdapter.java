/*
 * Wraps a MoPub NativeAd kept in tag; drawing goes through MopubNativeAdRenderer, and release
 * destroys the ad after the base release.
 */
package com.cymenex.link.mobile.guangg.adapter;

import android.content.Context;

import com.cymenex.link.mobile.guangg.module.ads.base.AdItem;
import com.cymenex.link.mobile.guangg.module.ads.base.AdKey;
import com.cymenex.link.mobile.guangg.module.ads.base.AdViewRenderer;
import com.cymenex.link.mobile.guangg.ads.network.MopubNativeAdRenderer;
import com.mopub.nativeads.NativeAd;

public class MopubNativeAdapter extends AdItem {

    public MopubNativeAdapter(AdKey adKey) {
        super(adKey);
    }

    @Override
    protected AdViewRenderer newRenderer(Context context) {
        return new MopubNativeAdRenderer(this, context);
    }

    @Override
    public void release() {
        super.release();
        // tag must be the MoPub NativeAd, otherwise this cast throws ClassCastException and
        // destroy is skipped.
        NativeAd nativeAd = (NativeAd) tag;
        nativeAd.destroy();
    }
}
