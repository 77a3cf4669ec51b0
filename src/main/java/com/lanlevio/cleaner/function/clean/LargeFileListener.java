/*
 * Callback for large files found, each as a CleanFile, plus a total size value.
 */
package com.lanlevio.cleaner.function.clean;

import com.lanlevio.cleaner.model.chat.CleanFile;

public interface LargeFileListener {
    void onFile(CleanFile file);

    void onTotalSize(long size);
}
