// Stand-in for the MoPub SDK's NativeImageHelper: decodes an image URI into an ImageView on the main looper.
package com.mopub.nativeads;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;

public class NativeImageHelper {

    public static void loadImageView(final String url, final ImageView imageView) {
        if (url == null || imageView == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = imageView.getContext().getContentResolver().openInputStream(Uri.parse(url))) {
                    imageView.setImageBitmap(BitmapFactory.decodeStream(in));
                } catch (Exception e) {
                    // The image stays unset.
                }
            }
        });
    }
}
