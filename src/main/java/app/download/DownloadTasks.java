package app.download;

import java.util.ArrayList;

/**
 * Mutable data holder with public fields. title, description, tags, category and imageUrl stay
 * null until set. enabled starts false, and source and label start as empty strings.
 */
public final class DownloadTasks {
    public boolean visible;

    public String title;

    public String description;

    public ArrayList<String> tags;

    public String category;

    public String imageUrl;

    public boolean enabled = false;

    public String source = "";

    public String label = "";

    /**
     * Each static setter returns the value it just assigned, so a call can also be used as an
     * expression.
     */
    public static boolean setVisible(DownloadTasks params, boolean visible) {
        return params.visible = visible;
    }

    public static String setTitle(DownloadTasks params, String title) {
        return params.title = title;
    }

    public static String setDescription(DownloadTasks params, String description) {
        return params.description = description;
    }

    /**
     * Stores the list by reference, so later changes the caller makes to it show through getTags.
     */
    public static ArrayList setTags(DownloadTasks params, ArrayList tags) {
        return params.tags = tags;
    }

    public static String setCategory(DownloadTasks params, String category) {
        return params.category = category;
    }

    public static String setImageUrl(DownloadTasks params, String imageUrl) {
        return params.imageUrl = imageUrl;
    }

    public static boolean setEnabled(DownloadTasks params, boolean enabled) {
        return params.enabled = enabled;
    }

    public static String setSource(DownloadTasks params, String source) {
        return params.source = source;
    }

    public static String setLabel(DownloadTasks params, String label) {
        return params.label = label;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getCategory() {
        return category;
    }

    public boolean isVisible() {
        return visible;
    }

    public String getLabel() {
        return label;
    }

    public String getSource() {
        return source;
    }

    /**
     * Fills a single DownloadTasks instance created with the builder.
     */
    public static class DownloadTaskBuilder {
        public final DownloadTasks params = new DownloadTasks();

        /**
         * Returns the same instance on every call without copying it. Any with* call made after
         * build still changes the object already handed out.
         */
        public DownloadTasks build() {
            return params;
        }

        public DownloadTaskBuilder() {

        }

        /**
         * Sets the description
         *
         * @param description The description
         * @return Builder instance
         */
        public DownloadTaskBuilder withDescription(String description) {
            setDescription(this.params, description);
            return this;
        }

        /**
         * Sets the title
         *
         * @param title The title
         * @return Builder instance
         */
        public DownloadTaskBuilder withTitle(String title) {
            setTitle(this.params, title);
            return this;
        }

        /**
         * Sets the image url
         *
         * @param imageUrl The image url
         * @return Builder instance
         */
        public DownloadTaskBuilder withImageUrl(String imageUrl) {
            setImageUrl(this.params, imageUrl);
            return this;
        }

        /**
         * Sets the enabled flag
         *
         * @param enabled Enabled flag
         * @return Builder instance
         */
        public DownloadTaskBuilder withEnabled(boolean enabled) {
            setEnabled(this.params, enabled);
            return this;
        }

        /**
         * Sets the list of tags
         *
         * @param tags The list of tags
         * @return Builder instance
         */
        public DownloadTaskBuilder withTags(ArrayList<String> tags) {
            // The list is kept as passed, not copied.
            setTags(params, tags);
            return this;
        }

        /**
         * Sets the visible flag
         *
         * @param visible Visible flag
         * @return Builder instance
         */
        public DownloadTaskBuilder withVisible(boolean visible) {
            setVisible(this.params, visible);
            return this;
        }

        /**
         * Sets the category
         *
         * @param category Category
         * @return Builder instance
         */
        public DownloadTaskBuilder withCategory(String category) {
            setCategory(params, category);
            return this;
        }

        /**
         * Sets the label
         *
         * @param label The label
         * @return Builder instance
         */
        public DownloadTaskBuilder withLabel(String label) {
            setLabel(this.params, label);
            return this;

        }

        /**
         * Sets the source
         *
         * @param source The source
         * @return Builder instance
         */
        public DownloadTaskBuilder withSource(String source) {
            setSource(this.params, source);
            return this;
        }

    }

    /**
     * Creates a new builder
     *
     * @return The builder
     */
    public static DownloadTaskBuilder newBuilder() {
        return new DownloadTaskBuilder();
    }

}
