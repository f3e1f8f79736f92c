// Stand-in for the Facebook Audience Network SDK's NativeAd: texts come from the placement id, images are the app icon.
package com.facebook.ads;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.facebook.internal.ImageDownloader;
import com.facebook.internal.ImageRequest;
import com.facebook.internal.ImageResponse;

import java.util.List;

public class NativeAd implements Ad {
    private final Context context;
    private final String placementId;
    private AdListener listener;
    private Image image;

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onAdClicked(NativeAd.this);
            }
        }
    };

    public NativeAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Completes on the next main-looper turn without any network request, unlike the SDK, which
     * fetches the ad from its servers; only an empty placement id fails.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (TextUtils.isEmpty(placementId)) {
                    listener.onError(NativeAd.this, "No fill");
                    return;
                }
                String url = "android.resource://" + context.getPackageName() + "/" + context.getApplicationInfo().icon;
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                ImageDownloader.decode(context, Uri.parse(url), bounds);
                image = new Image(url, bounds.outWidth, bounds.outHeight);
                listener.onAdLoaded(NativeAd.this);
            }
        });
    }

    public String getAdTitle() {
        return placementId;
    }

    public String getAdSubtitle() {
        return "By " + placementId;
    }

    public String getAdBody() {
        return "About " + placementId;
    }

    public String getAdCallToAction() {
        return "Get " + placementId;
    }

    public Image getAdIcon() {
        return image;
    }

    public Image getAdCoverImage() {
        return image;
    }

    public Image getAdChoicesIcon() {
        return image;
    }

    /**
     * Reads the image through the ContentResolver via ImageDownloader instead of downloading it,
     * so only a URI the resolver can open, such as the app icon's android.resource URI, ever
     * shows.
     */
    public static void downloadAndDisplayImage(Image image, final ImageView view) {
        if (image == null || view == null) {
            return;
        }
        ImageDownloader.downloadAsync(new ImageRequest.Builder(view.getContext(), Uri.parse(image.getUrl())).setCallback(new ImageRequest.Callback() {
            @Override
            public void onCompleted(ImageResponse response) {
                if (response != null) {
                    view.setImageBitmap(response.getBitmap());
                }
            }
        }).build());
    }

    public void registerViewForInteraction(View view) {
        if (view != null) {
            view.setOnClickListener(clickListener);
        }
    }

    public void registerViewForInteraction(View view, List<View> clickableViews) {
        for (View v : clickableViews) {
            registerViewForInteraction(v);
        }
    }

    public void destroy() {
        listener = null;
    }

    public static class Image {
        private final String url;
        private final int width;
        private final int height;

        Image(String url, int width, int height) {
            this.url = url;
            this.width = width;
            this.height = height;
        }

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
