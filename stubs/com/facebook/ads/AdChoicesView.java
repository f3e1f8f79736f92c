// Stand-in for the Facebook Audience Network SDK's AdChoicesView: shows the ad's AdChoices icon.
package com.facebook.ads;

import android.content.Context;
import android.widget.ImageView;

public class AdChoicesView extends ImageView {

    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
        NativeAd.downloadAndDisplayImage(nativeAd.getAdChoicesIcon(), this);
    }
}
