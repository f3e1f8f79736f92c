/*
 * Holds the subviews of one inflated ad view, found through the resource IDs in a ViewBinder, so
 * StaticNativeAdRenderer looks them up once per view and reuses them.
 */
package com.cymenex.link.mobile.guangg.ads.renderer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class NativeViewHolder {
    /**
     * A shared holder with every field null, returned whenever a view found by ID has the wrong
     * type.
     */
    static final NativeViewHolder EMPTY_HOLDER = new NativeViewHolder();

    View mainView;
    TextView titleView;
    TextView textView;
    TextView ctaView;
    ImageView mainImageView;
    ImageView iconView;
    ImageView privacyIconView;

    private NativeViewHolder() {
    }

    static NativeViewHolder fromView(final View view, final ViewBinder viewBinder) {
        final NativeViewHolder nativeViewHolder = new NativeViewHolder();
        nativeViewHolder.mainView = view;
        // An ID that matches no view leaves its field null, and later binding skips nothing on
        // that account.
        try {
            nativeViewHolder.titleView = (TextView) view.findViewById(viewBinder.titleId);
            nativeViewHolder.textView = (TextView) view.findViewById(viewBinder.textId);
            nativeViewHolder.ctaView = (TextView) view.findViewById(viewBinder.ctaId);
            nativeViewHolder.mainImageView = (ImageView) view.findViewById(viewBinder.mainImageId);
            nativeViewHolder.iconView = (ImageView) view.findViewById(viewBinder.iconId);
            nativeViewHolder.privacyIconView = (ImageView) view.findViewById(viewBinder.privacyIconId);

        } catch (ClassCastException e) {
            return EMPTY_HOLDER;
        }
        return nativeViewHolder;
    }
}
