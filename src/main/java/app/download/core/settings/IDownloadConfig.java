package app.download.core.settings;

/**
 * Integer lookup in download settings; downloader.config.DownloadSettings implements it.
 */
public interface IDownloadConfig {

    int getInt(String key, int defaultValue);
}
