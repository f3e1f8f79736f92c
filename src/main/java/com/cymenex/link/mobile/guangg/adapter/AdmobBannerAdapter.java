/*
 * Wraps a loaded AdMob banner AdView, held in the inherited tag field, as an AdItem. release
 * destroys that view after the base release. The renderer inflates a layout with a container and
 * moves the banner into it on bind. createView must run before bindView, because bindView fills
 * adContainer and returns the rootView that createView stored.
 */
package com.cymenex.link.mobile.guangg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.cymenex.link.mobile.guangg.module.ads.base.AdItem;
import com.cymenex.link.mobile.guangg.module.ads.base.AdKey;
import com.cymenex.link.mobile.guangg.module.ads.base.AdViewRenderer;
import com.cymenex.link.mobile.guangg.module.ads.manager.AdManager;
import com.google.android.gms.ads.AdView;
import com.shycoder.mobile.adslib.R;

public class AdmobBannerAdapter extends AdItem {

    public AdmobBannerAdapter(AdKey adKey) {
        super(adKey);
    }

    @Override
    public void release() {
        super.release();
        // tag must hold the AdView itself; any other type makes this cast throw
        // ClassCastException.
        AdView adView = (AdView) tag;
        adView.destroy();
    }

    @Override
    protected AdViewRenderer newRenderer(Context context) {
        return new AdViewRenderer(this, context) {

            View rootView;
            FrameLayout adContainer;

            @Override
            public View createView(ViewGroup parent) {

                rootView = LayoutInflater.from(context).inflate(R.layout.ad_layout, parent, false);
                adContainer = rootView.findViewById(R.id.ad_container);

                return rootView;
            }

            @Override
            public View bindView(Object nativeAd) {
                AdView adView = (AdView) nativeAd;
                // A View can have only one parent, so the banner is detached from any earlier
                // container first; without this, addView throws IllegalStateException when the
                // same ad is bound again.
                ViewParent parent = adView.getParent();
                if (parent != null) {
                    ((FrameLayout) parent).removeAllViews();
                }
                // Clearing the container means repeated binds leave exactly one banner in it.
                adContainer.removeAllViews();
                adContainer.addView(adView);

                // Notifies AdManager with the owning item once the banner is attached, then hands
                // back the layout built in createView.
                AdManager.onClose(owner);
                return rootView;
            }
        };
    }

}
