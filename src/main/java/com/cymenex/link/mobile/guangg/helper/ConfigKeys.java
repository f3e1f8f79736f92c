package com.cymenex.link.mobile.guangg.helper;

public class ConfigKeys {
    public static final String EVENT_WEATHER = "weather_popup";
}
