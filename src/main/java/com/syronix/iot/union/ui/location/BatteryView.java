/*
 * Draws a horizontal battery gauge: a rounded outline stroke, a filled bar whose width follows the
 * charge percentage, and the percentage text centred over both. Colours, sizes and the starting
 * charge come from XML attributes in the constructor. onMeasure stores the view size and closes
 * the outline rectangle, and onDraw sizes the bar from that stored size. setBatteryAndColor later
 * replaces the charge and colours and asks for a redraw.
 */
package com.syronix.iot.union.ui.location;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.syronix.iot.union.R;

public class BatteryView extends View {

    private final Paint batteryOutlinePaint;
    private final Paint mBatteryPaint = new Paint();
    private final Paint mBatteryTextPaint = new Paint();
    private Paint batteryHeadPainter;
    private RectF mCapRect;

    private final RectF outlineRect = new RectF();
    private final RectF batteryRect = new RectF();
    private final Rect batteryTextRect = new Rect();

    /**
     * 边框的粗细
     */
    private final float outlineWidth;
    /**
     * 边框的颜色
     */
    private int outlineColor;
    /**
     * 边框圆角
     */
    private final float outlineRadius;
    /**
     * 电池的颜色
     */
    private int batteryColor;
    /**
     * 边框和面板的间距
     */
    private final float batteryMargin;
    /**
     * 电量字符的颜色
     */
    private int batteryTextColor;

    /**
     * Text shown in the middle, always the current charge followed by a percent sign, so 75 gives
     * "75%".
     */
    private String batteryStr;
    private int battery;
    /**
     * Measured size cached by onMeasure; both stay 0 until the first measure pass.
     */
    private int width;
    private int height;


    public BatteryView(Context context) {
        this(context, null);
    }

    public BatteryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BatteryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes left unset fall back to the defaults below: 2.0 px for the dimensions, gray
        // for the colours and 0 for the charge.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BatteryView);
        //获取边框
        outlineWidth = typedArray.getDimension(R.styleable.BatteryView_outline_width, 2.0f);
        outlineColor = typedArray.getColor(R.styleable.BatteryView_outline_color, Color.GRAY);
        //获取圆角大小
        outlineRadius = typedArray.getDimension(R.styleable.BatteryView_outline_radius, 2.0f);
        //获取电池的颜色
        batteryColor = typedArray.getColor(R.styleable.BatteryView_battery_color, Color.GRAY);
        //获取电池和边框的间隙
        batteryMargin = typedArray.getDimension(R.styleable.BatteryView_battery_margin, 2.0f);
        //获取电池的残留字符的颜色
        batteryTextColor = typedArray.getColor(R.styleable.BatteryView_battery_text_color, Color.GRAY);
        //获取电池残留字符的大小
        float batteryTextSize = typedArray.getDimension(R.styleable.BatteryView_battery_text_size, 2.0f);
        //获取电池残留的百分比
        battery = typedArray.getInt(R.styleable.BatteryView_battery, 0);
        batteryStr = battery + "%";

        typedArray.recycle();

        //外边框
        batteryOutlinePaint = new Paint();
        batteryOutlinePaint.setColor(outlineColor);
        batteryOutlinePaint.setAntiAlias(true);
        batteryOutlinePaint.setStyle(Paint.Style.STROKE);
        batteryOutlinePaint.setStrokeWidth(outlineWidth);
        // The stroke is centred on the rectangle edge, so insetting by half its width keeps the
        // whole outline inside the view; with a width of 2 the edge sits at 1.
        outlineRect.left = outlineWidth / 2.0f;
        outlineRect.top = outlineWidth / 2.0f;

        //电池
        mBatteryPaint.setAntiAlias(true);
        mBatteryPaint.setColor(batteryColor);
        mBatteryPaint.setStyle(Paint.Style.FILL);
        // The bar starts inside the full stroke plus the margin; its right and bottom edges depend
        // on the view size, so they are set in onDraw.
        batteryRect.left = outlineWidth + batteryMargin;
        batteryRect.top = outlineWidth + batteryMargin;

        //电池字符
        mBatteryTextPaint.setAntiAlias(true);
        mBatteryTextPaint.setColor(batteryTextColor);
        mBatteryTextPaint.setTextSize(batteryTextSize);


    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //画出边框
        batteryOutlinePaint.setColor(outlineColor);
        canvas.drawRoundRect(outlineRect, outlineRadius, outlineRadius, batteryOutlinePaint);

        //画出电池
        mBatteryPaint.setColor(batteryColor);
        // Width scales with battery, e.g. battery 50, width 100, outline 2, margin 2 gives
        // right = 4 + 0.5 * 92 = 50; battery is not clamped to 0–100.
        batteryRect.right = batteryRect.left + (battery / 100.0f) * (width - 2 * (outlineWidth + batteryMargin));
        batteryRect.bottom = height - outlineWidth - batteryMargin;
        canvas.drawRect(batteryRect, mBatteryPaint);

        //画出电量文字
        mBatteryTextPaint.setColor(batteryTextColor);
        mBatteryTextPaint.getTextBounds(batteryStr, 0, batteryStr.length(), batteryTextRect);
        float textWidth = mBatteryTextPaint.measureText(batteryStr, 0, batteryStr.length());
        // Text is centred horizontally by its measured advance, and the baseline is dropped half
        // the glyph bounds below the middle so the glyphs sit centred; a height of 40 with bounds
        // 10 high gives a baseline of 25.
        float sx = (width - textWidth) / 2;
        float sy = (float) height / 2 + (float) batteryTextRect.height() / 2;
        canvas.drawText(batteryStr, sx, sy, mBatteryTextPaint);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        // Right and bottom mirror the half-stroke inset given to left and top in the constructor.
        outlineRect.right = width - outlineWidth / 2.0f;
        outlineRect.bottom = height - outlineWidth / 2.0f;

    }

    /**
     * @param battery         电池电量百分比
     * @param outlineColorStr 边框颜色
     * @param batteryColorStr 电池颜色
     * @param textColorStr    文字颜色
     */
    public void setBatteryAndColor(int battery, String outlineColorStr, String batteryColorStr, String textColorStr) {
        this.battery = battery;
        batteryStr = battery + "%";
        // Color.parseColor throws IllegalArgumentException for a string it cannot read; fields
        // assigned before the failing call keep their new values, and invalidate runs only if all
        // three colours parse.
        outlineColor = Color.parseColor(outlineColorStr);
        batteryColor = Color.parseColor(batteryColorStr);
        batteryTextColor = Color.parseColor(textColorStr);
        invalidate();
    }
}
