// Stand-in for the MoPub SDK's MoPubNative: loads a StaticNativeAd and pairs it with a registered renderer.
package com.mopub.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;

public class MoPubNative {
    private final Context context;
    private final String adUnitId;
    private MoPubNativeNetworkListener listener;
    private final ArrayList<MoPubAdRenderer> renderers = new ArrayList<MoPubAdRenderer>();

    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener listener) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public void registerAdRenderer(MoPubAdRenderer renderer) {
        renderers.add(renderer);
    }

    public void makeRequest() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (!TextUtils.isEmpty(adUnitId)) {
                    // Instead of fetching an ad, the stub builds one whose texts come from the ad
                    // unit id and whose images all point at the app's launcher icon resource.
                    StaticNativeAd ad = new StaticNativeAd(adUnitId, "android.resource://" + context.getPackageName() + "/" + context.getApplicationInfo().icon);
                    for (MoPubAdRenderer renderer : renderers) {
                        if (renderer.supports(ad)) {
                            listener.onNativeLoad(new NativeAd(renderer, ad));
                            return;
                        }
                    }
                }
                listener.onNativeFail("NETWORK_NO_FILL");
            }
        });
    }

    public interface MoPubNativeNetworkListener {
        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(String errorCode);
    }
}
