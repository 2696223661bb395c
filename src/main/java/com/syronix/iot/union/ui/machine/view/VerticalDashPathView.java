/*
 * Draws one dashed vertical line down the full measured height of the view, in a colour and stroke
 * width read from XML attributes. onMeasure records the size, and onDraw rebuilds the path from
 * that size on each draw.
 */
package com.syronix.iot.union.ui.machine.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.syronix.iot.union.R;

public class VerticalDashPathView extends View {

    private final Paint dashPathPaint;
    private final Path path;

    private float sumWidth;
    private float sumHeight;

    public VerticalDashPathView(Context context) {
        this(context,null);
    }

    public VerticalDashPathView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public VerticalDashPathView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VerticalDashPathView);
        // Without the attribute the stroke is 0.2 px wide and gray.
        float strokeWidth = typedArray.getDimension(R.styleable.VerticalDashPathView_vertical_dash_stroke_width, 0.2f);
        int color = typedArray.getColor(R.styleable.VerticalDashPathView_vertical_dash_color, Color.GRAY);
        typedArray.recycle();

        dashPathPaint = new Paint();
        dashPathPaint.setAntiAlias(true);
        dashPathPaint.setColor(color);
        dashPathPaint.setStrokeWidth(strokeWidth);
        dashPathPaint.setStyle(Paint.Style.STROKE);
        // Dash pattern of 10 px drawn then 10 px skipped, starting at phase 0.
        dashPathPaint.setPathEffect(new DashPathEffect(new float[]{10,10},0));
        path = new Path();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The shared path is reset before building, so segments from an earlier draw never pile
        // up.
        path.reset();

        // The line runs along x = 0, so the stroke is centred on the view's left edge.
        path.moveTo(0,0);
        path.lineTo(0,sumHeight);

        canvas.drawPath(path, dashPathPaint);
        path.reset();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        sumHeight = getMeasuredHeight();
        sumWidth = getMeasuredWidth();
    }
}
