/*
 * Builds a full-screen interstitial page around a Facebook native ad. createView hands this
 * renderer and its context to InterstitialActivity, inflates a match-parent page with the Facebook
 * layout inside it, and caches the child views. bindView fills them once, sizes the media to the
 * screen, adds the AdChoices badge and registers click targets according to the slot's click mode.
 * createContentView reports to the ad manager and returns the same root. createView has to run
 * before the other two, which use the views and the root it stores.
 */
package com.cymenex.link.mobile.guangg.ads.network;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymenex.link.mobile.StringDecoder;
import com.cymenex.link.mobile.guangg.activities.InterstitialActivity;
import com.cymenex.link.mobile.guangg.core.settings.AdLogger;
import com.cymenex.link.mobile.guangg.core.settings.AppSettings;
import com.cymenex.link.mobile.guangg.helper.SdkState;
import com.cymenex.link.mobile.guangg.module.ads.base.AdContentRenderer;
import com.cymenex.link.mobile.guangg.module.ads.base.AdItem;
import com.cymenex.link.mobile.guangg.module.ads.manager.AdManager;
import com.cymenex.link.mobile.guangg.module.loader.DensityUtils;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.shycoder.mobile.adslib.R;

import java.util.ArrayList;

public class FacebookInterstitialRenderer extends AdContentRenderer {

    View rootView;
    FrameLayout adContainer;

    ImageView iconView;
    TextView titleView;
    MediaView mediaView;
    Button ctaButton;
    FrameLayout imageLayout;
    AdChoicesView adChoicesView;
    private TextView subtitleView;

    public FacebookInterstitialRenderer(AdItem adItem, Context context) {
        super(adItem, context);
    }

    @Override
    public View createView(ViewGroup container) {
        // The container may be null; the constructor's context is then kept and the page is
        // inflated without a parent.
        if (container != null) {
            Context c = container.getContext();
            if (c instanceof Activity) {
                this.context = container.getContext();
            }
        }
        // These static calls pass InterstitialActivity this renderer and the context chosen above.
        InterstitialActivity.setRenderer(this);
        InterstitialActivity.setContext(context);
        rootView = LayoutInflater.from(context)
                .inflate(R.layout.layout_match_interstitial, container, false);
        // Replaces the parameters produced by inflation so the page fills its parent in both
        // directions.
        rootView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout frameLayout = rootView.findViewById(R.id.ad_container);
        // Because attachToRoot is true, inflate returns frameLayout, so adContainer is the
        // ad_container frame and the lookups below search the Facebook layout through it.
        adContainer = (FrameLayout) LayoutInflater.from(context)
                .inflate(R.layout.facebook_intersitial_ads, frameLayout, true);

        ImageView launcherIcon = adContainer.findViewById(R.id.launcher_icon);
        // The launcher image comes from SdkState.appIconId, which must hold a valid drawable
        // resource ID.
        launcherIcon.setImageResource(SdkState.appIconId);

        this.iconView = adContainer.findViewById(R.id.nativeAdIcon);
        this.titleView = adContainer.findViewById(R.id.nativeAdTitle);
        this.subtitleView = adContainer.findViewById(R.id.nativeAdSubTitle);
        this.mediaView = adContainer.findViewById(R.id.nativeAdMedia);
        this.ctaButton = adContainer.findViewById(R.id.nativeAdCallToAction);
        this.imageLayout = adContainer.findViewById(R.id.layout_fb_image);

        return rootView;
    }

    @Override
    public View bindView(Object baseNativeAd) {
        NativeAd nativeAd = (NativeAd) baseNativeAd;
        // A tagged button means this renderer has already been bound; the tag is never cleared
        // here, so a later ad is ignored and the first one stays on screen.
        if (ctaButton.getTag() != null) {
            return rootView;
        }
        ctaButton.setTag(nativeAd);

        ctaButton.setText(nativeAd.getAdCallToAction());
        ctaButton.setVisibility(View.VISIBLE);

        titleView.setText(nativeAd.getAdTitle());
        subtitleView.setText(nativeAd.getAdSubtitle());
        NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), iconView);

        // The media view is as wide as the display and one third as tall; on a 1080 by 1920
        // display it becomes 1080 by 640 pixels.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        int mediaWidth = displayMetrics.widthPixels;
        int mediaHeight = displayMetrics.heightPixels / 3;

        mediaView.setLayoutParams(new FrameLayout.LayoutParams(mediaWidth, mediaHeight));
        mediaView.setNativeAd(nativeAd);

        // The badge is created only once per renderer and sits at the bottom start corner of the
        // container as a 24dp square.
        if (adChoicesView == null) {
            adChoicesView = new AdChoicesView(context, nativeAd, true);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    DensityUtils.dpToPx(context, 24), DensityUtils.dpToPx(context, 24));
            layoutParams.gravity = Gravity.START | Gravity.BOTTOM;
            adContainer.addView(adChoicesView, layoutParams);
        }

        // 1: whole ad clickable, 2: button and media, 3: button only
        int clickMode = AppSettings.getClickMode(context, owner.getSlot(88));
        ArrayList<View> clickableViews = new ArrayList<>();
        // Any mode other than 2 or 3, including a missing or unknown one, makes the whole
        // container clickable, the same as mode 1.
        if (clickMode == 1) {
            nativeAd.registerViewForInteraction(adContainer);
        } else if (clickMode == 2) {
            clickableViews.add(ctaButton);
            clickableViews.add(mediaView);
            nativeAd.registerViewForInteraction(adContainer, clickableViews);
        } else if (clickMode == 3) {
            clickableViews.add(ctaButton);
            nativeAd.registerViewForInteraction(adContainer, clickableViews);
        } else {
            nativeAd.registerViewForInteraction(adContainer);
        }

        // Logging happens only on a fresh bind; the early return above skips it.
        AdLogger.log(getClass(), StringDecoder.decode(""), owner.getSlot(88));
        return rootView;
    }

    @Override
    public View createContentView() {
        // Unlike bindView, this reports to the ad manager on every call, not only on the first.
        AdManager.onClose(owner);
        return rootView;
    }
}
