package com.lanlevio.cleaner.function.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lanlevio.cleaner.db.RubbishHelper;
import com.lanlevio.cleaner.function.scan.AdJunkScanner;
import com.lanlevio.cleaner.function.scan.ApkFileScanner;
import com.lanlevio.cleaner.function.scan.AppCacheScanner;
import com.lanlevio.cleaner.function.scan.Scanner;
import com.lanlevio.cleaner.function.scan.UninstallResidueScanner;
import com.lanlevio.cleaner.model.rubbish.RubbishApp;
import com.lanlevio.cleaner.model.rubbish.RubbishCategory;
import com.lanlevio.cleaner.model.rubbish.RubbishItem;
import com.lib.common.event.EventBus;
import com.lib.common.event.EventMessage;
import com.lib.common.rx.SchedulingTransformer;
import com.lib.common.utils.FileUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ScanViewModel extends ViewModel {
    private Executor executor = Executors.newFixedThreadPool(5);
    private List<RubbishCategory> groups = new ArrayList<>();
    public long cleanedBytes = 0;
    public final MutableLiveData<List<RubbishCategory>> scanResults = new MutableLiveData<>();

    public final MutableLiveData<String> totalSizeText = new MutableLiveData<>();

    public final MutableLiveData scanState = new MutableLiveData<>();

    private static final int TASK_COUNT = 4;

    private RubbishCategory apkResult, residualResult, systemCacheResult, cacheResult;
    private volatile boolean scanning = false;

    private volatile long totalSize;

    private void sumTotalSize() {
        long tempTotalSize = 0;
        for (RubbishCategory category : groups) {
            tempTotalSize += category.getTotalSize();
        }
        totalSize = tempTotalSize;
        postTotalSize();
    }

    private void postTotalSize() {
        totalSizeText.postValue(FileUtils.formatFileSize(totalSize));
    }

    public final MutableLiveData<RubbishApp> currentGroup = new MutableLiveData<>();

    public void startScan() {
        groups.clear();
        totalSize = 0;
        CountDownLatch latch = new CountDownLatch(TASK_COUNT);
        scanCache(latch);
        scanApk(latch);
        scanSystemCache(latch);
        scanResidual(latch);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    latch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (cacheResult.getTotalSize() > 0) {
                    groups.add(cacheResult);
                }
                if (apkResult.getTotalSize() > 0) {
                    groups.add(apkResult);
                }
                if (residualResult.getTotalSize() > 0) {
                    groups.add(residualResult);
                }
                if (systemCacheResult.getTotalSize() > 0) {
                    groups.add(systemCacheResult);
                }
                sumTotalSize();
                scanResults.postValue(groups);
            }
        });
    }

    public void updateResidual() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                UninstallResidueScanner residualScan = new UninstallResidueScanner();
                residualScan.scan(new Scanner.ScanListener() {
                    @Override
                    public void onGroupFound(RubbishApp rubbishApp) {
                    }

                    @Override
                    public void onScanCompleted(RubbishCategory category) {
                        category.setSelected(true);
                        residualResult = category;
                        int index = -1;
                        for (int i = 0; i < groups.size(); i++) {
                            if (groups.get(i).getName().endsWith(category.getName())) {
                                index = i;
                                break;
                            }
                        }
                        if (index >= 0) {
                            groups.set(index, category);
                        }
                        sumTotalSize();
                    }
                });
            }
        });
    }

    private void scanSystemCache(CountDownLatch latch) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                ApkFileScanner scanner = new ApkFileScanner();
                scanner.scan(new Scanner.ScanListener() {
                    @Override
                    public void onGroupFound(RubbishApp rubbishApp) {
                        currentGroup.postValue(rubbishApp);
                        totalSize += rubbishApp.getSize();
                        rubbishApp.setSelected(true);
                        postTotalSize();
                    }

                    @Override
                    public void onScanCompleted(RubbishCategory category) {
                        RubbishHelper.deleteApkRecords();
                        List<RubbishItem> tmpItems = new ArrayList<>();
                        for (RubbishItem item : category.getItems()) {
                            tmpItems.add(item.copy());
                        }
                        RubbishHelper.saveEncryptedItems(tmpItems);
                        category.setSelected(true);
                        systemCacheResult = category;
                        latch.countDown();
                    }
                });
            }
        });
    }

    private void scanCache(CountDownLatch latch) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                AdJunkScanner scanner = new AdJunkScanner();
                scanner.scan(new Scanner.ScanListener() {

                    @Override
                    public void onGroupFound(RubbishApp rubbishApp) {
                        currentGroup.postValue(rubbishApp);
                        totalSize += rubbishApp.getSize();
                        postTotalSize();
                    }

                    @Override
                    public void onScanCompleted(RubbishCategory category) {
                        category.setSelected(true);
                        cacheResult = category;
                        latch.countDown();
                    }
                });
            }
        });
    }

    public void updateSystemCache() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                ApkFileScanner scanner = new ApkFileScanner();
                scanner.scan(new Scanner.ScanListener() {
                    @Override
                    public void onGroupFound(RubbishApp rubbishApp) {
                    }

                    @Override
                    public void onScanCompleted(RubbishCategory category) {
                        category.setSelected(true);
                        systemCacheResult = category;
                        int index = -1;
                        for (int i = 0; i < groups.size(); i++) {
                            if (groups.get(i).getName().endsWith(category.getName())) {
                                index = i;
                                break;
                            }
                        }
                        if (index >= 0) {
                            groups.set(index, category);
                        }
                        sumTotalSize();
                    }
                });
            }
        });
    }

    private void scanResidual(CountDownLatch latch) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                UninstallResidueScanner residualScan = new UninstallResidueScanner();
                residualScan.scan(new Scanner.ScanListener() {
                    @Override
                    public void onGroupFound(RubbishApp rubbishApp) {
                        currentGroup.postValue(rubbishApp);
                        totalSize += rubbishApp.getSize();
                        postTotalSize();
                    }

                    @Override
                    public void onScanCompleted(RubbishCategory category) {
                        category.setSelected(true);
                        residualResult = category;
                        latch.countDown();
                    }
                });
            }
        });
    }

    public long calculateSize(boolean global) {
        long result = 0L;
        for (RubbishCategory category : groups) {
            if (global) result += category.getTotalSize();
            else result += category.getSelectedSize();
        }
        return result;
    }

    public long getTotalSize() {
        return totalSize;
    }


    private void scanApk(CountDownLatch latch) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                AppCacheScanner scanner = new AppCacheScanner();
                scanner.scan(new Scanner.ScanListener() {

                    @Override
                    public void onGroupFound(RubbishApp rubbishApp) {
                        currentGroup.postValue(rubbishApp);
                        totalSize += rubbishApp.getSize();
                        postTotalSize();
                    }

                    @Override
                    public void onScanCompleted(RubbishCategory category) {
                        category.setSelected(true);
                        apkResult = category;
                        latch.countDown();
                    }
                });
            }
        });
    }

    public void cleanSelected(boolean global) {
        if (scanning) return;
        cleanedBytes = 0L;
        scanning = true;
        Observable.create(new ObservableOnSubscribe<List<RubbishCategory>>() {
            @Override
            public void subscribe(ObservableEmitter<List<RubbishCategory>> emitter) throws Exception {
                boolean cleanApk = false, cleanResidual = false;
                for (RubbishCategory category : groups) {
                    Iterator<RubbishApp> it2 = category.getApps().iterator();
                    while (it2.hasNext()) {
                        RubbishApp app = it2.next();
                        boolean appSelected = app.isSelected();
                        if (appSelected || global) {
                            for (RubbishItem item : app.getItems()) {
                                if (FileUtils.deletePath(item.filePath)) {
                                    cleanedBytes += item.size;
                                    if ("TYPE_APK".equals(item.groupTitle)) cleanApk = true;
                                    else if ("TYPE_RESIDUE".equals(item.groupTitle))
                                        cleanResidual = true;
                                }
                            }
                            it2.remove();
                            totalSize -= app.getSize();
                            postTotalSize();
                            currentGroup.postValue(app);
                        }
                    }
                }
                if (cleanApk) EventBus.postMessage(new EventMessage<>(256));
                if (cleanResidual)
                    EventBus.postMessage(new EventMessage<>(257));
                emitter.onNext(groups);
                emitter.onComplete();
            }
        }).compose(new SchedulingTransformer<List<RubbishCategory>>()).subscribe(new Consumer<List<RubbishCategory>>() {
            @Override
            public void accept(List<RubbishCategory> list) throws Exception {
                scanResults.setValue(list);
                scanning = false;
            }
        });
    }


}
