// Stand-in for the Appnext SDK's NativeAd: texts come from the placement id, images are the app icon.
package com.appnext.nativeads;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.util.List;

public class NativeAd {
    private final Context context;
    private final String placementId;
    private Listener listener;
    private String imageUrl;

    public NativeAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Loads without any server request, unlike the SDK, and only an empty placement id fails.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (TextUtils.isEmpty(placementId)) {
                    listener.onError(NativeAd.this, "No Ads");
                    return;
                }
                imageUrl = "android.resource://" + context.getPackageName() + "/" + context.getApplicationInfo().icon;
                listener.onAdLoaded(NativeAd.this);
            }
        });
    }

    public String getAdTitle() {
        return placementId;
    }

    public String getAdDescription() {
        return "About " + placementId;
    }

    /**
     * A made-up rating from 3.0 to 5.0 derived from the placement id, where the SDK gives the
     * advertised app's store rating: for "a", hashCode 97 gives 97 % 21 = 13 and (30 + 13) / 10 =
     * 4.3.
     */
    public String getStoreRating() {
        return String.valueOf((30 + Math.abs(placementId.hashCode() % 21)) / 10f);
    }

    public String getIconURL() {
        return imageUrl;
    }

    public String getWideImageURL() {
        return imageUrl;
    }

    public void downloadAndDisplayImage(final ImageView imageView, final String url) {
        if (imageView == null || url == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(url))) {
                    imageView.setImageBitmap(BitmapFactory.decodeStream(in));
                } catch (Exception e) {
                    // The image stays unset.
                }
            }
        });
    }

    // Shows the wide image inside the media view.
    public void setMediaView(MediaView mediaView) {
        if (mediaView == null) {
            return;
        }
        ImageView imageView = new ImageView(mediaView.getContext());
        mediaView.removeAllViews();
        mediaView.addView(imageView);
        downloadAndDisplayImage(imageView, getWideImageURL());
    }

    public void registerClickableViews(List<View> views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAdClicked(NativeAd.this);
                        }
                    }
                });
            }
        }
    }

    // The stand-in needs nothing from the view that hosts the ad.
    public void setNativeAdView(NativeAdView nativeAdView) {
    }

    public interface Listener {
        void onAdLoaded(NativeAd nativeAd);

        void onAdClicked(NativeAd nativeAd);

        void onError(NativeAd nativeAd, String error);
    }
}
