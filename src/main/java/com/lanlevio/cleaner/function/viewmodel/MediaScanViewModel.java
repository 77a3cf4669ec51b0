/*
 * Runs file scans and exposes each result through LiveData: the list from
 * StorageUtils.findLargeMediaFiles, the APK groups, the app list from UninstallResidueScanner, the
 * groups from StorageUtils.findDuplicateFiles, and audio, video, image and document lists read
 * from the MediaStore. Each load method wraps one scanner in an Rx Observable; its subscriber
 * stores the list, marks that category in categoryStates and sets lastScannedType. The select,
 * summarize, total and count methods read those stored lists, so they see nothing until the
 * matching load has delivered. The clean methods delete selected files inside the Observable body,
 * sum the freed bytes in cleanedBytes, then drop handled entries from the stored list and report
 * cleanedSize and lastCleanType.
 */
package com.lanlevio.cleaner.function.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.lanlevio.cleaner.function.scan.ApkFileScanner;
import com.lanlevio.cleaner.function.scan.UninstallResidueScanner;
import com.lanlevio.cleaner.function.clean.StorageUtils;
import com.lanlevio.cleaner.model.chat.ChatGroup;
import com.lanlevio.cleaner.model.chat.CleanFile;
import com.lanlevio.cleaner.model.chat.ItemGroups;
import com.lanlevio.cleaner.model.rubbish.RubbishApp;
import com.lanlevio.cleaner.model.rubbish.RubbishItem;
import com.lib.common.base.BaseApplication;
import com.lib.common.base.adapter.ViewBeanAdapter;
import com.lib.common.event.EventBus;
import com.lib.common.event.EventMessage;
import com.lib.common.rx.SchedulingTransformer;
import com.lib.common.utils.DateUtils;
import com.lib.common.utils.FileUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 大文件扫描（全部 / APK / 音频 / 图片 / 视频 / 文档）
 */
public class MediaScanViewModel extends AndroidViewModel {

    /**
     * Filled by loadFiles. cleanItems later removes handled entries from this same list object
     * without setting a new value, so observers are not notified of that removal.
     */
    public final MutableLiveData<List<CleanFile>> largeFiles = new MutableLiveData<>();
    public final MutableLiveData<List<ChatGroup>> apkGroups = new MutableLiveData<>();
    public final MutableLiveData<List<RubbishApp>> apps = new MutableLiveData<>();
    /**
     * Set by loadDateGroups from StorageUtils.findDuplicateFiles, not by groupByDate. The
     * date-group methods treat the first file of each group differently from the others.
     */
    public final MutableLiveData<List<ChatGroup>> groupsByDate = new MutableLiveData<>();

    /**
     * These four lists are filled only by scanMediaStore, through postValue. cleanCategory,
     * summarizeCategory and setCategoryChecked reach them through itemsForType.
     */
    public final MutableLiveData<List<CleanFile>> images = new MutableLiveData<>();
    public final MutableLiveData<List<CleanFile>> videos = new MutableLiveData<>();
    public final MutableLiveData<List<CleanFile>> audios = new MutableLiveData<>();
    public final MutableLiveData<List<CleanFile>> documents = new MutableLiveData<>();
    /**
     * Written by the four category loads but never by scanMediaStore, whose results arrive only
     * through the four media lists.
     */
    public final MutableLiveData<Integer> lastScannedType = new MutableLiveData<>();
    public final MutableLiveData<Integer> scanStatus = new MutableLiveData<>();
    public final MutableLiveData<Long> cleanedSize = new MutableLiveData<>();
    /**
     * Posted once per handled file during a clean. postValue calls made before the main thread
     * runs are merged, so an observer may see only the latest path.
     */
    public final MutableLiveData<String> deletedPath = new MutableLiveData<>();
    public final MutableLiveData<Object> refreshSignal = new MutableLiveData<>();
    public final MutableLiveData<Integer> lastCleanType = new MutableLiveData<>();
    /**
     * Indexed by category constant. The constructor adds entries in the order 0 to 3, so
     * get(CATEGORY_APK) returns the APK entry; only those four categories have entries here.
     */
    public final List<ViewBeanAdapter.IMultiTypeViewBean> categoryStates = new ArrayList<>();

    /**
     * A path may match more than one table. ".wav" is in both the audio and video tables, so
     * scanMediaStore adds a .wav file to both lists.
     */
    private static final String[] AUDIO_EXTENSIONS = new String[]{
            ".wav", ".mp3", ".ape", ".aac", ".amr", ".pcm"
    };
    private static final String[] VIDEO_EXTENSIONS = new String[]{
            ".rmvb", ".flv", ".mp4", ".mpg", ".wmv", ".wav", ".mov"
    };
    private static final String[] DOCUMENT_EXTENSIONS = new String[]{
            ".zip", ".txt", ".pdf", ".doc", ".docx", ".xls", ".xlsx", ".ppt", ".pptx", ".rar"
    };
    private static final String[] IMAGE_EXTENSIONS = new String[]{
            ".jpeg", ".gif", ".png", ".bmp", ".webp", ".jpg",
    };
    public static final int CATEGORY_LARGE_FILES = 0;
    public static final int CATEGORY_APK = 1;
    public static final int CATEGORY_APPS = 2;
    public static final int CATEGORY_BY_DATE = 3;
    public static final int CATEGORY_AUDIO = 5;
    public static final int CATEGORY_VIDEO = 6;
    public static final int CATEGORY_DOCUMENTS = 7;
    public static final int CATEGORY_IMAGES = 8;
    /**
     * Passed to StorageUtils.findLargeMediaFiles by loadAllFiles; it has no entry in
     * categoryStates.
     */
    private static final int SCAN_ALL = 10;

    /**
     * Reset to 0 at the start of each clean and increased as files are deleted. getCleanedBytes
     * returns the figure from the most recent clean.
     */
    private long cleanedBytes = 0;

    public MediaScanViewModel(@NonNull Application application) {
        super(application);

        // Each entry starts with state 0. The matching load subscriber calls setState(1) once that
        // category's results are stored.
        categoryStates.add(new ViewBeanAdapter.IMultiTypeViewBean(2, CATEGORY_LARGE_FILES, 0));
        categoryStates.add(new ViewBeanAdapter.IMultiTypeViewBean(2, CATEGORY_APK, 0));
        categoryStates.add(new ViewBeanAdapter.IMultiTypeViewBean(2, CATEGORY_APPS, 0));
        categoryStates.add(new ViewBeanAdapter.IMultiTypeViewBean(2, CATEGORY_BY_DATE, 0));
    }

    /**
     * The result lands in largeFiles, like any other loadFiles call.
     */
    public void loadAllFiles() {
        loadFiles(SCAN_ALL);
    }

    @SuppressLint("CheckResult")
    public void loadFiles(int fileType) {
        Observable.create(emitter -> {
            List<CleanFile> result;
            result = StorageUtils.findLargeMediaFiles(fileType);
            emitter.onNext(result);
            emitter.onComplete();
        }).compose(new SchedulingTransformer<>()).subscribe(flowable -> {
            largeFiles.setValue((List<CleanFile>) flowable);
            categoryStates.get(CATEGORY_LARGE_FILES).setState(1);
            lastScannedType.setValue(CATEGORY_LARGE_FILES);
        }, e -> {
        });
    }

    /**
     * Starts five independent scans with no fixed completion order. The four category scans set
     * lastScannedType on the main thread, so observers see each category that finishes.
     */
    public void refreshAll() {
        loadAllFiles();
        loadDateGroups();
        loadApkGroups();
        loadApps();
        scanMediaStore();
    }


    public long getCleanedBytes() {
        return cleanedBytes;
    }

    @SuppressLint("CheckResult")
    public void loadApps() {
        Observable.create(emitter -> {
            // The subscriber casts the emitted value to List<RubbishApp>, so ScanResultObserver
            // must emit that type.
            new UninstallResidueScanner().scan(new ScanResultObserver(this, emitter));
        }).compose(new SchedulingTransformer<>()).subscribe(result -> {
            apps.setValue((List<RubbishApp>) result);
            categoryStates.get(CATEGORY_APPS).setState(1);
            lastScannedType.setValue(CATEGORY_APPS);

        }, e -> {
        });
    }

    /**
     * Returns a sorted copy, newest last-modified first; the input list is not changed. Example:
     * times 100, 300, 200 come out as 300, 200, 100. Any pair with a null element compares as
     * equal.
     */
    public List<CleanFile> sortBySize(List<CleanFile> data) {
        List<CleanFile> sortedData = new ArrayList<>(data);
        Collections.sort(sortedData, (a, b) -> {
            if (a == null || b == null) return 0;
            // The long difference is reduced to its sign rather than cast to int, because a cast
            // would overflow for large gaps.
            long flag = a.getLastModified() - b.getLastModified();
            return flag == 0 ? 0 : (flag < 0 ? 1 : -1);
        });
        return sortedData;
    }

    @SuppressLint("CheckResult")
    public void loadApkGroups() {
        Observable.create(emitter -> {
            // ApkGroupCallback emits a single two-group list, installed then uninstalled, and then
            // completes.
            new ApkFileScanner().scan(new ApkGroupCallback(this, emitter));
        }).compose(new SchedulingTransformer<>()).subscribe(flowable -> {
            apkGroups.setValue((List<ChatGroup>) flowable);
            categoryStates.get(CATEGORY_APK).setState(1);
            lastScannedType.setValue(CATEGORY_APK);
        }, e -> {
        });
    }

    /**
     * The flat file categories go through cleanItems with the list from itemsForType.
     * CATEGORY_APPS and CATEGORY_BY_DATE have their own cleaners. Any other value does nothing.
     */
    public void cleanCategory(int type) {
        switch (type) {
            case CATEGORY_LARGE_FILES:
            case CATEGORY_APK:
            case CATEGORY_VIDEO:
            case CATEGORY_IMAGES:
            case CATEGORY_AUDIO:
            case CATEGORY_DOCUMENTS:
                cleanItems(type, itemsForType(type));
                break;
            case CATEGORY_APPS:
                cleanApps();
                break;
            case CATEGORY_BY_DATE:
                cleanDateGroups();
                break;
        }
    }

    /**
     * Sums sizes of every entry, selected or not. Apps use RubbishApp.getSize and date groups use
     * ChatGroup.getTotalSize. Empty lists and unknown types give 0.
     */
    public long getTotalSize(int type) {
        long total = 0;

        switch (type) {
            case CATEGORY_LARGE_FILES:
            // APK size is summed over the flat list from itemsForType, so files in both the
            // installed and uninstalled groups count.
            case CATEGORY_APK: {
                List<CleanFile> items = itemsForType(type);
                if (items != null) {
                    for (CleanFile f : items) {
                        total += f.getSize();
                    }
                }
                break;
            }
            case CATEGORY_IMAGES: {
                List<CleanFile> files = images.getValue();
                if (files != null && files.size() != 0) {
                    for (CleanFile f : files) {
                        total += f.getSize();
                    }
                }
                break;
            }
            case CATEGORY_VIDEO: {
                List<CleanFile> files = videos.getValue();
                if (files != null && files.size() != 0) {
                    for (CleanFile f : files) {
                        total += f.getSize();
                    }
                }
                break;
            }
            case CATEGORY_AUDIO: {
                List<CleanFile> files = audios.getValue();
                if (files != null && files.size() != 0) {
                    for (CleanFile f : files) {
                        total += f.getSize();
                    }
                }
                break;
            }
            case CATEGORY_DOCUMENTS: {
                List<CleanFile> files = documents.getValue();
                if (files != null && files.size() != 0) {
                    for (CleanFile f : files) {
                        total += f.getSize();
                    }
                }
                break;
            }
            case CATEGORY_APPS: {
                List<RubbishApp> list = apps.getValue();
                if (list != null && !list.isEmpty()) {
                    for (RubbishApp app : list) {
                        total += app.getSize();
                    }
                }
                break;
            }
            case CATEGORY_BY_DATE: {
                List<ChatGroup> list = groupsByDate.getValue();
                if (list != null && !list.isEmpty()) {
                    for (ChatGroup group : list) {
                        total += group.getTotalSize();
                    }
                }
                break;
            }
        }
        return total;
    }

    /**
     * For large files and the four media types, returns the stored list object itself, so callers
     * that change it change the LiveData's list. For CATEGORY_APK, builds a new list holding every
     * group's items in group order. Returns null for CATEGORY_APPS, CATEGORY_BY_DATE and unknown
     * types.
     */
    private List<CleanFile> itemsForType(int type) {
        List<CleanFile> items = null;
        switch (type) {
            case CATEGORY_LARGE_FILES:
                items = largeFiles.getValue();
                break;
            case CATEGORY_APK:
                items = new ArrayList<>();
                List<ChatGroup> value = apkGroups.getValue();
                if (value != null) {
                    for (ChatGroup group : value) {
                        List<CleanFile> items1 = group.getItems();
                        if (items1 != null && !items1.isEmpty()) {
                            items.addAll(items1);
                        }
                    }
                }
                break;
            case CATEGORY_VIDEO:
                items = videos.getValue();
                break;
            case CATEGORY_IMAGES:
                items = images.getValue();
                break;
            case CATEGORY_AUDIO:
                items = audios.getValue();
                break;
            case CATEGORY_DOCUMENTS:
                items = documents.getValue();
                break;
        }
        return items;
    }

    @SuppressLint("CheckResult")
    private void cleanItems(int type, List<CleanFile> source) {
        List<CleanFile> removed = new ArrayList<>();
        Observable.create(new ObservableOnSubscribe<Long>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Long> emitter) throws Exception {
                // Reset before the empty check, so an empty or null source reports 0 both in the
                // emission and in getCleanedBytes.
                cleanedBytes = 0;
                if (source == null || source.isEmpty()) {
                    emitter.onNext(0L);
                    emitter.onComplete();
                    return;
                }
                // Iterates a copy so source is not changed inside this body. Handled entries leave
                // source later, in the subscriber.
                Iterator<CleanFile> iterator = new ArrayList<>(source).iterator();
                while (iterator.hasNext()) {
                    CleanFile f = iterator.next();
                    if (f.isSelected()) {
                        String filePath = f.getPath();
                        // Only a file that deleteFile removed counts; the file leaves the list
                        // either way.
                        if (FileUtils.deleteFile(filePath)) {
                            cleanedBytes += f.getSize();
                        }
                        // Each selected file is marked cleanable and collected, and its path is
                        // posted whether or not deleteFile succeeded.
                        f.setCleanable(true);
                        removed.add(f);
                        deletedPath.postValue(filePath);
                    }
                }
                // Example: selected files of 10 and 20 bytes, where only the first is deleted,
                // emit 10 while both end up in removed.
                emitter.onNext(cleanedBytes);
                emitter.onComplete();
            }
        }).compose(new SchedulingTransformer<>()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                if (source != null) {
                    // source is the list itemsForType returned: the stored LiveData list for most
                    // types, and the freshly built flat list for CATEGORY_APK.
                    source.removeAll(removed);
                }
                cleanedSize.setValue(aLong);
                lastCleanType.setValue(type);
                // Only an APK clean posts the event with code 258.
                if (type == CATEGORY_APK) {
                    EventBus.postMessage(new EventMessage<>(258));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    /**
     * Sets the flag on every non-null app. No LiveData is updated, so observers must read the list
     * again or call summarizeApps.
     */
    public void setAppsChecked(boolean checked) {
        List<RubbishApp> list = apps.getValue();
        if (list != null && !list.isEmpty()) {
            for (RubbishApp app : list) {
                if (app != null) {
                    app.setSelected(checked);
                }
            }
        }
    }

    /**
     * Counts selected apps and sums their sizes. The all-selected flag needs at least one app and
     * every app selected. Example: 3 apps, all selected, give (3, their size sum, true). A null or
     * empty list means counter is never called.
     */
    public void summarizeApps(ItemGroups.SelectionCounter counter) {
        List<RubbishApp> list = apps.getValue();
        if (list != null && !list.isEmpty()) {
            int total = list.size();
            long totalSize = 0;
            int selected = 0;
            for (RubbishApp app : list) {
                if (app.isSelected()) {
                    selected++;
                    totalSize += app.getSize();
                }
            }
            if (counter != null) {
                counter.onCounted(selected, totalSize, selected > 0 && selected == total);
            }
        }
    }

    /**
     * Counts selected files across all groups. The flag reports true only when no group's first
     * file is selected and every other file is. A null or empty list skips the counter.
     */
    public void summarizeDateGroups(ItemGroups.SelectionCounter counter) {
        List<ChatGroup> list = groupsByDate.getValue();
        if (list != null && !list.isEmpty()) {
            boolean _isSelected = true;
            boolean _isUnSelected = true;
            long totalSize = 0;
            int selected = 0;
            for (ChatGroup group : list) {
                List<CleanFile> files = group.getItems();
                for (int i = 0; i < files.size(); i++) {
                    CleanFile file = files.get(i);
                    // A group's first file never clears _isSelected. Selecting it clears
                    // _isUnSelected instead, which turns the flag false.
                    if (i == 0) {
                        if (file.isSelected()) {
                            _isUnSelected = false;
                            selected++;
                            totalSize += file.getSize();
                        }
                    } else {
                        if (file.isSelected()) {
                            selected++;
                            totalSize += file.getSize();
                        } else {
                            _isSelected = false;
                        }
                    }
                }
            }
            if (counter != null) {
                // Example: one group [a unselected, b selected, c selected] reports 2 files, the
                // bytes of b and c, and true. Selecting a as well gives 3 files and false.
                counter.onCounted(selected, totalSize, _isUnSelected && _isSelected);
            }
        }
    }

    /**
     * Also expands or collapses each group. The first file of every group is always left
     * unselected, which is the state summarizeDateGroups reports as all selected.
     */
    public void setDateGroupsChecked(boolean checked) {
        List<ChatGroup> list = groupsByDate.getValue();
        if (list != null && !list.isEmpty()) {
            for (ChatGroup group : list) {
                group.setExpanded(checked);
                List<CleanFile> files = group.getItems();
                for (int i = 0; i < files.size(); i++) {
                    CleanFile file = files.get(i);
                    if (i == 0) {
                        file.setSelected(false);
                    } else {
                        file.setSelected(checked);
                    }
                }
            }
        }
    }

    /**
     * Unlike summarizeApps, calls counter even when the list is null or empty, reporting (0, 0,
     * false).
     */
    public void summarizeCategory(int type, ItemGroups.SelectionCounter counter) {
        List<CleanFile> list = itemsForType(type);
        int total = 0;
        long totalSize = 0;
        int selected = 0;
        if (list != null && !list.isEmpty()) {
            total = list.size();
            for (CleanFile cleanFile : list) {
                if (cleanFile != null && cleanFile.isSelected()) {
                    selected++;
                    totalSize += cleanFile.getSize();
                }
            }
        }
        if (counter != null) {
            counter.onCounted(selected, totalSize, selected > 0 && selected == total);
        }
    }

    /**
     * Writes the flag into the items themselves. For CATEGORY_APK the flat list holds the same
     * CleanFile objects as apkGroups, so the selection shows in the groups too.
     */
    public void setCategoryChecked(int type, boolean checked) {
        List<CleanFile> list = itemsForType(type);

        if (list != null && !list.isEmpty()) {
            for (CleanFile cleanFile : list) {
                if (cleanFile != null) {
                    cleanFile.setSelected(checked);
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    public void cleanDateGroups() {
        List<CleanFile> removed = new ArrayList<>();
        Observable.create(new ObservableOnSubscribe<Long>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Long> emitter) throws Exception {
                cleanedBytes = 0;
                List<ChatGroup> list = groupsByDate.getValue();
                if (list == null || list.isEmpty()) {
                    emitter.onNext(0L);
                    emitter.onComplete();
                    return;
                }
                // Walks the stored groups directly and copies each group's items before iterating.
                // Nothing is removed from any list inside this body.
                Iterator<ChatGroup> iterator = list.iterator();
                while (iterator.hasNext()) {
                    ChatGroup g = iterator.next();
                    List<CleanFile> items = g.getItems();
                    Iterator<CleanFile> itemIterator = new ArrayList<>(items).iterator();
                    while (itemIterator.hasNext()) {
                        CleanFile f = itemIterator.next();
                        if (f.isSelected()) {
                            String filePath = f.getPath();
                            if (FileUtils.deleteFile(filePath)) {
                                cleanedBytes += f.getSize();
                            }
                            f.setCleanable(true);
                            removed.add(f);
                            deletedPath.postValue(filePath);

                        }
                    }
                }
                emitter.onNext(cleanedBytes);
                emitter.onComplete();
            }
        }).compose(new SchedulingTransformer<>()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                // Reads groupsByDate again rather than reusing the list from the worker body, then
                // drops handled files from every group.
                List<ChatGroup> current = groupsByDate.getValue();
                if (current != null) {
                    Iterator<ChatGroup> iterator = current.iterator();
                    while (iterator.hasNext()) {
                        List<CleanFile> items = iterator.next().getItems();
                        items.removeAll(removed);
                        // A group left with one file or none is removed. Example: a group of 3
                        // files, 2 of them selected, keeps 1 file and is dropped.
                        if (items.isEmpty() || items.size() == 1) {
                            iterator.remove();
                        }
                    }
                }
                cleanedSize.setValue(aLong);
                lastCleanType.setValue(CATEGORY_BY_DATE);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    @SuppressLint("CheckResult")
    public void cleanApps() {
        List<RubbishApp> removedApps = new ArrayList<>();
        Observable.<Long>create(emitter -> {
            cleanedBytes = 0;
            List<RubbishApp> list = apps.getValue();
            if (list == null) return;
            Iterator<RubbishApp> iterator = new ArrayList<>(list).iterator();
            while (iterator.hasNext()) {
                RubbishApp app = iterator.next();
                if (app.isSelected()) {
                    for (RubbishItem item : app.getItems()) {
                        if (FileUtils.deletePath(item.filePath)) {
                            cleanedBytes += item.size;
                            deletedPath.postValue(item.filePath);
                        }
                    }
                    removedApps.add(app);
                }
            }
            emitter.onNext(cleanedBytes);
            emitter.onComplete();
        }).compose(new SchedulingTransformer<>()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long flowable) throws Exception {
                List<RubbishApp> current = apps.getValue();
                if (current != null) {
                    current.removeAll(removedApps);
                }
                cleanedSize.setValue(flowable);
                lastCleanType.setValue(CATEGORY_APPS);
                // Posts the event with code 259 after every app clean that reaches the subscriber.
                EventBus.postMessage(new EventMessage<>(259));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    @SuppressLint("CheckResult")
    public void loadDateGroups() {
        Observable.create(emitter -> {
            List<ChatGroup> list = StorageUtils.findDuplicateFiles();
            emitter.onNext(list);
            emitter.onComplete();
        }).compose(new SchedulingTransformer<>()).subscribe(flowable -> {
            groupsByDate.setValue((List<ChatGroup>) flowable);
            categoryStates.get(CATEGORY_BY_DATE).setState(1);
            lastScannedType.setValue(CATEGORY_BY_DATE);
        }, e -> {
        });
    }

    /**
     * Buckets files by DateUtils.getDateGroupKey of their last-modified time. The LinkedHashMap
     * keeps groups in the order each key first appears, and files keep input order within a group.
     * Every group starts checked, and an empty input gives an empty list.
     */
    public List<ChatGroup> groupByDate(List<CleanFile> cleanFiles) {
        Map<String, List<CleanFile>> groupsMap = new LinkedHashMap<>();
        for (CleanFile cleanFile : cleanFiles) {
            String dateKey = DateUtils.getDateGroupKey(cleanFile.getLastModified());
            List<CleanFile> groupItems = groupsMap.get(dateKey);
            if (groupItems == null) {
                groupItems = new ArrayList<>();
                groupsMap.put(dateKey, groupItems);
            }
            groupItems.add(cleanFile);
        }
        List<ChatGroup> groups = new ArrayList<>();
        for (Map.Entry<String, List<CleanFile>> entry : groupsMap.entrySet()) {
            ChatGroup group = new ChatGroup(entry.getKey(), entry.getValue());
            group.setChecked(true);
            groups.add(group);
        }
        return groups;
    }

    /**
     * Returns item counts for large files, APKs (both groups together), apps and date groups.
     * Media types and unknown types return 0.
     */
    public int getCount(int type) {
        int count = 0;
        switch (type) {
            case CATEGORY_LARGE_FILES:
            case CATEGORY_APK:
                List<CleanFile> files = itemsForType(type);
                if (files != null) {
                    count = files.size();
                }
                break;
            case CATEGORY_APPS:
                List<RubbishApp> value = apps.getValue();
                if (value != null && !value.isEmpty()) {
                    count = value.size();
                }
                break;
            case CATEGORY_BY_DATE:
                List<ChatGroup> groups = groupsByDate.getValue();
                if (groups != null && !groups.isEmpty()) {
                    count = 0;
                    for (ChatGroup group : groups) {
                        // Includes each group's first file, which the date-group selection never
                        // selects.
                        count += group.getItems().size();
                    }
                }
                break;
        }
        return count;
    }

    @SuppressLint("CheckResult")
    public void scanMediaStore() {
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Object> emitter) throws Exception {
                Cursor cursor = null;
                try {
                    ContentResolver resolver = BaseApplication.getInstance().getContentResolver();
                    cursor = resolver.query(MediaStore.Files.getContentUri("external"), new String[]{
                            MediaStore.Files.FileColumns._ID,
                            MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.SIZE
                    }, null, null, null);
                    // Returns from subscribe before the lists are posted and before the final
                    // emission.
                    if (cursor == null) return;
                    int idx = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
                    int idx_size = cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE);
                    List<CleanFile> audioFiles = new ArrayList<>();
                    List<CleanFile> videoFiles = new ArrayList<>();
                    List<CleanFile> imageFiles = new ArrayList<>();
                    List<CleanFile> documentsA = new ArrayList<>();
                    while (cursor.moveToNext()) {
                        String path = cursor.getString(idx);
                        File file = new File(path);
                        // Rows whose file has since been removed from disk are skipped.
                        if (file.exists()) {
                            CleanFile cleanFile = new CleanFile(file);
                            // Matching uses case-sensitive String.endsWith, so "photo.JPG" does
                            // not match ".jpg". A file matching none of the four tables is
                            // dropped.
                            for (String s : AUDIO_EXTENSIONS) {
                                if (path.endsWith(s)) {
                                    audioFiles.add(cleanFile);
                                    break;
                                }
                            }
                            for (String s : VIDEO_EXTENSIONS) {
                                if (path.endsWith(s)) {
                                    videoFiles.add(cleanFile);
                                    break;
                                }
                            }
                            for (String s : DOCUMENT_EXTENSIONS) {
                                if (path.endsWith(s)) {
                                    documentsA.add(cleanFile);
                                    break;
                                }
                            }
                            for (String s : IMAGE_EXTENSIONS) {
                                if (path.endsWith(s)) {
                                    imageFiles.add(cleanFile);
                                    break;
                                }
                            }
                        }
                    }
                    // postValue may be called from any thread, so this works on whichever thread
                    // runs this body.
                    audios.postValue(audioFiles);
                    videos.postValue(videoFiles);
                    images.postValue(imageFiles);
                    documents.postValue(documentsA);

                } catch (Exception e) {
                    // Any failure is only printed. The emitter still gets one value and completes
                    // after the finally block.
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The emitted Object carries no data. Results travel through the posted LiveData,
                // and the empty subscriber only consumes this signal.
                emitter.onNext(new Object());
                emitter.onComplete();
            }
        }).compose(new SchedulingTransformer<>()).subscribe(o -> {
        }, e -> {
        });
    }
}
