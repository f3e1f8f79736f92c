package com.cymenex.link.mobile.guangg.db;

public class AdEntry {
    public int type;
    public int position;
    // Placement id.
    public String label;

    public AdEntry(int type, int position, String label) {
        this.type = type;
        this.position = position;
        this.label = label;
    }
}
