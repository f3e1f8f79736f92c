/*
 * In-memory store of ads, grouped in lists by AdKey. Items enter through add and leave through
 * remove, which releases them. Every add and every lookup through getItems first runs trim. trim
 * drops expired items, then caps each list by releasing the earliest-closed items. hasAvailable
 * reports whether any of a set of keys still has an unclosed item, and the manager uses it to
 * avoid loading more ads.
 */
package com.cymenex.link.mobile.guangg.module.ads.manager;

import com.cymenex.link.mobile.StringDecoder;
import com.cymenex.link.mobile.guangg.core.settings.Logger;
import com.cymenex.link.mobile.guangg.module.ads.base.AdItem;
import com.cymenex.link.mobile.guangg.module.ads.base.AdKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class AdItemCache {
    private static final String TAG = AdItemCache.class.getSimpleName();

    HashMap<AdKey, ArrayList<AdItem>> itemsByKey = new HashMap<>();

    /**
     * Trims all lists before returning, so callers never see expired items or lists above the cap.
     * Returns null for a key with no list.
     */
    ArrayList<AdItem> getItems(AdKey key) {
        trim();
        return itemsByKey.get(key);
    }

    /**
     * True as soon as one item under any of the keys is still unclosed (closeTime 0). Closed items
     * alone never count.
     */
    boolean hasAvailable(ArrayList<AdKey> keys) {
        for (AdKey key : keys) {
            ArrayList<AdItem> items = getItems(key);
            if (items != null) {
                for (AdItem item : items) {
                    if (key.equals(item.getKey(0x91d)) && item.isUnset()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * release runs even when the item is not found in any list, so removing the same item twice
     * releases it twice.
     */
    public void remove(AdItem item) {
        AdKey key = item.getKey(0x91d);
        ArrayList<AdItem> list = itemsByKey.get(key);
        if (list != null) {
            try {
                list.remove(item);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        item.release();
    }

    /**
     * A list is created the first time a key is seen. The following trim keeps the new item's list
     * within the cap.
     */
    public void add(AdItem item) {
        AdKey key = item.getKey(0x91d);
        ArrayList<AdItem> list = itemsByKey.get(key);
        if (list == null) {
            list = new ArrayList<>();
            itemsByKey.put(key, list);
        }
        list.add(item);
        trim();
    }

    public void trim() {
        int total = 0;
        for (ArrayList<AdItem> list : itemsByKey.values()) {
            if (list != null) {
                removeExpired(list);
                // Example with the cap of 3: close times 300, 0, 100, 0, 200 sort to 0, 0, 100,
                // 200, 300. Indexes 0 and 1 are unclosed and skipped. Then 100 and 200 are
                // released in turn, leaving 0, 0, 300. Four unclosed items would all stay.
                if (list.size() > 3) {
                    Collections.sort(list, AdItem.CLOSE_TIME_COMPARATOR);
                    // Keep at most three items per key; unset items are never dropped.
                    for (int i = 0; list.size() > 3 && i < list.size(); i++) {
                        AdItem item = list.get(i);
                        if (item.getCloseTime() != 0) {
                            item.release();
                            list.remove(i);
                            total++;
                            // Stepping back keeps the index on the element that moved into the
                            // removed slot.
                            i--;
                        }
                    }
                }
            }
        }

        if (total > 0) {
            // Logs the number of items dropped across all keys.
            Logger.info(TAG, StringDecoder.decode("") + total);
        }
    }

    /**
     * Expired items are collected first and removed in one call afterwards, so the list is not
     * changed while it is being walked.
     */
    private void removeExpired(ArrayList<AdItem> list) {
        ArrayList<AdItem> expiredItems = new ArrayList<>();
        for (int m = 0; m < list.size(); m++) {
            AdItem item = list.get(m);
            if (item.isExpired()) {
                expiredItems.add(item);
            }
        }
        list.removeAll(expiredItems);
    }
}
