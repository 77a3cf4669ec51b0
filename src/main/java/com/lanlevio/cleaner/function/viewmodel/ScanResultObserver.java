/*
 * Passes a Scanner.ScanListener result into an Rx emitter: when the scan completes it emits the
 * category's app list, then completes.
 */
package com.lanlevio.cleaner.function.viewmodel;

import com.lanlevio.cleaner.function.scan.Scanner;
import com.lanlevio.cleaner.model.rubbish.RubbishApp;
import com.lanlevio.cleaner.model.rubbish.RubbishCategory;

import io.reactivex.ObservableEmitter;

import java.util.List;

class ScanResultObserver implements Scanner.ScanListener {

    final MediaScanViewModel parent;
    final ObservableEmitter emitter;

    ScanResultObserver(MediaScanViewModel parent, ObservableEmitter emitter) {
        this.parent = parent;
        this.emitter = emitter;
    }

    @Override
    public void onGroupFound(RubbishApp app) {
    }

    @Override
    public void onScanCompleted(RubbishCategory result) {
        // A null result emits nothing and does not complete, so the stream stays open.
        if (result != null) {
            List<RubbishApp> list = result.getApps();
            emitter.onNext(list);
            emitter.onComplete();
        }
    }
}
