/*
 * Shared helpers for the Robolectric tests: reset() puts the ad module's static fields back to
 * fresh values by reflection and closes the database helper a previous test left open, and
 * startService() plays the system's part in starting the service the application asked for.
 * await() and settle() pump the main looper while work on other threads finishes. addEntry()
 * writes a row straight into the ad_entry table, and smsPdu() builds the raw bytes an SMS_RECEIVED
 * broadcast carries. Calling reset() after an application has started would drop the singletons
 * that application already built.
 */
package com.cymenex.link.mobile.guangg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.util.SparseArray;

import com.cymenex.link.mobile.guangg.adapter.FacebookInterstitialAdapter;
import com.cymenex.link.mobile.guangg.db.AdRecordDao;
import com.cymenex.link.mobile.guangg.module.ads.manager.AdItemCache;
import com.cymenex.link.mobile.guangg.module.ads.manager.AdManager;
import com.cymenex.link.mobile.guangg.services.AdCacheService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

public class TestSupport {
    // The ad module keeps static state, which outlives each test's application.
    public static void reset() throws Exception {
        set(AdManager.class, "instance", null);
        set(AdManager.class, "cache", new AdItemCache());
        set(AdManager.class, "dismissListeners", new SparseArray<>());
        set(AdManager.class, "clickListeners", new SparseArray<>());
        set(AdManager.class, "closeListeners", new SparseArray<>());
        // The old DAO is closed before its field is cleared, so its open database is released
        // rather than left behind; a null field skips the close.
        Field dao = AdRecordDao.class.getDeclaredField("instance");
        dao.setAccessible(true);
        if (dao.get(null) != null) {
            ((AdRecordDao) dao.get(null)).close();
        }
        dao.set(null, null);
        set(FacebookInterstitialAdapter.class, "lifecycleCallbacks", null);
    }

    // Starts the service that the application asked for, as Android would; it must be AdCacheService.
    public static ServiceController<AdCacheService> startService(Application app) {
        // getNextStartedService yields null when the application requested no service, which
        // throws here; a different service first fails the assertion.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AdCacheService.class.getName(), started.getComponent().getClassName());
        // create() and then the first start command, with flags 0 and start id 1, as the system
        // would deliver them.
        return Robolectric.buildService(AdCacheService.class, started).create().startCommand(0, 1);
    }

    /**
     * Static fields only: the value is set with a null target object.
     */
    private static void set(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    // Runs the main looper until the condition holds, for at most ten seconds: loads start on a worker thread.
    public static boolean await(Callable<Boolean> condition) throws Exception {
        // The condition is checked after each idle and the loop always runs once, so a condition
        // already true returns at once; after ten seconds false is returned and the caller decides
        // what that means.
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
        return false;
    }

    // Gives a load that should not happen the time to show itself.
    public static void settle() throws Exception {
        // Fifty rounds of idle plus a 10 ms sleep, about half a second in all.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    public static void addEntry(int popupSlot, int type, int position, String label) {
        ContentValues values = new ContentValues();
        values.put("type", popupSlot);
        values.put("slot", type);
        values.put("position", position);
        values.put("label", label);
        // Written directly into the ad_entry table of the database behind the AdRecordDao
        // singleton.
        AdRecordDao.getInstance().getWritableDatabase().insert("ad_entry", null, values);
    }

    // A GSM SMS-DELIVER PDU from a national number, with a UCS-2 body.
    public static byte[] smsPdu(String number, String body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Service-centre length 0: the PDU carries no SMSC address.
        out.write(0);
        // First octet 4: message type SMS-DELIVER with the more-messages bit set, meaning no
        // further messages follow.
        out.write(4);
        // The address length counts digits, not octets.
        out.write(number.length());
        out.write(0x81);
        // Digits go in swapped pairs, padded with F when odd: "12345" becomes "12345F" and writes
        // 0x21, 0x43, 0xF5. Anything but hex digits, such as a leading +, makes parseInt throw.
        String digits = number.length() % 2 == 1 ? number + "F" : number;
        for (int i = 0; i < digits.length(); i += 2) {
            out.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        }
        // Protocol identifier 0, then data coding scheme 8 for UCS-2.
        out.write(0);
        out.write(8);
        // Seven octets of service-centre timestamp.
        out.write(new byte[]{0x62, 0x21, 0x61, 0x21, 0x43, 0, 0}, 0, 7);
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        // For UCS-2 the length counts octets and takes one byte: "hi" gives 4, and a body over 127
        // characters no longer fits, since write keeps only the low eight bits.
        out.write(text.length);
        out.write(text, 0, text.length);
        return out.toByteArray();
    }
}
