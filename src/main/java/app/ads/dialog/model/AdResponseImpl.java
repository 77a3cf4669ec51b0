/*
 * Carries the description of one download task as a TaskInfo: ids, URLs, mime type, file location,
 * notification, install and Wi-Fi flags, and related JSON. Instances are made only through
 * Builder.build(), since the constructor is private. That constructor copies the builder's fields
 * one to one. A few values stay mutable afterwards through setters (label, extraId, filePath,
 * packageName, version), and updateFilePath reuses the filePath setter. isPatch is the only
 * derived value, computed from the download settings and mime type on each call.
 */
package app.ads.dialog.model;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import app.download.api.state.TaskInfo;
import app.download.api.model.DownloadSnapshot;
import app.download.api.model.TaskIdentity;
import app.download.api.util.JsonUtils;
import downloader.config.DownloadSettings;
import downloader.model.DownloadExtras;

public class AdResponseImpl implements TaskInfo {
    /**
     * Starts at 1 and is not taken from the Builder, which has no version field, so every built
     * instance reports version 1 until setVersion changes it.
     */
    private int version = 1;
    private long id;
    private long extraId;
    private boolean showNotification;
    private int modelType;
    private String source;
    private String packageName;
    private String downloadUrl;
    private DownloadSnapshot snapshot;
    private List<String> backupUrls;
    private JSONObject extra;
    private String label;
    private List<String> trackUrls;
    private String title;
    private String name;
    private String mimeType;
    private Map<String, String> headers;
    private boolean showToast;
    private boolean autoInstall;
    private boolean needWifi;
    private JSONObject downloadSettings;
    @Deprecated
    private boolean legacyMode;
    private String filePath;
    private String fileName;
    private boolean silent;
    private int priority;
    private String checksum;
    private TaskIdentity identity;
    private boolean autoResume;
    private DownloadExtras extras;
    private String iconUrl;
    private long expectedSize;
    private int retryCount;
    private String description;
    private String channel;

    @Override
    public int getModelType() {
        return modelType;
    }

    @Override
    public TaskIdentity getIdentity() {
        return identity;
    }

    @Override
    public boolean isAutoResume() {
        return autoResume;
    }

    @Override
    public DownloadExtras getExtras() {
        return extras;
    }

    /**
     * Not stored. On each call, the download-settings JSON is wrapped by DownloadSettings.forJson
     * and passed with the mime type to JsonUtils.isPatchMime, so the answer always reflects the
     * current values of those two fields.
     */
    @Override
    public boolean isPatch() {
        return JsonUtils.isPatchMime(DownloadSettings.forJson(getDownloadSettings()), getMimeType());
    }

    @Override
    public int getRetryCount() {
        return retryCount;
    }

    @Override
    public int getVersion() {
        return version;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getChannel() {
        return channel;
    }

    /**
     * Fulfils the TaskInfo method by mutating this instance through setFilePath and returning it,
     * so the caller gets the same object back, not a copy.
     */
    @Override
    public TaskInfo updateFilePath(String filePath) {
        return setFilePath(filePath);
    }

    @Override
    public List<String> getTrackUrls() {
        return trackUrls;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public long getExpectedSize() {
        return expectedSize;
    }

    /**
     * Returns this for chaining, like the filePath, packageName and version setters; setExtraId,
     * by contrast, returns nothing.
     */
    public AdResponseImpl setLabel(String label) {
        this.label = label;
        return this;
    }

    @Override
    public long getExtraId() {
        return extraId;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getMimeType() {
        return mimeType;
    }

    /**
     * Overwrites the id taken from the builder; any long is accepted, with no check.
     */
    public void setExtraId(long extraId) {
        this.extraId = extraId;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public boolean isShowToast() {
        return showToast;
    }

    @Override
    public boolean isAutoInstall() {
        return autoInstall;
    }

    @Override
    public boolean isNeedWifi() {
        return needWifi;
    }

    @Override
    public String getFilePath() {
        return filePath;
    }

    @Override
    public String getFileName() {
        return fileName;
    }

    @Override
    public JSONObject getDownloadSettings() {
        return downloadSettings;
    }

    @Override
    public boolean isSilent() {
        return silent;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public String getChecksum() {
        return checksum;
    }

    /**
     * Also the target of updateFilePath, so both routes overwrite the same field; a null argument
     * is stored as is.
     */
    public AdResponseImpl setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    @Override
    public boolean isShowNotification() {
        return showNotification;
    }

    @Override
    public String getSource() {
        return source;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public String getDownloadUrl() {
        return downloadUrl;
    }

    @Override
    public DownloadSnapshot getSnapshot() {
        return snapshot;
    }

    @Override
    public List<String> getBackupUrls() {
        return backupUrls;
    }

    @Override
    public JSONObject getExtra() {
        return extra;
    }

    /**
     * Copies each builder field except version. Strings and primitives are values, but the
     * snapshot, the extra JSON and any lists or maps are stored by reference. A caller that later
     * mutates the JSONObject passed to withExtra will therefore see the change through getExtra().
     */
    private AdResponseImpl(Builder builder) {
        this.id = builder.id;
        this.extraId = builder.extraId;
        this.showNotification = builder.showNotification;
        this.modelType = builder.modelType;
        this.source = builder.source;
        this.packageName = builder.packageName;
        this.downloadUrl = builder.downloadUrl;
        this.snapshot = builder.snapshot;
        this.backupUrls = builder.backupUrls;
        this.extra = builder.extra;
        this.label = builder.label;
        this.trackUrls = builder.trackUrls;
        this.title = builder.title;
        this.name = builder.name;
        this.mimeType = builder.mimeType;
        this.headers = builder.headers;
        this.showToast = builder.showToast;
        this.autoInstall = builder.autoInstall;
        this.needWifi = builder.needWifi;
        this.downloadSettings = builder.downloadSettings;
        this.legacyMode = builder.legacyMode;
        this.filePath = builder.filePath;
        this.fileName = builder.fileName;
        this.silent = builder.silent;
        this.priority = builder.priority;
        this.checksum = builder.checksum;
        this.identity = builder.identity;
        this.autoResume = builder.autoResume;
        this.extras = builder.extras;
        this.iconUrl = builder.iconUrl;
        this.expectedSize = builder.expectedSize;
        this.retryCount = builder.retryCount;
        this.description = builder.description;
        this.channel = builder.channel;
    }

    @Override
    public String getLabel() {
        return label;
    }

    /**
     * Replaces the package name given to the builder, after construction.
     */
    public AdResponseImpl setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    /**
     * The only way to move version off its initial value of 1.
     */
    public AdResponseImpl setVersion(int version) {
        this.version = version;
        return this;
    }

    /**
     * Staging object for the task description. Each with-method assigns one field and returns this
     * builder for chaining. build() reads the current values and can be called more than once,
     * each call yielding a separate instance. The object-valued fields are shared by every
     * instance built from this builder.
     */
    public static final class Builder {
        private String packageName;
        private DownloadSnapshot snapshot;
        private String iconUrl;
        private Map<String, String> headers;
        private boolean autoResume;
        private String filePath;
        private long expectedSize;
        private JSONObject downloadSettings;
        private DownloadExtras extras;
        private String downloadUrl;
        private String channel;
        private long extraId;
        private String source;
        private String fileName;
        private int priority;
        private String description;
        private String mimeType;
        private String name;
        private long id;
        private List<String> trackUrls;
        private String label;
        private TaskIdentity identity;
        private int modelType;
        private JSONObject extra;
        private boolean silent;
        private String title;
        private String checksum;
        private List<String> backupUrls;
        /**
         * These initial values reach every built instance unless a with-method overrides them. For
         * example, a builder given only an id and URL yields showNotification, showToast and
         * autoInstall true, needWifi false and getRetryCount() 2.
         */
        private boolean showNotification = true;
        private boolean showToast = true;
        private boolean autoInstall = true;
        private boolean needWifi = false;
        @Deprecated
        private boolean legacyMode = true;
        private int retryCount = 2;

        public AdResponseImpl build() {
            return new AdResponseImpl(this);
        }

        public Builder withMimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        public Builder withChecksum(String checksum) {
            this.checksum = checksum;
            return this;
        }

        public Builder withExtraId(long extraId) {
            this.extraId = extraId;
            return this;
        }

        public Builder withName(String name) {
            this.name = name;
            return this;
        }

        /**
         * Zero when never set; the builder does not check uniqueness or range.
         */
        public Builder withId(long id) {
            this.id = id;
            return this;
        }

        public Builder withLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder withDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
            return this;
        }

        public Builder withPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder withShowNotification(boolean showNotification) {
            this.showNotification = showNotification;
            return this;
        }

        public Builder withAutoResume(boolean autoResume) {
            this.autoResume = autoResume;
            return this;
        }

        public Builder withSilent(boolean silent) {
            this.silent = silent;
            return this;
        }

        public Builder withAutoInstall(boolean autoInstall) {
            this.autoInstall = autoInstall;
            return this;
        }

        public Builder withModelType(int modelType) {
            this.modelType = modelType;
            return this;
        }

        public Builder withPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder withSource(String source) {
            this.source = source;
            return this;
        }

        /**
         * Kept by reference, so the built instance returns the same snapshot object through
         * getSnapshot().
         */
        public Builder withSnapshot(DownloadSnapshot snapshot) {
            this.snapshot = snapshot;
            return this;
        }

        /**
         * Kept by reference; puts made on this JSONObject after build() show up in getExtra() of
         * instances already built from this builder.
         */
        public Builder withExtra(JSONObject extra) {
            this.extra = extra;
            return this;
        }
    }

}
