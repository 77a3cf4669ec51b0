package ext.download.lib.base.core.monitor;

/**
 * Task monitor injected through DownloadRequestBuilder; nothing reads a member of it.
 */
public interface TaskMonitor {
}
