package com.cymenex.link.mobile.guangg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.cymenex.link.mobile.guangg.adapter.FacebookNativeAdapter;
import com.cymenex.link.mobile.guangg.adapter.AppnextNativeAdapter;
import com.cymenex.link.mobile.guangg.core.settings.AppSettings;
import com.cymenex.link.mobile.guangg.helper.SdkState;
import com.cymenex.link.mobile.guangg.module.ads.base.AdItem;
import com.cymenex.link.mobile.guangg.module.ads.base.AdKey;
import com.cymenex.link.mobile.guangg.module.ads.manager.AdManager;
import com.cymenex.link.mobile.guangg.services.AdCacheService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdLoadingTest {
    private AdManager manager;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        manager = AdCacheService.getAdManager();
    }

    private List<AdItem> rendered(int slot) {
        List<AdItem> items = new ArrayList<>();
        manager.setRenderListener(slot, items::add);
        return items;
    }

    private static AdKey key(int type, String label) {
        AdKey key = new AdKey();
        key.setType(type);
        key.setLabel(label);
        return key;
    }

    private static boolean logged(String text) {
        return ShadowLog.getLogsForTag("MobclickAgent").stream().anyMatch(log -> log.msg.contains(text));
    }

    @Test
    public void databaseEntriesLoadInOrderPastUnknownTypeAndBlankLabel() throws Exception {
        TestSupport.addEntry(70, 4, 0, "unknown_type");
        TestSupport.addEntry(70, 7, 1, "");
        TestSupport.addEntry(70, 1, 2, "fb_first");
        TestSupport.addEntry(70, 9, 3, "admob_second");
        List<AdItem> items = rendered(70);

        manager.startLoad(70);

        assertTrue(TestSupport.await(() -> items.size() == 1));
        assertTrue(items.get(0) instanceof FacebookNativeAdapter);
        assertEquals("fb_first", items.get(0).getKey(0).getLabelFor(1, false, ""));
        assertTrue(logged("type_4"));
        assertTrue(logged("=70"));
        assertSame(items.get(0), manager.peekBest(70));
    }

    @Test
    public void shippedDefaultsServeAnEmptyDatabaseAndExhaustedListIsLogged() throws Exception {
        List<AdItem> items = rendered(44);
        manager.startLoad(44);
        assertTrue(TestSupport.await(() -> items.size() == 1));
        assertEquals("fb_native_default", items.get(0).getKey(0).getLabelFor(1, false, ""));

        TestSupport.addEntry(71, 5, 0, "unknown_type");
        manager.startLoad(71);
        assertTrue(TestSupport.await(() -> logged("ad_list_exhausted {slot=slot_71}")));
    }

    @Test
    public void keyAlreadyLoadingIsWaitedForInsteadOfLoadedTwice() throws Exception {
        TestSupport.addEntry(72, 1, 0, "shared");
        TestSupport.addEntry(73, 1, 0, "shared");
        List<AdItem> first = rendered(72);
        List<AdItem> second = rendered(73);

        manager.startLoad(72);
        manager.startLoad(73);
        Thread.sleep(300);

        assertTrue(TestSupport.await(() -> first.size() == 1 && second.size() == 1));
        assertSame(first.get(0), second.get(0));
    }

    @Test
    public void cacheKeepsThreePerKeyAndPeeksUnshownThenLongestClosed() throws Exception {
        TestSupport.addEntry(74, 13, 0, "cached");
        AdItem[] items = new AdItem[4];
        for (int i = 0; i < items.length; i++) {
            items[i] = new AppnextNativeAdapter(key(13, "cached"));
            AdManager.onShow(74, items[i]);
        }
        AdManager.onClose(items[0]);
        Thread.sleep(2);
        AdManager.onClose(items[1]);
        Thread.sleep(2);

        AdItem best = manager.peekBest(74);
        assertTrue(best == items[2] || best == items[3]);

        AdManager.onClose(items[2]);
        Thread.sleep(2);
        AdManager.onClose(items[3]);
        assertSame(items[1], manager.peekBest(74));
    }

    @Test
    public void closesCountPerTypeGroupAndListenersFireForTheirSlot() {
        for (int type : new int[]{8, 9, 13, 1}) {
            AdManager.onClose(new AppnextNativeAdapter(key(type, "closed")));
        }
        SharedPreferences prefs = SdkState.appContext.getSharedPreferences(AppSettings.PREFS, 0);
        assertEquals(3, prefs.getAll().size());
        assertEquals(1, prefs.getInt(AppSettings.KEY_CLOSES + 2, 0));
        assertEquals(1, prefs.getInt(AppSettings.KEY_CLOSES + 3, 0));
        assertEquals(1, prefs.getInt(AppSettings.KEY_CLOSES + 11, 0));

        int[] fired = new int[2];
        manager.setClickListener(80, () -> fired[0]++);
        manager.setDismissListener(80, () -> fired[1]++);
        AdItem item = new AppnextNativeAdapter(key(13, "listened"));
        for (int slot : new int[]{80, 81}) {
            item.setSlot(slot);
            AdManager.onClick(item);
            AdManager.onDismiss(item);
        }
        assertArrayEquals(new int[]{1, 1}, fired);
    }
}
