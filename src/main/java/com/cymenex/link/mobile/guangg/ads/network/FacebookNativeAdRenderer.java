/*
 * Renders a Facebook native ad inside the shared ad frame, using a layout picked by whether the
 * owner's slot is listed as image-less. createView inflates the layouts and caches the child
 * views. bindView fills them once, sizes the media view from the cover image's aspect ratio within
 * a third of the screen height, places the AdChoices badge and registers click targets by the
 * slot's click mode. The call-to-action button's tag marks a finished bind, so repeat calls return
 * the root untouched. createView has to run first, since bindView uses every field it sets.
 */
package com.cymenex.link.mobile.guangg.ads.network;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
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
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.cymenex.link.mobile.StringDecoder;
import com.cymenex.link.mobile.guangg.core.settings.AdLogger;
import com.cymenex.link.mobile.guangg.core.settings.AppSettings;
import com.cymenex.link.mobile.guangg.helper.NoImageSlots;
import com.cymenex.link.mobile.guangg.module.ads.base.AdItem;
import com.cymenex.link.mobile.guangg.module.ads.base.AdViewRenderer;
import com.cymenex.link.mobile.guangg.module.ads.manager.AdManager;
import com.cymenex.link.mobile.guangg.module.loader.DensityUtils;
import com.shycoder.mobile.adslib.R;

import java.util.ArrayList;

public class FacebookNativeAdRenderer extends AdViewRenderer {

    View rootView;
    ViewGroup adContainer;

    ImageView iconView;
    TextView titleView;
    TextView bodyView;
    MediaView mediaView;
    Button ctaButton;
    FrameLayout imageLayout;
    AdChoicesView adChoicesView;

    public FacebookNativeAdRenderer(AdItem adItem, Context context) {
        super(adItem, context);
    }

    @Override
    public View createView(ViewGroup viewGroup) {
        // The container's context is used only when it is an Activity; otherwise the constructor's
        // context stays.
        if (viewGroup != null) {
            Context c = viewGroup.getContext();
            if (c != null && c instanceof Activity) {
                this.context = c;
            }
        }
        rootView = LayoutInflater.from(context).inflate(R.layout.ad_layout, viewGroup, false);
        FrameLayout frameLayout = rootView.findViewById(R.id.ad_container);
        // Either branch returns frameLayout itself because attachToRoot is true, so adContainer is
        // the ad_container frame whichever layout is inflated into it.
        if (NoImageSlots.isNoImageSlot(owner.getSlot(88))) {
            adContainer = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.facebook_native_ads_no_image, frameLayout, true);
        } else {
            adContainer = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.facebook_native_ads, frameLayout, true);
        }

        this.iconView = adContainer.findViewById(R.id.nativeAdIcon);
        this.titleView = adContainer.findViewById(R.id.nativeAdTitle);
        this.bodyView = adContainer.findViewById(R.id.nativeAdBody);
        this.mediaView = adContainer.findViewById(R.id.nativeAdMedia);
        this.ctaButton = adContainer.findViewById(R.id.nativeAdCallToAction);
        this.imageLayout = adContainer.findViewById(R.id.layout_fb_image);

        return rootView;
    }

    @Override
    public View bindView(Object baseNativeAd) {
        NativeAd nativeAd = (NativeAd) baseNativeAd;
        // A tagged button means this renderer is already bound; since the tag is never cleared
        // here, a later ad is ignored and the first stays shown.
        if (ctaButton.getTag() != null) {
            return rootView;
        }
        ctaButton.setTag(nativeAd);

        ctaButton.setText(nativeAd.getAdCallToAction());
        ctaButton.setVisibility(View.VISIBLE);

        titleView.setText(nativeAd.getAdTitle());

        bodyView.setText(nativeAd.getAdBody());
        // TextUtils.isEmpty treats a null body and an empty body alike, so either one hides the
        // body view.
        if (TextUtils.isEmpty(nativeAd.getAdBody())) {
            bodyView.setVisibility(View.GONE);
        } else {
            bodyView.setVisibility(View.VISIBLE);
        }

        NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), iconView);

        NativeAd.Image coverImage = nativeAd.getAdCoverImage();

        // These are the cover's own pixel sizes; if the width is 0, the division below yields
        // infinity, and the cap then sets the media height to a third of the screen.
        int fbImageWidth = coverImage.getWidth();
        int fbImageHeight = coverImage.getHeight();


        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        // The media is the screen width minus 16dp of margin; if 16dp comes to 48px, a 1080px
        // screen gives 1032px.
        width -= DensityUtils.dpToPx(context, 16);

        // Example: a 1200 by 628 cover on a 1032px width gives a ratio of 0.86 and a height of
        // about 540; on a 1920px tall screen the cap is 640, so 540 is kept, while a square cover
        // would give 1032 and be cut to 640.
        double ratio = (double) width / fbImageWidth;
        double height = ratio * fbImageHeight;

        // The media height keeps the cover's aspect ratio but never exceeds a third of the screen.
        int heightLimit = displayMetrics.heightPixels / 3;

        mediaView.setLayoutParams(new FrameLayout.LayoutParams(width, Math.min((int) height, heightLimit)));

        mediaView.setNativeAd(nativeAd);

        // Created once per renderer as a 24dp square at the end edge; an image-less slot puts it
        // in the container, any other slot puts it in the image area.
        if (adChoicesView == null) {
            adChoicesView = new AdChoicesView(context, nativeAd, true);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    DensityUtils.dpToPx(context, 24), DensityUtils.dpToPx(context, 24));
            layoutParams.gravity = Gravity.END;
            if (NoImageSlots.isNoImageSlot(owner.getSlot(88))) {
                adContainer.addView(adChoicesView, layoutParams);
            } else {
                imageLayout.addView(adChoicesView, layoutParams);
            }

        }

        // 1: whole ad clickable, 2: button and media, 3: button only
        int clickMode = AppSettings.getClickMode(context, owner.getSlot(88));
        ArrayList<View> clickableViews = new ArrayList<>();
        // Any mode other than 2 or 3, including an unknown one, makes the whole container
        // clickable, the same as mode 1.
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

        // Logging and the ad manager report happen only on a fresh bind; the early return above
        // skips both.
        AdLogger.log(getClass(), StringDecoder.decode(""), owner.getSlot(88));
        AdManager.onClose(owner);
        return rootView;
    }
}
