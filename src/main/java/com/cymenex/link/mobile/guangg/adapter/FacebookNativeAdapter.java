/*
 * Wraps a Facebook NativeAd kept in tag. It gives title and body text, fetches the AdChoices icon
 * and cover image asynchronously with a weak cache, picks an interstitial or native renderer by
 * slot, and destroys the ad on release. Expiry is timed from showTime against the display
 * interval, as in the other Facebook adapters.
 */
package com.cymenex.link.mobile.guangg.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.cymenex.link.mobile.guangg.core.settings.AppSettings;
import com.cymenex.link.mobile.guangg.helper.SdkState;
import com.cymenex.link.mobile.guangg.module.ads.base.AdItem;
import com.cymenex.link.mobile.guangg.module.ads.base.AdKey;
import com.cymenex.link.mobile.guangg.module.ads.base.AdViewRenderer;
import com.cymenex.link.mobile.guangg.ads.network.FacebookInterstitialRenderer;
import com.cymenex.link.mobile.guangg.ads.network.FacebookNativeAdRenderer;
import com.facebook.ads.NativeAd;
import com.facebook.internal.ImageDownloader;
import com.facebook.internal.ImageRequest;
import com.facebook.internal.ImageResponse;

import java.lang.ref.WeakReference;

public class FacebookNativeAdapter extends AdItem {

    public FacebookNativeAdapter(AdKey adKey) {
        super(adKey);
    }

    @Override
    public void release() {
        super.release();
        NativeAd nativeAd = (NativeAd) tag;
        nativeAd.destroy();
    }

    @Override
    public boolean isExpired() {
        // showTime of 0 means not yet shown, so the item cannot expire before its first display.
        if (showTime == 0) {
            return false;
        }

        int minDuration = AppSettings.getDisplayInterval(SdkState.appContext);

        // Interval in seconds: with 60, an ad shown 61 000 ms ago is expired and one shown 60 000
        // ms ago is not.
        if (System.currentTimeMillis() - showTime > minDuration * 1000) {
            return true;
        }
        return false;
    }

    @Override
    public AdViewRenderer newRenderer(Context context) {
        // The slots listed in isInterstitialSlot use the interstitial renderer. All other
        // slots use the native renderer.
        return isInterstitialSlot(slot) ? new FacebookInterstitialRenderer(this, context) : new FacebookNativeAdRenderer(this, context);
    }

    /**
     * True only for the eleven listed slot ids; every other value, including 0 or negative ids,
     * gives false and so the native renderer.
     */
    private boolean isInterstitialSlot(int slot) {
        return slot == 7
                || slot == 8
                || slot == 24
                || slot == 27
                || slot == 25
                || slot == 26
                || slot == 33
                || slot == 47
                || slot == 45
                || slot == 31
                || slot == 9;
    }

    @Override
    public String getLabel() {
        // tag must be the loaded NativeAd; label and subtitle read its title and body text
        // directly.
        NativeAd nativeAd = (NativeAd) tag;
        return nativeAd.getAdTitle();
    }

    @Override
    public String getSubtitle() {
        NativeAd nativeAd = (NativeAd) tag;
        return nativeAd.getAdBody();
    }

    @Override
    public Bitmap loadDefaultIcon(final BitmapCallback callback) {
        // When loadCachedBitmap yields a bitmap it is returned at once. Otherwise a download
        // starts, null is returned, and the bitmap arrives later through callback.
        Bitmap iconBitmap = loadCachedBitmap(cachedIcon,callback);
        if(iconBitmap==null) {
            NativeAd nativeAd = (NativeAd) tag;
            // The icon is taken from the ad's AdChoices image URL.
            NativeAd.Image image = nativeAd.getAdChoicesIcon();
            ImageRequest.Builder builder = new ImageRequest.Builder(SdkState.appContext, Uri.parse(image.getUrl()));
            ImageRequest request = builder.setCallback(new ImageRequest.Callback() {
                @Override
                public void onCompleted(ImageResponse response) {
                    // A null response is dropped, so in that case the callback is never called.
                    // The bitmap is cached through a WeakReference, so it can be reclaimed and
                    // then fetched again.
                    if (response != null) {
                        cachedIcon = new WeakReference<>(response.getBitmap());
                        callback.onBitmapReady(response.getBitmap());
                    }
                }
            }).build();
            // downloadAsync returns immediately; the caller must treat the null result as pending.
            ImageDownloader.downloadAsync(request);
            return null;
        }
        return iconBitmap;
    }

    @Override
    public Bitmap loadBackground(final BitmapCallback callback) {
        // Same flow as loadDefaultIcon, but for the cover image and the cachedCover reference.
        Bitmap coverBitmap= loadCachedBitmap(cachedCover,callback);
        if (coverBitmap == null) {
            NativeAd nativeAd = (NativeAd) tag;
            NativeAd.Image image = nativeAd.getAdCoverImage();
            ImageRequest.Builder builder = new ImageRequest.Builder(SdkState.appContext, Uri.parse(image.getUrl()));
            ImageRequest request = builder.setCallback(new ImageRequest.Callback() {
                @Override
                public void onCompleted(ImageResponse response) {
                    if (response != null) {
                        // Caching before the callback means a later call can find the bitmap while
                        // it is still strongly held elsewhere.
                        cachedCover = new WeakReference<>(response.getBitmap());
                        callback.onBitmapReady(response.getBitmap());
                    }
                }
            }).build();
            ImageDownloader.downloadAsync(request);
            return null;
        }
        return coverBitmap;
    }

}
