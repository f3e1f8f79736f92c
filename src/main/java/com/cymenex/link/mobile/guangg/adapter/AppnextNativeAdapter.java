/*
 * Supplies AppnextNativeAdRenderer as the renderer for Appnext native ads, passing this item as
 * owner; everything else comes from AdItem.
 */
package com.cymenex.link.mobile.guangg.adapter;

import android.content.Context;

import com.cymenex.link.mobile.guangg.module.ads.base.AdItem;
import com.cymenex.link.mobile.guangg.module.ads.base.AdKey;
import com.cymenex.link.mobile.guangg.module.ads.base.AdViewRenderer;
import com.cymenex.link.mobile.guangg.ads.network.AppnextNativeAdRenderer;

public class AppnextNativeAdapter extends AdItem {

    public AppnextNativeAdapter(AdKey adKey) {
        super(adKey);
    }

    @Override
    public AdViewRenderer newRenderer(Context context) {
        return new AppnextNativeAdRenderer(this, context);
    }
}
