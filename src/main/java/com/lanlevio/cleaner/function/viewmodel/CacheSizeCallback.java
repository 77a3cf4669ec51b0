package com.lanlevio.cleaner.function.viewmodel;

import com.lanlevio.cleaner.model.chat.CleanFile;
import com.lanlevio.cleaner.model.chat.ItemGroups;

import io.reactivex.ObservableEmitter;

class CacheSizeCallback implements ItemGroups.CleanCallback {
    final ChatCleanerViewModel viewModel;
    final ObservableEmitter emitter;

    CacheSizeCallback(ChatCleanerViewModel viewModel, ObservableEmitter emitter) {
        this.viewModel = viewModel;
        this.emitter = emitter;
    }

    @Override
    public void onItemRemoved(CleanFile item) {
        viewModel.cleanedSize += item.getSize();
        viewModel.detailLive.postValue(item);
    }

    @Override
    public void onCleaned(long totalSize) {
        emitter.onNext(totalSize);
        emitter.onComplete();
    }

}
