package com.ss.android.socialbase.downloader.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ss.android.socialbase.downloader.constants.DownloadStrategy;
import com.ss.android.socialbase.downloader.exception.BaseException;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * State and settings of one download task. Settings are fixed by Builder; status, byte counts and
 * the failure are updated while the task runs. The id is derived from the key (first URL, save
 * path and save name), so the same URL saved to the same file is the same task.
 */
public class DownloadInfo implements Parcelable {

    public static final int STATUS_IDLE = 0;
    public static final int STATUS_PENDING = 1;
    public static final int STATUS_RUNNING = 2;
    public static final int STATUS_PAUSED = 3;
    public static final int STATUS_SUCCESS = 4;
    public static final int STATUS_FAILED = 5;
    public static final int STATUS_CANCELED = 6;

    private int id;
    private volatile int status = STATUS_IDLE;
    private volatile long curBytes;
    private volatile long totalBytes;
    private volatile BaseException failedException;

    private String name;
    private boolean resumable;
    private boolean wifiOnly;
    private int retryTimes;
    private boolean singleThread;
    private String userAgent;
    private boolean notificationEnabled;
    private String savePath;
    private boolean allowCellular;
    private boolean silent;
    private boolean followRedirect;
    private int priority;
    private boolean retryOnError;
    private boolean autoOpen;
    private boolean deleteOnError;
    private String title;
    private boolean supportPartial;
    private String tag;
    private String description;
    private String saveName;
    private boolean autoDelete;
    private int maxSize;
    private String host;
    private int part;
    private boolean preload;
    private boolean breakpoint;
    private boolean chunked;
    private boolean silentSave;
    private boolean autoResume;
    private boolean forceDownload;
    private String mimeType;
    private String tempPath;
    private boolean keepAlive;
    private List<HttpHeader> headers;
    private int[] ranges;
    private boolean allowRange;
    private String referer;
    private int minSize;
    private long length;
    private String etag;
    private String[] urlArray;
    private int connections;
    private List<String> urlList;
    private long chunkSize;
    /**
     * Not parcelled: a strategy object stays in the process that set it.
     */
    private DownloadStrategy strategy;
    private boolean readAllBytes;
    /**
     * Per-task settings JSON, kept as text.
     */
    private String extra;
    private int[] rangeArray;

    private DownloadInfo() {
    }

    public int getId() {
        return id;
    }

    /**
     * First URL, save path and save name joined; the id is its hash.
     */
    public String getKey() {
        return getUrl() + "|" + savePath + "|" + saveName;
    }

    /**
     * The first entry of the URL list, else of the URL array, else null.
     */
    public String getUrl() {
        if (urlList != null && !urlList.isEmpty()) {
            return urlList.get(0);
        }
        if (urlArray != null && urlArray.length > 0) {
            return urlArray[0];
        }
        return null;
    }

    public String getName() {
        return name;
    }

    public String getSavePath() {
        return savePath;
    }

    public String getSaveName() {
        return saveName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public List<HttpHeader> getHeaders() {
        return headers;
    }

    public boolean isResumable() {
        return resumable;
    }

    public boolean isChunked() {
        return chunked;
    }

    public int getConnections() {
        return connections;
    }

    /**
     * maxSize set through the builder; 0 means no limit.
     */
    public int getSizeLimit() {
        return maxSize;
    }

    public boolean canShowNotification() {
        return notificationEnabled;
    }

    /**
     * A silent task shows no notification.
     */
    public boolean isNotificationHidden() {
        return silent;
    }

    public String getExtra() {
        return extra;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isFinished() {
        return status == STATUS_SUCCESS;
    }

    public long getCurBytes() {
        return curBytes;
    }

    public void setCurBytes(long curBytes) {
        this.curBytes = curBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public BaseException getFailedException() {
        return failedException;
    }

    public void setFailedException(BaseException failedException) {
        this.failedException = failedException;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(status);
        dest.writeLong(curBytes);
        dest.writeLong(totalBytes);
        BaseException failed = failedException;
        dest.writeInt(failed != null ? 1 : 0);
        if (failed != null) {
            dest.writeInt(failed.getErrorCode());
            dest.writeString(failed.getMessage());
        }
        dest.writeString(name);
        dest.writeString(userAgent);
        dest.writeString(savePath);
        dest.writeString(title);
        dest.writeString(tag);
        dest.writeString(description);
        dest.writeString(saveName);
        dest.writeString(host);
        dest.writeString(mimeType);
        dest.writeString(tempPath);
        dest.writeString(referer);
        dest.writeString(etag);
        dest.writeString(extra);
        dest.writeInt(retryTimes);
        dest.writeInt(priority);
        dest.writeInt(maxSize);
        dest.writeInt(part);
        dest.writeInt(minSize);
        dest.writeInt(connections);
        dest.writeLong(length);
        dest.writeLong(chunkSize);
        dest.writeBooleanArray(new boolean[]{resumable, wifiOnly, singleThread, notificationEnabled,
                allowCellular, silent, followRedirect, retryOnError, autoOpen, deleteOnError,
                supportPartial, autoDelete, preload, breakpoint, chunked, silentSave, autoResume,
                forceDownload, keepAlive, allowRange, readAllBytes});
        int headerCount = headers == null ? -1 : headers.size();
        dest.writeInt(headerCount);
        for (int i = 0; i < headerCount; i++) {
            HttpHeader header = headers.get(i);
            dest.writeString(header == null ? null : header.getName());
            dest.writeString(header == null ? null : header.getValue());
        }
        dest.writeIntArray(ranges);
        dest.writeStringArray(urlArray);
        dest.writeStringList(urlList);
        dest.writeIntArray(rangeArray);
    }

    private DownloadInfo(Parcel in) {
        id = in.readInt();
        status = in.readInt();
        curBytes = in.readLong();
        totalBytes = in.readLong();
        if (in.readInt() != 0) {
            int code = in.readInt();
            failedException = new BaseException(code, in.readString());
        }
        name = in.readString();
        userAgent = in.readString();
        savePath = in.readString();
        title = in.readString();
        tag = in.readString();
        description = in.readString();
        saveName = in.readString();
        host = in.readString();
        mimeType = in.readString();
        tempPath = in.readString();
        referer = in.readString();
        etag = in.readString();
        extra = in.readString();
        retryTimes = in.readInt();
        priority = in.readInt();
        maxSize = in.readInt();
        part = in.readInt();
        minSize = in.readInt();
        connections = in.readInt();
        length = in.readLong();
        chunkSize = in.readLong();
        boolean[] flags = new boolean[21];
        in.readBooleanArray(flags);
        resumable = flags[0];
        wifiOnly = flags[1];
        singleThread = flags[2];
        notificationEnabled = flags[3];
        allowCellular = flags[4];
        silent = flags[5];
        followRedirect = flags[6];
        retryOnError = flags[7];
        autoOpen = flags[8];
        deleteOnError = flags[9];
        supportPartial = flags[10];
        autoDelete = flags[11];
        preload = flags[12];
        breakpoint = flags[13];
        chunked = flags[14];
        silentSave = flags[15];
        autoResume = flags[16];
        forceDownload = flags[17];
        keepAlive = flags[18];
        allowRange = flags[19];
        readAllBytes = flags[20];
        int headerCount = in.readInt();
        if (headerCount >= 0) {
            headers = new ArrayList<>(headerCount);
            for (int i = 0; i < headerCount; i++) {
                headers.add(new HttpHeader(in.readString(), in.readString()));
            }
        }
        ranges = in.createIntArray();
        urlArray = in.createStringArray();
        urlList = in.createStringArrayList();
        rangeArray = in.createIntArray();
    }

    public static final Creator<DownloadInfo> CREATOR = new Creator<DownloadInfo>() {
        @Override
        public DownloadInfo createFromParcel(Parcel in) {
            return new DownloadInfo(in);
        }

        @Override
        public DownloadInfo[] newArray(int size) {
            return new DownloadInfo[size];
        }
    };

    /**
     * Collects task settings; build() creates the DownloadInfo and derives its id.
     */
    public static class Builder {
        private final DownloadInfo info = new DownloadInfo();

        public Builder name(String name) {
            info.name = name;
            return this;
        }

        public Builder resumable(boolean resumable) {
            info.resumable = resumable;
            return this;
        }

        public Builder wifiOnly(boolean wifiOnly) {
            info.wifiOnly = wifiOnly;
            return this;
        }

        public Builder retryTimes(int retryTimes) {
            info.retryTimes = retryTimes;
            return this;
        }

        public Builder singleThread(boolean singleThread) {
            info.singleThread = singleThread;
            return this;
        }

        public Builder userAgent(String userAgent) {
            info.userAgent = userAgent;
            return this;
        }

        public Builder notificationEnabled(boolean notificationEnabled) {
            info.notificationEnabled = notificationEnabled;
            return this;
        }

        public Builder savePath(String savePath) {
            info.savePath = savePath;
            return this;
        }

        public Builder allowCellular(boolean allowCellular) {
            info.allowCellular = allowCellular;
            return this;
        }

        public Builder silent(boolean silent) {
            info.silent = silent;
            return this;
        }

        public Builder followRedirect(boolean followRedirect) {
            info.followRedirect = followRedirect;
            return this;
        }

        public Builder priority(int priority) {
            info.priority = priority;
            return this;
        }

        public Builder retryOnError(boolean retryOnError) {
            info.retryOnError = retryOnError;
            return this;
        }

        public Builder autoOpen(boolean autoOpen) {
            info.autoOpen = autoOpen;
            return this;
        }

        public Builder deleteOnError(boolean deleteOnError) {
            info.deleteOnError = deleteOnError;
            return this;
        }

        public Builder title(String title) {
            info.title = title;
            return this;
        }

        public Builder supportPartial(boolean supportPartial) {
            info.supportPartial = supportPartial;
            return this;
        }

        public Builder tag(String tag) {
            info.tag = tag;
            return this;
        }

        public Builder description(String description) {
            info.description = description;
            return this;
        }

        public Builder saveName(String saveName) {
            info.saveName = saveName;
            return this;
        }

        public Builder autoDelete(boolean autoDelete) {
            info.autoDelete = autoDelete;
            return this;
        }

        public Builder maxSize(int maxSize) {
            info.maxSize = maxSize;
            return this;
        }

        public Builder host(String host) {
            info.host = host;
            return this;
        }

        public Builder part(int part) {
            info.part = part;
            return this;
        }

        public Builder preload(boolean preload) {
            info.preload = preload;
            return this;
        }

        public Builder breakpoint(boolean breakpoint) {
            info.breakpoint = breakpoint;
            return this;
        }

        public Builder chunked(boolean chunked) {
            info.chunked = chunked;
            return this;
        }

        public Builder silentSave(boolean silentSave) {
            info.silentSave = silentSave;
            return this;
        }

        public Builder autoResume(boolean autoResume) {
            info.autoResume = autoResume;
            return this;
        }

        public Builder forceDownload(boolean forceDownload) {
            info.forceDownload = forceDownload;
            return this;
        }

        public Builder mimeType(String mimeType) {
            info.mimeType = mimeType;
            return this;
        }

        public Builder tempPath(String tempPath) {
            info.tempPath = tempPath;
            return this;
        }

        public Builder keepAlive(boolean keepAlive) {
            info.keepAlive = keepAlive;
            return this;
        }

        public Builder headers(List<HttpHeader> headers) {
            info.headers = headers;
            return this;
        }

        public Builder ranges(int[] ranges) {
            info.ranges = ranges;
            return this;
        }

        public Builder allowRange(boolean allowRange) {
            info.allowRange = allowRange;
            return this;
        }

        public Builder referer(String referer) {
            info.referer = referer;
            return this;
        }

        public Builder minSize(int minSize) {
            info.minSize = minSize;
            return this;
        }

        public Builder length(long length) {
            info.length = length;
            return this;
        }

        public Builder etag(String etag) {
            info.etag = etag;
            return this;
        }

        public Builder urlArray(String[] urlArray) {
            info.urlArray = urlArray;
            return this;
        }

        public Builder connections(int connections) {
            info.connections = connections;
            return this;
        }

        public Builder urlList(List<String> urlList) {
            info.urlList = urlList;
            return this;
        }

        public Builder chunkSize(long chunkSize) {
            info.chunkSize = chunkSize;
            return this;
        }

        public Builder strategy(DownloadStrategy strategy) {
            info.strategy = strategy;
            return this;
        }

        public Builder readAllBytes(boolean readAllBytes) {
            info.readAllBytes = readAllBytes;
            return this;
        }

        /**
         * The per-task settings JSON; it is stored as text, so later edits to the object are not
         * seen.
         */
        public Builder extra(JSONObject extra) {
            info.extra = extra == null ? null : extra.toString();
            return this;
        }

        public Builder rangeArray(int[] rangeArray) {
            info.rangeArray = rangeArray;
            return this;
        }

        /**
         * Derives the id and returns the info this builder fills, so later builder calls change
         * that same object. A task without a URL gets id 0.
         */
        public DownloadInfo build() {
            info.id = TextUtils.isEmpty(info.getUrl()) ? 0 : info.getKey().hashCode();
            return info;
        }
    }
}
