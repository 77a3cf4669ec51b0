/*
 * Declares per-chunk hooks. Each hook receives a ChunkTask and most also receive a ChunkRange,
 * while resolve, prepare, onError and onRetry also get SpUtils. Only checkRange, prepare and
 * openStream declare BaseException. prepare also declares ErrorMessageException, and openStream
 * returns the Interceptor for a range.
 */
package com.ss.android.socialbase.downloader.chunk;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.exception.ErrorMessageException;

interface ChunkCallback {

    void onStart(ChunkTask task);

    void checkRange(ChunkTask task, ChunkRange range) throws BaseException;

    ChunkRange resolve(ChunkTask task, SpUtils sp);

    void prepare(ChunkTask task, ChunkRange range, SpUtils sp, com.ss.android.socialbase.downloader.model.ChunkModel cp) throws BaseException, ErrorMessageException;

    Interceptor openStream(ChunkTask task, ChunkRange range) throws BaseException;

    void onRange(ChunkTask task, ChunkRange range);

    void onError(ChunkTask task, SpUtils sp, ChunkRange range, BaseException exception);

    void onRetry(ChunkTask task, SpUtils sp, ChunkRange range, BaseException exception, int finishedSegment, int byteRead);

    void onFinish(ChunkTask task);

    void onComplete(ChunkTask task, ChunkRange range);
}
