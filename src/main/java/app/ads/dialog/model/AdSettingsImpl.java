/*
 * Holds the display and tracking values behind a TaskOptions as a plain value object: token,
 * texts, image, click and tracking URLs, type, format, priority, two flags and JSON payloads. It
 * can be made by the public no-arg constructor, which leaves every field null, zero or false. It
 * can also be made by Builder.build(), which copies each builder field and starts active at true.
 * The two paths therefore differ on isActive() unless withActive is called. After construction
 * only token and priority can change, through their setters.
 */
package app.ads.dialog.model;

import org.json.JSONObject;

import app.download.api.state.TaskOptions;

public class AdSettingsImpl implements TaskOptions {
    private String token;
    private String title;
    private String subtitle;
    private String description;
    private String imageUrl;
    private String clickUrl;
    private String trackingUrl;
    private String type;
    private String format;
    /**
     * Marked transient, so serialization mechanisms that honour the modifier skip it and leave it
     * null after a round trip.
     */
    private transient Object extraObject;
    private int priority;
    private boolean active;
    private boolean enabled;
    private JSONObject extraJson;
    private JSONObject metaJson;

    /**
     * Token and priority are the only fields with setters; every other value is fixed once the
     * instance exists.
     */
    @Override
    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public String getClickUrl() {
        return clickUrl;
    }

    @Override
    public String getTrackingUrl() {
        return trackingUrl;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getFormat() {
        return format;
    }

    /**
     * Returns the transient field, which is null after deserialization by a mechanism that skips
     * transient fields.
     */
    @Override
    public Object getExtraObject() {
        return extraObject;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public JSONObject getExtraJson() {
        return extraJson;
    }

    @Override
    public JSONObject getMetaJson() {
        return metaJson;
    }


    /**
     * Staging object for the settings. Each with-method assigns one field and returns this builder
     * for chaining. build() copies the current values into a new instance, so calling it again
     * after more with-calls yields a second, independent instance.
     */
    public static final class Builder {
        private String token;
        private String title;
        private String subtitle;
        private String description;
        private String imageUrl;
        private String clickUrl;
        private String trackingUrl;
        private String type;
        private String format;
        private Object extraObject;
        private int priority;
        /**
         * A built instance reports isActive() true and isEnabled() false unless withActive or
         * withEnabled changes them, whereas the no-arg constructor leaves both false.
         */
        private boolean active = true;
        private boolean enabled = false;
        private JSONObject extraJson;
        private JSONObject metaJson;

        public Builder withToken(String token) {
            this.token = token;
            return this;
        }

        public Builder withTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder withSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public Builder withImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder withClickUrl(String clickUrl) {
            this.clickUrl = clickUrl;
            return this;
        }

        public Builder withTrackingUrl(String trackingUrl) {
            this.trackingUrl = trackingUrl;
            return this;
        }

        public Builder withType(String type) {
            this.type = type;
            return this;
        }

        public Builder withFormat(String format) {
            this.format = format;
            return this;
        }

        /**
         * Sets the starting priority only; the built instance can still change it through
         * setPriority.
         */
        public Builder withPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder withActive(boolean active) {
            this.active = active;
            return this;
        }

        public Builder withEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        @Deprecated
        public Builder withExtra(String extra) {
            return this;
        }

        @Deprecated
        public Builder withMeta(boolean meta) {
            return this;
        }

        public AdSettingsImpl build() {
            return new AdSettingsImpl(this);
        }
    }

    /**
     * Leaves every field null, zero or false, including active, unlike an instance from the
     * Builder.
     */
    public AdSettingsImpl() {
    }

    /**
     * Private, so outside code reaches it only through build(). Copies each builder field one to
     * one; the extra object and both JSON objects are the builder's own references, not copies.
     */
    private AdSettingsImpl(Builder builder) {
        this.title = builder.title;
        this.subtitle = builder.subtitle;
        this.description = builder.description;
        this.imageUrl = builder.imageUrl;
        this.clickUrl = builder.clickUrl;
        this.trackingUrl = builder.trackingUrl;
        this.type = builder.type;
        this.format = builder.format;
        this.extraObject = builder.extraObject;
        this.priority = builder.priority;
        this.active = builder.active;
        this.enabled = builder.enabled;
        this.token = builder.token;
        this.extraJson = builder.extraJson;
        this.metaJson = builder.metaJson;
    }
}
