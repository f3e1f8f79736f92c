package com.cymenex.link.mobile.guangg.helper;

public class NoImageSlots {
    // The pop-up banner slots, whose ads use the layouts without a big image.
    public static boolean isNoImageSlot(int slot) {
        return slot == 11 || slot == 12 || slot == 23 || slot == 30 || slot == 44;
    }
}
