/*
 * Single-method callback mapping a long content length to an int result.
 */
package com.ss.android.socialbase.downloader.downloader;

public interface SizeChecker {

    int calculateSize(long contentLength);
}
