package com.ss.android.socialbase.downloader.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ss.android.socialbase.downloader.chunk.ChunkRange;

/**
 * One stored chunk of a download: the byte range [startOffset, endOffset) and how far it has been
 * written (currentOffset). Crosses the download cache Binder as a Parcelable.
 */
public class DownloadChunk implements Parcelable, ChunkRange {

    private final int downloadId;
    private final int chunkIndex;
    private final long startOffset;
    private long currentOffset;
    private final long endOffset;

    public DownloadChunk(int downloadId, int chunkIndex, long startOffset, long currentOffset, long endOffset) {
        this.downloadId = downloadId;
        this.chunkIndex = chunkIndex;
        this.startOffset = startOffset;
        this.currentOffset = currentOffset;
        this.endOffset = endOffset;
    }

    private DownloadChunk(Parcel in) {
        downloadId = in.readInt();
        chunkIndex = in.readInt();
        startOffset = in.readLong();
        currentOffset = in.readLong();
        endOffset = in.readLong();
    }

    public int getDownloadId() {
        return downloadId;
    }

    public int getChunkIndex() {
        return chunkIndex;
    }

    @Override
    public long getStartOffset() {
        return startOffset;
    }

    @Override
    public long getCurrentOffset() {
        return currentOffset;
    }

    public void setCurrentOffset(long currentOffset) {
        this.currentOffset = currentOffset;
    }

    @Override
    public long getEndOffset() {
        return endOffset;
    }

    @Override
    public long getDownloadedBytes() {
        return currentOffset - startOffset;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(downloadId);
        dest.writeInt(chunkIndex);
        dest.writeLong(startOffset);
        dest.writeLong(currentOffset);
        dest.writeLong(endOffset);
    }

    public static final Creator<DownloadChunk> CREATOR = new Creator<DownloadChunk>() {
        @Override
        public DownloadChunk createFromParcel(Parcel in) {
            return new DownloadChunk(in);
        }

        @Override
        public DownloadChunk[] newArray(int size) {
            return new DownloadChunk[size];
        }
    };
}
