// Stand-in for the MoPub SDK's NativeRendererHelper: fills texts, extras and the privacy icon of an ad view.
package com.mopub.nativeads;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

public class NativeRendererHelper {

    public static void addTextView(TextView textView, String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    public static void updateExtras(View mainView, Map<String, Integer> extrasIds, Map<String, Object> extras) {
        if (mainView == null || extrasIds == null || extras == null) {
            return;
        }
        for (Map.Entry<String, Integer> entry : extrasIds.entrySet()) {
            View view = mainView.findViewById(entry.getValue());
            Object value = extras.get(entry.getKey());
            if (view instanceof ImageView && value instanceof String) {
                NativeImageHelper.loadImageView((String) value, (ImageView) view);
            } else if (view instanceof TextView && value != null) {
                ((TextView) view).setText(value.toString());
            }
        }
    }

    /**
     * A null image URL leaves the icon empty here, because loadImageView skips it, whereas the
     * real SDK shows its built-in privacy icon.
     */
    public static void addPrivacyInformationIcon(ImageView imageView, String imageUrl, final String clickUrl) {
        if (imageView == null) {
            return;
        }
        NativeImageHelper.loadImageView(imageUrl, imageView);
        if (clickUrl != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            });
        }
    }
}
