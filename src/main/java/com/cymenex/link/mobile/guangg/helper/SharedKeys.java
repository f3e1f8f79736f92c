package com.cymenex.link.mobile.guangg.helper;

public class SharedKeys {
    // Event logged when every entry of a slot was tried.
    public static final String PREF_NAME = "ad_list_exhausted";
}
