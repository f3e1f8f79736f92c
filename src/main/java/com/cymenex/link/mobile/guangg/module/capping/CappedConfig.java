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
    public CappedConfig( String serialized ){
        if( StringUtils.isEmpty(serialized) == false ) {
            String[] parts = serialized.split(StringDecoder.decode(""));
            if( parts != null && parts.length == 5 ) {
                try {
                    displayCount = Integer.valueOf(parts[0]);
                    clickCount   = Integer.valueOf(parts[1]);
                    windowHours  = Integer.valueOf(parts[2]);
                    maxDisplays  = Integer.valueOf(parts[3]);
                    maxClicks    = Integer.valueOf(parts[4]);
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
