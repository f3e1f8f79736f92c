package com.cymenex.link.mobile.guangg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.cymenex.link.mobile.guangg.ads.renderer.CooldownStore;
import com.cymenex.link.mobile.guangg.module.capping.CappedConfig;
import com.cymenex.link.mobile.guangg.module.interval.IntervalGate;
import com.cymenex.link.mobile.guangg.module.loader.DensityUtils;
import com.cymenex.link.mobile.guangg.util.DeviceInfo;
import com.cymenex.link.mobile.guangg.util.StringUtils;
import com.cymenex.link.mobile.guangg.util.WorkerHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.security.InvalidParameterException;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void cappedConfigParsesSerializesAndResets() {
        CappedConfig config = new CappedConfig("31245");
        assertEquals(3, config.displayCount);
        assertEquals(5, config.maxClicks);
        assertEquals("31245", config.serialize());
        config.reset();
        assertEquals("002411", config.serialize());
        assertEquals("002411", new CappedConfig("12").serialize());
    }

    @Test
    public void intervalGateAndCooldownStoreTellWhenDue() {
        IntervalGate gate = new IntervalGate(app, 5);
        assertTrue(gate.isDue());
        assertFalse(gate.isDue());

        assertTrue(CooldownStore.isExpiredAndReset(app));
        CooldownStore.recordShown(app);
        assertFalse(CooldownStore.isExpiredAndReset(app));
    }

    @Test
    public void deviceInfoReadsIdNetworkAndCountry() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        assertEquals("device-1", DeviceInfo.getAndroidId());
        Locale.setDefault(Locale.GERMANY);
        assertEquals("DE", DeviceInfo.getCountryCode());
        assertFalse(DeviceInfo.isNetworkAvailable());

        shadowOf(app).grantPermissions("");
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("fr");
        assertEquals("FR", DeviceInfo.getCountryCode());
        assertTrue(DeviceInfo.isNetworkAvailable());
    }

    @Test
    public void workerHandlerRunsOnItsOwnThreads() throws Exception {
        CountDownLatch ran = new CountDownLatch(1);
        String[] thread = new String[1];
        WorkerHandler.getInstance().postDelayed(1, () -> {
            thread[0] = Thread.currentThread().getName();
            ran.countDown();
        }, 0);
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        assertNotEquals(Thread.currentThread().getName(), thread[0]);
        assertThrows(InvalidParameterException.class, () -> WorkerHandler.getInstance().postDelayed(3, ran::countDown, 0));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void textAndDensityHelpers() {
        assertTrue(StringUtils.isEmpty(null));
        assertTrue(StringUtils.isEmpty(""));
        assertFalse(StringUtils.isEmpty("a"));
        assertEquals(48, DensityUtils.dpToPx(app, 24));
    }
}
