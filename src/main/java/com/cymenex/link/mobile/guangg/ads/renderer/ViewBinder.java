/*
 * An immutable set of resource IDs that tells StaticNativeAdRenderer which layout to inflate and
 * NativeViewHolder which subviews to look up. It can only be made through Builder, and any ID
 * whose setter is not called stays 0. The fields are package-private and are read directly by
 * those two classes.
 */
package com.cymenex.link.mobile.guangg.ads.renderer;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ViewBinder {
    final int layoutId;
    final int titleId;
    final int textId;
    final int ctaId;
    final int mainImageId;
    final int iconId;
    final int privacyIconId;
    final Map<String, Integer> extras;

    private ViewBinder(final Builder builder) {
        this.layoutId = builder.layoutId;
        this.titleId = builder.titleId;
        this.textId = builder.textId;
        this.ctaId = builder.ctaId;
        this.mainImageId = builder.mainImageId;
        this.iconId = builder.iconId;
        this.privacyIconId = builder.privacyIconId;
        // The builder's map is shared by reference, not copied.
        this.extras = builder.extras;
    }

    public static final class Builder {
        private final int layoutId;
        private int titleId;
        private int textId;
        private int ctaId;
        private int mainImageId;
        private int iconId;
        private int privacyIconId;
        /**
         * The empty map is replaced in the constructor, so every builder starts with its own
         * HashMap; no method adds entries to it.
         */
        private Map<String, Integer> extras = Collections.emptyMap();
        public Builder(final int layoutId) {
            this.layoutId = layoutId;
            extras = new HashMap<String, Integer>();
        }

        /**
         * Each setter returns the builder for chaining, and calling one twice keeps the last
         * value.
         */
        public final Builder setTitleId(final int titleId) {
            this.titleId = titleId;
            return this;
        }

        public final Builder setTextId(final int textId) {
            this.textId = textId;
            return this;
        }

        public final Builder setCtaId(final int ctaId) {
            this.ctaId = ctaId;
            return this;
        }

        public final Builder setMainImageId(final int mainImageId) {
            this.mainImageId = mainImageId;
            return this;
        }

        public final Builder setIconId(final int iconId) {
            this.iconId = iconId;
            return this;
        }

        public final Builder setPrivacyIconId(final int privacyIconId) {
            this.privacyIconId = privacyIconId;
            return this;
        }

        /**
         * The binder takes a snapshot of the IDs set so far; later setter calls on the same
         * builder do not change it.
         */
        public final ViewBinder build() {
            return new ViewBinder(this);
        }
    }
}
