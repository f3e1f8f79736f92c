package com.cymenex.link.mobile.guangg;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;

public class LocInfoBean {
    private final Context context;

    public LocInfoBean(Context context) {
        this.context = context;
    }

    // The city of the device's last known location, null when unknown.
    public String getCityName() {
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    List<Address> addresses = new Geocoder(context)
                            .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        return addresses.get(0).getLocality();
                    }
                }
            }
        } catch (Exception e) {
            // No location permission or no geocoder.
        }
        return null;
    }
}
