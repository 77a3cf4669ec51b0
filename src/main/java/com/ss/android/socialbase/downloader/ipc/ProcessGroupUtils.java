package com.ss.android.socialbase.downloader.ipc;

import com.ss.android.socialbase.downloader.constants.ProcessGroup;

public class ProcessGroupUtils {

    private ProcessGroupUtils() {
    }

    /**
     * Maps an ordinal received over Binder back to its group; an unknown ordinal gives null.
     */
    public static ProcessGroup fromOrdinal(int ordinal) {
        ProcessGroup[] groups = ProcessGroup.values();
        if (ordinal < 0 || ordinal >= groups.length) {
            return null;
        }
        return groups[ordinal];
    }
}
