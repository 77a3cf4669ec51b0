package app.download.api.state;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

import app.download.api.model.DownloadSnapshot;
import app.download.api.model.TaskIdentity;
import downloader.model.DownloadExtras;

/**
 * Description of a download task shown in download dialogs and prompts. updateFilePath may
 * return the same instance.
 */
public interface TaskInfo {

    int getModelType();

    TaskIdentity getIdentity();

    boolean isAutoResume();

    DownloadExtras getExtras();

    boolean isPatch();

    int getRetryCount();

    int getVersion();

    String getDescription();

    String getChannel();

    TaskInfo updateFilePath(String filePath);

    List<String> getTrackUrls();

    String getTitle();

    long getId();

    String getIconUrl();

    long getExpectedSize();

    long getExtraId();

    String getName();

    String getMimeType();

    Map<String, String> getHeaders();

    boolean isShowToast();

    boolean isAutoInstall();

    boolean isNeedWifi();

    String getFilePath();

    String getFileName();

    JSONObject getDownloadSettings();

    boolean isSilent();

    int getPriority();

    String getChecksum();

    boolean isShowNotification();

    String getSource();

    String getPackageName();

    String getDownloadUrl();

    DownloadSnapshot getSnapshot();

    List<String> getBackupUrls();

    JSONObject getExtra();

    String getLabel();
}
