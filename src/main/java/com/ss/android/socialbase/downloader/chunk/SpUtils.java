package com.ss.android.socialbase.downloader.chunk;

/**
 * Chunk state handed to ChunkCallback; the callback interface reads no member of it.
 */
class SpUtils {
}
