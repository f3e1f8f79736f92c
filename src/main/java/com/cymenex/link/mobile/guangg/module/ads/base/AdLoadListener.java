/*
 * Callbacks through which a load task reports a shown ad, a loaded ad, or a skip.
 */
package com.cymenex.link.mobile.guangg.module.ads.base;

public interface AdLoadListener {
    void onAdShown(AdLoadTask task, AdItem item, String tag);

    void onAdLoaded(AdLoadTask task, AdItem item);

    void onAdSkipped(AdLoadTask task);
}
