package app.download.api.state;

import org.json.JSONObject;

/**
 * Settings of the ad behind a download task.
 */
public interface TaskOptions {

    void setToken(String token);

    void setPriority(int priority);

    String getToken();

    String getTitle();

    String getSubtitle();

    String getDescription();

    String getImageUrl();

    String getClickUrl();

    String getTrackingUrl();

    String getType();

    String getFormat();

    Object getExtraObject();

    int getPriority();

    boolean isActive();

    boolean isEnabled();

    JSONObject getExtraJson();

    JSONObject getMetaJson();
}
