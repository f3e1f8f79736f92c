/*
 * Base for objects that build and fill an ad view. createView makes the view under an optional
 * parent, which may be null, and bindView fills it from the item's tag and returns the view to
 * use.
 */
package com.cymenex.link.mobile.guangg.module.ads.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class AdViewRenderer {
    public AdItem owner;
    protected Context context;

    public AdViewRenderer(AdItem owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    public abstract View createView(ViewGroup parent);

    public abstract View bindView(Object tag);
}
