/*
 * Shows the name of the joined Wi-Fi network, read from a WifiReceiver extra, with a download
 * speed that refreshes once a second, a banner in slot 12 and an optional interstitial in slot 27.
 * onCreate creates a Handler and posts speedUpdater right away. Each run compares the
 * received-byte counter and the clock with the previous sample, stores the new sample in
 * lastRxBytes and lastTime, and posts itself again 1000 ms later. onDestroy removes the pending
 * callback so the loop ends with the activity.
 */
package com.cymenex.link.mobile.guangg.activities;

import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cymenex.link.mobile.StringDecoder;
import com.cymenex.link.mobile.guangg.core.settings.AppSettings;
import com.cymenex.link.mobile.guangg.core.settings.AdLogger;
import com.cymenex.link.mobile.guangg.core.settings.Logger;
import com.cymenex.link.mobile.guangg.module.ads.manager.AdManager;
import com.cymenex.link.mobile.guangg.core.theme.ThemeResources;
import com.cymenex.link.mobile.guangg.receivers.WifiReceiver;
import com.cymenex.link.mobile.guangg.services.AdCacheService;
import com.shycoder.mobile.adslib.R;

/**
 * WIFI 连接提示
 */
public class WifiActivity extends BaseActivity
{
	/**
	 * Created on the main thread in onCreate, so speedUpdater runs on the UI thread and may update
	 * speedView.
	 */
	private Handler handler;

	private final String tag = getClass().getSimpleName();
	private TextView speedView;
	private ViewGroup adContainer;

	/**
	 * Both start at zero, so the first run divides the whole counter by the full clock value and
	 * shows an average, not the speed over one second.
	 */
	private long lastRxBytes = 0;
	private long lastTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		AdCacheService.clearAdSlot(1, 12);
		AdCacheService.clearAdSlot(1, 27);

		setContentView(R.layout.activity_wifi);

		View root = findViewById(R.id.root);
		if (root != null) {
			root.setBackgroundResource(ThemeResources.getBackgroundResource());
		}
		TextView textView = findViewById(R.id.tv_wifi_text);
		if (textView != null) {
			textView.setText(ThemeResources.getWifiText(getApplicationContext()));
		}

		String ssid = getIntent().getStringExtra(WifiReceiver.EXTRA_SSID);
		TextView info = findViewById(R.id.tv_number);
		info.setText(ssid);
		adContainer = findViewById(R.id.ad_container);

		speedView = findViewById(R.id.tv_body);
		handler = new Handler();
		handler.post(speedUpdater);

		AdLogger.log(StringDecoder.decode("") + getClass().getSimpleName()
				+ StringDecoder.decode(""));
	}

	public void close(View view)
	{
		finish();
	}

	@Override
    protected void onResume()
    {
        super.onResume();

        AdCacheService.showBanner(12, adContainer);
    }

    @Override
    protected void onDestroy()
    {
        reloadAdOnDestroy();
        AdCacheService.releaseAd(true, 12);
		// Removing the callback before super.onDestroy stops a later run from writing to this
		// activity's views.
		handler.removeCallbacks(speedUpdater);

        super.onDestroy();
    }

	/**
	 * 仅在配置允许的情况下加载广告
	 */
	private void reloadAdOnDestroy() {
		boolean loadInterstitial = AppSettings.isWifiInterstitialEnabled(getApplicationContext());

		Logger.log(tag, StringDecoder.decode("") + (loadInterstitial ? StringDecoder.decode("") : StringDecoder.decode("")));

		if (loadInterstitial) {
			AdCacheService.loadAd(27, getApplicationContext(), new AdManager.DismissListener() {
				@Override
				public void onDismiss() {
					AdCacheService.releaseAd(true, 27);
					AdCacheService.clearAdSlot(1, 27);
				}
			});
		}
	}

    /**
     * Field initializers run when the activity is constructed, before onCreate, so the post in
     * onCreate never receives null.
     */
    private Runnable speedUpdater = new Runnable()
    {
        @Override
        public void run()
        {
            long uidRxBytes = getRxBytes();
            long currentTime = System.currentTimeMillis();
            // Example: 500000 more bytes over 1000 ms gives 500000 * 1000 / 1000 = 500000 bytes
            // per second. When two samples share a timestamp, the divisor switches to the current
            // time to avoid dividing by zero.
            long speedBytes = (uidRxBytes - lastRxBytes) * 1000 / (currentTime == lastTime ? currentTime : currentTime
                    - lastTime);
            speedView.setText(Formatter.formatFileSize(getApplicationContext(), speedBytes) + StringDecoder.decode(""));

            lastTime = currentTime;
            lastRxBytes = uidRxBytes;
            // Posting again at the end keeps the loop going one step at a time until
            // removeCallbacks cancels the pending run.
            handler.postDelayed(speedUpdater, 1000);
        }
    };

    private long getRxBytes()
    {
        // Returns 0 when the per-UID counter reports UNSUPPORTED. Otherwise it returns the
        // device-wide total of received bytes, not this app's own count.
        return (TrafficStats.getUidRxBytes(getApplicationInfo().uid) == TrafficStats.UNSUPPORTED) ? 0
                : TrafficStats.getTotalRxBytes();
    }


}
