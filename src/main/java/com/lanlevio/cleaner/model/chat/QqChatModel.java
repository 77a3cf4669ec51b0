/*
 * Chat clean model whose scan is run by the QqCleanManager singleton; entry type 2 makes the base
 * class post totals under the QQ main-screen key.
 */
package com.lanlevio.cleaner.model.chat;

import android.content.Context;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.clean.QqCleanManager;
import com.lanlevio.cleaner.function.clean.ScanCallback;

public class QqChatModel extends ChatCleanBase {

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.cleaner_qq_title);
    }

    @Override
    public void bindCleanCallback(ScanCallback callback) {
        // Receives the base class's wrapping callback, so found files are stored before they reach
        // the caller.
        QqCleanManager.getInstance().cleanAll(callback);
    }

    @Override
    public int getEntryType() {
        return 2;
    }

    @Override
    public String getKey() {
        return "QQ";
    }
}
