// Stand-in for the Facebook SDK's ImageDownloader: decodes the request's URI through the ContentResolver.
package com.facebook.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;

public class ImageDownloader {

    // Answers on the main looper; the response is null when the image cannot be decoded.
    public static void downloadAsync(final ImageRequest request) {
        if (request == null || request.callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = decode(request.context, request.uri, null);
                request.callback.onCompleted(bitmap == null ? null : new ImageResponse(bitmap));
            }
        });
    }

    public static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            return null;
        }
    }
}
