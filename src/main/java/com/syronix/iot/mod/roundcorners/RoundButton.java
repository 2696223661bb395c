/*
 * A button that hands its rounded-corner, stroke, shadow and background styling to a
 * RoundCornerHelper. The helper comes from the field initializer and is set up from the layout
 * attributes in the three-argument constructor. draw then brackets the normal button drawing with
 * the helper's calls, onSizeChanged passes on each new size, and the setters forward values
 * unchanged.
 */
package com.syronix.iot.mod.roundcorners;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import round.corners.RoundCornerHelper;

public class RoundButton extends AppCompatButton {

    /**
     * Final and built by the field initializer, which runs after the superclass constructor
     * returns and before init is called below.
     */
    public final RoundCornerHelper roundDelegate = new RoundCornerHelper();

    public RoundButton(Context context) {
        this(context, null);
    }

    public RoundButton(Context context, AttributeSet attrs) {
        // Uses the theme's buttonStyle attribute as the default, so a RoundButton without its own
        // style keeps the usual button look.
        this(context, attrs, androidx.appcompat.R.attr.buttonStyle);
    }

    public RoundButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        roundDelegate.init(context, attrs, this);
    }

    @Override
    public void draw(Canvas canvas) {
        // beginDraw sees the canvas before the background and text are painted, and draw sees it
        // afterwards, so swapping these calls changes the layering.
        roundDelegate.beginDraw(canvas);
        super.draw(canvas);
        roundDelegate.draw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Called after super so the view's own size is current; the old width and height are not
        // passed on.
        roundDelegate.onSizeChanged(w, h);
    }

    public void setBackGroundColor(int color) {
        roundDelegate.setBackgroundColor(color);
    }

    public void setContentPadding(int paddingPx) {
        roundDelegate.setContentPadding(paddingPx);
    }

    /**
     * These setters pass each value through without conversion and without a redraw of their own.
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
