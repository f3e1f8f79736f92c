/*
 * Runs load tasks and fans their results out to waiting slots. pendingTasks marks keys with a task
 * in flight, so the manager can attach more slot listeners to the same key instead of starting a
 * duplicate. A single shared callback is passed to every task. When a task reports back, the
 * callback clears its pending entry, records any cooldown, hands the result to every listener
 * registered for the key, and then forgets those listeners. Later tasks for a key still cooling
 * down are reported as skipped without loading.
 */
package com.cymenex.link.mobile.guangg.module.ads.manager;

import android.content.Context;
import android.util.SparseArray;

import com.cymenex.link.mobile.StringDecoder;
import com.cymenex.link.mobile.guangg.core.settings.AdLogger;
import com.cymenex.link.mobile.guangg.core.settings.Logger;
import com.cymenex.link.mobile.guangg.module.ads.base.AdItem;
import com.cymenex.link.mobile.guangg.module.ads.base.AdKey;
import com.cymenex.link.mobile.guangg.module.ads.base.AdLoadListener;
import com.cymenex.link.mobile.guangg.module.ads.base.AdLoadTask;

import java.util.HashMap;

public class AdScheduler {
    private HashMap<AdKey, AdLoadTask> pendingTasks = new HashMap<>();
    /**
     * Maps a key to the time in milliseconds before which new tasks for it are skipped.
     */
    private HashMap<AdKey, Long> cooldowns = new HashMap<>();
    /**
     * For each key, at most one listener per slot; each set is used once and then discarded.
     */
    private HashMap<AdKey, SparseArray<AdLoadListener>> listenersByKey = new HashMap<>();
    private Context context;

    public AdScheduler(Context context) {
        this.context = context;
    }


    public boolean isPending(AdKey key) {
        return pendingTasks.containsKey(key);
    }

    void schedule(final AdLoadTask task) {
        if (cooldowns.containsKey(task.getKey(0x91d))) {
            long time = cooldowns.get(task.getKey(0x91d));
            // Still cooling down: report the task as skipped.
            if (System.currentTimeMillis() < time) {
                Logger.warn(StringDecoder.decode(""), StringDecoder.decode("") + AdLogger.slotName(task.getSlot()) + StringDecoder.decode(""));
                // The skip goes through the shared callback, so the slots waiting on this key hear
                // it and move on to their next key.
                callback.onAdSkipped(task);
                return;
            } else {
                // A cooldown that has passed is removed, so the check costs nothing next time.
                cooldowns.remove(task.getKey(0x91d));
            }
        }

        // Marked pending before load so that isPending is already true while the task runs. A task
        // that reports back synchronously clears the mark again before the log below, which then
        // shows false.
        pendingTasks.put(task.getKey(0x91d), task);
        task.load(context, callback);

        Logger.debug(StringDecoder.decode(""), task.getClass().getSimpleName() + StringDecoder.decode("") + task.getKey(0x91d).toString() + StringDecoder.decode("") + pendingTasks.containsKey(task.getKey(0x91d)));
    }


    void addListener(AdKey key, int slotId, AdLoadListener listener) {
        SparseArray<AdLoadListener> listeners = listenersByKey.get(key);
        if (listeners == null) {
            listeners = new SparseArray<>();
            listenersByKey.put(key, listeners);
        }
        // Registering the same slot again for the key replaces its earlier listener.
        listeners.put(slotId, listener);
    }

    AdLoadListener callback = new AdLoadListener() {
        @Override
        public void onAdShown(AdLoadTask task, AdItem item, String tag) {
            updateCooldown(task);
            item.setSlot(task.getSlot());
            // Only logs the shown ad; such items do not enter the cache.
            AdManager.onShowWithTag(task.getSlot(), item, tag);
            final SparseArray<AdLoadListener> itemListeners = getListeners(task);
            // The set is removed before the fan-out loop. If a listener registers for the same key
            // again, it lands in a fresh set and is not called in this loop.
            listenersByKey.remove(task.getKey(0x91d));
            for (int i = 0; i < itemListeners.size(); i++) {
                itemListeners.valueAt(i).onAdShown(task, item, tag);
            }
        }

        @Override
        public void onAdLoaded(AdLoadTask task, AdItem item) {
            updateCooldown(task);
            item.setSlot(task.getSlot());
            // Caches the loaded ad, so hasAvailable then reports the slot as supplied until the ad
            // is closed.
            AdManager.onShow(task.getSlot(), item);
            final SparseArray<AdLoadListener> itemListeners = getListeners(task);
            listenersByKey.remove(task.getKey(0x91d));
            for (int i = 0; i < itemListeners.size(); i++) {
                itemListeners.valueAt(i).onAdLoaded(task, item);
            }
        }

        @Override
        public void onAdSkipped(AdLoadTask task) {
            // A skip clears the pending mark but sets no cooldown.
            pendingTasks.remove(task.getKey(0x91d));
            final SparseArray<AdLoadListener> itemListeners = getListeners(task);
            listenersByKey.remove(task.getKey(0x91d));
            for (int i = 0; i < itemListeners.size(); i++) {
                itemListeners.valueAt(i).onAdSkipped(task);
            }
        }

        private void updateCooldown(AdLoadTask task) {
            pendingTasks.remove(task.getKey(0x91d));

            long delay = task.getDelay();
            // Example: a delay of 30000 reported at time T makes schedule skip this key until T +
            // 30000.
            if (delay != 0) {
                cooldowns.put(task.getKey(0x91d), delay + System.currentTimeMillis());
            }
        }

        SparseArray<AdLoadListener> getListeners(AdLoadTask task) {
            SparseArray<AdLoadListener> listener = listenersByKey.get(task.getKey(0x91d));
            // An empty set is created when no listener is registered, so the fan-out loops never
            // see null. The caller removes that set again right away.
            if (listener == null) {
                listener = new SparseArray<>();
                listenersByKey.put(task.getKey(0x91d), listener);
            }
            return listener;
        }
    };

}
