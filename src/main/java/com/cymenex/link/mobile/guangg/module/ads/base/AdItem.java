/*
 * Base class for one ad. It holds the ad's AdKey, an opaque tag passed to renderers, its slot,
 * show and close timestamps, and weak bitmap references. A subclass supplies newRenderer. Both
 * renderInto and prepareView go through createRenderer, which records the slot, and then call
 * createView and bindView on the returned renderer. renderInto attaches the bound view to a
 * container and crossfades it over the previous child, while prepareView hands the bound view back
 * unattached. A close time of zero marks an ad not yet closed, and the shared comparator orders
 * ads by this field.
 */
package com.cymenex.link.mobile.guangg.module.ads.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;

import com.cymenex.link.mobile.StringDecoder;
import com.cymenex.link.mobile.guangg.helper.SdkState;
import com.shycoder.mobile.adslib.R;

import java.lang.ref.WeakReference;
import java.util.Comparator;

public abstract class AdItem {
    /**
     * Orders ads by ascending close time. With non-negative timestamps, unclosed ads (closeTime 0)
     * sort first. For example, close times 300, 0, 100 sort to 0, 100, 300.
     */
    public static final Comparator<AdItem> CLOSE_TIME_COMPARATOR = new Comparator<AdItem>() {
        @Override
        public int compare(AdItem a, AdItem b) {
            if (a.getCloseTime() == b.getCloseTime()) {
                return 0;
            }

            return a.getCloseTime() > b.getCloseTime() ? 1 : -1;
        }
    };
    protected AdKey key;
    protected Object tag;
    protected long closeTime;
    protected long showTime;
    protected int slot;
    /**
     * Weak references let the bitmaps be collected under memory pressure; loadCachedBitmap treats
     * a cleared reference as a cache miss.
     */
    protected WeakReference<Bitmap> cachedCover;
    protected WeakReference<Bitmap> cachedIcon;

    public AdItem(AdKey key) {
        this.key = key;
    }

    /**
     * True until a close time has been set. The cache counts such items as still available and
     * never trims them.
     */
    public boolean isUnset() {
        return closeTime == 0;
    }

    /**
     * Returns the stored key whatever argument is passed.
     */
    public AdKey getKey(int activityHashCode) {
        return key;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public long getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(long closeTime) {
        this.closeTime = closeTime;
    }

    public Object getTag() {
        return tag;
    }

    /**
     * Only the tag is stored; setForView has no effect in this base class.
     */
    public void setTag(Object tag, boolean setForView) {
        this.tag = tag;
    }

    public int getSlot(int activityHash) {
        return slot;
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }

    /**
     * Returns the container, not the new view. If bindView yields null, nothing is added and the
     * container is returned unchanged.
     */
    public View renderInto(int slot, final ViewGroup group) {
        final AdViewRenderer renderer = createRenderer(group.getContext(), slot);
        // The return value of createView is ignored; the view that gets attached is the one
        // bindView returns.
        renderer.createView(group);
        final View view = renderer.bindView(tag);
        if (view != null) {
            group.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // After addView the new view is the last child, so the child at count minus two is the
            // one shown just before it. For example, with child A present, adding B gives a count
            // of 2, so previous is A.
            int childCount = group.getChildCount();
            if (childCount > 1) {
                final View previous = group.getChildAt(childCount - 2);
                if (previous != view) {
                    // The animated value runs from 0 to 1, fading the previous view out while the
                    // new one fades in.
                    ValueAnimator values = ValueAnimator.ofFloat(0, 1);

                    values.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float value = (float) animation.getAnimatedValue();
                            previous.setAlpha(1 - value);
                            view.setAlpha(value);
                        }
                    });
                    values.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // Removes from the front until only the newest child remains. This
                            // also clears any child left over from an earlier fade that had not
                            // finished when this one began.
                            while (group.getChildCount() > 1) {
                                group.removeViewAt(0);
                            }
                        }
                    });
                    // The crossfade lasts 1000 ms.
                    values.setDuration(1000);
                    values.start();
                }
            }
        }

        return group;
    }

    /**
     * Passes a null parent to createView and returns whatever bindView produces, without attaching
     * it anywhere.
     */
    public Object prepareView(int slot, Context context) {
        AdViewRenderer renderer = createRenderer(context, slot);
        renderer.createView(null);
        return renderer.bindView(tag);
    }

    public AdViewRenderer createRenderer(Context context, int slot) {
        // The slot is stored before newRenderer runs, so a renderer reading its owner's slot
        // already sees the new value.
        setSlot(slot);
        return newRenderer(context);
    }

    protected abstract AdViewRenderer newRenderer(Context context);

    public boolean isExpired() {
        return false;
    }

    public void release() {
    }

    public String getLabel() {
        return StringDecoder.decode("");
    }

    public String getSubtitle() {
        return StringDecoder.decode("");
    }

    /**
     * Ignores the callback and decodes the app icon synchronously from resources, using the shared
     * application context.
     */
    public Bitmap loadDefaultIcon(BitmapCallback callback) {
        return BitmapFactory.decodeResource(SdkState.appContext.getResources(), SdkState.appIconId);
    }

    /**
     * Ignores the callback and decodes the bundled background drawable synchronously.
     */
    public Bitmap loadBackground(BitmapCallback callback) {
        return BitmapFactory.decodeResource(SdkState.appContext.getResources(), R.drawable.main_bg);
    }

    /**
     * Returns the referenced bitmap and also passes it to the callback synchronously. If the
     * reference is null or cleared, it returns null and does not call the callback.
     */
    protected Bitmap loadCachedBitmap(WeakReference<Bitmap> ref, BitmapCallback callback) {
        if (ref != null) {
            Bitmap bitmap = ref.get();
            if (bitmap != null) {
                callback.onBitmapReady(bitmap);
                return bitmap;
            }
        }
        return null;
    }

    public interface BitmapCallback {
        void onBitmapReady(Bitmap bitmap);
    }
}
