package com.ss.android.socialbase.downloader.model;

/**
 * Chunk model handed to ChunkCallback.prepare; the callback interface reads no member of it.
 */
public class ChunkModel {
}
