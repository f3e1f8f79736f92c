package com.cymenex.link.mobile.guangg.module.loader;

import com.cymenex.link.mobile.guangg.helper.AdEntryFactory;
import com.cymenex.link.mobile.guangg.helper.AdTextResolver;
import com.cymenex.link.mobile.guangg.util.StringUtils;
import com.cymenex.link.mobile.guangg.db.AdEntry;
import com.cymenex.link.mobile.guangg.db.AdRecordDao;
import com.cymenex.link.mobile.guangg.module.ads.base.AdKey;

import java.util.ArrayList;
import java.util.List;

public class AdListLoader {
    public static List<AdEntry> loadAds(int slot) {
        List<AdEntry> entries = null;
        try {
            entries = AdRecordDao.getInstance().queryByType(slot);
            if( entries == null || entries.size() <= 0 ) {
                entries = AdEntryFactory.buildAdEntries(slot);
            }
        } catch (Exception e) {
            e.printStackTrace();
            entries = null;
        }
        return entries;
    }

    public static ArrayList<AdKey> loadAdKeys(int slot) {
        List<AdEntry> entries = loadAds( slot );
        if(entries == null) {
            return null;
        }else{
            ArrayList<AdKey> keys = new ArrayList<AdKey>();
            for (AdEntry e : entries) {
                AdKey key = toKey(e);
                keys.add(key);
            }
            return keys;
        }
    }

    private static AdKey toKey(AdEntry entry) {
        AdKey key = new AdKey();
        key.setType(entry.type);
        key.setPosition(entry.position);
        String label = entry.label;
        if (StringUtils.isEmpty(label)) {
            label = AdTextResolver.resolveText(entry);
        }
        key.setLabel(label);
        return key;
    }
}
