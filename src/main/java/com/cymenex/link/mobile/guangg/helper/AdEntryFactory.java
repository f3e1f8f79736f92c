package com.cymenex.link.mobile.guangg.helper;

import com.cymenex.link.mobile.guangg.db.AdEntry;
import com.shycoder.mobile.adslib.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class AdEntryFactory {
    // The shipped entries of a pop-up slot: lines of "slot,network type,position" in res/raw/ad_entries.csv.
    public static List<AdEntry> buildAdEntries(int slot) throws IOException {
        List<AdEntry> entries = new ArrayList<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                SdkState.appContext.getResources().openRawResource(R.raw.ad_entries)));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.split(",");
                if (fields.length == 3 && Integer.parseInt(fields[0]) == slot) {
                    entries.add(new AdEntry(Integer.parseInt(fields[1]), Integer.parseInt(fields[2]), null));
                }
            }
        } finally {
            reader.close();
        }
        return entries;
    }
}
