package com.cymenex.link.mobile.guangg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.AppCtx;
import android.view.View;
import android.view.ViewGroup;

import com.cymenex.link.mobile.guangg.core.settings.AppSettings;
import com.cymenex.link.mobile.guangg.helper.SdkState;
import com.cymenex.link.mobile.guangg.services.AdCacheService;
import com.shycoder.mobile.adslib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        app = RuntimeEnvironment.getApplication();
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void appStartsServiceWhichPostsNotificationAd() throws Exception {
        assertTrue(app instanceof AppCtx);
        assertSame(app, SdkState.appInstance);
        assertEquals(R.drawable.ic_launcher, SdkState.appIconId);

        TestSupport.startService(app);

        assertTrue(TestSupport.await(() -> notifications().size() == 1));
        Notification notification = notifications().getAllNotifications().get(0);
        assertEquals("fb_native_default", notification.extras.getString(Notification.EXTRA_TITLE));
        assertNotNull(notification.extras.get(Notification.EXTRA_PICTURE));
    }

    @Test
    public void tappingNotificationShowsOverlayWhichTapOrAdClickRemoves() throws Exception {
        AdCacheService service = TestSupport.startService(app).get();
        assertTrue(TestSupport.await(() -> notifications().size() == 1));
        ShadowWindowManagerImpl windows = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));

        notifications().getAllNotifications().get(0).contentIntent.send();
        assertTrue(TestSupport.await(() -> windows.getViews().size() == 1));
        assertEquals(0, notifications().size());
        View overlay = windows.getViews().get(0);
        ((ViewGroup) overlay.findViewById(R.id.ad_container)).getChildAt(0).performClick();
        assertEquals(0, windows.getViews().size());

        app.sendBroadcast(new Intent(""));
        assertTrue(TestSupport.await(() -> windows.getViews().size() == 1));
        overlay.performClick();
        assertEquals(0, windows.getViews().size());
    }

    @Test
    public void notificationKeepsItsSwitchAndInterval() throws Exception {
        app.getSharedPreferences(AppSettings.PREFS, 0).edit().putBoolean(AppSettings.KEY_NOTIFICATION, false).commit();
        ServiceController<AdCacheService> service = TestSupport.startService(app);
        TestSupport.settle();
        assertEquals(0, notifications().size());

        app.getSharedPreferences(AppSettings.PREFS, 0).edit().putBoolean(AppSettings.KEY_NOTIFICATION, true).commit();
        service.startCommand(0, 2);
        assertTrue(TestSupport.await(() -> notifications().size() == 1));
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        service.startCommand(0, 3);
        TestSupport.settle();
        assertEquals(0, notifications().size());
    }
}
