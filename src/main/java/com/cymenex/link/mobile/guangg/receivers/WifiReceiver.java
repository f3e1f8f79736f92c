package com.cymenex.link.mobile.guangg.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.cymenex.link.mobile.guangg.activities.WifiActivity;

// Opens the Wi-Fi pop-up when Wi-Fi connects.
public class WifiReceiver extends BroadcastReceiver {
    public static final String EXTRA_SSID = "ssid";

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        if (info != null && info.isConnected()) {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            Intent popup = new Intent(context, WifiActivity.class);
            popup.putExtra(EXTRA_SSID, wifi.getConnectionInfo().getSSID());
            popup.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(popup);
        }
    }
}
