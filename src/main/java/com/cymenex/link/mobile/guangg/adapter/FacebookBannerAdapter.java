/*
 * Wraps a Facebook banner AdView, kept in tag, as an AdItem. The renderer inflates a container
 * layout and moves the banner into it on bind, so createView must run before bindView. The item
 * counts as expired once more than the configured display interval has passed since it was shown,
 * and release destroys the banner.
 */
package com.cymenex.link.mobile.guangg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.cymenex.link.mobile.guangg.core.settings.AppSettings;
import com.cymenex.link.mobile.guangg.helper.SdkState;
import com.cymenex.link.mobile.guangg.module.ads.base.AdItem;
import com.cymenex.link.mobile.guangg.module.ads.base.AdKey;
import com.cymenex.link.mobile.guangg.module.ads.base.AdViewRenderer;
import com.cymenex.link.mobile.guangg.module.ads.manager.AdManager;
import com.facebook.ads.AdView;
import com.shycoder.mobile.adslib.R;

public class FacebookBannerAdapter extends AdItem {

    public FacebookBannerAdapter(AdKey adKey) {
        super(adKey);
    }

    @Override
    public void release() {
        super.release();
        AdView adView = (AdView) tag;
        adView.destroy();
    }

    @Override
    public boolean isExpired() {
        // A showTime of 0 means the item has not been shown, so it never expires before its first
        // display.
        if (showTime == 0) {
            return false;
        }

        // The interval is in seconds. With 30, an ad shown 10 000 ms ago gives 10 000 > 30 000,
        // false, so it is kept; after 31 s it is expired. The comparison is strict, so exactly 30
        // s still counts as fresh.
        int minDuration = AppSettings.getDisplayInterval(SdkState.appContext);

        if (System.currentTimeMillis() - showTime > minDuration * 1000) {
            return true;
        }
        return false;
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
                // The banner is detached from any previous container first, because a View with a
                // parent cannot be added again.
                ViewParent parent = adView.getParent();
                if (parent != null) {
                    ((FrameLayout) parent).removeAllViews();
                }
                // Clearing leaves only this banner in the container after repeated binds.
                adContainer.removeAllViews();
                adContainer.addView(adView);

                // Notifies AdManager with the owning item after attaching, then returns the layout
                // from createView.
                AdManager.onClose(owner);
                return rootView;
            }
        };
    }

}
