package com.ss.android.socialbase.downloader.chunk;

/**
 * Byte range of one chunk and its progress: bytes [startOffset, currentOffset) are written,
 * endOffset is just past the last byte of the chunk.
 */
public interface ChunkRange {

    long getStartOffset();

    long getCurrentOffset();

    long getEndOffset();

    long getDownloadedBytes();
}
