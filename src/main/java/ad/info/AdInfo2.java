package ad.info;

import com.to.adsdk.nativerender.BaseNativeRenderer;

/**
 * What a screen asks for: the ad scene id (name), the scene's use text, and for native and banner
 * ads the size, the layout style and the background colour.
 * <p>
 * AdManagerImpl hands them to the AdRequestQueue setters: getWidth() to setWidth, getHeight() to
 * setHeight, getStyle() to setRenderStyle and getColor() to setBgColor.
 */
public class AdInfo2 {

    private final String name;
    private final String text;
    private final int width;
    private final int height;
    private final int style;
    private final int color;
    /** A renderer of the caller's own; no screen sets one, so the style decides. */
    private BaseNativeRenderer extra;

    private AdInfo2(AdInfoBuilder builder) {
        this.name = builder.name;
        this.text = builder.text;
        this.width = builder.width;
        this.height = builder.height;
        this.style = builder.style;
        this.color = builder.color;
    }

    /** The ad scene id. */
    public String getName() {
        return name;
    }

    /** The scene's use text. */
    public String getText() {
        return text;
    }

    /** The width asked for with setSize. */
    public int getWidth() {
        return width;
    }

    /** The height asked for with setSize. */
    public int getHeight() {
        return height;
    }

    /** The layout style asked for with setStyle. */
    public int getStyle() {
        return style;
    }

    public int getColor() {
        return color;
    }

    public BaseNativeRenderer getExtra() {
        return extra;
    }

    public static class AdInfoBuilder {
        private String name;
        private String text;
        private int width;
        private int height;
        private int style;
        private int color;

        public AdInfoBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public AdInfoBuilder setText(String text) {
            this.text = text;
            return this;
        }

        public AdInfoBuilder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public AdInfoBuilder setStyle(int style) {
            this.style = style;
            return this;
        }

        public AdInfoBuilder setColor(int color) {
            this.color = color;
            return this;
        }

        public AdInfo2 build() {
            return new AdInfo2(this);
        }
    }
}
