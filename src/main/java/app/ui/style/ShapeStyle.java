/*
 * Mutable holder for a shape's size, spacing, corner radii, shadow and colors, with fields
 * defaulting to Dimens values. Setters return the same instance, so calls can be chained. The
 * corner radii object is created lazily on first read.
 */
package app.ui.style;

import androidx.annotation.ColorInt;

public class ShapeStyle {
    public int color;

    public int width = Dimens.SIZE_B;

    public int height = Dimens.SIZE_F;

    public int padding = Dimens.SIZE_A;

    public int margin = Dimens.SIZE_E;

    /**
     * Defaults to 1; nothing in this class interprets the value.
     */
    public int mode = 1;

    public int shadowRadius;
    @ColorInt
    public int shadowColor = 0x88000000;
    /**
     * The single radius and the per-corner radii are stored separately; nothing in this class
     * keeps them in step.
     */
    public int radius = Dimens.SIZE_C;
    /**
     * Stays null until setRadii or getRadii assigns it.
     */
    public Radii radii;
    @ColorInt
    public int backgroundColor = 0x88ffffff;

    public boolean enabled = true;

    public int getColor() {
        return color;
    }

    public int getMode() {
        return mode;
    }

    public int getMargin() {
        return margin;
    }

    public int getShadowRadius() {
        return shadowRadius;
    }

    public int getRadius() {
        return radius;
    }

    public Radii getRadii() {
        // Building a default on first read means callers never get null. After setRadii(null), the
        // next read builds a fresh Radii with SIZE_D on each corner.
        if(radii == null) {
            setRadii(new Radii());
        }
        return radii;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getPadding() {
        return padding;
    }

    public int getHeight() {
        return height;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public int getWidth() {
        return width;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public ShapeStyle setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public ShapeStyle setColor(int color) {
        this.color = color;
        return this;
    }

    public ShapeStyle setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public ShapeStyle setMargin(int margin) {
        this.margin = margin;
        return this;
    }

    public ShapeStyle setShadowRadius(int shadowRadius) {
        this.shadowRadius = shadowRadius;
        return this;
    }

    public ShapeStyle setRadius(int radius) {
        this.radius = radius;
        return this;
    }

    public ShapeStyle setRadii(Radii radii) {
        this.radii = radii;
        return this;
    }

    public ShapeStyle setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public ShapeStyle setPadding(int padding) {
        this.padding = padding;
        return this;
    }

    public ShapeStyle setHeight(int height) {
        this.height = height;
        return this;
    }

    public ShapeStyle setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        return this;
    }

    public ShapeStyle setWidth(int width) {
        this.width = width;
        return this;
    }


    /**
     * Corner radii in pixels, one int per corner.
     */
    public static class Radii {
        public int topLeft;
        public int topRight;
        public int bottomLeft;
        public int bottomRight;

        /**
         * Defaults every corner to Dimens.SIZE_D, which is separate from the SIZE_C default of the
         * single radius.
         */
        public Radii() {
            this(Dimens.SIZE_D);
        }

        public Radii(int size) {
            this(size, size, size, size);
        }

        /**
         * The argument order is top-left, top-right, bottom-left, bottom-right.
         */
        public Radii(int topLeft, int topRight, int bottomLeft, int bottomRight) {
            this.topLeft = topLeft;
            this.topRight = topRight;
            this.bottomLeft = bottomLeft;
            this.bottomRight = bottomRight;
        }
    }
}
