/*
 * Renders an Appnext native ad into one of two layouts, picked by whether the owner's slot is
 * listed as image-less. createView inflates the frame and the chosen inner layout and caches the
 * child views and the click list. bindView then fills those views from the ad. The install
 * button's tag marks that binding has happened, so later calls return the existing root unchanged.
 * createView has to run before bindView, which reads every cached field.
 */
package com.cymenex.link.mobile.guangg.ads.network;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.appnext.nativeads.MediaView;
import com.appnext.nativeads.NativeAd;
import com.appnext.nativeads.NativeAdView;
import com.cymenex.link.mobile.guangg.helper.NoImageSlots;
import com.cymenex.link.mobile.guangg.module.ads.base.AdItem;
import com.cymenex.link.mobile.guangg.module.ads.base.AdViewRenderer;
import com.cymenex.link.mobile.guangg.module.ads.manager.AdManager;
import com.shycoder.mobile.adslib.R;

import java.util.ArrayList;

public class AppnextNativeAdRenderer extends AdViewRenderer {

    View rootView;
    FrameLayout adContainer;

    private NativeAdView nativeAdView;

    private ImageView iconView;
    private TextView titleView;
    private TextView ratingView;
    private TextView descriptionView;
    private MediaView mediaView;
    private ProgressBar progressBar;
    private Button installButton;
    private ArrayList<View> clickableViews;

    public AppnextNativeAdRenderer(AdItem adItem, Context context) {
        super(adItem, context);
    }

    @Override
    public View createView(ViewGroup viewGroup) {
        // The container's context replaces the constructor's only when it is an Activity, so the
        // inflation below uses the host Activity when one is available.
        Context c = viewGroup.getContext();
        if (c != null && c instanceof Activity) {
            this.context = c;
        }
        rootView = LayoutInflater.from(context).inflate(R.layout.ad_layout, viewGroup, false);
        FrameLayout frameLayout = rootView.findViewById(R.id.ad_container);
        // Both layouts are searched for the same view IDs below; an ID missing from the chosen
        // layout leaves its field null.
        if (NoImageSlots.isNoImageSlot(owner.getSlot(88))) {
            // With attachToRoot set to true, inflate returns the parent frameLayout itself, so
            // adContainer is the ad_container frame holding the inflated layout, not the inner
            // layout's root.
            adContainer = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.ad_appnext_native_no_image, frameLayout, true);
        } else {
            adContainer = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.ad_appnext_native, frameLayout, true);
        }

        nativeAdView = adContainer.findViewById(R.id.na_view);
        iconView = adContainer.findViewById(R.id.na_icon);
        titleView = adContainer.findViewById(R.id.na_title);
        mediaView = adContainer.findViewById(R.id.na_media);
        progressBar = adContainer.findViewById(R.id.progressBar);
        installButton = adContainer.findViewById(R.id.install);
        ratingView = adContainer.findViewById(R.id.rating);
        descriptionView = adContainer.findViewById(R.id.description);

        // Only the install button and the media view are registered as click targets; the list is
        // built once here and reused by bindView.
        clickableViews = new ArrayList<>();
        clickableViews.add(installButton);
        clickableViews.add(mediaView);

        return rootView;
    }

    @Override
    public View bindView(Object baseNativeAd) {
        final NativeAd nativeAd = (NativeAd) baseNativeAd;
        // A tagged button means this view is already bound.
        if (installButton.getTag() != null) {
            return rootView;
        }
        installButton.setTag(nativeAd);
        // set the progressbar to GONE
        progressBar.setVisibility(View.GONE);
        // Load the icon into your iconImage ImageView
        nativeAd.downloadAndDisplayImage(iconView, nativeAd.getIconURL());
        // Apply the ad title in your adTitle TextView
        titleView.setText(nativeAd.getAdTitle());
        // Set the mediaView for your media MediaView
        nativeAd.setMediaView(mediaView);
        // Apply the store rating in your rating TextView
        ratingView.setText(nativeAd.getStoreRating());
        // Apply the ad description in your description TextView
        descriptionView.setText(nativeAd.getAdDescription());
        // Register the clickable views for the nativeAd
        nativeAd.registerClickableViews(clickableViews);
        // Set the NativeAdView in the nativeAd
        nativeAd.setNativeAdView(nativeAdView);

        // Reached only on the first bind; the early return above skips this report.
        AdManager.onClose(owner);
        return rootView;
    }
}
