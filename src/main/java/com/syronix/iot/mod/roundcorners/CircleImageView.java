/*
 * Shows an image whose shape, stroke, shadow and background come from a RoundCornerHelper that is
 * put into circle mode. Every constructor ends in the three-argument one, which builds the helper.
 * draw and onSizeChanged then hand the canvas and each new size to the helper, and the setters
 * forward styling values to it.
 */
package com.syronix.iot.mod.roundcorners;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import round.corners.RoundCornerHelper;

public class CircleImageView extends AppCompatImageView {
    /**
     * Public and non-final, and the overrides and setters below all dereference it, so it must
     * stay non-null after construction.
     */
    public RoundCornerHelper roundDelegate;

    public CircleImageView(Context context) {
        this(context, null);

    }

    public CircleImageView(Context context, AttributeSet attrs) {
        // Passes -1 as the default style attribute straight to the superclass.
        this(context, attrs, -1);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        roundDelegate = new RoundCornerHelper();
        roundDelegate.init(context, attrs, this);
        // Set after init, so circle mode is the helper's last setting when construction ends.
        roundDelegate.setCircle(true);
    }

    @Override
    public void draw(Canvas canvas) {
        // beginDraw gets the canvas before the image is painted and draw gets it after, so
        // whatever draw paints lands on top of the image.
        roundDelegate.beginDraw(canvas);
        super.draw(canvas);
        roundDelegate.draw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        roundDelegate.onSizeChanged(w, h);
    }

    /**
     * Because the name differs from View.setBackgroundColor, this does not override the platform
     * method, and the color goes only to the helper.
     */
    public void setBackGroundColor(int color) {
        roundDelegate.setBackgroundColor(color);
    }

    public void setContentPadding(int paddingPx) {
        roundDelegate.setContentPadding(paddingPx);
    }

    public void setRadius(float radius) {
        roundDelegate.setRadius(radius);
    }

    public void setRadiusBottom(float radius) {
        roundDelegate.setBottomRadius(radius);
    }

    public void setRadiusBottomLeft(float radius) {
        roundDelegate.setBottomLeftRadius(radius);
    }

    public void setRadiusBottomRight(float radius) {
        roundDelegate.setBottomRightRadius(radius);
    }

    public void setRadiusLeft(float radius) {
        roundDelegate.setLeftRadius(radius);
    }

    public void setRadiusRight(float radius) {
        roundDelegate.setRightRadius(radius);
    }

    public void setRadiusTop(float radius) {
        roundDelegate.setTopRadius(radius);
    }

    public void setRadiusTopLeft(float radius) {
        roundDelegate.setTopLeftRadius(radius);
    }

    public void setRadiusTopRight(float radius) {
        roundDelegate.setTopRightRadius(radius);
    }

    public void setShadowColor(int color) {
        roundDelegate.setShadowColor(color);
    }

    public void setShadowOffsetX(int shadowOffsetX) {
        roundDelegate.setShadowOffsetX(shadowOffsetX);
    }

    public void setShadowOffsetY(int shadowOffsetY) {
        roundDelegate.setShadowOffsetY(shadowOffsetY);
    }

    public void setShadowRadius(int shadowRadius) {
        roundDelegate.setShadowRadius(shadowRadius);
    }

    public void setStrokeColor(int color) {
        roundDelegate.setStrokeColor(color);
    }

    public void setStrokeWidth(float width) {
        roundDelegate.setStrokeWidth(width);
    }
}
