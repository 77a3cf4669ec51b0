package com.ss.android.socialbase.downloader.constants;

public enum SyncStatus {
    SYNC_START,
    SYNC_SUCCESS
}
