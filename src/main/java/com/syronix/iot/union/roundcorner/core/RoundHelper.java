package com.syronix.iot.union.roundcorner.core;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/** Draws a view with round corners: set up from its attributes, then clips and strokes around its drawing. */
public interface RoundHelper extends RoundMethodInterface {
    void init(Context context, AttributeSet attrs, View view);

    void onSizeChanged(int w, int h);

    void preDraw(Canvas canvas);

    void drawPath(Canvas canvas, int[] stateSet);

    void setCircle(boolean circle);

    void setShadowColor(int shadowColor);
}
