/*
 * Shows a captured image whose path arrives in the launching intent, next to a banner ad, and may
 * queue an interstitial when the screen closes. onCreate clears both ad slots and fills in the
 * path text. It then decodes the image in two passes, first reading only its size and then
 * decoding downsampled pixels, and turns the result by its EXIF orientation. Any exception from
 * loading is logged and the screen stays up. onResume shows banner 44 in the container that
 * onCreate found. onDestroy asks for interstitial 45 before it releases banner 44.
 */
package com.cymenex.link.mobile.guangg.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.view.Display;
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
 * 截屏提示
 */
public class ScreenShotActivity extends BaseActivity
{
	/**
	 * Set in onCreate and read in onResume, which Android always calls after onCreate, so the
	 * banner gets the container this layout provides.
	 */
	private ViewGroup adContainer;
	private static final String logTag = StringDecoder.decode("");

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_screen_shot);

		// Resets slot 44 (the banner) and slot 45 (the interstitial) before this screen shows or
		// loads either one.
		AdCacheService.clearAdSlot(1, 44);
		AdCacheService.clearAdSlot(1, 45);

		ImageView imageView = findViewById(R.id.iv_pic);

		String path = getIntent().getStringExtra(StringDecoder.decode(""));
		TextView pathTv = findViewById(R.id.tv_path);
		pathTv.setText(path);
		adContainer = findViewById(R.id.ad_container);

		View root = findViewById(R.id.root);
		if (root != null) {
			root.setBackgroundResource(ThemeResources.getBackgroundResource());
		}

		// With the try, a missing or unreadable file costs only the picture: the path text and the
		// ads still appear, and the exception message is logged.
		try
		{
			loadScreenshot(path, imageView);
		}
		catch (Exception e)
		{
			Logger.log(StringDecoder.decode(""), e.getMessage());
		}

		AdLogger.log(StringDecoder.decode("") + getClass().getSimpleName()
				+ StringDecoder.decode(""));
	}

	@Override
    protected void onResume()
    {
        super.onResume();

        AdCacheService.showBanner(44, adContainer);
    }

    @Override
    protected void onDestroy()
    {
        // The interstitial request runs before the banner is released and before super.onDestroy.
        reloadAdOnDestroy();

        AdCacheService.releaseAd(true, 44);

        super.onDestroy();
    }

    /**
     * 仅在配置允许的情况下加载广告
     */
    private void reloadAdOnDestroy() {
        boolean preload = AppSettings.isScreenshotInterstitialEnabled(getApplicationContext());

        Logger.log(logTag, StringDecoder.decode("") + (preload ? StringDecoder.decode("") : StringDecoder.decode("")));

        if (preload){
            // Uses the application context because this activity is being torn down. When the
            // interstitial is dismissed, the listener releases slot 45 and clears it, so the next
            // onCreate finds it empty.
            AdCacheService.loadAd(45, getApplicationContext(), new AdManager.DismissListener() {
                @Override
                public void onDismiss() {
                    AdCacheService.releaseAd(true, 45);
                    AdCacheService.clearAdSlot(1, 45);
                }
            });

        }
    }

    /**
     * Public with a single View parameter, the signature android:onClick in a layout needs.
     */
    public void close(View view)
	{
		finish();
	}

	@SuppressWarnings("deprecation")
	private void loadScreenshot(String path, ImageView imageView)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With inJustDecodeBounds set, the first pass only fills outWidth and outHeight and
		// allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);

		int bitmapWidth = options.outWidth;
		int bitmapHeight = options.outHeight;

		Display display = getWindowManager().getDefaultDisplay();
		int maxWidth = display.getWidth();
        int maxHeight = display.getHeight();

        options.inSampleSize = 1;

        // The longer side decides the scale. For example, a 2160x1080 image on a display 1080 wide
        // gives 2160/1080 = 2. Integer division truncates, so a 1600-wide image on the same
        // display gives 1 and decodes at full size.
        if(bitmapWidth > bitmapHeight){
            //横屏
            if (bitmapWidth > maxWidth) {
                options.inSampleSize = bitmapWidth / maxWidth;
            }
        }else{
            //竖屏
            if (bitmapHeight > maxHeight) {
                options.inSampleSize = bitmapHeight / maxHeight;
            }
		}

		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);

		// 解析图片旋转角度
		int rotation = getExifRotation(path);
		// Rotation comes after decoding, so the sample size was worked out from the stored
		// dimensions, not the turned ones. createBitmap with filtering returns a new bitmap turned
		// by 90, 180 or 270 degrees.
		if (rotation != 0) {
			Matrix matrix = new Matrix();
			matrix.setRotate(rotation);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		}

		Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + rotation);

		imageView.setImageBitmap(bitmap);
	}

	/*
	 * 得到图片旋转角度
	 */
	public int getExifRotation(String imgpath) {
		// Returns 0 when the file can't be opened, with the IOException printed. It also returns 0
		// for every orientation value except the three rotate constants, which covers flips and
		// undefined.
		ExifInterface exif = null;
		try {
			exif = new ExifInterface(imgpath);
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (exif == null) {
			return 0;
		}

		int ori = exif.getAttributeInt("", ExifInterface.ORIENTATION_UNDEFINED);
		switch (ori) {
		case ExifInterface.ORIENTATION_ROTATE_90:
			return 90;
		case ExifInterface.ORIENTATION_ROTATE_180:
			return 180;
		case ExifInterface.ORIENTATION_ROTATE_270:
			return 270;
		}

		return 0;
	}
}
