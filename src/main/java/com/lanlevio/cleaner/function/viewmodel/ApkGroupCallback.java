/*
 * Sorts the APK files found by a scan into two selectable groups: one for APKs whose package is
 * installed on the device, one for the rest. The groups go to an Rx emitter.
 * MediaScanViewModel.loadApkGroups wraps its emitter in this callback and passes it to the
 * scanner. onScanCompleted then emits the two-group list once and completes the stream.
 */
package com.lanlevio.cleaner.function.viewmodel;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.scan.Scanner;
import com.lanlevio.cleaner.model.chat.ChatGroup;
import com.lanlevio.cleaner.model.chat.CleanFile;
import com.lanlevio.cleaner.model.rubbish.RubbishApp;
import com.lanlevio.cleaner.model.rubbish.RubbishCategory;
import com.lanlevio.cleaner.model.rubbish.RubbishItem;
import com.lib.common.base.BaseApplication;
import com.lib.common.utils.AppUtils;

import io.reactivex.ObservableEmitter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class ApkGroupCallback implements Scanner.ScanListener {

    final MediaScanViewModel owner;

    final ObservableEmitter emitter;

    ApkGroupCallback(MediaScanViewModel owner, ObservableEmitter emitter) {
        this.owner = owner;
        this.emitter = emitter;
    }

    @Override
    public void onScanCompleted(RubbishCategory category) {
        List<ChatGroup> result = new ArrayList<>();
        List<CleanFile> _installed = new ArrayList<>();
        List<CleanFile> _unInstalled = new ArrayList<>();
        if (category != null) {
            List<RubbishApp> apps = category.getApps();
            if (apps != null) {
                // Fetched once before the loop. Each app's package name is looked up in this list,
                // and a match decides which group the app's file joins.
                List<String> installedPkg = AppUtils.getInstalledPackageNames(BaseApplication.getInstance());
                for (RubbishApp app : apps) {
                    List<RubbishItem> items = app.getItems();
                    if (items != null && items.size() > 0) {
                        // Only the first item of each app is used as its APK file. An app with no
                        // items, a null first item or a file no longer on disk is skipped.
                        RubbishItem item = items.get(0);
                        if (item != null) {
                            File file = new File(item.filePath);
                            if (file.exists()) {
                                boolean installed = installedPkg.contains(app.getPackageName());
                                CleanFile cleanFile = new CleanFile(file);
                                if (installed) {
                                    _installed.add(cleanFile);
                                } else {
                                    _unInstalled.add(cleanFile);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Both groups are always added, installed first and uninstalled second, and both start
        // checked, even when empty or when category is null.
        ChatGroup group1 = new ChatGroup(BaseApplication.getInstance().getString(R.string.installed), _installed);
        group1.setChecked(true);
        result.add(group1);
        ChatGroup group2 = new ChatGroup(BaseApplication.getInstance().getString(R.string.uninstalled), _unInstalled);
        group2.setChecked(true);
        result.add(group2);

        emitter.onNext(result);
        emitter.onComplete();
    }

    @Override
    public void onGroupFound(RubbishApp app) {

    }
}
