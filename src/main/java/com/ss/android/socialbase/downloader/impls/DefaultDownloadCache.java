package com.ss.android.socialbase.downloader.impls;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * In-memory cache; its contents last as long as the process.
 */
public class DefaultDownloadCache extends AbsDownloadCache {

    private final Map<Integer, DownloadInfo> infos = new ConcurrentHashMap<>();

    @Override
    public DownloadInfo getDownloadInfo(int id) {
        return infos.get(id);
    }

    @Override
    public void saveDownloadInfo(DownloadInfo info) {
        if (info != null) {
            infos.put(info.getId(), info);
        }
    }
}
