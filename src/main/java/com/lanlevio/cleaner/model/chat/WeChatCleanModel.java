/*
 * Chat clean model whose scan is run by the WeChatCleaner singleton; entry type 1 makes the base
 * class post totals under the WeChat main-screen key.
 */
package com.lanlevio.cleaner.model.chat;

import android.content.Context;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.clean.ScanCallback;
import com.lanlevio.cleaner.function.clean.WeChatCleaner;

public class WeChatCleanModel extends ChatCleanBase {
    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.cleaner_wx_title);
    }

    @Override
    public void bindCleanCallback(ScanCallback callback) {
        // Receives the base class's wrapping callback, so found files are stored before they reach
        // the caller.
        WeChatCleaner.getInstance().cleanAll(callback);
    }

    @Override
    public int getEntryType() {
        return 1;
    }

    @Override
    public String getKey() {
        return "微信";
    }
}
