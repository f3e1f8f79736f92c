package com.cymenex.link.mobile.guangg.util;

import android.content.ContentResolver;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.cymenex.link.mobile.StringDecoder;
import com.cymenex.link.mobile.guangg.helper.AppHelper;
import com.cymenex.link.mobile.guangg.helper.SdkState;

import java.util.Locale;

public class DeviceInfo
{
    private static final String TAG = DeviceInfo.class.getSimpleName();

    public static String getAndroidId()
    {
        String deviceId = "";
        try
        {
            ContentResolver cr = SdkState.appContext.getContentResolver();
            deviceId = Settings.Secure.getString(cr, Settings.Secure.ANDROID_ID);
        }
        catch(Exception e)
        {
        }
        return deviceId;
    }

    public static boolean isNetworkAvailable()
    {
        boolean isNetworkAvailable = false;

        do
        {
            if ( !AppHelper.hasPermission(StringDecoder.decode("") ) ) {
                break;
            }

            if ( !AppHelper.hasPermission(StringDecoder.decode("") ) ) {
                break;
            }

            try
            {
                ConnectivityManager cm = (ConnectivityManager) SdkState.appContext
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cm == null)
                {
                    break;
                }
                NetworkInfo ni = cm.getActiveNetworkInfo();
                if (ni == null)
                {
                    break;
                }
                else
                {
                    return true;
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        } while (false);

        return isNetworkAvailable;
    }

    public static String getCountryCode()
    {
        // Default value
        String ccode = StringDecoder.decode("");

        // Use TelephonyManager if permitted
        if(AppHelper.hasPermission(StringDecoder.decode(""))) {
            TelephonyManager tm = (TelephonyManager) SdkState.appContext.getSystemService(Context.TELEPHONY_SERVICE);
            ccode = tm.getSimCountryIso();
        }

        // Use locale if necessary
        if (StringUtils.isEmpty(ccode) == true){
            ccode = Locale.getDefault().getCountry();
        }

        // Make sure ccode is valid
        if( StringUtils.isEmpty( ccode ) == false ) {
            ccode = ccode.toUpperCase(Locale.US);
        }else{
            ccode = StringDecoder.decode("");
        }

        return ccode;
    }
}
