/*
 * Feeds clean progress into ChatCleanerViewModel and ends the Rx stream when the total arrives.
 */
package com.lanlevio.cleaner.function.viewmodel;

import com.lanlevio.cleaner.function.clean.LargeFileListener;
import com.lanlevio.cleaner.model.chat.CleanFile;

import io.reactivex.ObservableEmitter;

class CleanProgressForwarder implements LargeFileListener {

    final ChatCleanerViewModel viewModel;
    final ObservableEmitter observer;

    CleanProgressForwarder(ChatCleanerViewModel viewModel, ObservableEmitter observer) {
        this.viewModel = viewModel;
        this.observer = observer;
    }

    @Override
    public void onFile(CleanFile cleanFile) {
        viewModel.cleanedSize += cleanFile.getSize();
        // postValue hands the file over to the main thread, so this can run on a background
        // thread.
        viewModel.itemLive.postValue(cleanFile);
    }

    @Override
    public void onTotalSize(long size) {
        if (size > 0) {
            viewModel.cleanedSizeLive.postValue(size);
            viewModel.refreshSize();
        }
        // Completes even when nothing was cleaned, so subscribers never wait on a zero total.
        observer.onComplete();
    }
}
