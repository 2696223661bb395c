package com.syronix.iot.mod.roundcorners;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import round.corners.RoundCornerHelper;

/** LinearLayout drawn through RoundCornerHelper, as RoundFrameLayout. */
public class RoundLinearLayout extends LinearLayout {
    public RoundCornerHelper roundDelegate;

    public RoundLinearLayout(Context context) {
        this(context, null);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        roundDelegate = new RoundCornerHelper();
        roundDelegate.init(context, attrs, this);
    }

    @Override
    public void draw(Canvas canvas) {
        roundDelegate.beginDraw(canvas);
        super.draw(canvas);
        roundDelegate.draw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        roundDelegate.onSizeChanged(w, h);
    }

    public void setRadiusTop(float radius) {
        roundDelegate.setTopRadius(radius);
    }
}
