/*
 * Process-wide coordinator for ad loading and ad lifecycle events. startLoad fetches a slot's list
 * of AdKeys off the main thread, then on the main thread walks it with loadNext. loadNext turns
 * each key into a task through AdFactory and hands it to the AdScheduler. Results return through
 * an AdLoadListener: a shown or skipped ad moves on to the next key, and a loaded ad goes to the
 * slot's render listener. Static callbacks (onShow, onClick, onClose, onDismiss) log each event,
 * update the shared AdItemCache, and notify per-slot listeners. peekBest picks the best cached
 * item for a slot.
 */
package com.cymenex.link.mobile.guangg.module.ads.manager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.cymenex.link.mobile.StringDecoder;
import com.cymenex.link.mobile.guangg.helper.AppHelper;
import com.cymenex.link.mobile.guangg.helper.SharedKeys;
import com.cymenex.link.mobile.guangg.core.settings.AdLogger;
import com.cymenex.link.mobile.guangg.core.settings.AppSettings;
import com.cymenex.link.mobile.guangg.core.settings.Logger;
import com.cymenex.link.mobile.guangg.ads.AdFactory;
import com.cymenex.link.mobile.guangg.module.ads.base.AdItem;
import com.cymenex.link.mobile.guangg.module.ads.base.AdKey;
import com.cymenex.link.mobile.guangg.module.ads.base.AdLoadListener;
import com.cymenex.link.mobile.guangg.module.ads.base.AdLoadTask;
import com.cymenex.link.mobile.guangg.module.loader.AdListLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class AdManager {
    /**
     * Event name used when AdFactory cannot build a task for a key.
     */
    public static final String EVENT_LOAD_FAILED = StringDecoder.decode("");
    /**
     * Event name used when a built task reports that it is not allowed.
     */
    public static final String EVENT_SKIP = StringDecoder.decode("");
    private static AdManager instance;
    /**
     * Static, so the cache is shared by the static event callbacks and the singleton instance.
     */
    private static AdItemCache cache = new AdItemCache();
    private static SparseArray<DismissListener> dismissListeners = new SparseArray<>();
    private static SparseArray<ClickListener> clickListeners = new SparseArray<>();
    private static SparseArray<CloseListener> closeListeners = new SparseArray<>();
    private Context context;
    private AdScheduler scheduler;
    /**
     * Unlike the other listener maps this one belongs to the instance; it holds at most one
     * listener per slot.
     */
    private SparseArray<RenderListener> renderListeners = new SparseArray<>();

    private AdManager(Context context) {
        this.context = context;
        scheduler = new AdScheduler(this.context);
    }

    /**
     * Double-checked creation. Only the first call's context is kept, and later contexts are
     * ignored.
     */
    public static AdManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager(context);
                }
            }
        }
        return instance;
    }

    public static void onShow(int slot, AdItem item) {
        AdLogger.logShow(item);
        item.setShowTime(System.currentTimeMillis());
        // Adding the item to the cache also trims every list. The item stays unclosed until
        // onClose, so hasAvailable counts it.
        cache.add(item);

        AdLogger.logShow(slot, item.getKey(0x91d).getType(), item.getKey(0x91d).getPosition());
    }

    /**
     * Only logs. Unlike onShow, it does not record the show time or cache the item.
     */
    public static void onShowWithTag(int slot, AdItem item, String tag) {
        AdLogger.logShow(item, tag);
        AdLogger.logShow(slot, item.getKey(0x91d).getType(), item.getKey(0x91d).getPosition(), tag);
    }

    public static void onClick(AdItem item) {
        AdLogger.logClick(item);
        // AdItem's own getSlot returns the stored slot whatever argument is passed.
        AdLogger.logClick(item.getSlot(0x58), item.getKey(0x91d).getType(), item.getKey(0x91d).getPosition());

        // A clicked item leaves the cache and is released before the click listener runs.
        cache.remove(item);

        ClickListener listener = clickListeners.get(item.getSlot(0x58));
        if (listener != null) {
            listener.onClick();
        }
    }

    public static void onClose(AdItem item) {
        AdLogger.logClose(item);
        // Logs the close time from before the update below, which is 0 on the first close.
        AdLogger.logClose(item.getSlot(0x58), item.getKey(0x91d).getType(), item.getKey(0x91d).getPosition(), item.getCloseTime());

        // A nonzero close time means hasAvailable no longer counts the item, and trim may drop it.
        item.setCloseTime(System.currentTimeMillis());

        CloseListener listener = closeListeners.get(item.getSlot(0x58));
        if (listener != null) {
            listener.onClose();
        }

        final int type = item.getKey(0x91d).getType();

        // Types 2, 8 and 12 bump counter 2 and drop the item; 3 and 9 bump counter 3; 11 and 13
        // bump counter 11. Other types change no counter.
        if (type == 2 || type == 8 || type == 12) {
            AppSettings.incrementCounter(2);
            cache.remove(item);

        } else if (type == 3 || type == 9) {
            AppSettings.incrementCounter(3);

        } else if (type == 11 || type == 13) {
            AppSettings.incrementCounter(11);
        }


        // Position 4 is dropped whatever its type. A type 8 item at position 4 therefore goes
        // through remove twice, and its release runs twice.
        if (item.getKey(0x91d).getPosition() == 4) {
            cache.remove(item);
        }
    }

    public static void onDismiss(AdItem item) {
        AdLogger.logDismiss(item.getSlot(0x58), item.getKey(0x91d).getType(), item.getKey(0x91d).getPosition());

        DismissListener listener = dismissListeners.get(item.getSlot(0x58));
        if (listener != null) {
            listener.onDismiss();
        }
    }

    public void startLoad(final int slotId) {
        // Without a network nothing starts, and no listener is called.
        if (!AppHelper.isNetworkAvailable(context)) {
            return;
        }

        // Trims before loading so expired or excess items do not count as available in loadNext.
        cache.trim();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Logger.debug(StringDecoder.decode(""), StringDecoder.decode("") + AdLogger.slotName(slotId));
                // The key list is fetched on a background thread.
                final ArrayList<AdKey> list = AdListLoader.loadAdKeys(slotId);
                if (list != null && list.size() > 0) {
                    // A single cursor shared by every callback of this run. Each call to loadNext
                    // advances it, so keys are tried in list order and none is tried twice.
                    final AtomicInteger index = new AtomicInteger(0);
                    // Moves back to the main thread, so loadNext, the scheduler maps and the cache
                    // are driven from there.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            loadNext(slotId, list, index, new AdLoadListener() {
                                @Override
                                public void onAdShown(AdLoadTask task, AdItem item, String tag) {
                                    // A shown ad does not end the run; the next key is tried.
                                    loadNext(slotId, list, index, this);
                                }

                                @Override
                                public void onAdSkipped(AdLoadTask task) {
                                    loadNext(slotId, list, index, this);
                                }

                                @Override
                                public void onAdLoaded(AdLoadTask task, AdItem item) {
                                    // A loaded ad ends the run, since no further loadNext is
                                    // called, and goes to whatever render listener the slot has at
                                    // this moment. Example: with keys k1, k2, k3, if k1 is skipped
                                    // and k2 loads, k3 is never tried.
                                    RenderListener listener = renderListeners.get(slotId);
                                    if (listener != null) {
                                        listener.onRender(item);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        }).start();
    }

    // Tries the configured keys one after another until a task is scheduled or the list runs out.
    private void loadNext(int slotId, ArrayList<AdKey> list, AtomicInteger index, AdLoadListener callback) {
        if (list.size() <= index.get()) {
            String slotName = AdLogger.slotName(slotId);
            // Logs that the list is exhausted; no listener is called, so the run simply stops.
            AdLogger.logEvent(SharedKeys.EVENT_LIST_EXHAUSTED, slotName);
        } else {
            // If any key in the list still has an unclosed cached item, the run stops without
            // loading.
            if (cache.hasAvailable(list)) {
                Logger.warn(StringDecoder.decode(""), StringDecoder.decode("") + AdLogger.slotName(slotId) + StringDecoder.decode(""));
                return;
            }
            AdKey key = list.get(index.getAndIncrement());
            // A key of type 0 ends the run; later keys are not tried.
            if (key.getType() == 0) {
                return;
            }

            if (scheduler.isPending(key)) {
                // Another slot already has a task loading this key. This slot's listener is
                // attached to that task, so the result will reach both slots.
                scheduler.addListener(key, slotId, callback);
                Logger.warn(StringDecoder.decode(""), StringDecoder.decode("") + AdLogger.slotName(slotId) + StringDecoder.decode(""));
                return;
            }

            final AdLoadTask task = AdFactory.create(key);
            if (task == null) {
                HashMap<String, String> map = new HashMap();
                PackageManager pm = context.getPackageManager();
                try {
                    // If reading package info fails, the event is still sent with an empty map.
                    PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
                    map.put(StringDecoder.decode(""), info.versionName + StringDecoder.decode("") + AdLogger.describeType(key.getType()));
                } catch (Exception e) {
                }
                MobclickAgent.onEvent(context, EVENT_LOAD_FAILED, map);

                // Moving on is recursive, so each consecutive failing key adds a stack frame.
                loadNext(slotId, list, index, callback);
            } else if (!task.isAllowed()) {
                HashMap<String, String> map = new HashMap();
                map.put(StringDecoder.decode(""), slotId + StringDecoder.decode("") + key.toString());

                MobclickAgent.onEvent(context, EVENT_SKIP, map);
                loadNext(slotId, list, index, callback);
            } else {
                task.setSlot(slotId);
                // The listener is registered before schedule because schedule can call back
                // synchronously, either on a cooldown skip or when a task finishes inside load.
                // Registering afterwards would let this slot miss that result.
                scheduler.addListener(key, slotId, callback);
                scheduler.schedule(task);
            }
        }
    }

    public AdItem peekBest(int slotId) {
        // Reads the key list on the calling thread, unlike startLoad.
        ArrayList<AdKey> list = AdListLoader.loadAdKeys(slotId);
        if (list == null) {
            return null;
        }
        ArrayList<AdItem> items = new ArrayList<>();
        for (AdKey key : list) {
            ArrayList<AdItem> itemList = cache.getItems(key);
            if (itemList != null) {
                items.addAll(itemList);
            }
        }
        if (items.size() == 0) {
            return null;
        } else {
            // Sorting by close time puts unclosed items first and otherwise the earliest-closed
            // one. The item returned is not removed from the cache.
            Collections.sort(items, AdItem.CLOSE_TIME_COMPARATOR);
            return items.get(0);
        }
    }

    public void setRenderListener(int slot, RenderListener listener) {
        // One render listener per slot; setting again replaces the earlier one.
        renderListeners.put(slot, listener);
    }

    public void removeRenderListener(int slot) {
        renderListeners.remove(slot);
    }

    public void setDismissListener(int slot, DismissListener listener) {
        dismissListeners.put(slot, listener);
    }

    public void removeDismissListener(int slot) {
        dismissListeners.remove(slot);
    }

    public void removeCloseListener(int slot) {
        closeListeners.remove(slot);
    }

    public void setClickListener(int slot, ClickListener listener) {
        clickListeners.put(slot, listener);
    }

    public void removeClickListener(int slot) {
        clickListeners.remove(slot);
    }

    public interface RenderListener {
        void onRender(AdItem item);
    }

    public interface DismissListener {
        void onDismiss();
    }

    public interface CloseListener {
        void onClose();
    }

    public interface ClickListener {
        void onClick();
    }
}
