package com.cymenex.link.mobile.guangg.helper;

public class SharedKeys {
    // Event logged when every entry of a slot was tried.
    public static final String EVENT_LIST_EXHAUSTED = "ad_list_exhausted";
}
