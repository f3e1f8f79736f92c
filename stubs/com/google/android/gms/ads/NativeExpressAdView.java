// Stand-in for the Google Mobile Ads SDK's NativeExpressAdView: behaves like the AdView stand-in.
package com.google.android.gms.ads;

import android.content.Context;

public class NativeExpressAdView extends AdView {

    public NativeExpressAdView(Context context) {
        super(context);
    }
}
