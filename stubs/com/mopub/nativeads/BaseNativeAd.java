// Stand-in for the MoPub SDK's BaseNativeAd: the data behind a native ad.
package com.mopub.nativeads;

public abstract class BaseNativeAd {
}
