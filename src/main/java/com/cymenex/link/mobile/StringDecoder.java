package com.cymenex.link.mobile;

public class StringDecoder {
    // Hands its argument back unchanged: it decodes nothing.
    public static String decode(String text) {
        return text;
    }
}
