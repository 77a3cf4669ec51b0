package com.ss.android.socialbase.downloader.network;

/**
 * The connection a status belongs to, handed to a StatusHandler; the handler interface reads no
 * member of it.
 */
public interface NetworkConnection {
}
