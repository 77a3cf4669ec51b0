/*
 * Keeps decoded download icons in a process-wide singleton, keyed by download id and capped at
 * eight entries with least-recently-used eviction. loadIcon fetches the URL on the IO executor,
 * reads only the image bounds, picks a sample size for a 44dp square, rewinds the buffered stream
 * and decodes the scaled bitmap into the cache. getBitmap returns null until that background load
 * has stored an entry, or after the entry is evicted.
 */
package com.ss.android.socialbase.appdownloader.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.ss.android.socialbase.appdownloader.AppDownloadUtils;
import com.ss.android.socialbase.downloader.downloader.DownloadComponents;
import com.ss.android.socialbase.downloader.ipc.AdLog;
import com.ss.android.socialbase.downloader.network.DownloadResponse;

import java.io.BufferedInputStream;
import java.util.LinkedHashMap;
import java.util.Map;

public class IconCache {
    private static int maxCacheSize = 8;
    /**
     * Volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile IconCache instance = null;

    private LruMap<Integer, Bitmap> cache = null;

    public static IconCache getInstance() {
        if (instance == null) {
            synchronized (IconCache.class) {
                if (instance == null) {
                    instance = new IconCache();
                }
            }
        }
        return instance;
    }

    private IconCache() {
        // Capacity 8 with an initial table size of 4.
        cache = new LruMap<>(maxCacheSize, maxCacheSize / 2);
    }

    public Bitmap getBitmap(int downloadId) {
        // The map is access-ordered, so even get reorders entries and must hold the same lock as
        // put.
        synchronized (cache) {
            return cache.get(downloadId);
        }
    }

    public void loadIcon(final int downloadId, final String iconUrl) {
        // Null or empty URLs load nothing and leave the cache untouched.
        if (TextUtils.isEmpty(iconUrl)) {
            return;
        }

        DownloadComponents.getIoExecutor().submit(new Runnable() {
            @Override
            public void run() {
                BufferedInputStream iconIn = null;
                try {
                    DownloadResponse urlResponse = DownloadComponents.requestGet(true, 0, iconUrl, null);
                    if (urlResponse == null) {
                        return;
                    }
                    iconIn = new BufferedInputStream(urlResponse.getInputStream());
                    int markSize = Integer.MAX_VALUE;
                    // Marking with the maximum limit keeps every byte read by the bounds pass
                    // buffered, so reset can return to the start.
                    iconIn.mark(markSize);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    // With inJustDecodeBounds set, only outWidth and outHeight are filled; no
                    // pixels are decoded.
                    BitmapFactory.decodeStream(iconIn, null, options);
                    int size = AppDownloadUtils.dipToPx(DownloadComponents.getContext(), 44f);
                    options.inSampleSize = calculateInSampleSize(size, size, options);
                    options.inJustDecodeBounds = false;
                    iconIn.reset();
                    Bitmap bitmap = BitmapFactory.decodeStream(iconIn, null, options);
                    synchronized (cache) {
                        cache.put(downloadId, bitmap);
                    }
                } catch (Exception e) {
                    // Any network or decode error is swallowed and nothing is cached for that id.
                    e.printStackTrace();
                } finally {
                    AdLog.safeClose(iconIn);
                }
            }
        });
    }


    /**
     * Example: a 400x300 image with a 132px target gives ratios 3.03 and 2.27; the smaller rounds
     * to 2. Images within the target on both sides get 1, and a very uneven image such as 200x50
     * rounds to 0.
     */
    public static int calculateInSampleSize(int targetWidth, int targetHeight, BitmapFactory.Options options) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > targetHeight || width > targetWidth) {

            final int halfHeight = height;
            final int halfWidth = width;

            // Use the smaller of the rounded width and height ratios
            float wr=(float)halfWidth/targetWidth;
            float hr=(float)halfHeight/targetHeight;
            inSampleSize=Math.round(Math.min(wr, hr));
        }

        return inSampleSize;
    }

    // Access-ordered map that evicts the least recently used entry once maxSize is exceeded
    private static class LruMap<K, T> extends LinkedHashMap<K, T> {
        final int maxSize;

        public LruMap(int maxSize, int minSize) {
            // The third argument enables access order, so iteration starts at the least recently
            // read or written entry.
            super(minSize, 0.75f, true);
            this.maxSize = maxSize;
        }

        @Override
        protected boolean removeEldestEntry(Map.Entry<K, T> eldest) {
            // Checked after each insertion, so the map never holds more than maxSize entries; the
            // ninth distinct id drops the least recently used one.
            if (size() > maxSize) {
                return true;
            }
            return false;
        }
    }
}
