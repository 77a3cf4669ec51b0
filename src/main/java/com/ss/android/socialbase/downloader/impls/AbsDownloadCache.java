package com.ss.android.socialbase.downloader.impls;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * Store of task infos by download id.
 */
public abstract class AbsDownloadCache {

    /**
     * The stored info for the id, or null.
     */
    public abstract DownloadInfo getDownloadInfo(int id);

    /**
     * Stores the info under its id, replacing an earlier one.
     */
    public abstract void saveDownloadInfo(DownloadInfo info);
}
