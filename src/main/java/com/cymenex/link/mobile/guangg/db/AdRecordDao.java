package com.cymenex.link.mobile.guangg.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cymenex.link.mobile.guangg.helper.SdkState;

import java.util.ArrayList;
import java.util.List;

// The configured ad entries of each pop-up slot (type).
public class AdRecordDao extends SQLiteOpenHelper {
    private static AdRecordDao instance;

    private AdRecordDao(Context context) {
        super(context, "ads.db", null, 1);
    }

    public static synchronized AdRecordDao getInstance() {
        if (instance == null) {
            instance = new AdRecordDao(SdkState.appContext);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE ad_entry (type INTEGER, slot INTEGER, position INTEGER, label TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<AdEntry> queryByType(int type) {
        List<AdEntry> entries = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT slot, position, label FROM ad_entry WHERE type = ? ORDER BY position",
                new String[]{String.valueOf(type)});
        try {
            while (cursor.moveToNext()) {
                entries.add(new AdEntry(cursor.getInt(0), cursor.getInt(1), cursor.getString(2)));
            }
        } finally {
            cursor.close();
        }
        return entries;
    }
}
