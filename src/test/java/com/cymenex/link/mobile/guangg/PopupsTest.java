package com.cymenex.link.mobile.guangg;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.*;
import android.media.ExifInterface;
import android.net.*;
import android.net.wifi.*;
import android.provider.Telephony;
import android.view.*;
import android.widget.*;

import com.cymenex.link.mobile.guangg.activities.*;
import com.cymenex.link.mobile.guangg.core.settings.AppSettings;
import com.cymenex.link.mobile.guangg.services.AdCacheService;
import com.shycoder.mobile.adslib.R;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.*;
import java.util.concurrent.TimeUnit;
import javax.imageio.ImageIO;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PopupsTest.Geo.class, PopupsTest.Traffic.class})
public class PopupsTest {
    // Robolectric's geocoder answers per instance
    @Implements(Geocoder.class)
    public static class Geo {
        static List<Address> found;
        @Implementation protected List<Address> getFromLocation(double lat, double lon, int max) { return found; }
    }

    // Robolectric has no per-UID traffic
    @Implements(TrafficStats.class)
    public static class Traffic extends ShadowTrafficStats {
        @Implementation protected static long getUidRxBytes(int uid) { return 0; }
    }

    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        app = RuntimeEnvironment.getApplication();
    }

    private <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) throws Exception {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        ViewGroup ad = c.get().findViewById(R.id.ad_container);
        assertTrue(TestSupport.await(() -> ad.getChildCount() > 0));
        return c;
    }

    private Intent popup(Class<?> type, String extra) {
        return new Intent(app, type).putExtra("", extra);
    }

    private Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Bitmap pic(Activity a) {
        return ((BitmapDrawable) ((ImageView) a.findViewById(R.id.iv_pic)).getDrawable()).getBitmap();
    }

    private static boolean has(View v, Class<?> k) {
        boolean found = k.isInstance(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) found |= has(((ViewGroup) v).getChildAt(i), k);
        return found;
    }

    @Test
    public void screenshotShowsUnrotatedPicBannerThenInterstitial() throws Exception {
        // The app has started first: the notification has loaded slot 5, whose key slots 44 and 45 share.
        TestSupport.startService(app);
        assertTrue(TestSupport.await(() -> AdCacheService.getAdManager().peekBest(5) != null));
        File jpg = tmp.newFile("shot.jpg");
        ImageIO.write(new BufferedImage(1600, 800, BufferedImage.TYPE_INT_RGB), "jpg", jpg);
        ExifInterface exif = new ExifInterface(jpg.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        exif.saveAttributes();

        ActivityController<ScreenShotActivity> c = open(ScreenShotActivity.class, popup(ScreenShotActivity.class, jpg.getPath()));
        ScreenShotActivity a = c.get();
        assertEquals(jpg.getPath(), text(a, R.id.tv_path));
        assertTrue(pic(a).getWidth() > pic(a).getHeight() && pic(a).getWidth() < 1600);
        assertEquals("fb_native_default", text(a, R.id.nativeAdTitle));
        ((ViewGroup) a.findViewById(R.id.root)).getChildAt(3).performClick();
        assertTrue(a.isFinishing());

        c.pause().stop().destroy();
        Intent[] next = new Intent[1];
        assertTrue(TestSupport.await(() -> (next[0] = started()) != null));
        assertOpens(InterstitialActivity.class, next[0]);

        // A second close shows one new interstitial, not the one already shown as well.
        Robolectric.buildActivity(InterstitialActivity.class, next[0]).setup().pause().stop().destroy();
        c = open(ScreenShotActivity.class, popup(ScreenShotActivity.class, jpg.getPath()));
        c.pause().stop().destroy();
        assertTrue(TestSupport.await(() -> (next[0] = started()) != null));
        assertOpens(InterstitialActivity.class, next[0]);
        TestSupport.settle();
        assertNull(started());
    }

    @Test
    public void screenshotInterstitialFollowsItsSetting() throws Exception {
        app.getSharedPreferences(AppSettings.PREFS, 0).edit().putBoolean(AppSettings.KEY_SCREENSHOT_INTERSTITIAL, false).commit();
        open(ScreenShotActivity.class, popup(ScreenShotActivity.class, null)).pause().stop().destroy();
        TestSupport.settle();
        assertNull(started());
    }

    @Test
    public void smsOpensPopupWithBannerAndIconOpensSmsApp() throws Exception {
        app.sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[]{TestSupport.smsPdu("5551234", "Hello")}).putExtra("format", "3gpp"));
        ShadowLooper.idleMainLooper();
        Intent intent = started();
        assertOpens(SmsActivity.class, intent);

        SmsActivity a = open(SmsActivity.class, intent).get();
        assertEquals("5551234", text(a, R.id.tv_number));
        assertEquals("Hello", text(a, R.id.tv_body));
        assertEquals("mopub_native_default", text(a, R.id.tv_ad_title));
        a.findViewById(R.id.iv_sms).performClick();
        assertEquals("5551234", started().getDataString());
        assertTrue(a.isFinishing());
    }

    @Test
    public void videoShowsFrameAndAdmobBanner() throws Exception {
        Bitmap frame = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        frame.eraseColor(0xFFFF0000);
        String path = "/sdcard/clip.mp4";
        ShadowMediaMetadataRetriever.addFrame(path, 1, frame);
        VideoActivity a = open(VideoActivity.class, popup(VideoActivity.class, path)).get();
        assertTrue(frame.sameAs(pic(a)));
        assertEquals(path, text(a, R.id.tv_path));
        assertTrue(has(a.findViewById(R.id.ad_container), com.google.android.gms.ads.AdView.class));
    }

    private static String weather(Activity a) {
        return text(a, R.id.tv_temp) + "|" + text(a, R.id.tv_main) + "|" + text(a, R.id.tv_humidity) + "|" + text(a, R.id.main_wind);
    }

    @Test
    public void weatherShowsForecastLogsCityAndUpdatesOnNewIntent() throws Exception {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        String gps = LocationManager.GPS_PROVIDER;
        shadowOf(lm).setProviderEnabled(gps, true);
        shadowOf(lm).setLastKnownLocation(gps, new Location(gps));
        Address city = new Address(Locale.US);
        city.setLocality("Lisbon");
        Geo.found = Collections.singletonList(city);

        ActivityController<WeatherActivity> c = open(WeatherActivity.class, popup(WeatherActivity.class, "{\"\":\"{\\\"\\\":21}\"}"));
        WeatherActivity a = c.get();
        assertEquals("21|21|21|21", weather(a));
        assertNotNull(shadowOf(a.getWindow()).getBackgroundDrawable());
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").stream()
                .anyMatch(l -> l.msg.contains("weather_popup") && l.msg.contains("Lisbon")));
        assertTrue(has(a.findViewById(R.id.ad_container), com.facebook.ads.AdView.class));

        c.newIntent(popup(WeatherActivity.class, "{\"\":\"{}\"}"));
        assertEquals("|||", weather(a));
    }

    private void wifi(NetworkInfo.DetailedState d, NetworkInfo.State s) throws Exception {
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(d, ConnectivityManager.TYPE_WIFI, 0, true, s)));
        TestSupport.settle();
    }

    @Test
    public void wifiConnectionOpensPopupWithSsidSpeedAndBanner() throws Exception {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        wifi(NetworkInfo.DetailedState.DISCONNECTED, NetworkInfo.State.DISCONNECTED);
        assertNull(started());
        wifi(NetworkInfo.DetailedState.CONNECTED, NetworkInfo.State.CONNECTED);
        Intent intent = started();
        assertOpens(WifiActivity.class, intent);

        WifiActivity a = open(WifiActivity.class, intent).get();
        assertEquals("\"HomeNet\"", text(a, R.id.tv_number));
        assertEquals("Wi-Fi connected", text(a, R.id.tv_wifi_text));
        assertEquals("appnext_native_default", text(a, R.id.na_title));
        String speed = text(a, R.id.tv_body);
        ShadowTrafficStats.setTotalRxBytes(5000000);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNotEquals(speed, text(a, R.id.tv_body));
    }
}
