package com.ss.android.socialbase.downloader.ipc;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Access-ordered map that drops the least recently used entry once it holds more than maxSize
 * entries. Not synchronized.
 */
public class LruMap<K, V> extends LinkedHashMap<K, V> {

    private final int maxSize;

    public LruMap(int maxSize, int initialCapacity) {
        super(initialCapacity, 0.75f, true);
        this.maxSize = maxSize;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > maxSize;
    }
}
