package downloader.model;

/**
 * Extra data a download task carries (TaskInfo.getExtras); nothing reads a member of it.
 */
public class DownloadExtras {
}
