/*
 * A ConstraintLayout that draws rounded corners, stroke, shadow and background through a
 * RoundCornerHelper. The one-, two- and three-argument constructors chain down to the
 * four-argument one with null attributes, a -1 style attribute and a 0 style resource, and that
 * one creates and initializes the helper. draw wraps the layout's drawing, children included,
 * between the helper's two calls, and the setters forward values.
 */
package com.syronix.iot.mod.roundcorners;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import round.corners.RoundCornerHelper;

public class RoundConstraintLayout extends ConstraintLayout {
    /**
     * Public and reassignable, and draw, onSizeChanged and every setter dereference it without a
     * null check.
     */
    public RoundCornerHelper roundDelegate;

    public RoundConstraintLayout(Context context) {
        this(context, null);
    }

    public RoundConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public RoundConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(21)
    public RoundConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr); // ConstraintLayout 1.1 has no four-argument constructor
        roundDelegate = new RoundCornerHelper();
        roundDelegate.init(context, attrs, this);
    }

    @Override
    public void draw(Canvas canvas) {
        // super.draw paints the background and children between the two helper calls, so whatever
        // the helper paints in draw sits above the children.
        roundDelegate.beginDraw(canvas);
        super.draw(canvas);
        roundDelegate.draw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Receives the new size after the layout has stored it.
        roundDelegate.onSizeChanged(w, h);
    }

    /**
     * Because the name differs from View.setBackgroundColor, it does not override the platform
     * method.
     */
    public void setBackGroundColor(int color) {
        roundDelegate.setBackgroundColor(color);
    }

    public void setContentPadding(int paddingPx) {
        roundDelegate.setContentPadding(paddingPx);
    }

    /**
     * Each setter forwards its argument unchanged to the helper and requests no relayout or redraw
     * itself.
     */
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
