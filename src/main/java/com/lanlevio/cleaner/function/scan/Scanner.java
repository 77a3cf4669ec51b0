/*
 * Contract for one junk scan: scan blocks on a worker thread, reporting groups as they are found
 * and then the finished category.
 */
package com.lanlevio.cleaner.function.scan;

import androidx.annotation.WorkerThread;

import com.lanlevio.cleaner.model.rubbish.RubbishApp;
import com.lanlevio.cleaner.model.rubbish.RubbishCategory;

public interface Scanner {

    @WorkerThread
    void scan(ScanListener listener);

    public interface ScanListener {

        void onGroupFound(RubbishApp group);

        void onScanCompleted(RubbishCategory category);
    }
}
