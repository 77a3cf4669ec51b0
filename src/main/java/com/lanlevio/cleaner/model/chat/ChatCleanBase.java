/*
 * Collects the files a chat-app scan reports into per-type ItemGroups and exposes sizes, selection
 * and deletion over them. Subclasses supply the title, the scanning backend through
 * bindCleanCallback, an entry type and a key. scan wraps the caller's ScanCallback so every found
 * file is stored before it is forwarded. The outer map is keyed by the scan type passed to
 * onFileFound, while each ItemGroups splits its files again by CleanFile type, which is what the
 * sceneType arguments select. After a scan finishes and after any clean, notifyChanged posts the
 * new total on the EventBus.
 */
package com.lanlevio.cleaner.model.chat;

import android.content.Context;

import com.lanlevio.cleaner.function.clean.LargeFileListener;
import com.lanlevio.cleaner.function.clean.ScanCallback;
import com.lanlevio.cleaner.function.bean.CachedValue;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ChatCleanBase {
    private static final String TAG = "ChatCleanModel";
    /**
     * Keyed by the scan type from onFileFound; addItem creates an entry only when the first file
     * of that type arrives, so types never reported have no entry and the getters treat them as
     * empty, zero or null.
     */
    private Map<Integer, ItemGroups> groups = new HashMap<>();

    public abstract String getTitle(Context context);

    public abstract void bindCleanCallback(ScanCallback callback);

    public abstract int getEntryType();

    public abstract String getKey();

    public void scan(final ScanCallback callback) {
        bindCleanCallback(new ScanCallback() {
            @Override
            public void onFileFound(int type, CleanFile file) {
                // Stored first so the model already holds the file when the caller's callback sees
                // it; files are recorded even when callback is null.
                addItem(type, file);
                if (callback != null) {
                    callback.onFileFound(type, file);
                }
            }

            @Override
            public void onTypeFinished(int type) {
                if (callback != null) {
                    callback.onTypeFinished(type);
                }
            }

            @Override
            public void onFinished() {
                if (callback != null) {
                    callback.onFinished();
                }
                // Posted after the caller's onFinished and without animation, so the main screen
                // shows the freshly scanned total.
                notifyChanged(false);
            }
        });
    }

    /**
     * Sums each group's running total, which ItemGroups keeps current on add and clean; for
     * example groups holding 300 and 200 give 500.
     */
    public long getTotalSize() {
        long size = 0;
        for (Integer type : groups.keySet()) {
            size += getGroupSize(type);
        }
        return size;
    }

    public long getGroupSize(int type) {
        ItemGroups group = getGroup(type);
        return group != null ? group.getTotalSize() : 0;
    }

    public ItemGroups getGroup(int type) {
        return groups.get(type);
    }

    public void deselectAll(int type) {
        ItemGroups group = getGroup(type);
        if (group != null) {
            group.deselectAll();
        }
    }

    private void addItem(int type, CleanFile file) {
        ItemGroups group = getGroup(type);
        if (group == null) {
            group = new ItemGroups();
            groups.put(type, group);
        }
        group.addItem(file);
    }

    /**
     * True both when the type has no group yet and when the group's list for sceneType is missing
     * or empty.
     */
    public boolean isGroupEmpty(int type, int sceneType) {
        ItemGroups items = getGroup(type);
        if (items != null) {
            return items.isEmpty(sceneType);
        }
        return true;
    }

    public void cleanGroups(List<Integer> types, final LargeFileListener listener) {
        // Mutable holder, needed because the anonymous callback below cannot assign to a captured
        // local long.
        final class SizeSum {
            long sum;

            public void add(long size) {
                sum += size;
            }

            public long get() {
                return sum;
            }
        }
        final SizeSum sum = new SizeSum();
        // Types with no group are skipped; for each group cleanAll deletes every file regardless
        // of selection and reports sizes through onCleaned once per inner file type.
        for (Integer type : types) {
            ItemGroups group = getGroup(type);
            if (group != null) {
                group.cleanAll(new ItemGroups.CleanCallback() {
                    @Override
                    public void onItemRemoved(CleanFile file) {
                        if (listener != null) {
                            listener.onFile(file);
                        }
                    }

                    @Override
                    public void onCleaned(long size) {
                        sum.add(size);
                    }
                });
            }
        }
        // Called once after all groups, with the sum of every onCleaned report; for example one
        // group cleaning lists of 100 and 50 and another cleaning 30 gives 180.
        if (listener != null) {
            listener.onTotalSize(sum.get());
        }
        notifyChanged(true);
    }

    // Posts the remaining total size for the matching main screen entry
    private void notifyChanged(boolean animated) {
        String key = null;
        // Entry types 1 and 2 map to the two main-screen keys; any other value leaves key null and
        // nothing is posted.
        switch (getEntryType()) {
            case 1:
                key = "key_main_entry_we_chat";
                break;
            case 2:
                key = "key_main_entry_qq";
                break;
        }
        if (key != null) {
            EventBus.getDefault().post(new CachedValue(key, getTotalSize(), animated));
        }
    }

    public void cleanItems(int type, int sceneType, ItemGroups.CleanCallback callback) {
        // When the type has no group the callback is never called, not even with a zero size.
        ItemGroups group = getGroup(type);
        if (group != null) {
            group.cleanItems(sceneType, callback);
        }
        // Posted even when the type had no group, so listeners still receive the current total.
        notifyChanged(true);
    }

    public void countSelected(int type, int sceneType, ItemGroups.SelectionCounter counter) {
        ItemGroups items = getGroup(type);
        if (items != null) {
            items.countSelected(sceneType, counter);
        }
    }

    public void setItemsChecked(int type, int sceneType, boolean checked) {
        ItemGroups groups = getGroup(type);
        if (groups != null) {
            groups.setChecked(sceneType, checked);
        }
    }

    public List<CleanFile> getItems(int type, int sceneType) {
        // Returns the list held inside the group, so removals made by a later clean show through
        // it; null when the type has no group or sceneType has no list.
        ItemGroups groups = getGroup(type);
        if (groups != null) {
            return groups.getItems(sceneType);
        }
        return null;
    }
}
