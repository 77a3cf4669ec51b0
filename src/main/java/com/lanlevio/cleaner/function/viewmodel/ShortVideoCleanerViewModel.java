/*
 * Finds short-video cache files and deletes the selected ones. loadVideoGroups runs
 * VideoCacheScanner, walks each app's paths for video files and publishes one selected source per
 * app through itemsLive. It also posts a sticky EventBus CachedValue holding the selected size.
 * calculateSelectedSize deletes every selected file in those sources and removes it from its list.
 * It posts each removed file, reports the bytes freed, and posts the event again with the flag
 * true.
 */
package com.lanlevio.cleaner.function.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lanlevio.cleaner.function.bean.CachedValue;
import com.lanlevio.cleaner.function.scan.Scanner;
import com.lanlevio.cleaner.function.scan.VideoCacheScanner;
import com.lanlevio.cleaner.model.rubbish.RubbishApp;
import com.lanlevio.cleaner.model.rubbish.RubbishCategory;
import com.lanlevio.cleaner.model.rubbish.RubbishFile;
import com.lanlevio.cleaner.model.rubbish.RubbishItem;
import com.lanlevio.cleaner.model.rubbish.RubbishSource;
import com.lib.common.rx.SchedulingTransformer;
import com.lib.common.utils.FileUtils;
import com.lib.common.utils.FileTypeUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShortVideoCleanerViewModel extends ViewModel {
    public final MutableLiveData<List<RubbishSource>> itemsLive = new MutableLiveData<>();
    public final MutableLiveData<Long> sizeLive = new MutableLiveData<>();
    public final MutableLiveData<RubbishFile> itemLive = new MutableLiveData<>();

    /**
     * Reset to 0 on each calculateSelectedSize run; counts only the bytes of files whose delete
     * succeeded.
     */
    public long totalSize;

    /**
     * Sums each source's selected size and returns 0 when the list is null or empty.
     */
    private long getSelectedSize() {
        long size = 0;
        if (itemsLive.getValue() != null && itemsLive.getValue().size() > 0) {
            for (RubbishSource source : itemsLive.getValue()) {
                size += source.getSelectedSize();
            }
        }
        return size;
    }

    public void loadVideoGroups() {
        Observable.create(new ObservableOnSubscribe<List<RubbishApp>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<RubbishApp>> emitter) throws Exception {
                // Only onScanCompleted feeds the stream, emitting the app list and completing;
                // onGroupFound does nothing.
                new VideoCacheScanner().scan(new Scanner.ScanListener() {
                    @Override
                    public void onGroupFound(RubbishApp app) {

                    }

                    @Override
                    public void onScanCompleted(RubbishCategory result) {
                        emitter.onNext(result.getApps());
                        emitter.onComplete();
                    }
                });
            }
        }).map(new Function<List<RubbishApp>, List<RubbishSource>>() {
            @Override
            public List<RubbishSource> apply(List<RubbishApp> apps) throws Exception {
                List<RubbishSource> res = new ArrayList<>();
                for (RubbishApp app : apps) {
                    RubbishSource source = new RubbishSource(app.getPackageName(), app.getName());
                    for (RubbishItem item : app.getItems()) {
                        File file = new File(item.filePath);
                        collectFiles(file, source);
                    }
                    source.setSelected(true);
                    res.add(source);
                }
                return res;
            }
        }).compose(new SchedulingTransformer<>())
                .subscribe(new Consumer<List<RubbishSource>>() {
                    @Override
                    public void accept(List<RubbishSource> rubbishSources) throws Exception {
                        // The list is stored before getSelectedSize runs, because that method
                        // reads itemsLive.
                        itemsLive.setValue(rubbishSources);
                        EventBus.getDefault().postSticky(new CachedValue("key_main_entry_short_video", getSelectedSize(), false));
                    }
                });

    }

    public void calculateSelectedSize() {
        Observable.create(new ObservableOnSubscribe<Long>() {
            @Override
            public void subscribe(ObservableEmitter<Long> emitter) throws Exception {
                totalSize = 0;
                if (itemsLive.getValue() != null && itemsLive.getValue().size() > 0) {
                    List<RubbishSource> list = itemsLive.getValue();
                    for (RubbishSource source : list) {
                        // An explicit Iterator lets items.remove() drop entries during the loop
                        // without a ConcurrentModificationException.
                        Iterator<RubbishFile> items = source.getFiles().iterator();
                        while (items.hasNext()) {
                            RubbishFile item = items.next();
                            if (item.selected) {
                                boolean res = FileUtils.deletePath(item.name);
                                // Example: selected files of 10 and 20 bytes where the second
                                // delete fails give totalSize 10, yet both leave the list.
                                if (res) {
                                    totalSize += item.size;
                                }
                                items.remove();
                                // postValue works from this worker thread. Posts made before the
                                // main thread runs may merge, so observers can see only the latest
                                // file.
                                itemLive.postValue(item);
                            }
                        }
                    }
                }
                emitter.onNext(totalSize);
                emitter.onComplete();
            }
        }).compose(new SchedulingTransformer<>())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        sizeLive.setValue(aLong);
                        // The size in this event is recomputed from the lists after the removals,
                        // and true marks it as the after-delete update.
                        EventBus.getDefault().postSticky(new CachedValue("key_main_entry_short_video", getSelectedSize(), true));
                    }
                });
    }

    /**
     * Recurses through directories and skips any whose listFiles returns null. A plain file is
     * added, preselected with its length, only when FileTypeUtils reports it as video.
     */
    private void collectFiles(File dir, RubbishSource source) {
        if (dir.isDirectory()) {
            File[] children = dir.listFiles();
            if (children != null) {
                for (File item : children) {
                    collectFiles(item, source);
                }
            }
        } else {
            boolean isVideo = FileTypeUtils.isVideoFile(dir.getAbsolutePath());
            if (isVideo) {
                source.addFile(new RubbishFile(dir.getAbsolutePath(), dir.length(), true));
            }
        }
    }
}
