package com.cymenex.link.mobile.guangg.db;

public class AdEntry {
    // Network type.
    public int slot;
    public int position;
    // Placement id.
    public String label;

    public AdEntry(int slot, int position, String label) {
        this.slot = slot;
        this.position = position;
        this.label = label;
    }
}
