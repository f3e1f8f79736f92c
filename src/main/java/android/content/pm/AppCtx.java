package android.content.pm;

import android.app.Application;
import android.content.Intent;

import com.cymenex.link.mobile.guangg.helper.SdkState;
import com.cymenex.link.mobile.guangg.services.AdCacheService;
import com.shycoder.mobile.adslib.R;

public class AppCtx extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SdkState.appContext = getApplicationContext();
        SdkState.appInstance = this;
        SdkState.appIconId = R.drawable.ic_launcher;
        SdkState.notificationIconId = R.drawable.ic_notification;

        startService(new Intent(this, AdCacheService.class));
    }
}
