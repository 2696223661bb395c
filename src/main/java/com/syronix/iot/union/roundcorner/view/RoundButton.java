/*
 * Button whose corners, shadow and stroke are handled by a rounding helper. The view feeds the
 * helper its attributes at construction, its size on each change, and the canvas around every
 * draw. The shorter constructors chain into the three-argument one, so init runs once per
 * instance. All radius, shadow and stroke setters forward straight to the helper, which keeps the
 * settings.
 */
package com.syronix.iot.union.roundcorner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.syronix.iot.union.roundcorner.core.RoundHelper;
import com.syronix.iot.union.roundcorner.core.RoundMethodInterface;

import app.ui.roundcorner.RoundCornerHelper;

public class RoundButton extends AppCompatButton implements RoundMethodInterface {

    /**
     * Each button owns one helper. It is created by the field initialiser after the superclass
     * constructor has finished, so it is ready when init is called.
     */
    private final RoundHelper mHelper = new RoundCornerHelper();

    public RoundButton(Context context) {
        this(context, null);
    }

    public RoundButton(Context context, AttributeSet attrs) {
        // The AppCompat buttonStyle theme attribute is used as the default style, so a button
        // built from code or XML takes the theme's usual button look.
        this(context, attrs, androidx.appcompat.R.attr.buttonStyle);
    }

    public RoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHelper.init(context, attrs, this);
    }

    @Override
    public void draw(Canvas canvas) {
        // preDraw works on the canvas before the button paints its background and text. drawPath
        // runs after, with the pressed, focused and other drawable states, so its drawing sits
        // above the button content.
        mHelper.preDraw(canvas);
        super.draw(canvas);
        mHelper.drawPath(canvas, getDrawableState());
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The helper is told the new width and height only after the superclass has processed the
        // size change.
        mHelper.onSizeChanged(w, h);
    }

    @Override
    public void setRadius(float radius) {
        mHelper.setRadius(radius);
    }

    @Override
    public void setRadius(float leftTopRadius, float rightTopRadius, float rightBottomRadius,
                          float leftBottomRadius) {
        mHelper.setRadius(leftTopRadius, rightTopRadius, rightBottomRadius, leftBottomRadius);
    }

    @Override
    public void setRadiusBottom(float radius) {
        mHelper.setRadiusBottom(radius);
    }

    @Override
    public void setRadiusBottomLeft(float radius) {
        mHelper.setRadiusBottomLeft(radius);
    }

    @Override
    public void setRadiusBottomRight(float radius) {
        mHelper.setRadiusBottomRight(radius);
    }

    @Override
    public void setRadiusLeft(float radius) {
        mHelper.setRadiusLeft(radius);
    }

    @Override
    public void setRadiusRight(float radius) {
        mHelper.setRadiusRight(radius);
    }

    @Override
    public void setRadiusTop(float radius) {
        mHelper.setRadiusTop(radius);
    }

    @Override
    public void setRadiusTopLeft(float radius) {
        mHelper.setRadiusTopLeft(radius);
    }

    @Override
    public void setRadiusTopRight(float radius) {
        mHelper.setRadiusTopRight(radius);
    }

    @Override
    public void setShadowOffsetX(int shadowOffsetX) {
        mHelper.setShadowOffsetX(shadowOffsetX);
    }

    @Override
    public void setShadowOffsetY(int shadowOffsetY) {
        mHelper.setShadowOffsetY(shadowOffsetY);
    }

    @Override
    public void setShadowRadius(int dx) {
        mHelper.setShadowRadius(dx);
    }

    @Override
    public void setStrokeColor(int color) {
        mHelper.setStrokeColor(color);
    }

    @Override
    public void setStrokeWidth(float width) {
        mHelper.setStrokeWidth(width);
    }

    @Override
    public void setStrokeWidthColor(float width, int color) {
        mHelper.setStrokeWidthColor(width, color);
    }
}
