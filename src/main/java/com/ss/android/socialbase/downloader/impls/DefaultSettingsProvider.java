package com.ss.android.socialbase.downloader.impls;

import com.ss.android.socialbase.downloader.downloader.SettingsProvider;

import downloader.config.DownloadSettings;

/**
 * Settings come from the remote JSON through DownloadSettings; a new download config makes it
 * read the global flags again.
 */
public class DefaultSettingsProvider implements SettingsProvider {

    public void onDownloadConfigChanged() {
        DownloadSettings.loadSettings();
    }
}
