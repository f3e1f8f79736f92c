package com.cymenex.link.mobile.guangg;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymenex.link.mobile.guangg.activities.InterstitialActivity;
import com.cymenex.link.mobile.guangg.ads.renderer.StaticNativeAdRenderer;
import com.cymenex.link.mobile.guangg.ads.renderer.ViewBinder;
import com.cymenex.link.mobile.guangg.core.settings.AppSettings;
import com.cymenex.link.mobile.guangg.db.AdRecordDao;
import com.cymenex.link.mobile.guangg.services.AdCacheService;
import com.facebook.ads.InterstitialAdActivity;
import com.mopub.nativeads.StaticNativeAd;
import com.shycoder.mobile.adslib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class RenderingTest {
    private Application app;
    private final AtomicInteger events = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        app = RuntimeEnvironment.getApplication();
    }

    // Resets, configures the slot with one entry, and shows its banner into a fresh container.
    private FrameLayout show(int slot, int type, String label) throws Exception {
        TestSupport.reset();
        events.set(0);
        AdRecordDao.getInstance().getWritableDatabase().delete("ad_entry", null, null);
        TestSupport.addEntry(slot, type, 0, label);
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout c = new FrameLayout(a);
        a.setContentView(c);
        AdCacheService.showBanner(slot, c);
        assertTrue(TestSupport.await(() -> c.getChildCount() == 1));
        return c;
    }

    private static View find(View v, Class<?> cls) {
        if (v.getClass() == cls) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), cls);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void prefs(String key, int value) {
        app.getSharedPreferences(AppSettings.PREFS, 0).edit().putInt(key, value).commit();
    }

    private Intent load(int slot) throws Exception {
        TestSupport.reset();
        events.set(0);
        AdCacheService.loadAd(slot, app, events::incrementAndGet);
        assertTrue(TestSupport.await(() -> shadowOf(app).peekNextStartedActivity() != null));
        return shadowOf(app).getNextStartedActivity();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void eachNetworkRendersItsViewIntoTheContainer() throws Exception {
        Object[][] cases = {{1, R.id.nativeAdTitle}, {3, com.facebook.ads.AdView.class},
                {7, com.google.android.gms.ads.NativeExpressAdView.class}, {9, com.google.android.gms.ads.AdView.class},
                {11, R.id.tv_ad_title}, {13, R.id.na_title}};
        for (Object[] k : cases) {
            int type = (Integer) k[0];
            String label = "ad" + type;
            FrameLayout c = show(60 + type, type, label);
            if (k[1] instanceof Integer) {
                assertEquals(label, text(c, (Integer) k[1]));
            } else {
                View ad = find(c, (Class<?>) k[1]);
                assertNotNull("type " + type, ad);
                assertEquals(label, ((TextView) find(ad, TextView.class)).getText().toString());
            }
        }
    }

    @Test
    public void blockedSlotsUseLayoutsWithoutImage() throws Exception {
        int[][] cases = {{1, R.id.nativeAdTitle, R.id.layout_fb_image}, {11, R.id.tv_ad_title, R.id.iv_big_image}};
        for (int[] k : cases) {
            for (int slot : new int[]{44, 60}) {
                FrameLayout c = show(slot, k[0], "img");
                assertEquals("img", text(c, k[1]));
                assertEquals("type " + k[0] + " slot " + slot, slot == 60, c.findViewById(k[2]) != null);
            }
        }
    }

    @Test
    public void clickModesChooseClickableViewsAndClickCompletes() throws Exception {
        boolean[][] expected = {{true, false, false}, {false, true, true}, {false, true, false}};
        for (int mode = 1; mode <= 3; mode++) {
            prefs(AppSettings.KEY_CLICK_MODE + 60, mode);
            FrameLayout c = show(60, 1, "fb");
            AdCacheService.getAdManager().setClickListener(60, events::incrementAndGet);
            View[] views = {c.findViewById(R.id.ad_container), c.findViewById(R.id.nativeAdCallToAction),
                    c.findViewById(R.id.nativeAdMedia)};
            for (int i = 0; i < 3; i++) {
                assertEquals("mode " + mode + " view " + i, expected[mode - 1][i], views[i].hasOnClickListeners());
            }
            views[mode == 1 ? 0 : 1].performClick();
            assertEquals(1, events.get());
        }
    }

    @Test
    public void secondAdCrossFadesOverTheFirst() throws Exception {
        FrameLayout c = show(60, 1, "fb");
        // Frames then run only when idleFor advances the clock; the first one starts the fade.
        ShadowChoreographer.setPaused(true);
        View first = c.getChildAt(0);
        AdCacheService.requestAds(0, 60);
        assertTrue(TestSupport.await(() -> c.getChildCount() == 2));
        View second = c.getChildAt(1);
        assertSame(first, c.getChildAt(0));
        assertEquals("fb", text(second, R.id.nativeAdTitle));
        idle(20);
        idle(900); // 0.9 s into the fade
        assertEquals(2, c.getChildCount());
        assertTrue(second.getAlpha() > 0.5f && second.getAlpha() < 1f && first.getAlpha() < 0.5f);
        idle(200);
        assertEquals(1, c.getChildCount());
        assertSame(second, c.getChildAt(0));
        assertEquals(1f, second.getAlpha(), 0f);
    }

    @Test
    public void facebookNativeInterstitialShowsInActivityAndDismissesOnDestroy() throws Exception {
        Intent started = load(45);
        assertEquals(InterstitialActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<InterstitialActivity> ac = Robolectric.buildActivity(InterstitialActivity.class, started).setup();
        assertEquals("fb_native_default", text(ac.get().findViewById(android.R.id.content), R.id.nativeAdTitle));
        TestSupport.settle();
        assertEquals(0, events.get());
        ac.destroy();
        assertEquals(1, events.get());
    }

    @Test
    public void facebookInterstitialIsClosedAfterSkipDelayUnlessZero() throws Exception {
        for (int delay : new int[]{5, 0}) {
            if (delay == 0) prefs(AppSettings.KEY_SKIP_DELAY, 0);
            Intent started = load(26);
            assertEquals(InterstitialAdActivity.class.getName(), started.getComponent().getClassName());
            ActivityController<InterstitialAdActivity> ac = Robolectric.buildActivity(InterstitialAdActivity.class, started).setup();
            idle(4900);
            assertFalse(ac.get().isFinishing());
            idle(200);
            assertEquals("delay " + delay, delay > 0, ac.get().isFinishing());
            assertEquals(0, events.get());
            ac.destroy();
            assertEquals(1, events.get());
        }
    }

    @Test
    public void sdkInterstitialsShowAndTheirCloseDismisses() throws Exception {
        for (int slot : new int[]{27, 24, 31}) {
            TestSupport.reset();
            events.set(0);
            AdCacheService.loadAd(slot, app, events::incrementAndGet);
            assertTrue("slot " + slot, TestSupport.await(() -> events.get() == 1));
            TestSupport.settle();
            assertEquals(1, events.get());
            assertNull(shadowOf(app).peekNextStartedActivity());
        }
    }

    @Test
    public void mopubBinderFindsThePrivacyIconItNames() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout adView = new FrameLayout(a);
        ImageView privacy = new ImageView(a);
        privacy.setId(View.generateViewId());
        adView.addView(privacy);
        StaticNativeAdRenderer renderer = new StaticNativeAdRenderer();
        renderer.setViewBinder(new ViewBinder.Builder(R.layout.kuklu_native_ads).setPrivacyIconId(privacy.getId()).build());
        renderer.renderAdView(adView, new StaticNativeAd("mopub", null));
        assertTrue(privacy.performClick());
        assertEquals(Intent.ACTION_VIEW, shadowOf(a).getNextStartedActivity().getAction());
    }
}
