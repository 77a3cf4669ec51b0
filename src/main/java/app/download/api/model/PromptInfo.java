/*
 * Prompt content built through PromptInfoBuilder. The constructor copies every builder field,
 * replacing the empty-string default for title. For example, new
 * PromptInfoBuilder().withPackageName("a").build() yields a null title, not an empty one. The
 * builder has no setter for description, so a PromptInfo built this way has a null description
 * unless the public field is assigned afterwards.
 */
package app.download.api.model;

public class PromptInfo {
    public String packageName;
    public String title = "";
    public String description;
    public String iconUrl;
    public String actionUrl;

    /**
     * Public, so a builder can also be passed in directly instead of calling build().
     */
    public PromptInfo(PromptInfoBuilder promptInfoBuilder) {
        this.packageName = promptInfoBuilder.packageName;
        this.title = promptInfoBuilder.title;
        this.description = promptInfoBuilder.description;
        this.iconUrl = promptInfoBuilder.iconUrl;
        this.actionUrl = promptInfoBuilder.actionUrl;
    }

    public static class PromptInfoBuilder {
        private String packageName;
        private String title;
        private String description;
        private String iconUrl;
        private String actionUrl;

        public PromptInfoBuilder withTitle(String title) {
            this.title = title;
            return this;
        }

        public PromptInfoBuilder withPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public PromptInfoBuilder withActionUrl(String actionUrl) {
            this.actionUrl = actionUrl;
            return this;
        }

        public PromptInfoBuilder withIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
            return this;
        }

        /**
         * Each call creates a fresh PromptInfo from the builder's current values.
         */
        public PromptInfo build() {
            return new PromptInfo(this);
        }
    }
}
