package com.cymenex.link.mobile.guangg.ads;

import com.cymenex.link.mobile.guangg.module.ads.base.AdKey;
import com.cymenex.link.mobile.guangg.module.ads.base.AdLoadTask;

public class AdFactory {

    // Picks the load task of the key's network type; null for an unknown type.
    public static AdLoadTask create(AdKey key) {
        switch (key.getType()) {
            case 1:
            case 2:
            case 3:
                return new FacebookLoadTask(key);
            case 7:
            case 8:
            case 9:
                return new AdmobLoadTask(key);
            case 11:
            case 12:
                return new MopubLoadTask(key);
            case 13:
            case 14:
                return new AppnextLoadTask(key);
            default:
                return null;
        }
    }
}
