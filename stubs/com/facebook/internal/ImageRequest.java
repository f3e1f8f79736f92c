// Stand-in for the Facebook SDK's ImageRequest: the image URI to load and the callback to answer.
package com.facebook.internal;

import android.content.Context;
import android.net.Uri;

public class ImageRequest {
    final Context context;
    final Uri uri;
    final Callback callback;

    ImageRequest(Context context, Uri uri, Callback callback) {
        this.context = context;
        this.uri = uri;
        this.callback = callback;
    }

    public interface Callback {
        void onCompleted(ImageResponse response);
    }

    public static class Builder {
        private final Context context;
        private final Uri uri;
        private Callback callback;

        /**
         * A null URI is accepted here, unlike the Facebook SDK, whose Builder throws on a null
         * URI.
         */
        public Builder(Context context, Uri uri) {
            this.context = context;
            this.uri = uri;
        }

        public Builder setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public ImageRequest build() {
            return new ImageRequest(context, uri, callback);
        }
    }
}
