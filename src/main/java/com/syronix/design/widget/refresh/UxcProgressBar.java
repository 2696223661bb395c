/*
 * Draws a stroked arc whose sweep shows progress out of a maximum, with an optional bitmap centred
 * on it, and spins the whole view with a rotation animation while it is attached to a window. The
 * constructor reads the styled attributes and creates the paint and animation. Measuring picks the
 * size, layout derives the centre and radius from it, and draw paints the arc and then the icon
 * from those fields. setProgress clamps the value and schedules a redraw.
 */
package com.syronix.design.widget.refresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.syronix.design.R;

public class UxcProgressBar extends View {

    public int width; // View的宽，像素
    public int height; // View的高，像素

    public int centerX; // 中心点X
    public int centerY; // 中心点Y

    public Paint paint;
    /**
     * Set in onLayout as half the width minus half the stroke width, so the outer edge of the
     * stroke touches the left and right sides.
     */
    public int radius; // 圆环半径，像素

    /* LoadingView基本属性 */
    public int progressColor; // 圆环进度的颜色
    public int maxProgress; // 圆环进度最大值
    public float ringWidth; // 圆环宽度，像素
    public int progress; // 进度值
    public boolean isShowIcon = false; // 是否显示图标

    public Bitmap ringImage; // 圆环中间的icon

    public RotateAnimation rotateAnimation; //扇形旋转动画

    public UxcProgressBar(Context context) {
        this(context, null);
    }

    public UxcProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UxcProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs); // 读取属性
        initAnimation(); // 初始化旋转动画
    }

    /**
     * dp转px
     */
    public int dpToPx(int dpValue) {
        // Adds 0.5 before truncating so the result rounds to the nearest pixel; at density 2.0, 30
        // dp gives 60.5, which becomes 60.
        return (int) (dpValue * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // The arc is drawn before the icon so that the icon sits on top of it.
        drawRing(canvas);
        drawIcon(canvas);
    }

    /* 绘制图标 */
    public final void drawIcon(Canvas canvas) {
        if (isShowIcon) {
            canvas.drawBitmap(ringImage, centerX - ringImage.getWidth() / 2, centerY - ringImage.getHeight() / 2, paint);
        }
    }

    /* 绘制扇形 */
    public final void drawRing(Canvas canvas) {
        paint.setAntiAlias(true);
        paint.setColor(progressColor);
        paint.setStrokeWidth(ringWidth);
        paint.setStyle(Paint.Style.STROKE);
        // The arc starts at -100 degrees, just left of 12 o'clock, and sweeps clockwise using
        // integer arithmetic; progress 25 of 50 gives 25*360/50 = 180 degrees.
        canvas.drawArc(new RectF(centerX - radius,
                centerY - radius,
                centerX + radius,
                centerY + radius), -100, progress * 360 / maxProgress, false, paint);
    }

    /* 初始化画笔和动画 */
    public final void initAnimation() {
        paint = new Paint();
        rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(getContext(), R.anim.uxc_btn_loading_progressbar_anim);
        LinearInterpolator linearInterpolator = new LinearInterpolator();// 动画效果为线性
        // Linear interpolation keeps the spin at a constant speed instead of easing in and out.
        rotateAnimation.setInterpolator(linearInterpolator);
    }

    /* 读取属性 */
    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.UxcProgressBar);

        // When an attribute is absent the defaults apply: gray colour, a 5 px stroke, a maximum of
        // 50 and progress 0.
        progressColor = array.getColor(R.styleable.UxcProgressBar_ringProgressColor, Color.GRAY);
        ringWidth = array.getDimension(R.styleable.UxcProgressBar_ringWidth, 5);
        maxProgress = array.getInteger(R.styleable.UxcProgressBar_ringmax, 50);
        ringImage = BitmapFactory.decodeResource(getResources(), array.getResourceId(R.styleable.UxcProgressBar_ringImage, 0)); // 获取圆环里面的图片
        progress = array.getInteger(R.styleable.UxcProgressBar_ringProgress, 0); // 读取进度属性
        array.recycle();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The whole view, arc and icon together, spins for as long as it stays attached;
        // onDetachedFromWindow clears the animation again.
        startAnimation(rotateAnimation);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.clearAnimation();
    }

    /* 布局时计算中心点和半径 */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        radius = (int) (centerX - ringWidth / 2);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // AT_MOST, as with wrap_content, falls back to 30 dp; EXACTLY and UNSPECIFIED take the
        // spec size as given.
        if (widthMode == MeasureSpec.AT_MOST) {
            width = dpToPx(30);
        } else {
            width = widthSize;
        }
        if (heightMode == MeasureSpec.AT_MOST) {
            height = dpToPx(30);
        } else {
            height = heightSize;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps width and height in step with the final size, which may differ from the size
        // onMeasure chose.
        width = w;
        height = h;
    }

    /* 设置是否显示图标 */
    public synchronized void setIsShowIcon(boolean isShowIcon) {
        this.isShowIcon = isShowIcon;
    }

    /* 设置圆环进度 */
    public synchronized void setProgress(int progress) {
        // 如果进度小于0，设置进度为0
        if (progress < 0) {
            progress = 0;
        }
        // Clamps progress to the range 0..maxProgress, so with the default maximum of 50 a value
        // of 80 becomes 50, a full circle.
        this.progress = progress <= maxProgress ? progress : maxProgress;
        // postInvalidate schedules the redraw on the UI thread, so this method can also be called
        // from a worker thread.
        postInvalidate();
    }
}
