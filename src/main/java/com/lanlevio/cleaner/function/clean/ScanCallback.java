/*
 * Receives scan results by type code: each found file, each finished type, and overall completion.
 */
package com.lanlevio.cleaner.function.clean;

import com.lanlevio.cleaner.model.chat.CleanFile;

public interface ScanCallback {
    void onFileFound(int type, CleanFile cleanFile);

    void onTypeFinished(int type);

    void onFinished();
}
