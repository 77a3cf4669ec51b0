/*
 * Merged view of one download's state, copied out of the downloader's DownloadInfo by copyFrom.
 * Equality ignores progress, so records for the same task, status, size and name compare equal
 * even while bytes keep arriving. For example, two records at 10 and 90 of 100 bytes with equal
 * id, status and name are equal.
 */
package app.download.api.model;

import android.text.TextUtils;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.Arrays;

/**
 * 下载融合实体类
 */
public class DownloadRecord {
    /**
     * -1 marks the id, status and byte counts as not yet filled in by copyFrom.
     */
    public long id = -1L;
    public int status = -1;
    public long downloadedBytes = -1L;
    public long totalBytes = -1L;
    public String fileName;
    public int errorCode = 0;
    public boolean resumable;

    @Override
    public boolean equals(Object o) {
        // Compares only id, status, totalBytes and fileName; downloadedBytes, errorCode and
        // resumable are ignored.
        if (o instanceof DownloadRecord && null != o) {
            DownloadRecord downloadRecord = (DownloadRecord) o;
            boolean isIdEqual = this.id == downloadRecord.id;
            boolean isStatusEqual = this.status == downloadRecord.status;
            boolean isTotalBytesEqual = this.totalBytes == downloadRecord.totalBytes;
            // A null fileName and an empty fileName count as the same name; otherwise the names
            // must match exactly.
            boolean isNameEqual = (TextUtils.isEmpty(this.fileName) && TextUtils.isEmpty(downloadRecord.fileName)) || (!TextUtils.isEmpty(this.fileName) && !TextUtils.isEmpty(downloadRecord.fileName) && this.fileName.equals(downloadRecord.fileName));
            return isIdEqual && isStatusEqual && isTotalBytesEqual && isNameEqual;
        }
        // Any object that is not a DownloadRecord falls back to identity comparison.
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, boxing the primitives into an array.
        return Arrays.hashCode(new Object[]{id, status, totalBytes, fileName});
    }

    public void copyFrom(DownloadInfo info) {
        // A null info leaves every field as it was, including any earlier values.
        if (info == null) {
            return;
        }
        this.id = info.getId();
        this.status = info.getStatus();
        this.downloadedBytes = info.getCurBytes();
        this.totalBytes = info.getTotalBytes();
        this.fileName = info.getName();
        final BaseException baseException = info.getFailedException();
        // errorCode is reset to 0 when the info has no failure exception, so stale codes from
        // earlier copies do not survive.
        if (baseException != null) {
            this.errorCode = baseException.getErrorCode();
        } else {
            this.errorCode = 0;
        }
        this.resumable = info.isResumable();
    }
}
