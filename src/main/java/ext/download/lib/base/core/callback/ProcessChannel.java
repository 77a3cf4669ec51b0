package ext.download.lib.base.core.callback;

/**
 * Process channel injected through DownloadRequestBuilder; nothing reads a member of it.
 */
public interface ProcessChannel {
}
