package com.ss.android.socialbase.downloader.constants;

/**
 * Listener groups of a task. The ordinal crosses process boundaries, so keep this order.
 */
public enum ProcessGroup {
    MAIN,
    SUB,
    NOTIFICATION
}
