/*
 * Shows an incoming message's sender and body, read from the SmsReceiver extras, on a themed
 * screen with a banner in slot 11. Tapping the message icon starts another activity for the
 * sender's number and finishes this one. Ads follow a fixed order: onCreate clears slots 11 and
 * 26, onResume shows banner 11, and onDestroy may load interstitial 26 before it releases the
 * banner. Closing through either the close handler or the icon ends in onDestroy, so both paths
 * run the same ad steps.
 */
package com.cymenex.link.mobile.guangg.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymenex.link.mobile.StringDecoder;
import com.cymenex.link.mobile.guangg.core.settings.AppSettings;
import com.cymenex.link.mobile.guangg.core.settings.AdLogger;
import com.cymenex.link.mobile.guangg.core.settings.Logger;
import com.cymenex.link.mobile.guangg.module.ads.manager.AdManager;
import com.cymenex.link.mobile.guangg.core.theme.ThemeResources;
import com.cymenex.link.mobile.guangg.receivers.SmsReceiver;
import com.cymenex.link.mobile.guangg.services.AdCacheService;
import com.shycoder.mobile.adslib.R;

public class SmsActivity extends BaseActivity
{
    /**
     * Built from the runtime class name and used only as the log tag in reloadAdOnDestroy.
     */
    private String tag = getClass().getSimpleName();
    private ViewGroup adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Clears the banner slot and the interstitial slot before the layout is inflated.
        AdCacheService.clearAdSlot(1, 11);
        AdCacheService.clearAdSlot(1, 26);

        setContentView(R.layout.activity_sms);

        View root = findViewById(R.id.root);
        if (root != null) {
            root.setBackgroundResource(ThemeResources.getBackgroundResource());
        }
        // The null check only guards theming. The same view gets the click listener further down.
        ImageView icon = findViewById(R.id.iv_sms);
        if (icon != null) {
            icon.setImageResource(ThemeResources.getSmsIcon(getApplicationContext()));
        }

        // Declared final so the anonymous click listener can capture it. A missing extra gives
        // null, which the TextView shows as empty.
        final String number = getIntent().getStringExtra(SmsReceiver.EXTRA_NUMBER);
        String body = getIntent().getStringExtra(SmsReceiver.EXTRA_BODY);
        TextView numberTv = findViewById(R.id.tv_number);
        TextView bodyTv = findViewById(R.id.tv_body);

        numberTv.setText(number);
        bodyTv.setText(body);
        adContainer = findViewById(R.id.ad_container);

        findViewById(R.id.iv_sms).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                openSmsApp(number);
            }
        });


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

        AdCacheService.showBanner(11, adContainer);
    }

    @Override
    protected void onDestroy()
    {
        reloadAdOnDestroy();

        AdCacheService.releaseAd(true, 11);

        super.onDestroy();
    }

    private void openSmsApp(String number)
    {
        // The action and the URI prefix come from the intent and decoder strings. The URI is the
        // decoded prefix with the sender number appended.
        Intent intent = new Intent("");
        Uri data = Uri.parse(StringDecoder.decode("") + number);
        intent.setData(data);
        // FLAG_ACTIVITY_NEW_TASK starts the target in its own task. The finish() that follows
        // closes this prompt, which runs onDestroy's ad handling.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivity(intent);
        finish();
    }

    /**
     * 仅在配置允许的情况下加载广告
     */
    private void reloadAdOnDestroy() {
        // When the setting is false, only the log line records the choice and no interstitial is
        // requested.
        boolean loadInterstitial = AppSettings.isSmsInterstitialEnabled(getApplicationContext());

        Logger.log(tag, StringDecoder.decode("") + (loadInterstitial ? StringDecoder.decode("") : StringDecoder.decode("")));

        if (loadInterstitial) {
            // On dismiss, slot 26 is released and cleared, matching what onCreate does for the
            // next showing.
            AdCacheService.loadAd(26, getApplicationContext(), new AdManager.DismissListener() {
                @Override
                public void onDismiss() {
                    AdCacheService.releaseAd(true, 26);
                    AdCacheService.clearAdSlot(1, 26);
                }
            });
        }
    }

}
