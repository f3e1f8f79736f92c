package com.cymenex.link.mobile.guangg.module.capping;

import com.cymenex.link.mobile.StringDecoder;
import com.cymenex.link.mobile.guangg.util.StringUtils;

public class CappedConfig {

    public int displayCount = 0;

    public int clickCount = 0;

    public int windowHours = 24;

    public int maxDisplays = 1;

    public int maxClicks = 1;

    public CappedConfig(){}
    public CappedConfig( String price ){
        if( StringUtils.isEmpty(price) == false ) {
            String[] temp = price.split(StringDecoder.decode(""));
            if( temp != null && temp.length == 5 ) {
                try {
                    displayCount = Integer.valueOf(temp[0]);
                    clickCount   = Integer.valueOf(temp[1]);
                    windowHours  = Integer.valueOf(temp[2]);
                    maxDisplays  = Integer.valueOf(temp[3]);
                    maxClicks    = Integer.valueOf(temp[4]);
                }
                catch (Exception e) {
                }
            }
        }
    }

    public String serialize(){
        return displayCount + StringDecoder.decode("") + clickCount + StringDecoder.decode("") + windowHours +
                StringDecoder.decode("") + maxDisplays + StringDecoder.decode("") + maxClicks;
    }

    public void reset() {
        displayCount = 0;
        clickCount = 0;
        windowHours = 24;
        maxDisplays = 1;
        maxClicks = 1;
    }

}
