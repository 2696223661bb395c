package com.syronix.iot.mod.roundcorners;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import round.corners.RoundCornerHelper;

/** RelativeLayout drawn through RoundCornerHelper, as RoundLinearLayout. */
public class RoundRelativeLayout extends RelativeLayout {
    public RoundCornerHelper roundDelegate;

    public RoundRelativeLayout(Context context) {
        this(context, null);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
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
}
