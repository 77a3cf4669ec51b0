package com.ss.android.socialbase.downloader.chunk;

/**
 * A chunk download job as seen by ChunkCallback; the callback interface reads no member of it.
 */
class ChunkTask {
}
