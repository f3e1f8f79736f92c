package com.cymenex.link.mobile.guangg.helper;

import com.cymenex.link.mobile.guangg.db.AdEntry;
import com.shycoder.mobile.adslib.R;

public class AdTextResolver {
    // The default placement id of the entry's network, empty where none ships.
    public static String resolveText(AdEntry entry) {
        String[] ids = SdkState.appContext.getResources().getStringArray(R.array.ad_placement_ids);
        return entry.type >= 0 && entry.type < ids.length ? ids[entry.type] : "";
    }
}
