/*
 * Identifies an ad source by label, type and position. Equality and hashing both use all three
 * fields, which lets keys group cached items and pending tasks in hash maps.
 */
package com.cymenex.link.mobile.guangg.module.ads.base;

import android.text.TextUtils;

import com.cymenex.link.mobile.StringDecoder;

public class AdKey {
    String label;

    int type;
    int position;

    /**
     * Returns the label whatever arguments are passed.
     */
    public String getLabelFor(int type, boolean utf_version, String default_val) {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof AdKey) {
            AdKey other = (AdKey) o;
            // Labels are compared with TextUtils.equals, so two null labels count as equal.
            return type == other.type && position == other.position && TextUtils.equals(label, other.label);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Builds the hash from a string that joins label, type and position. Equal keys therefore
        // always hash alike. Because the hash depends on mutable fields, changing a key after it
        // is stored in a HashMap makes that entry unreachable.
        return (label + StringDecoder.decode("") + type + StringDecoder.decode("") + position).hashCode();
    }

    @Override
    public String toString() {
        return hashCode() + StringDecoder.decode("") + label + StringDecoder.decode("") + type + StringDecoder.decode("") + position + StringDecoder.decode("");
    }
}
