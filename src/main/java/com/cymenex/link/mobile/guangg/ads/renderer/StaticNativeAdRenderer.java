/*
 * MoPub renderer for static native ads. createAdView inflates the layout named in its ViewBinder,
 * and renderAd fills that view's title, text, call-to-action, images, privacy icon and extras,
 * then makes it visible. setViewBinder must be called before createAdView or renderAd, since both
 * read the binder. View holders are cached in a WeakHashMap keyed by view, so a view that is no
 * longer used elsewhere drops its entry.
 */
package com.cymenex.link.mobile.guangg.ads.renderer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mopub.common.Preconditions;
import com.mopub.nativeads.BaseNativeAd;
import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.NativeImageHelper;
import com.mopub.nativeads.NativeRendererHelper;
import com.mopub.nativeads.StaticNativeAd;

import java.util.WeakHashMap;

public class StaticNativeAdRenderer implements MoPubAdRenderer {

    private WeakHashMap<View, NativeViewHolder> viewHolders;
    private ViewBinder viewBinder;

    public StaticNativeAdRenderer() {
        viewHolders = new WeakHashMap<View, NativeViewHolder>();
    }

    @Override
    public View createAdView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(viewBinder.layoutId, parent, false);
    }

    public void renderAd(final View view, final StaticNativeAd nativeAd) {
        // The first render of a view builds and caches its holder; later renders of the same view
        // reuse it even if a different binder has been set since.
        NativeViewHolder nativeViewHolder = viewHolders.get(view);
        if (nativeViewHolder == null) {
            nativeViewHolder = NativeViewHolder.fromView(view, viewBinder);
            viewHolders.put(view, nativeViewHolder);
        }

        bindAd(nativeViewHolder, nativeAd);
        // Extras come from the binder's map, which the Builder creates empty and has no method to
        // fill.
        NativeRendererHelper.updateExtras(nativeViewHolder.mainView, viewBinder.extras, nativeAd.getExtras());
        setViewVisibility(nativeViewHolder, View.VISIBLE);
    }

    @Override
    public void renderAdView(View view, BaseNativeAd baseNativeAd) {
        StaticNativeAd staticNativeAd = (StaticNativeAd) baseNativeAd;
        renderAd(view, staticNativeAd);
    }

    // Shows or hides the main view.
    private void setViewVisibility(final NativeViewHolder nativeViewHolder, final int visibility) {
        // EMPTY_HOLDER has no main view, so after a failed lookup nothing is made visible.
        if (nativeViewHolder.mainView == null) {
            return;
        }
        nativeViewHolder.mainView.setVisibility(visibility);
    }

    // Binds the ad data to the ad view.
    private void bindAd(final NativeViewHolder nativeViewHolder, final StaticNativeAd nativeAd) {
        NativeRendererHelper.addTextView(nativeViewHolder.titleView, nativeAd.getTitle());
        NativeRendererHelper.addTextView(nativeViewHolder.textView, nativeAd.getText());
        NativeRendererHelper.addTextView(nativeViewHolder.ctaView, nativeAd.getCallToAction());
        NativeImageHelper.loadImageView(nativeAd.getMainImageUrl(), nativeViewHolder.mainImageView);
        NativeImageHelper.loadImageView(nativeAd.getIconImageUrl(), nativeViewHolder.iconView);
        NativeRendererHelper.addPrivacyInformationIcon(nativeViewHolder.privacyIconView,
                nativeAd.getPrivacyInformationIconImageUrl(), nativeAd.getPrivacyInformationIconClickThroughUrl());
    }

    @Override
    public boolean supports(BaseNativeAd nativeAd) {
        // Preconditions.checkNotNull throws on a null ad instead of returning false.
        Preconditions.checkNotNull(nativeAd);
        return nativeAd instanceof StaticNativeAd;
    }

    public void setViewBinder(ViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }
}
