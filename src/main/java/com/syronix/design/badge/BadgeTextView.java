/*
 * Draws a small notification badge (a dot, a number, a text label, a pill, or a three-dot "more"
 * mark) and can wrap a target view so that the badge overhangs one of its corners. The preset
 * methods and XML attributes pick a style code, a size, corner radii and a text size through
 * chained setters; onMeasure and onDraw then read those shared fields. The dp-to-px conversions
 * happen in the setters, so the fields hold pixels. attachTo reads the badge's own FrameLayout
 * gravity, so gravity and offsets must be set before it is called.
 */
package com.syronix.design.badge;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.baidu.homework.common.ui.util.ScreenUtil;
import com.baidu.homework.common.utils.TextUtil;
import com.syronix.design.R;

/**
 * A View whose drawing depends entirely on the public fields below, which the setters fill in.
 * Until a preset or setSize runs, width and height are 0, so nothing visible is drawn.
 */
public class BadgeTextView extends View {
    public Paint textPaint;
    public Paint backgroundPaint;
    public Paint clearPaint;
    public Paint dotPaint;
    public Path path;
    public RectF rect;
    /**
     * Style code read by the switch in onDraw.
     */
    public int style = 1;
    public int textColor = Color.WHITE;
    public int backgroundColor;
    public int textSize;
    public int width;
    public int height;
    /**
     * Text drawn on the badge. Style 2 requires it to parse as an integer.
     */
    public String badgeCount = "1";
    /**
     * Default gravity that initPaints copies into this view's FrameLayout params.
     */
    public int gravity = 53;
    public int marginLeft = 0;
    public int marginTop = 0;
    public int marginBottom = 0;
    public int marginRight = 0;
    public boolean attached = false;
    /**
     * Pixel offsets that attachTo uses both as padding on the wrapped view and as extra container
     * size, letting the badge overlap the view's corner.
     */
    public int offsetX = 0;
    public int offsetY = 0;
    /**
     * Field initializers run after super(), so getContext() is already usable here.
     */
    public int shadowColor = ContextCompat.getColor(getContext(), R.color.uxc_badge_shadow_color);
    /**
     * Eight values, one x/y radius pair per corner, in the order Path.addRoundRect expects:
     * top-left, top-right, bottom-right, bottom-left.
     */
    public float[] cornerRadii = new float[]{0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f};
    /**
     * Pixels added to both measured dimensions. In onDraw the badge body is shifted right by half
     * of this amount so it stays centered.
     */
    public int extraSize = 0;

    public BadgeTextView(Context context) {
        this(context, null);
    }

    public BadgeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BadgeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // backgroundColor must be set before initPaints, which copies it into backgroundPaint.
        // applyAttributes runs last because its presets call setters that use the paints.
        backgroundColor = ContextCompat.getColor(getContext(), R.color.uxc_badge_bg_color);
        initPaints(context);
        applyAttributes(attrs);

    }

    /**
     * Pill preset, style 5: 28x21 dp, all corners 7 dp, 10 sp text.
     */
    public void setPillTextBadge(@Nullable String text) {
        setSize(28, 21).setCornerRadii(7.0f, 7.0f, 7.0f, 7.0f).setTextSize(10).setBadgeText(text).setStyle(5);
    }

    /**
     * setBadgeCount runs after setSize and setCornerRadii and resets both from the count. For 150
     * the final result is 12x20 dp, radii 0 and style 2, which onDraw renders as the three-dot
     * circle.
     */
    public void setNumberBadge(int number) {
        if (number < 10 || number > 99) {
            setSize(12, 20).setTextSize(10).setBadgeCount(number).setStyle(2);
        } else {
            setSize(18, 20).setCornerRadii(7.0F, 7.0F, 7.0F, 7.0F).setTextSize(10).setBadgeCount(number).setStyle(2);
        }
    }

    /**
     * Dot preset, style 1. A text size of 0 means no text is drawn.
     */
    public void setDotBadge() {
        setSize(6, 10).setTextSize(0).setStyle(1);
    }

    /**
     * Text preset, style 3. The bottom-left corner gets a 1 dp radius while the other corners get
     * 7 dp.
     */
    public void setTextBadge(@Nullable String text) {
        setSize(26, 20).setCornerRadii(7.0f, 7.0f, 7.0f, 1.0f).setTextSize(9).setBadgeText(text).setStyle(3);
    }

    public void setMoreBadge() {
        setSize(12, 20).setTextSize(0).setStyle(4);
    }

    /**
     * Detaches this badge from any current parent first, so calling this again moves the badge
     * instead of adding it twice.
     */
    public BadgeTextView attachTo(View view) {
        if (this.getParent() != null) {
            ((ViewGroup) this.getParent()).removeView(this);
        }
        if (view == null) {
            return this;
        }

        // The first attach, or any target not already inside a FrameLayout, gets wrapped. Later
        // calls on a target whose parent is a FrameLayout only add the badge to that parent.
        if (!(view.getParent() instanceof FrameLayout) || !this.attached) {
            if (view.getParent() instanceof ViewGroup) {
                ViewGroup parentView = (ViewGroup) view.getParent();
                // The original index is kept so the wrapper takes the target's place among its
                // siblings.
                int index = ((ViewGroup) view.getParent()).indexOfChild(view);
                ((ViewGroup) view.getParent()).removeView(view);
                FrameLayout badgeContainer = new FrameLayout(getContext());
                // The target's old params object is reused as the wrapper's params. For a
                // fixed-size target the container grows by margins and offset, while WRAP_CONTENT
                // targets take the margins as FrameLayout margins instead.
                ViewGroup.LayoutParams parentParams = view.getLayoutParams();
                int originHeight = parentParams.height;
                int originWidth = parentParams.width;
                FrameLayout.LayoutParams viewParams = new FrameLayout.LayoutParams(parentParams.width, parentParams.height);
                if (originHeight == FrameLayout.LayoutParams.WRAP_CONTENT) {
                    parentParams.height = -2;
                    viewParams.topMargin = this.marginTop;
                    viewParams.bottomMargin = this.marginBottom;
                } else {
                    if (originHeight != FrameLayout.LayoutParams.MATCH_PARENT) {
                        parentParams.height = parentParams.height + this.marginTop + this.marginBottom + this.offsetY;
                    }
                }
                if (originWidth == FrameLayout.LayoutParams.WRAP_CONTENT) {
                    parentParams.width = -2;
                    viewParams.leftMargin = this.marginLeft;
                    viewParams.rightMargin = this.marginRight;
                } else if (originWidth != FrameLayout.LayoutParams.MATCH_PARENT) {
                    parentParams.width = parentParams.width + this.marginRight + this.offsetX + this.marginLeft;
                }
                badgeContainer.setLayoutParams(parentParams);
                // The badge's gravity decides the target's anchor. A top-right badge pads the
                // target's top and right by the offsets and pins it bottom-left, so the badge sits
                // in the freed corner. A plain TOP gravity matches the first branch.
                ViewGroup.LayoutParams params = this.getLayoutParams();
                if (params instanceof FrameLayout.LayoutParams) {
                    int grav = ((FrameLayout.LayoutParams) params).gravity;
                    if (grav == (Gravity.TOP | Gravity.RIGHT) || grav == Gravity.RIGHT || grav == Gravity.TOP) {
                        view.setPadding(0, this.offsetY, this.offsetX, 0);
                        viewParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    } else if (grav == (Gravity.TOP | Gravity.LEFT) || grav == Gravity.LEFT || grav == Gravity.TOP) {
                        view.setPadding(this.offsetX, this.offsetY, 0, 0);
                        viewParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                    } else if (grav == (Gravity.BOTTOM | Gravity.LEFT)) {
                        view.setPadding(this.offsetX, 0, 0, this.offsetY);
                        viewParams.gravity = Gravity.TOP | Gravity.RIGHT;
                    } else if (grav == (Gravity.BOTTOM | Gravity.RIGHT)) {
                        view.setPadding(0, 0, this.offsetX, this.offsetY);
                        viewParams.gravity = Gravity.TOP | Gravity.LEFT;
                    } else {
                        view.setPadding(0, this.offsetY, this.offsetX, 0);
                        viewParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    }
                }
                view.setLayoutParams(viewParams);
                // The wrapper takes the target's id. findViewById checks a view's own id before
                // its children's, so lookups by that id now reach the wrapper.
                badgeContainer.setId(view.getId());
                badgeContainer.addView(view);
                // The badge is added after the target, so it draws on top of it.
                badgeContainer.addView(this);
                parentView.addView(badgeContainer, index);
                this.attached = true;
            } else if (view.getParent() == null) {
                // A target with no parent is left unchanged, although the badge has already been
                // removed from its previous parent.
                Log.e("badgeview", "View must have a parent");
            }
        } else {
            ((FrameLayout) view.getParent()).addView(this);
        }
        return this;
    }

    public final void initPaints(Context context) {
        // Provisional text size of 1 dp, replaced by setTextSize in every preset.
        textSize = ScreenUtil.dp2px(context, 1f);
        rect = new RectF(0f, 0f, 0f, 0f);
        path = new Path();
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(textSize);
        // With CENTER alignment, drawText's x coordinate is the horizontal center of the text.
        textPaint.setTextAlign(Paint.Align.CENTER);

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);

        dotPaint = new Paint();
        dotPaint.setColor(Color.WHITE);
        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);

        clearPaint = new Paint();
        clearPaint.setAntiAlias(true);
        clearPaint.setColor(Color.TRANSPARENT);
        clearPaint.setStyle(Paint.Style.FILL);

        // Default WRAP_CONTENT params carrying the gravity. attachTo and setGravity read and
        // update these params.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = this.gravity;
        this.setLayoutParams(params);
        // A software layer is used so the shadow layers that onDraw sets on backgroundPaint are
        // rendered for shapes.
        this.setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public String getBadgeCount() {
        return this.badgeCount;
    }

    /**
     * Bind type 0, or any value outside 1 to 5, applies no preset. The TypedArray is recycled
     * after reading.
     */
    public final void applyAttributes(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.BadgeTextView);
        int bindType = ta.getInt(R.styleable.BadgeTextView_badge_bind_type, 0);
        if (bindType == 1){
            setDotBadge();
        } else if (bindType == 2) {
            int number = ta.getInt(R.styleable.BadgeTextView_badge_num, 0);
            setNumberBadge(number);
        } else if (bindType == 3) {
            String text = ta.getString(R.styleable.BadgeTextView_badge_text);
            setTextBadge(text);
        } else if (bindType == 4) {
            setMoreBadge();
        } else if (bindType == 5) {
            String text = ta.getString(R.styleable.BadgeTextView_badge_text);
            setPillTextBadge(text);
        }
        ta.recycle();
    }

    /**
     * Picks the layout from the numeric range. For 42 the result is 18x20 dp, offset 9x8 dp and 7
     * dp corners (a rounded rectangle). For 5 or 150 the result is 12x20 dp, offset 6x8 dp and
     * square radii.
     */
    public BadgeTextView setBadgeCount(int count) {
        this.badgeCount = String.valueOf(count);
        if (count >= 10 && count <= 99) {
            this.setSize(18, 20).setOffset(9, 8).setCornerRadii(7.0f, 7.0f, 7.0f, 7.0f);
        } else {
            this.setSize(12, 20).setOffset(6, 8).setCornerRadii(0f, 0f, 0f, 0f);
        }
        this.invalidate();
        return this;
    }

    /**
     * Any string is accepted here, but style 2 throws in onDraw unless the text is numeric.
     */
    public BadgeTextView setBadgeText(String text) {
        this.badgeCount = text;
        this.invalidate();
        return this;
    }

    /**
     * Call this before attachTo, which reads the gravity from the FrameLayout params.
     */
    public BadgeTextView setGravity(int gravity) {
        this.gravity = gravity;
        ViewGroup.LayoutParams params = this.getLayoutParams();
        if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).gravity = gravity;
            this.setLayoutParams(params);
        }
        return this;
    }

    /**
     * Each corner radius is written to both the x and y slot of its pair, so every corner is
     * circular.
     */
    public BadgeTextView setCornerRadii(float leftTopRadii, float rightTopRadii, float rightBottomRadii, float leftBottomRadii) {
        cornerRadii[0] = ScreenUtil.dp2px(leftTopRadii);
        cornerRadii[1] = ScreenUtil.dp2px(leftTopRadii);
        cornerRadii[2] = ScreenUtil.dp2px(rightTopRadii);
        cornerRadii[3] = ScreenUtil.dp2px(rightTopRadii);
        cornerRadii[4] = ScreenUtil.dp2px(rightBottomRadii);
        cornerRadii[5] = ScreenUtil.dp2px(rightBottomRadii);
        cornerRadii[6] = ScreenUtil.dp2px(leftBottomRadii);
        cornerRadii[7] = ScreenUtil.dp2px(leftBottomRadii);
        this.invalidate();
        return this;
    }

    public BadgeTextView setStyle(int style) {
        this.style = style;
        this.invalidate();
        return this;
    }

    public BadgeTextView setOffset(int x, int y) {
        this.offsetX = ScreenUtil.dp2px(getContext(), x);
        this.offsetY = ScreenUtil.dp2px(getContext(), y);
        this.invalidate();
        return this;
    }

    /**
     * Stores pixel sizes and resets extraSize to 8 dp. This method neither invalidates nor
     * requests layout, so the new size reaches onMeasure only on the next layout pass.
     */
    public BadgeTextView setSize(int width, int height) {
        extraSize = ScreenUtil.dp2px(getContext(), 8);
        int widthPx = ScreenUtil.dp2px(getContext(), width);
        int heightPx = ScreenUtil.dp2px(getContext(), height);
        this.width = widthPx;
        this.height = heightPx;
        return this;
    }

    public BadgeTextView setTextSize(int sp) {
        textSize = ScreenUtil.sp2px(sp);
        textPaint.setTextSize(ScreenUtil.sp2px(sp));
        this.invalidate();
        return this;
    }

    /**
     * Rebuilds the path on every draw. The horizontal center is the middle of the measured width
     * (width + extraSize), matching the rectangle that runs from extraSize/2 to width +
     * extraSize/2.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        rect.right = width;
        rect.bottom = height;
        path.reset();
        float centerX = (width + extraSize) / 2f;
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // The baseline formula used below, center + (textHeight/2 - descent), centers the glyphs
        // vertically on the given center line.
        float textHeight = fontMetrics.descent - fontMetrics.ascent;
        // 1: dot, 2: number, 3: text, 4: more, 5: pill text
        switch (style) {
            case 2:
                // Numeric style only. A non-numeric badgeCount throws here, before anything is
                // drawn.
                if (!TextUtil.isNumeric(badgeCount)) {
                    throw new IllegalStateException("该红点类型只支持数字");
                }
                float shadowRadius = 5f;
                float dx = 0f;
                float dy = ScreenUtil.dp2px(2f);
                int number = Integer.parseInt(badgeCount);
                backgroundPaint.setShadowLayer(shadowRadius, dx, dy, shadowColor);
                float y = height / 2f - 3;
                float radius = width / 2f;
                // Counts below 10, negatives included, get a circle of radius width/2 centered 3
                // px above mid-height.
                if (number < 10) {
                    canvas.drawCircle(centerX, y, radius, backgroundPaint);
                    float baseline = y + (textHeight / 2 - fontMetrics.descent);
                    canvas.drawText(badgeCount, centerX, baseline, textPaint);
                } else if (number >= 10 && number <= 99) {
                    // Two-digit counts get a rounded rectangle whose height is the badge height
                    // minus 8 dp. The text is centered on half of that height.
                    rect.bottom = height - ScreenUtil.dp2px(8f);
                    rect.left = extraSize / 2f;
                    rect.right = width + extraSize / 2f;
                    path.addRoundRect(rect, cornerRadii, Path.Direction.CW);
                    canvas.drawPath(path, backgroundPaint);
                    float baseline = rect.bottom / 2f + (textHeight / 2 - fontMetrics.descent);
                    canvas.drawText(badgeCount, centerX, baseline, textPaint);
                } else {
                    // Counts above 99 show three 0.5 dp white dots, spaced 2 dp apart, in place of
                    // digits.
                    backgroundPaint.setShadowLayer(shadowRadius, dx, dy, shadowColor);
                    canvas.drawCircle(centerX, y, radius, backgroundPaint);
                    canvas.drawCircle(centerX - ScreenUtil.dp2px(2f), y, ScreenUtil.dp2px(0.5f), dotPaint);
                    canvas.drawCircle(centerX, y, ScreenUtil.dp2px(0.5f), dotPaint);
                    canvas.drawCircle(centerX + ScreenUtil.dp2px(2f), y, ScreenUtil.dp2px(0.5f), dotPaint);
                }
                break;
            case 1:
                // The dot uses a slightly smaller shadow blur (4) than the other styles (5).
                float dotDy = ScreenUtil.dp2px(2f);
                float dotCenterX = (width + extraSize) / 2f;
                float dotCenterY = height / 2f - 3;
                backgroundPaint.setShadowLayer(4f, 0, dotDy, shadowColor);
                canvas.drawCircle(dotCenterX, dotCenterY, width / 2f, backgroundPaint);
                break;
            case 3:
                // Text style reuses the rounded-rectangle geometry of the two-digit case. Empty
                // text leaves only the shape.
                rect.bottom = height - ScreenUtil.dp2px(8f);
                backgroundPaint.setShadowLayer(5f, 0, ScreenUtil.dp2px(2f), shadowColor);
                rect.left = extraSize / 2f;
                rect.right = width + extraSize / 2f;
                path.addRoundRect(rect, cornerRadii, Path.Direction.CW);
                canvas.drawPath(path, backgroundPaint);
                if(!TextUtil.isEmpty(badgeCount)) {
                    float baseline = rect.bottom / 2f + (textHeight / 2 - fontMetrics.descent);
                    canvas.drawText(badgeCount, centerX, baseline, textPaint);
                }
                break;
            case 4:
                backgroundPaint.setShadowLayer(5f, 0, ScreenUtil.dp2px(2f), shadowColor);
                // The "more" circle is positioned from width alone, centered at (width/2, width/2)
                // with no extraSize shift.
                canvas.drawCircle(width / 2f, width / 2f, width / 2,  backgroundPaint);
                canvas.drawCircle(width / 2 - ScreenUtil.dp2px(2f),  width / 2, ScreenUtil.dp2px(0.5f), dotPaint);
                canvas.drawCircle(width / 2,  width / 2, ScreenUtil.dp2px(0.5f), dotPaint);
                canvas.drawCircle(width / 2 + ScreenUtil.dp2px(2f), width / 2, ScreenUtil.dp2px(0.5f), dotPaint);
                break;
            case 5:
                // The pill draws the same way as style 3 and differs only in the size, radii and
                // text size set by its preset.
                rect.bottom = height - ScreenUtil.dp2px(8f);
                rect.left = extraSize / 2f;
                rect.right = width + extraSize / 2f;
                backgroundPaint.setShadowLayer(5f, 0, ScreenUtil.dp2px(2f), shadowColor);
                path.addRoundRect(rect, cornerRadii, Path.Direction.CW);
                canvas.drawPath(path, backgroundPaint);
                if(!TextUtil.isEmpty(badgeCount)) {
                    float baseline = rect.bottom / 2f + (textHeight / 2 - fontMetrics.descent);
                    canvas.drawText(badgeCount, centerX, baseline, textPaint);
                }
                break;
        }
    }

    /**
     * Each dimension is the badge size plus extraSize. AT_MOST caps it at the offered size and
     * EXACTLY takes the offered size. For example, with width 24 and extraSize 16, UNSPECIFIED
     * gives 40 and AT_MOST 30 gives 30.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        int widthSize;
        int heightSize;

        if (widthSpecMode == MeasureSpec.AT_MOST) {
            widthSize = Math.min(width + extraSize, widthSpecSize);
        } else if (widthSpecMode == MeasureSpec.EXACTLY) {
            widthSize = widthSpecSize;
        } else {
            widthSize = width + extraSize;
        }

        if (heightSpecMode == MeasureSpec.AT_MOST) {
            heightSize = Math.min(height + extraSize,heightSpecSize);
        } else if (heightSpecMode == MeasureSpec.EXACTLY) {
            heightSize = heightSpecSize;
        } else {
            heightSize = height + extraSize;
        }

        setMeasuredDimension(widthSize,heightSize);
    }

}
