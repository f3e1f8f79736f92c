// Stand-in for the Facebook Audience Network SDK's AdListener: load result and clicks of an ad.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, String error);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);
}
