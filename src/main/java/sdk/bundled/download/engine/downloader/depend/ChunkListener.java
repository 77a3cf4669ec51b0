package sdk.bundled.download.engine.downloader.depend;

/**
 * Task hook held by DownloadTaskConfig; nothing reads a member of it.
 */
public interface ChunkListener {
}
