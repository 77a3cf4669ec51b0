/*
 * Holds width, height and display flags behind a TaskError as a plain value object. An instance
 * comes either from the public no-arg constructor, which keeps the field initializers, or from
 * Builder.build(), which copies a builder's fields one to one. Both paths start animated and
 * autoDismiss at true. After construction only width, height and autoDismiss can change, through
 * their setters; every other value is fixed once the object exists.
 */
package app.ads.dialog.model;

import org.json.JSONObject;

import app.download.api.state.TaskError;

public class AdFlagsImpl implements TaskError {
    private int width;
    private int height;
    private boolean dark;
    private boolean enabled;
    /**
     * These two initializers matter only for the no-arg constructor; the builder constructor
     * overwrites them with the Builder's own defaults, which are also true.
     */
    private boolean animated = true;
    private boolean autoDismiss = true;
    private boolean visible;
    private boolean looping;
    private int priority;
    private Object tag;
    private JSONObject extraJson;
    private Object extraObject;

    /**
     * Leaves every field at its initializer: zero width and height, animated and autoDismiss true,
     * the remaining flags false and the object fields null.
     */
    public AdFlagsImpl() {
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public boolean isDark() {
        return dark;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean isAnimated() {
        return animated;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public boolean isAutoDismiss() {
        return autoDismiss;
    }

    /**
     * Width, height and autoDismiss are the only fields with setters, so they are the only values
     * that can differ from what was set at construction.
     */
    @Override
    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }


    /**
     * Mutable staging copy of the flags. Each with-method assigns one field and returns this same
     * builder so calls chain. build() reads the current values, so it can be called repeatedly to
     * produce separate instances.
     */
    public static final class Builder {
        private int width;
        private int height;
        private boolean dark;
        private boolean enabled;
        private boolean animated = true;
        private boolean autoDismiss = true;
        private boolean visible;
        private boolean looping;
        private int priority;
        private Object tag;
        private JSONObject extraJson;
        private Object extraObject;

        public Builder withWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder withHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder withDark(boolean dark) {
            this.dark = dark;
            return this;
        }

        public Builder withEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder withAnimated(boolean animated) {
            this.animated = animated;
            return this;
        }

        @Deprecated
        public Builder withCompact(boolean compact) {
            return this;
        }

        public Builder withLooping(boolean looping) {
            this.looping = looping;
            return this;
        }

        public Builder withTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public AdFlagsImpl build() {
            return new AdFlagsImpl(this);
        }
    }

    /**
     * Private, so outside code reaches it only through build(). Primitives are copied, so later
     * changes to the builder do not affect an instance already built, while tag and the JSON and
     * extra objects are the same references the builder held.
     */
    private AdFlagsImpl(Builder builder) {
        this.width = builder.width;
        this.height = builder.height;
        this.dark = builder.dark;
        this.enabled = builder.enabled;
        this.tag = builder.tag;
        this.looping = builder.looping;
        this.priority = builder.priority;
        this.extraJson = builder.extraJson;
        this.extraObject = builder.extraObject;
        this.animated = builder.animated;
        this.visible = builder.visible;
        this.autoDismiss = builder.autoDismiss;
    }
}
