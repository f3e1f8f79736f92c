/*
 * main hands its arguments to a JUnit run of this same class through the start.args system
 * property, so RobolectricTestRunner has built the Android environment before start() reads them
 * back. start() starts the service the application requested and waits until the ad manager holds
 * a first load. For sms and wifi it then sends the system broadcast and takes whatever activity
 * the app starts in answer; for the other modes it names the activity itself. The activity goes
 * through its full setup, and once its ad_container holds a child the visible view tree is printed
 * from the window's decor view, with exit code 0 only if the test passed.
 */
package com.cymenex.link.mobile.guangg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Telephony;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cymenex.link.mobile.guangg.activities.ScreenShotActivity;
import com.cymenex.link.mobile.guangg.activities.VideoActivity;
import com.cymenex.link.mobile.guangg.activities.WeatherActivity;
import com.cymenex.link.mobile.guangg.services.AdCacheService;
import com.shycoder.mobile.adslib.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * The start command: starts the app under Robolectric as Android does (its application, then the ad service),
 * opens the pop-up named by the first argument with its input, and prints what the screen shows.
 * Arguments: screenshot PATH | video PATH | weather JSON | sms NUMBER TEXT | wifi SSID
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // Arguments are joined with newlines, so an argument that itself holds a newline comes
        // back as two in start().
        System.setProperty("start.args", String.join("\n", args));
        Result result = new JUnitCore().run(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // exec:java drops a quoted empty argument, so the arguments a pop-up takes default to empty.
        String[] args = (System.getProperty("start.args") + "\n\n").split("\n", -1);
        Application app = RuntimeEnvironment.getApplication();
        // TestSupport.startService fails the run unless the first service the application
        // requested is AdCacheService.
        TestSupport.startService(app);
        // A pop-up opens once the app has started: the notification's first load has landed.
        TestSupport.await(() -> AdCacheService.getAdManager().peekBest(5) != null);

        Intent intent;
        switch (args[0]) {
            case "sms":
                // With format 3gpp the framework reads the PDU as GSM; the app's SMS receiver must
                // answer by starting an activity, or intent is null and building the activity
                // below throws, failing the run.
                app.sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION).putExtra("format", "3gpp")
                        .putExtra("pdus", new Object[]{TestSupport.smsPdu(args[1], args[2])}));
                intent = nextStartedActivity(app);
                break;
            case "wifi":
                WifiInfo info = ShadowWifiInfo.newInstance();
                // The SSID goes into the WifiManager's connection info first, so a receiver that
                // queries the manager while handling the broadcast below already sees it.
                shadowOf(info).setSSID(args[1]);
                shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
                app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                        ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                                NetworkInfo.State.CONNECTED)));
                intent = nextStartedActivity(app);
                break;
            case "weather":
                intent = new Intent(app, WeatherActivity.class).putExtra("", args[1]);
                break;
            case "video":
                // The device's decoder hands over the first frame.
                ShadowMediaMetadataRetriever.addFrame(args[1], 1, Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888));
                intent = new Intent(app, VideoActivity.class).putExtra("", args[1]);
                break;
            default:
                intent = new Intent(app, ScreenShotActivity.class).putExtra("", args[1]);
        }
        // The class comes from the intent's component, so a broadcast-started pop-up and a
        // directly named one are built the same way; setup() runs create, start, post-create,
        // resume and visible before any view is looked up.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
        // If the layout has no ad_container the condition throws, which ends the run as a failure;
        // if no child arrives within ten seconds, await returns false and the tree is printed
        // anyway.
        TestSupport.await(() -> ((ViewGroup) activity.findViewById(R.id.ad_container)).getChildCount() > 0);
        System.out.println("screen of " + activity.getClass().getSimpleName() + ":");
        print(activity.getWindow().getDecorView(), false);
    }

    /**
     * Idling the main looper delivers the broadcast just sent; getNextStartedActivity then hands
     * back, and removes, the oldest activity intent not yet taken, or null when none was started.
     */
    private static Intent nextStartedActivity(Application app) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Walks the tree depth first, skipping a view that is not VISIBLE together with its whole
     * subtree. Outside an ad only non-empty text views print; below ad_container each non-text
     * view prints its class too, and the flag passes to all descendants. For example ad_container
     * holding a TextView "Buy" and an ImageView prints "ad_container:", "  ad text: Buy" and "  ad
     * view: android.widget.ImageView".
     */
    private static void print(View view, boolean inAd) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            if (((TextView) view).length() > 0) {
                System.out.println((inAd ? "  ad text: " : "text: ") + ((TextView) view).getText());
            }
        } else if (inAd) {
            System.out.println("  ad view: " + view.getClass().getName());
        }
        if (view instanceof ViewGroup) {
            // The header is printed only for an ad_container reached from outside an ad, so one
            // nested inside another gets no second header.
            if (view.getId() == R.id.ad_container && !inAd) {
                System.out.println("ad_container:");
            }
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), inAd || view.getId() == R.id.ad_container);
            }
        }
    }
}
