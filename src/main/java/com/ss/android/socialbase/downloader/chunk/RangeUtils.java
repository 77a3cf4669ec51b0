package com.ss.android.socialbase.downloader.chunk;

import androidx.annotation.NonNull;

import java.util.List;

public class RangeUtils {

    // Sums the lengths of overlapping [start, current) spans merged together; a range without downloaded bytes ends the current span.
    public static long calculateTotalRange(@NonNull List<ChunkRange> ranges) {
        // Ranges must be ordered by start offset. Example: current spans [0,50), [30,80) and
        // [100,120) merge into 80 + 20 = 100.
        long total = 0;
        long start = -1;
        long end = -1;
        for (ChunkRange range : ranges) {
            // Leading ranges with no downloaded bytes are skipped without opening a span.
            if (start == -1) {
                if (range.getDownloadedBytes() > 0) {
                    start = range.getStartOffset();
                    end = range.getCurrentOffset();
                }
                continue;
            }
            // An overlapping range moves end only when its current offset is past it.
            if (range.getStartOffset() <= end) {
                if (range.getCurrentOffset() > end) {
                    end = range.getCurrentOffset();
                }
            } else {
                total += (end - start);
                if (range.getDownloadedBytes() > 0) {
                    start = range.getStartOffset();
                    end = range.getCurrentOffset();
                } else {
                    start = -1;
                    end = -1;
                }
            }
        }

        // Adds the open span left after the loop; an empty span adds nothing.
        if (start >= 0 && end > start) {
            total += (end - start);
        }
        return total;
    }

    // Walks the ranges in order and returns the furthest offset reached without a gap from zero.
    public static long calculateStartOffset(@NonNull List<ChunkRange> ranges) {
        // Ranges must be ordered by start. Example: [0,100], [100,200], [250,300] give 200. An
        // empty list, or a first range starting above zero, gives 0.
        long offset = 0;
        int rangeSize = ranges.size();
        for (int i = 0; i < rangeSize; i++) {
            ChunkRange range = ranges.get(i);
            if (range.getStartOffset() > offset) {
                break;
            }
            if (range.getEndOffset() > offset) {
                offset = range.getEndOffset();
            }
        }
        return offset;
    }

}
