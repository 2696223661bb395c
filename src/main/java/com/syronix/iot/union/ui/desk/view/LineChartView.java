/*
 * Draws a line chart of integer values against a row of bottom labels, with left labels, dashed
 * vertical guides, value dots and numbers, and a smoothed curve over a gradient fill, all placed
 * from the measured view size. Callers pass data through updateTime, which stores the lists,
 * measures the widest bottom label and requests a redraw, while onMeasure records the width and
 * height. onDraw runs drawLeftText, then drawBottomText, then drawArea, and this order matters.
 * The left pass sets lastLeftTextWidth, leftTextY and preLeftTextHeight for placing columns and
 * guides, the bottom pass fills points and builds the curve in baseLinePath, and drawArea closes
 * that same path. points is cleared after each frame.
 */
package com.syronix.iot.union.ui.desk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.syronix.iot.union.R;

import java.util.ArrayList;
import java.util.List;

public class LineChartView extends View {


    /**
     * Left labels drawn from the bottom row upward; updateTime replaces them with the caller's
     * list or refills them with "0", "50" and "100".
     */
    private List<String> mLeftList = new ArrayList<>();
    private float leftTextSize;
    private float leftTextMargin;
    private int leftTextColor;
    private Paint leftTextPaint;

    private float bottomTextSize;
    private int bottomTextColor;

    private int circleFillColor;
    private float circleRadius;
    private int circleStyle;
    private int circleStrokeColor;
    private float circleStrokeWidth;

    private int numberColor;
    private float numberTextSize;

    private float curveWidth;
    private int curveColor;

    private int areaColor1;
    private int areaColor2;
    private int areaColor3;

    /**
     * sumHeight and sumWidth come from onMeasure; sumHeight also serves as the baseline of the
     * bottom labels, so they sit on the view's bottom edge.
     */
    private float sumHeight;
    private float sumWidth;

    private Rect leftTextRect = new Rect();
    /**
     * Height of the most recently drawn left label; after drawLeftText it holds the top row's
     * height, which sets the top end of the dashed guides.
     */
    private int preLeftTextHeight;
    /**
     * Width of the last left label, used both to centre the other left labels and as the x offset
     * where the bottom columns start.
     */
    private int lastLeftTextWidth;
    private int dp5;
    private int dp7;

    private Rect bottomTextRect = new Rect();
    private Paint bottomTextPaint;
    /**
     * Taken from the last bottom label in drawLeftText and then updated per label in
     * drawBottomText; the fill baseline in drawArea uses its final value.
     */
    private int bottomTextHeight;
    private float bottomTextWidth;

    private Paint dashPathPaint;
    private Path path;

    private Paint circlePaint;
    private Paint numberPaint;

    private LinearGradient shader;
    private Paint shadowPaint;
    private Paint curvePaint;
    private Path baseLinePath;

    private static final int FILL = 0;
    private static final int STROKE = 0;
    private static final float smoothness = 0.36F;

    /**
     * Baseline of the last left label drawn, which is the top row once drawLeftText finishes.
     */
    private int leftTextY;
    private List<Integer> mNumberList;
    private List<String> mBottomList;

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Each attribute falls back to the given default when the layout does not set it;
        // dimension defaults are raw pixels, not dp.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LineChartView);
        leftTextSize = typedArray.getDimension(R.styleable.LineChartView_left_text_size, 10.0f);
        leftTextMargin = typedArray.getDimension(R.styleable.LineChartView_left_text_margin, 20.0f);
        leftTextColor = typedArray.getColor(R.styleable.LineChartView_left_text_color, Color.GRAY);

        bottomTextSize = typedArray.getDimension(R.styleable.LineChartView_bottom_text_size, 10.0f);
        bottomTextColor = typedArray.getColor(R.styleable.LineChartView_bottom_text_color, Color.GRAY);

        circleFillColor = typedArray.getColor(R.styleable.LineChartView_circle_fill_color, Color.GRAY);
        circleRadius = typedArray.getDimension(R.styleable.LineChartView_circle_radius, 10.0f);
        // Compared against FILL here and in initPaint, which fixes the circle paint's style once
        // at construction.
        circleStyle = typedArray.getInt(R.styleable.LineChartView_circle_style, FILL);
        circleStrokeColor = typedArray.getColor(R.styleable.LineChartView_circle_stroke_color, Color.GRAY);
        circleStrokeWidth = typedArray.getDimension(R.styleable.LineChartView_circle_stroke_width, 2.0f);

        numberColor = typedArray.getColor(R.styleable.LineChartView_number_text_color, Color.GRAY);
        numberTextSize = typedArray.getDimension(R.styleable.LineChartView_number_text_size, 10.0f);

        curveWidth = typedArray.getDimension(R.styleable.LineChartView_curve_width, 2.0f);

        areaColor1 = typedArray.getColor(R.styleable.LineChartView_area_color1, Color.GRAY);
        areaColor2 = typedArray.getColor(R.styleable.LineChartView_area_color2, Color.GRAY);
        areaColor3 = typedArray.getColor(R.styleable.LineChartView_area_color3, Color.GRAY);

        curveColor = typedArray.getColor(R.styleable.LineChartView_curve_color, Color.GRAY);

        typedArray.recycle();

        // Fixed pixel gaps: dp5 lifts numbers above their dots, dp7 separates the plot from the
        // bottom labels.
        dp5 = dp2px(getContext(), 5.0f);
        dp7 = dp2px(getContext(), 7.0f);

        initPaint();
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }


    /**
     * 画时间轴
     *
     * @param canvas
     */
    private void drawBottomText(Canvas canvas) {
        //需要使总宽度保持不变，把时间轴放上去
        int bottomListSize = mBottomList.size();
        String bottomStr = mBottomList.get(0);

        bottomTextPaint.getTextBounds(bottomStr, 0, bottomStr.length(), bottomTextRect);

        // 计算时间轴间隔
        float interval = (sumWidth - bottomTextWidth * bottomListSize - lastLeftTextWidth) / Math.max(bottomListSize - 1, 1);
        for (int index = 0; index < mBottomList.size(); index++) {
            String bottomText = mBottomList.get(index);
            bottomTextPaint.getTextBounds(bottomText, 0, bottomText.length(), bottomTextRect);
            bottomTextHeight = bottomTextRect.height();

            // Columns are spaced by the widest label plus an even gap. Example: sumWidth 300,
            // widest label 40, five labels, lastLeftTextWidth 20 give interval (300 - 200 - 20) /
            // 4 = 20, so label 2 starts at 20 + 60 * 2 = 140.
            float bottomDrawX = lastLeftTextWidth + (interval + bottomTextWidth) * index;
            canvas.drawText(bottomText, bottomDrawX, sumHeight, bottomTextPaint);

            //画虚线
            int bottomTextWidth = bottomTextRect.width();
            // Within the loop this local shadows the field and holds this label's own bounds
            // width, so each guide is centred on its own text rather than the widest one.
            float bottomTextHalfWidth = bottomTextWidth / 2.0f;

            float dashLineDrawX = bottomDrawX + (bottomTextHalfWidth + 0.5f);

            path.reset();
            // startY matches the baseline of the bottom left-label row, and stopY is the top of
            // the top row, so each guide spans the labelled range.
            float startY = (sumHeight - bottomTextHeight - dp7);
            float stopY = leftTextY - preLeftTextHeight;
            path.moveTo(dashLineDrawX, startY);
            path.lineTo(dashLineDrawX, stopY);
            canvas.drawPath(path, dashPathPaint);

            //画圆
            int number = mNumberList.get(index);

            String numberStr = String.valueOf(number);
            // Values map linearly as a percentage of the guide span, with negatives treated as 0.
            // Example: startY 200, stopY 40, value 25 gives 160 * 75 / 100 + 40 = 160; value 100
            // lands on stopY.
            float y = ((startY - stopY) * (100 - Math.max(number, 0)) / 100 + stopY);
            // Negative values get a grey dot and no number label.
            if (number < 0) {
                circlePaint.setColor(Color.parseColor("#B3B3B3"));
            } else {
                circlePaint.setColor(circleStyle == FILL ? circleFillColor : circleStrokeColor);
            }
            // The dot is shifted down by its radius so its top edge touches y, and the same centre
            // is stored for the curve.
            canvas.drawCircle(dashLineDrawX, y + circleRadius, circleRadius, circlePaint);
            points.add(new PointF(dashLineDrawX, y + circleRadius));

            //画数字
            if (number >= 0) {
                // The number is centred on the guide by its measured advance width and sits dp5
                // above the dot's top.
                float v = numberPaint.measureText(numberStr, 0, numberStr.length());
                float numberTextDrawX = dashLineDrawX - v / 2;
                canvas.drawText(numberStr, numberTextDrawX, y - dp5, numberPaint);
            }
        }

        // The curve depends on points being complete for this frame, so it runs after the loop.
        drawCurveLine(canvas);
    }

    private void drawCurveLine(Canvas canvas) {
        baseLinePath.reset();
        // baseLinePath is left holding the curve, which drawArea then extends and closes into the
        // fill shape.
        baseLinePath.moveTo(points.get(0).x, points.get(0).y);
        for (int index = 0; index < points.size() - 1; index++) {
            PointF firstPoint = points.get(index);
            PointF nextPoint = points.get(index + 1);
            float midX = (firstPoint.x + nextPoint.x) / 2;
            // Both control points sit at the horizontal midpoint, at the start and end heights,
            // giving a smooth S-shaped join with level tangents at each dot.
            baseLinePath.cubicTo(midX, firstPoint.y, midX, nextPoint.y, nextPoint.x, nextPoint.y);
            canvas.drawPath(baseLinePath, curvePaint);
        }
    }

    /**
     * Dot centres for the current frame, filled by drawBottomText, read by drawCurveLine and
     * drawArea, and cleared at the end of onDraw.
     */
    private final List<PointF> points = new ArrayList<>();

    /**
     * 绘制阴影
     */
    private void drawArea(Canvas canvas) {
        // The gradient runs top to bottom over the full view height; with null positions the three
        // colours are spread evenly.
        shader = new LinearGradient(0, 0, 0, getMeasuredHeight(),
                new int[]{areaColor1, areaColor2, areaColor3},
                null,
                Shader.TileMode.CLAMP);
        shadowPaint.setShader(shader);
        // Drops from the last dot to the bottom-label top line and back to the first dot's x, so
        // the closed shape is the area under the curve.
        baseLinePath.lineTo(points.get(points.size() - 1).x, sumHeight - bottomTextHeight);
        baseLinePath.lineTo(points.get(0).x, sumHeight - bottomTextHeight);
        baseLinePath.close();
        canvas.drawPath(baseLinePath, shadowPaint);
    }

    private void drawLeftText(Canvas canvas) {
        String lastLeftText = mLeftList.get(mLeftList.size() - 1);
        leftTextPaint.getTextBounds(lastLeftText, 0, lastLeftText.length(), leftTextRect);
        lastLeftTextWidth = leftTextRect.width();
        String lastBottomText = mBottomList.get(mBottomList.size() - 1);
        bottomTextPaint.getTextBounds(lastBottomText, 0, lastBottomText.length(), bottomTextRect);
        bottomTextHeight = bottomTextRect.height();
        for (int index = 0; index < mLeftList.size(); index++) {
            String leftTextMinus = mLeftList.get(index);
            leftTextPaint.getTextBounds(leftTextMinus, 0, leftTextMinus.length(), leftTextRect);
            // The last label starts at x 0 and defines lastLeftTextWidth; every other label is
            // centred within that width.
            int leftStartX = index == mLeftList.size() - 1 ? 0 : lastLeftTextWidth / 2 - leftTextRect.width() / 2;
            int leftTextHeight = preLeftTextHeight;
            // Row 0 sits dp7 above the bottom labels, and each later row rises by the previous
            // row's text height plus leftTextMargin. The bottomTextHeight used here is measured
            // from the last bottom label.
            leftTextY = (int) ((sumHeight - bottomTextHeight - dp7) - (leftTextHeight + leftTextMargin) * (index));

            canvas.drawText(leftTextMinus, leftStartX, leftTextY, leftTextPaint);

            // Stored so the next row's step uses this row's height; for row 0 the multiplier is
            // zero, so a value left from an earlier frame has no effect.
            preLeftTextHeight = leftTextRect.height();
        }
    }


    /**
     * 初始化画笔
     */
    private void initPaint() {
        //绘制左边文字
        leftTextPaint = new Paint();
        leftTextPaint.setAntiAlias(true);
        leftTextPaint.setColor(leftTextColor);
        leftTextPaint.setTextSize(leftTextSize);

        //绘制底下文字
        bottomTextPaint = new Paint();
        bottomTextPaint.setAntiAlias(true);
        bottomTextPaint.setColor(bottomTextColor);
        bottomTextPaint.setTextSize(bottomTextSize);

        //绘制虚线
        dashPathPaint = new Paint();
        dashPathPaint.setAntiAlias(true);
        dashPathPaint.setColor(bottomTextColor);
        dashPathPaint.setStrokeWidth(.5f);
        dashPathPaint.setStyle(Paint.Style.STROKE);
        // Dashes and gaps of 7 pixels each, starting with no phase offset.
        DashPathEffect effect = new DashPathEffect(new float[]{7, 7}, 0);
        dashPathPaint.setPathEffect(effect);
        path = new Path();

        //绘制空心实心圆
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        // Only the style chosen here applies, because drawBottomText later changes the colour but
        // not the style.
        if (circleStyle == FILL) {
            circlePaint.setStyle(Paint.Style.FILL);
            circlePaint.setColor(circleFillColor);
        } else {
            circlePaint.setStyle(Paint.Style.STROKE);
            circlePaint.setColor(circleStrokeColor);
            circlePaint.setStrokeWidth(circleStrokeWidth);
        }

        //绘制数字
        numberPaint = new Paint();
        numberPaint.setAntiAlias(true);
        numberPaint.setColor(numberColor);
        numberPaint.setTextSize(numberTextSize);

        //绘制shadow阴影
        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setStyle(Paint.Style.FILL);
        baseLinePath = new Path();

        //绘制曲线
        curvePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        curvePaint.setColor(curveColor);
        curvePaint.setStrokeWidth(curveWidth);
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Rounds to the nearest pixel: 5 dp at density 2.75 gives 13.75 + 0.5 = 14.25, truncated to
     * 14.
     */
    public int dp2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until both the value list and the bottom labels are non-empty.
        if (mNumberList == null || mNumberList.isEmpty()) {
            return;
        }
        if (mBottomList == null || mBottomList.isEmpty()) {
            return;
        }
        // Must come first, because it computes lastLeftTextWidth, leftTextY and preLeftTextHeight,
        // which drawBottomText reads.
        drawLeftText(canvas);
        drawBottomText(canvas);
        drawArea(canvas);
        // Clearing here keeps each frame's dots from piling onto the previous frame's points.
        points.clear();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        sumHeight = getMeasuredHeight();
        sumWidth = getMeasuredWidth();
    }

    public void updateTime(List<Integer> numberList, List<String> timeList) {
        updateTime(numberList, timeList, null);
    }

    public void updateTime(List<Integer> numberList, List<String> timeList, List<String> leftList) {
        mNumberList = numberList;
        mBottomList = timeList;
        // A caller's non-empty list is kept as given rather than copied; otherwise the three
        // default labels are loaded.
        if (leftList != null && !leftList.isEmpty()) {
            mLeftList = leftList;
        } else {
            mLeftList.clear();
            mLeftList.add("0");
            mLeftList.add("50");
            mLeftList.add("100");
        }
        // Left labels are already set by this point, but without values or bottom labels no width
        // is measured and no redraw is requested.
        if (mNumberList == null || mNumberList.size() <= 0) {
            return;
        }
        if (mBottomList == null || mBottomList.size() <= 0) {
            return;
        }

        // Reset before measuring so a shorter new label list does not keep an older, wider width.
        bottomTextWidth = 0;
        for (String timeStr : mBottomList) {
            // Keeps the widest label of the current list. The field is reset on each call.
            bottomTextWidth = Math.max(bottomTextPaint.measureText(timeStr, 0, timeStr.length()), bottomTextWidth);
        }
        // Requests a redraw, which reaches onDraw with the new lists.
        invalidate();
    }
}
