package com.syronix.iot.union.roundcorner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.syronix.iot.union.roundcorner.core.RoundHelper;

import app.ui.roundcorner.RoundCornerHelper;

/** Plain view drawn with the round corners its attributes give, as RoundTextView. */
public class RoundView extends View {

    private final RoundHelper mHelper = new RoundCornerHelper();

    public RoundView(Context context) {
        this(context, null);
    }

    public RoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHelper.init(context, attrs, this);
    }

    @Override
    public void draw(Canvas canvas) {
        mHelper.preDraw(canvas);
        super.draw(canvas);
        mHelper.drawPath(canvas, getDrawableState());
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mHelper.onSizeChanged(w, h);
    }
}
