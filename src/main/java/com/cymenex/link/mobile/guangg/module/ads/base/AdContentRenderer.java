/*
 * Declares an abstract renderer that adds one more step to the renderer base: createContentView,
 * which subclasses implement to build a content view.
 */
package com.cymenex.link.mobile.guangg.module.ads.base;

import android.content.Context;
import android.view.View;

public abstract class AdContentRenderer extends AdViewRenderer {
    public AdContentRenderer(AdItem owner, Context context) {
        super(owner, context);
    }

    public abstract View createContentView();
}
