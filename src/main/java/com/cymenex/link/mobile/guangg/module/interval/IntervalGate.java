package com.cymenex.link.mobile.guangg.module.interval;

import android.content.Context;

import com.cymenex.link.mobile.guangg.core.settings.AppSettings;

public class IntervalGate {

	private long intervalMillis = 30000;
	private long lastShown;
	private long now;
	private Context context;
    
    public IntervalGate(Context context, int adType) {
        long interval = AppSettings.getSlotTime(context, adType);
        if(interval > 0) {
            intervalMillis = 1000L * interval;
        }
        this.context = context;
    }
    public boolean isDue(){
    	now = System.currentTimeMillis();
    	if ((now - lastShown) >= intervalMillis) {
    		lastShown = now;
    		return true;
		}else {
			return false;
		}
    }
    
}
