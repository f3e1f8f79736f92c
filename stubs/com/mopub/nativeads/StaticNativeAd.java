// Stand-in for the MoPub SDK's StaticNativeAd: texts come from the ad unit id, images are the given URL.
package com.mopub.nativeads;

import java.util.HashMap;
import java.util.Map;

public class StaticNativeAd extends BaseNativeAd {
    private final String adUnitId;
    private final String imageUrl;
    private final Map<String, Object> extras = new HashMap<String, Object>();

    public StaticNativeAd(String adUnitId, String imageUrl) {
        this.adUnitId = adUnitId;
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return adUnitId;
    }

    public String getText() {
        return "About " + adUnitId;
    }

    public String getCallToAction() {
        return "Get " + adUnitId;
    }

    public String getMainImageUrl() {
        return imageUrl;
    }

    public String getIconImageUrl() {
        return imageUrl;
    }

    public String getPrivacyInformationIconImageUrl() {
        return imageUrl;
    }

    public String getPrivacyInformationIconClickThroughUrl() {
        return "https://example.com/privacy/" + adUnitId;
    }

    /**
     * The extras map is never filled in this stub, so updateExtras finds no values for its ads.
     */
    public Map<String, Object> getExtras() {
        return extras;
    }
}
