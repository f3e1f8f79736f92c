/*
 * Shows one frame of a video whose path comes in the launching intent, next to a banner in slot
 * 30, and may queue interstitial 31 when closed. onCreate clears both slots and sets the path
 * text. It then gets the frame from the static getVideoFrame, which opens a MediaMetadataRetriever
 * on the path and releases it however the call ends. onResume shows the banner, and onDestroy
 * requests the interstitial before it releases the banner.
 */
package com.cymenex.link.mobile.guangg.activities;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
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
import com.cymenex.link.mobile.guangg.services.AdCacheService;
import com.shycoder.mobile.adslib.R;

import java.io.IOException;

/**
 * 视频提示
 */
public class VideoActivity extends BaseActivity {
    /**
     * Class-wide tag for the log line in reloadAdOnDestroy.
     */
    private static final String logTag = StringDecoder.decode("");
    private ViewGroup adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.video_activity);
        // Resets banner slot 30 and interstitial slot 31 before either is used.
        AdCacheService.clearAdSlot(1, 30);
        AdCacheService.clearAdSlot(1, 31);

        View root = findViewById(R.id.root);
        if (root != null) {
            root.setBackgroundResource(ThemeResources.getBackgroundResource());
        }

        adContainer = findViewById(R.id.ad_container);
        String path = getIntent().getStringExtra(StringDecoder.decode(""));

        ImageView imageView = findViewById(R.id.iv_pic);
        TextView pathTv = findViewById(R.id.tv_path);
        pathTv.setText(path);
        // No try surrounds this call, unlike the screenshot screen, so an exception from the
        // retriever passes out of onCreate. A null frame leaves the ImageView empty.
        imageView.setImageBitmap(getVideoFrame(path));

        AdLogger.log(StringDecoder.decode("") + getClass().getSimpleName()
                + StringDecoder.decode(""));
    }

    @Override
    protected void onResume() {
        super.onResume();

        AdCacheService.showBanner(30, adContainer);
    }

    public void close(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        reloadAdOnDestroy();

        AdCacheService.releaseAd(true, 30);

        super.onDestroy();
    }

    /**
     * 仅在配置允许的情况下加载广告
     */
    private void reloadAdOnDestroy() {
        boolean loadInterstitial = AppSettings.isVideoInterstitialEnabled(getApplicationContext());

        Logger.log(logTag, StringDecoder.decode("") + (loadInterstitial ? StringDecoder.decode("") : StringDecoder.decode("")));

        if (loadInterstitial) {
            // Loaded with the application context because the activity is finishing. The dismiss
            // callback releases and clears slot 31.
            AdCacheService.loadAd(31, getApplicationContext(), new AdManager.DismissListener() {
                @Override
                public void onDismiss() {
                    AdCacheService.releaseAd(true, 31);
                    AdCacheService.clearAdSlot(1, 31);
                }
            });
        }
    }

    /**
     * Static and free of activity state, so any caller with a path can use it. getFrameAtTime()
     * with no argument lets the retriever pick a representative frame and can return null.
     */
    public static Bitmap getVideoFrame(String uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(uri);
            return retriever.getFrameAtTime();
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
            }
        }
    }
}
