/*
 * Base for one attempt to fetch an ad for an AdKey. Subclasses implement doLoad and report through
 * the AdLoadListener. load runs doLoad only when shouldLoad allows it. The scheduler reads
 * getDelay to set a cooldown for the key after the task shows or loads an ad.
 */
package com.cymenex.link.mobile.guangg.module.ads.base;

import android.content.Context;
import android.content.pm.AppCtx;

import com.cymenex.link.mobile.guangg.helper.SdkState;
import com.cymenex.link.mobile.guangg.util.StringUtils;
import com.cymenex.link.mobile.guangg.core.settings.AppSettings;

public abstract class AdLoadTask {
    protected int slot;
    protected AdKey key;

    public AdLoadTask(AdKey key) {
        this.key = key;
    }

    public int getSlot() {
        return slot;
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }

    public AdKey getKey(int activityHash) {
        return key;
    }

    /**
     * Allowed only when the key has a non-empty label, since getLabelFor returns the label
     * regardless of its arguments.
     */
    public boolean isAllowed() {
        return !StringUtils.isEmpty(key.getLabelFor(1, false, "mode_k"));
    }

    /**
     * Zero means no cooldown is recorded after this task shows or loads an ad.
     */
    public long getDelay() {
        return 0;
    }

    protected AppCtx getAppContext() {
        return SdkState.appInstance;
    }

    /**
     * When shouldLoad returns false, neither doLoad nor any listener callback runs.
     */
    public void load(Context context, AdLoadListener callback) {
        if (shouldLoad()) {
            doLoad(context, callback);
        }
    }

    public abstract void doLoad(Context context, AdLoadListener callback);

    public boolean shouldLoad() {
        return true;
    }

    public boolean isPackageMatched() {
        // True only when the stored retry setting equals 1 and the running app's package name
        // equals the package name stored in settings.
        return AppSettings.getMaxRetries(SdkState.appContext) == 1 && SdkState.appInstance.getPackageName().equals(AppSettings.getAppPackageName(SdkState.appContext));
    }
}
