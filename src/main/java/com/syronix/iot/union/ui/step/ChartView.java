/*
 * Draws a line chart of long values: a smoothed curve through one point per value, a gradient fill
 * under it, each value printed above its point, three dashed guide lines, and only the first and
 * last bottom labels, placed at the two ends. updateTime stores both lists, clamps the largest
 * value to 5000..100000 to use as the vertical scale, and requests a redraw. onDraw runs drawText,
 * which also computes the points, then drawCurveLine and drawArea, which both read those points
 * and share baseLinePath, and then clears them. Sizes come from onMeasure; colours, widths and
 * text sizes come from XML attributes read once in the constructor.
 */
package com.syronix.iot.union.ui.step;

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

/**
 * 曲线图画布
 */
public class ChartView extends View {

    /**
     * Rebuilt on every drawArea call from the current measured height.
     */
    private LinearGradient shader; //阴影

    /**
     * Largest value after updateTime, clamped to 5000..100000; it scales every point's height.
     */
    private long maxNumber = Integer.MIN_VALUE;

    private final Paint bottomTextPaint; //底部文本的画笔
    private final Paint dashPathPaint; //虚线画笔
    private final Paint numberPaint; //图形上方文本的画笔
    private final Paint shadowPaint; //阴影的画笔
    private final Paint curvePaint; //曲线的画笔

    /**
     * Reused on each draw and reset first, so dashed lines never accumulate.
     */
    private final Path path; //虚线部分路径
    private final Path baseLinePath; //折线路径
    private final Rect bottomTextRect = new Rect();//底部文字的rect

    /**
     * dp4 and dp5 come from 4.5 dp and 5.5 dp, rounded by dp2px.
     */
    private final int dp4;//4dp像素数
    private final int dp5;//5dp像素数
    private final int dp7;//7dp像素数
    private final int dp15;//15dp像素数

    /**
     * Divides the height to give the spacing between dashed lines; the loop in drawText draws
     * three lines with a literal count.
     */
    public static final int DASH_COUNT = 3;




    /**阴影渐变的三种颜色*/
    private final int areaColor1;
    private final int areaColor2;
    private final int areaColor3;

    /**底部文本的宽度*/
    private float bottomTextWidth;
    /**底部文本的高度*/
    private int bottomTextHeight;
    /**底部文本的集合*/
    private List<String> mBottomList;
    /**数字的集合*/
    private List<Long> mNumberList;
    /**关键点的集合*/
    private final List<PointF> points = new ArrayList<>();
    /**控件高度*/
    private float sumHeight;
    /**控件宽度*/
    private float sumWidth;

    public ChartView(Context context) {
        this(context, null);
    }

    public ChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray chartViewTypedArray = context.obtainStyledAttributes(attrs, R.styleable.ChartView);//拿到自定义属性集合
        final float bottomTextSize = chartViewTypedArray.getDimension(R.styleable.ChartView_bottom_text_font_size, 10f);
        final int bottomTextColor = chartViewTypedArray.getColor(R.styleable.ChartView_bottom_text_font_color, Color.GRAY);

        final int numberTextColor = chartViewTypedArray.getColor(R.styleable.ChartView_number_text_font_color, Color.GRAY);
        final float numberTextSize = chartViewTypedArray.getDimension(R.styleable.ChartView_number_text_font_size, 10f);

        final float curveLineWidth = chartViewTypedArray.getDimension(R.styleable.ChartView_curve_line_width, 2f); //折线宽度
        final int curveLineColor = chartViewTypedArray.getColor(R.styleable.ChartView_curve_line_color, Color.GRAY);//折线颜色

        final float dashLineWidth = chartViewTypedArray.getDimension(R.styleable.ChartView_dash_line_width, 2f); //虚线宽度
        final int dashLineColor = chartViewTypedArray.getColor(R.styleable.ChartView_dash_line_color, Color.GRAY);//虚线颜色

        areaColor1 = chartViewTypedArray.getColor(R.styleable.ChartView_area_color_linear1, Color.GRAY);
        areaColor2 = chartViewTypedArray.getColor(R.styleable.ChartView_area_color_linear2, Color.GRAY);
        areaColor3 = chartViewTypedArray.getColor(R.styleable.ChartView_area_color_linear3, Color.GRAY);
        //回收属性集合
        chartViewTypedArray.recycle();

        dp4 = dp2px(getContext(), 4.5f);
        dp5 = dp2px(getContext(), 5.5f);
        dp7 = dp2px(getContext(), 7f);
        dp15 = dp2px(getContext(), 15f);

        //初始化底部文本的画笔
        bottomTextPaint = new Paint();
        bottomTextPaint.setAntiAlias(true);//抗锯齿
        bottomTextPaint.setColor(bottomTextColor);
        bottomTextPaint.setTextSize(bottomTextSize);

        //初始化虚线的画笔
        dashPathPaint = new Paint();
        dashPathPaint.setAntiAlias(true);//抗锯齿
        dashPathPaint.setColor(dashLineColor);
        dashPathPaint.setStrokeWidth(dashLineWidth);
        dashPathPaint.setStyle(Paint.Style.STROKE);
        // Dash pattern of 10 px drawn and a 10 px gap, starting at phase 0.
        dashPathPaint.setPathEffect(new DashPathEffect(new float[]{10,10},0));

        //初始化虚线路径
        path = new Path();

        //初始化数字的画笔
        numberPaint = new Paint();
        numberPaint.setAntiAlias(true);//抗锯齿
        numberPaint.setColor(numberTextColor);
        numberPaint.setTextSize(numberTextSize);

        //阴影画笔
        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setStyle(Paint.Style.FILL);

        //折线路径
        baseLinePath = new Path();

        //初始化折线画笔
        curvePaint = new Paint(Paint.ANTI_ALIAS_FLAG);//抗锯齿
        curvePaint.setColor(curveLineColor); //画笔颜色
        curvePaint.setStrokeWidth(curveLineWidth); //设置画笔宽度，单位像素
        curvePaint.setStyle(Paint.Style.STROKE);//绘制空心图形
        curvePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * dp转Px
     * @param context 上下文
     * @param dipValue dp值
     * @return  px值
     */
    public int dp2px(Context context, float dipValue){
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 4.5 dp at density 2.0 gives
        // 9.5, then 9, and at density 3.0 gives 14.
        return (int) (dipValue * scale + 0.5f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A single label is drawn at both ends, and a single value at the left edge.
        if(mNumberList == null || mNumberList.isEmpty() || mBottomList == null || mBottomList.isEmpty()){
            return;
        }

        drawText(canvas);//绘制文本信息
        // drawText must run first because it fills points; the curve is stroked before drawArea
        // appends its closing edges to the same baseLinePath, so those edges are filled but not
        // stroked.
        drawCurveLine(canvas);//绘制曲线
        drawArea(canvas);//绘制填充区域

        // Points are rebuilt on each draw, so clearing keeps the list limited to the current pass.
        points.clear();//清空坐标点位
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width and height are cached here; all drawing uses these values rather than getWidth or
        // getHeight.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //拿到控件高度
        sumHeight = getMeasuredHeight();
        sumWidth = getMeasuredWidth();
    }

    /**
     * 更新布局数据
     * @param numberList 图标上方的数字
     * @param bottomList 图标下方的描述
     */
    public void updateTime(List<Long> numberList, List<String> bottomList){
        this.mNumberList = numberList;
        this.mBottomList = bottomList;
        // The lists are stored before this check, so with empty data onDraw skips drawing; no
        // invalidate is requested on this path.
        if(mNumberList == null || mNumberList.size() <= 0 || mBottomList == null || mBottomList.size() <= 0){
            return;
        }

        for (String s : mBottomList) {
            //获取底部文本的宽度
            bottomTextWidth = Math.max(bottomTextPaint.measureText(s, 0, s.length()), bottomTextWidth);
        }

        // Reset before each scan so a smaller new data set is not scaled by an older maximum.
        maxNumber = Integer.MIN_VALUE;
        for (long item : mNumberList) {
            maxNumber = Math.max(maxNumber, item);
        }

        // The clamp sets the vertical scale: values all below 5000 are drawn against 5000, so 1000
        // reaches one fifth of the plot height, and a value over 100000 lands above the dp15 top
        // inset.
        if(maxNumber < 5000){
            maxNumber = 5000;
        }

        if(maxNumber > 100000){
            maxNumber = 100000;
        }

        invalidate();
    }

    /**
     * 绘制文本，文本位于图形两端
     * @param canvas canvas
     */
    private void drawText(Canvas canvas){
        //底部文本
        canvas.drawText(mBottomList.get(0), 0, sumHeight, bottomTextPaint);

        String text = mBottomList.get(mBottomList.size() - 1);
        float startX = bottomTextPaint.measureText(text, 0, text.length());
        canvas.drawText(text, sumWidth - startX, sumHeight, bottomTextPaint);

        //获取字号的高度
        bottomTextPaint.getTextBounds(text, 0, text.length(), bottomTextRect);
        bottomTextHeight = bottomTextRect.height();

        //绘制虚线
        path.reset();
        // With sumHeight 300, text height 20 and dp7 21, the lines sit at y 259, 159 and 59; the
        // first is the y where a value of 0 is plotted.
        float dashDistance = sumHeight / DASH_COUNT; //按照高度绘制三条虚线
        float rightPointX = sumWidth - dp4; //虚线的右端点，比控件宽度偏左dp4
        for (int i = 0; i < 3; i++) {
            float height = sumHeight - bottomTextHeight - dp7 - i * dashDistance;
            path.moveTo(dp5, height);
            path.lineTo(rightPointX, height);
            canvas.drawPath(path, dashPathPaint);
        }

        // Plot span runs from the top inset dp15 down to the zero line, which lies dp7 above the
        // top of the bottom text.
        float realHeight = sumHeight - bottomTextHeight - dp7 - dp15; //获取实际每个点的高度区间(最小值到最大值)
        int size = mNumberList.size();  //数组的大小
        // Points span the full width: 5 values over 400 px are 100 px apart and end at x 400; a
        // single value sits at x 0 because the divisor is at least 1.
        float realWidth = sumWidth / Math.max(size - 1, 1); //相邻点的水平间距

        for (int i = 0; i < size; i++) {
            // Negative values are plotted and labelled as 0.
            final long numberTextStr = Math.max(mNumberList.get(i), 0); //数字的值 最小值从0开始
            float realX = i * realWidth; //点位控制在控件宽度内
            float realY; //点位控制在控件高度内。
            // In the else branch, maxNumber 10000, value 2500, realHeight 200 and dp15 45 give
            // 7500 × 200 / 10000 + 45 = 195.
            if(maxNumber == 0){
                //当出现分母为0时
                realY = sumHeight - bottomTextHeight - dp7;
            }else {
                //0 显示在最底部，以最大值为100%计算。
                realY = (maxNumber - numberTextStr) * realHeight / maxNumber + dp15;//计算比例之后，加上图形顶部的缩进，图形不至于一直贴顶。
            }

            //记录点位
            PointF pointF = new PointF(realX, realY);
            points.add(pointF);

            String text1 = String.valueOf(numberTextStr);//图形上方的文本
            float textWidth = numberPaint.measureText(text1, 0, text1.length());//图形上方的文本

            float finalRealX;
            // The first check wins, so a single value has its label at the left edge; the last
            // label is right-aligned so it stays inside the view.
            if (i == 0) {
                //最左侧不需要偏移
                finalRealX = 0;
            } else if (i == size - 1) {
                //最右侧整体左移一个文字宽度，不然会被裁剪掉一部分
                finalRealX = sumWidth - textWidth;
            } else {
                //其他位置数字居中显示
                finalRealX = realX - textWidth / 2;
            }
            //绘制数字
            canvas.drawText(text1, finalRealX, realY - dp7, numberPaint);
        }
    }

    /**
     * 绘制折线
     * @param canvas 画布
     */
    private void drawCurveLine(Canvas canvas) {
        baseLinePath.reset();
        // points is non-empty here because onDraw returns early on empty lists and drawText has
        // already added one point per value.
        baseLinePath.moveTo(points.get(0).x, points.get(0).y);

        for (int i = 0; i < points.size() - 1; i++){
            PointF startPoint = points.get(i);  //起始点坐标
            PointF endPoint = points.get(i + 1);  //终点坐标
            // Both control points share the horizontal midpoint and take the y of their own end,
            // so each segment leaves and enters its points horizontally and stays between their
            // two heights.
            float wt = (startPoint.x + endPoint.x) / 2;

            // 控制点p1
            PointF p1 = new PointF();
            p1.y = startPoint.y;
            p1.x = wt;

            // 控制点p2
            PointF p2 = new PointF();
            p2.y = endPoint.y;
            p2.x = wt;
            baseLinePath.cubicTo(
                    // 控制点p1 先写控制点
                    p1.x, p1.y,
                    // 控制点p2
                    p2.x, p2.y,
                    // 终点
                    endPoint.x, endPoint.y);
            canvas.drawPath(baseLinePath, curvePaint);  //画Path
        }
    }

    /**
     * 给数据点的曲线绘制阴影
     * @param canvas canvas
     */
    private void drawArea(Canvas canvas) {
        //绘制填充
        shader = new LinearGradient(0, 0,0, getMeasuredHeight(),
                new int[]{areaColor1, areaColor2, areaColor3}, null, Shader.TileMode.CLAMP);
        // The gradient runs from the top to the bottom of the view with the three colours evenly
        // spaced, since positions are null; CLAMP holds the end colours beyond it.
        shadowPaint.setShader(shader);
        //做贝塞尔曲线填充，所以闭合path即可
        baseLinePath.lineTo(points.get(points.size() - 1).x, sumHeight - bottomTextHeight);
        baseLinePath.lineTo(points.get(0).x, sumHeight - bottomTextHeight);
        baseLinePath.close();
        //绘制阴影
        canvas.drawPath(baseLinePath, shadowPaint);
    }
}
