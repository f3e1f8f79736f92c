/*
 * Shows weather data that arrives as a JSON string in an intent, over one of ten randomly chosen
 * backgrounds, with a banner in slot 23 and an optional interstitial in slot 24. onCreate finds
 * the four text views and then passes the launch intent through onNewIntent, so the first intent
 * and any later one delivered to this instance are parsed the same way. parseWeather unwraps an
 * outer object whose field holds a second JSON string, and fills temperature, humidity, wind and
 * description from it, with fallbacks for missing fields. onCreate also sends an analytics event
 * carrying the city name from LocInfoBean. Unlike the other prompt screens, this one extends
 * AppCompatActivity directly.
 */
package com.cymenex.link.mobile.guangg.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cymenex.link.mobile.StringDecoder;
import com.cymenex.link.mobile.guangg.LocInfoBean;
import com.cymenex.link.mobile.guangg.core.settings.AppSettings;
import com.cymenex.link.mobile.guangg.helper.ConfigKeys;
import com.cymenex.link.mobile.guangg.module.ads.manager.AdManager;
import com.cymenex.link.mobile.guangg.services.AdCacheService;
import com.shycoder.mobile.adslib.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 天气提示
 */
public class WeatherActivity extends AppCompatActivity
{
	private TextView tempView;
	private TextView mainView;
	private TextView humidityView;
	private TextView windView;
	private String tag = WeatherActivity.class.getSimpleName();

	/**
	 * Holds the raw text of the most recent intent, overwritten on every parse even when it is
	 * empty.
	 */
	private String weatherJson;
	private ViewGroup adContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Clears banner slot 23 and interstitial slot 24 before the layout is set.
		AdCacheService.clearAdSlot(1, 23);
		AdCacheService.clearAdSlot(1, 24);

		setContentView(R.layout.activity_weather);
		// The random drawable goes on the window, not on a root view.
		getWindow().setBackgroundDrawable(randomBackground());

		tempView = findViewById(R.id.tv_temp);
		mainView = findViewById(R.id.tv_main);
		humidityView = findViewById(R.id.tv_humidity);
		windView = findViewById(R.id.main_wind);


        adContainer = findViewById(R.id.ad_container);

		// Has to come after the findViewById calls, because parseWeather writes to those four
		// views.
		onNewIntent(getIntent());

		// 天气统计
		LocInfoBean bean = new LocInfoBean(this);
		// The event carries one key whose value is the city name.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(StringDecoder.decode(""), bean.getCityName());
		MobclickAgent.onEvent(this, ConfigKeys.EVENT_WEATHER, map);
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);

		// Malformed JSON is caught here. Views filled before the failing step keep their new text,
		// and the rest keep what the layout or an earlier intent gave them.
		try
		{
			parseWeather(intent);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	private void parseWeather(Intent intent) throws JSONException
	{
		weatherJson = intent.getStringExtra(StringDecoder.decode(""));
		// A missing or empty extra returns early and leaves the current display unchanged.
		if (TextUtils.isEmpty(weatherJson))
		{
			return;
		}

		// The outer object must contain the key, and its value must be a non-empty string;
		// otherwise parsing stops. That string is then parsed again as the inner object.
		JSONObject json = new JSONObject(weatherJson);
		if (!json.has(StringDecoder.decode("")))
		{
			return;
		}
		String body = json.optString(StringDecoder.decode(""));
		if (TextUtils.isEmpty(body))
		{
			return;
		}
		json = new JSONObject(body);

		// For each numeric field, a present value goes through optInt: a number like 21.7 shows as
		// 21, and a non-numeric value shows as 0.
		if (json.has(StringDecoder.decode(""))) {
			int temp = json.optInt(StringDecoder.decode(""), 0);
			// Appending "" matters, because setText(int) would treat the number as a string
			// resource id.
			tempView.setText(temp + "");
		} else {
			tempView.setText("");
		}

		if (json.has(StringDecoder.decode(""))) {
			int humidity = json.optInt(StringDecoder.decode(""), 0);
			humidityView.setText(humidity + "");
		} else {
			humidityView.setText(StringDecoder.decode(""));
		}

		if (json.has(StringDecoder.decode(""))) {
			int wind = json.optInt(StringDecoder.decode(""), 0);
			windView.setText(wind + "");
		} else {
			windView.setText(StringDecoder.decode(""));
		}

		// A present but empty description gets the same fallback text as a missing one.
		if (json.has(StringDecoder.decode(""))) {
			String desc = json.optString(StringDecoder.decode(""), StringDecoder.decode(""));
			if (!TextUtils.isEmpty(desc)) {
				mainView.setText(desc);
			} else {
				mainView.setText(StringDecoder.decode(""));
			}
		} else {
			mainView.setText(StringDecoder.decode(""));
		}

	}

	public void close(View view)
	{
		finish();
	}

    @Override
    protected void onResume()
    {
        super.onResume();

        AdCacheService.showBanner(23, adContainer);
    }

    @Override
    protected void onDestroy()
    {
        reloadAdOnDestroy();

        AdCacheService.releaseAd(true, 23);

        super.onDestroy();
    }

	/**
	 * Logs through android.util.Log at error level rather than through Logger, since this class
	 * does not import Logger.
	 */
	private void reloadAdOnDestroy() {
        boolean loadInterstitial = AppSettings.isWeatherInterstitialEnabled(getApplicationContext());

        Log.e(tag, StringDecoder.decode("") + (loadInterstitial ? StringDecoder.decode("") : StringDecoder.decode("")));

        if (loadInterstitial) {
            // On dismiss, slot 24 is released and cleared.
            AdCacheService.loadAd(24, getApplicationContext(), new AdManager.DismissListener() {
                @Override
                public void onDismiss() {
                    AdCacheService.releaseAd(true, 24);
                    AdCacheService.clearAdSlot(1, 24);
                }
            });
        }
    }

	/**
	 * nextInt(10) returns 0 to 9, and each value maps to bg_0 through bg_9. The default branch
	 * can't be reached, but it lets the compiler see drawable as always assigned.
	 */
	public Drawable randomBackground()
	{
		Random random = new Random();
		int i = random.nextInt(10);

		Drawable drawable;
		switch (i)
		{
			case 0:
				drawable = getResources().getDrawable(R.drawable.bg_0);
				break;
			case 1:
				drawable = getResources().getDrawable(R.drawable.bg_1);
				break;
			case 2:
				drawable = getResources().getDrawable(R.drawable.bg_2);
				break;
			case 3:
				drawable = getResources().getDrawable(R.drawable.bg_3);
				break;
			case 4:
				drawable = getResources().getDrawable(R.drawable.bg_4);
				break;
			case 5:
				drawable = getResources().getDrawable(R.drawable.bg_5);
				break;
			case 6:
				drawable = getResources().getDrawable(R.drawable.bg_6);
				break;
			case 7:
				drawable = getResources().getDrawable(R.drawable.bg_7);
				break;
			case 8:
				drawable = getResources().getDrawable(R.drawable.bg_8);
				break;
			case 9:
				drawable = getResources().getDrawable(R.drawable.bg_9);
				break;
			default:
				drawable = getResources().getDrawable(R.drawable.bg_0);
				break;
		}

		return drawable;
	}
}
