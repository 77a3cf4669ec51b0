package ext.download.lib.base.core.callback;

/**
 * Task kept in DownloadComponents' service task list; nothing reads a member of it.
 */
public interface ServiceTask {
}
