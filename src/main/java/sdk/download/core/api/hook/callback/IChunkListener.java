package sdk.download.core.api.hook.callback;

/**
 * Listener kept by DownloadRequestBuilder; nothing reads a member of it.
 */
public interface IChunkListener {
}
