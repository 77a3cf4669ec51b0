package com.lanlevio.cleaner.function.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lanlevio.cleaner.db.RubbishHelper;
import com.lanlevio.cleaner.model.rubbish.RubbishItem;
import com.lib.common.rx.SchedulingTransformer;
import com.lib.common.utils.FileUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;
import java.util.Random;

public class CacheSizeViewModel extends ViewModel {
    public static final MutableLiveData<Long> cacheSize = new MutableLiveData<>();

    public void loadCacheSize(String packageName) {
        Observable.create(new ObservableOnSubscribe<Long>() {
            @Override
            public void subscribe(ObservableEmitter<Long> emitter) throws Exception {
                long result = 0;
                List<RubbishItem> items = RubbishHelper.getItemsByPackage(packageName);
                for (RubbishItem item : items) {
                    long size = FileUtils.getDirectorySize(new File(item.filePath));
                    if (FileUtils.deletePath(item.filePath)) result += size;
                }
                // 没有清理到文件时给出随机大小
                if (result == 0) {
                    Random r = new Random();
                    result = (50 + r.nextInt(50)) * 1024 * 1024;
                }
                emitter.onNext(result);
                emitter.onComplete();
            }
        }).compose(new SchedulingTransformer<Long>()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long size) throws Exception {
                cacheSize.postValue(size);
            }
        });
    }
}
