/*
 * Gives a view rounded or circular corners, an optional border and an optional drop shadow by
 * drawing around the view's own content. The helper expects init once, onSizeChanged on each size
 * change, then beginDraw before the view's content is drawn and draw after it. beginDraw paints
 * the shadow, opens an offscreen layer and, when there is a border, shrinks the canvas. draw
 * erases the corners from that layer, restores the canvas and strokes the border. All shapes are
 * rebuilt from the four corner radii, the stroke width and the padding read from the view.
 */
package round.corners;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.ui.util2.DensityUtils;
import com.syronix.iot.mod.roundcorners.R;

/**
 * 圆角
 */
public class RoundCornerHelper {
    /**
     * Fill colour of the shadow shape painted in drawShadow.
     */
    public int backgroundColor = Color.GRAY;
    public int shadowColor = Color.GRAY;
    public float shadowOffsetX;
    public float shadowOffsetY;
    /**
     * Blur radius of the shadow; any nonzero value turns the shadow on through hasShadow.
     */
    public float shadowRadius;
    /**
     * Extra inset applied on each side when beginDraw scales the content; it only takes effect
     * when strokeWidth is positive.
     */
    public float contentPadding;
    /**
     * When true, onSizeChanged replaces all four corner radii with half the shorter side minus
     * strokeWidth.
     */
    public boolean circle;
    public float strokeWidth;
    public int strokeColor;
    /**
     * Padding copied from the view; it insets the shadow, clip and stroke rectangles and shifts
     * the scale pivot in beginDraw.
     */
    public float paddingStart;
    public float paddingEnd;
    public float paddingTop;
    public float paddingBottom;
    /**
     * Corner radii in pixels, resolved in init or set by the setters; updateRadii copies them into
     * the three arrays below.
     */
    public float topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius;
    /**
     * Each radius array holds eight values, an x and a y radius per corner, in the order top-left,
     * top-right, bottom-right, bottom-left, as Path.addRoundRect expects.
     */
    public float[] clipRadii;
    public float[] shadowRadii;
    public float[] strokeRadii;
    public Context context;
    /**
     * One paint serves the corner erase, the border and the shadow; draw and drawShadow reset it
     * before use.
     */
    public Paint strokePaint;
    public Path clipPath;
    /**
     * On API 23 and above this holds clipRect minus the rounded clip path, which leaves only the
     * corner areas to erase.
     */
    public Path clipDiffPath;
    /**
     * DST_OUT on API 23 and above and DST_IN below, chosen in init to match the path that draw
     * paints.
     */
    public Xfermode xfermode;
    public RectF shadowRect;
    public RectF clipRect;
    public RectF strokeRect;
    public View view;
    /**
     * Last size passed to onSizeChanged; the setters reuse it, so it stays 0 until the first size
     * change.
     */
    public int width;
    public int height;

    /***
     *  绘制，先绘制裁剪区域并恢复画布，再绘制边框
     */
    public void draw(Canvas canvas) {
        float halfStrokeWidth = strokeWidth;
        // Resetting clears the shadow layer and colour left over from drawShadow; the reset colour
        // is opaque, so the DST_OUT erase below removes the layer's pixels completely.
        strokePaint.reset();
        clipPath.reset();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.FILL);
        strokePaint.setXfermode(xfermode);

        // The rounded outline uses the stroke-reduced clipRadii, so the cut corners sit inside the
        // border.
        clipPath.addRoundRect(clipRect, clipRadii, Path.Direction.CCW);
        // On API 23 and above the corners are cut out by painting clipRect minus the rounded path
        // with DST_OUT, which clears the layer wherever it paints.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            clipDiffPath.reset();
            clipDiffPath.addRect(clipRect, Path.Direction.CCW);
            clipDiffPath.op(clipPath, Path.Op.DIFFERENCE);
            canvas.drawPath(clipDiffPath, strokePaint);
        } else {
            // Below API 23 the rounded path itself is painted with the DST_IN mode set in init.
            canvas.drawPath(clipPath, strokePaint);
        }
        // The xfermode is cleared before the border is drawn. The restore that follows pops the
        // layer and scale opened in beginDraw, so each draw must pair with exactly one earlier
        // beginDraw.
        strokePaint.setXfermode(null);
        //restore
        canvas.restore();

        //draw stroke
        if (strokeWidth > 0) {
            // The border is drawn after the restore, so it is neither scaled nor erased, and it
            // follows strokeRect with the unreduced strokeRadii.
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(halfStrokeWidth);
            strokePaint.setColor(strokeColor);

            clipPath.reset();
            clipPath.addRoundRect(strokeRect, strokeRadii, Path.Direction.CCW);
            canvas.drawPath(clipPath, strokePaint);
        }
    }

    /**
     * Fills the rounded shadowRect with backgroundColor under a shadow layer, and does nothing
     * when shadowRadius is 0. beginDraw calls it before opening the layer, so the shadow lies
     * beneath the content and is not clipped with it.
     */
    public void drawShadow(Canvas canvas) {
        if (hasShadow()) {
            strokePaint.reset();
            clipPath.reset();
            strokePaint.setStyle(Paint.Style.FILL);
            strokePaint.setColor(backgroundColor);
            strokePaint.setShadowLayer(shadowRadius, shadowOffsetX, shadowOffsetY, shadowColor);
            clipPath.addRoundRect(shadowRect, shadowRadii, Path.Direction.CCW);
            canvas.drawPath(clipPath, strokePaint);
        }
    }

    /**
     * Must run before the other methods: it creates the paint, paths, rectangles and radius arrays
     * that draw and updateRadii use without null checks, and it sets the context that the setters
     * check.
     */
    public void init(Context context, AttributeSet attrs, View view) {
        //能改变颜色onDraw才会调用
        if (view instanceof ViewGroup) {
            // Only a ViewGroup without a background gets a transparent one; an existing background
            // is left alone.
            if (view.getBackground() == null) {
                view.setBackgroundColor(Color.parseColor("#00000000"));
            }
        }
        this.context = context;
        this.view = view;
        clipRadii = new float[8];
        shadowRadii = new float[8];
        strokeRadii = new float[8];
        strokePaint = new Paint();
        shadowRect = new RectF();
        clipRect = new RectF();
        strokeRect = new RectF();
        clipPath = new Path();
        clipDiffPath = new Path();
        xfermode = new PorterDuffXfermode((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ? PorterDuff.Mode.DST_OUT : PorterDuff.Mode.DST_IN);
        // Padding is captured only here, so later padding changes on the view are not picked up.
        paddingStart = view.getPaddingStart();
        paddingEnd = view.getPaddingEnd();
        paddingTop = view.getPaddingTop();
        paddingBottom = view.getPaddingBottom();
        //get attr
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.RoundCorner);
        // Without styled attributes the radii stay zero and the colours stay at their defaults,
        // and the radius update and software-layer steps below are skipped.
        if (typedArray == null) {
            return;
        }
        // Each corner resolves in order: its own attribute, then rTopRadius or rBottomRadius if
        // positive, then rLeftRadius or rRightRadius, then rRadius, then 0. For example, rRadius 8
        // with rTopRadius 4 gives top corners of 4 and bottom corners of 8.
        float radius = typedArray.getDimension(R.styleable.RoundCorner_rRadius, 0);
        float leftRadius = typedArray.getDimension(R.styleable.RoundCorner_rLeftRadius, radius);
        float rightRadius = typedArray.getDimension(R.styleable.RoundCorner_rRightRadius, radius);
        float topRadius = typedArray.getDimension(R.styleable.RoundCorner_rTopRadius, 0);
        float bottomRadius = typedArray.getDimension(R.styleable.RoundCorner_rBottomRadius, 0);
        topLeftRadius = typedArray.getDimension(R.styleable.RoundCorner_rTopLeftRadius, topRadius > 0 ? topRadius : leftRadius);
        topRightRadius = typedArray.getDimension(R.styleable.RoundCorner_rTopRightRadius, topRadius > 0 ? topRadius : rightRadius);
        bottomLeftRadius = typedArray.getDimension(R.styleable.RoundCorner_rBottomLeftRadius, bottomRadius > 0 ? bottomRadius : leftRadius);
        bottomRightRadius = typedArray.getDimension(R.styleable.RoundCorner_rBottomRightRadius, bottomRadius > 0 ? bottomRadius : rightRadius);
        strokeWidth = typedArray.getDimension(R.styleable.RoundCorner_rStrokeWidth, 0);
        // Colours fall back to the current field values, so strokeColor defaults to 0
        // (transparent) and the shadow and background colours default to gray.
        strokeColor = typedArray.getColor(R.styleable.RoundCorner_rStrokeColor, strokeColor);
        shadowRadius = typedArray.getDimension(R.styleable.RoundCorner_rShadowRadius, 0);
        shadowOffsetX = typedArray.getDimension(R.styleable.RoundCorner_rShadowOffsetX, 0);
        shadowOffsetY = typedArray.getDimension(R.styleable.RoundCorner_rShadowOffsetY, 0);
        shadowColor = typedArray.getColor(R.styleable.RoundCorner_rShadowColor, shadowColor);
        backgroundColor = typedArray.getColor(R.styleable.RoundCorner_rBackgroundColor, backgroundColor);
        contentPadding = typedArray.getDimension(R.styleable.RoundCorner_rContentPadding, 0);

        String logMsg = "mShadowRadius:" + shadowRadius +
                ",rBackgoundColor:" + this.backgroundColor +
                ",mShadowColor:" + this.shadowColor +
                ",mShadowOffsetX:" + this.shadowOffsetX +
                ",mShadowOffsetY:" + this.shadowOffsetY +
                ",mContentPadding:" + this.contentPadding;

        // Recycled once every attribute has been read; the TypedArray must not be used after this.
        typedArray.recycle();
        // A circle gets its radii from the size in onSizeChanged, so there is nothing to copy yet.
        if (!circle) {
            updateRadii();
        }
        if (hasShadow()) {
            // The paint shadow layer used in drawShadow needs software rendering of this view, so
            // any shadow switches the view to a software layer.
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Recomputes the radii and the three rectangles for a new size, then requests a redraw; every
     * setter that changes geometry calls it again with the stored size.
     */
    public void onSizeChanged(int width, int height) {
        this.width = width;
        this.height = height;
        if (circle) {
            // Half the shorter side minus the stroke: 100 by 80 with a stroke of 4 gives 36, and
            // updateRadii then reduces the clip radii by the stroke again, to 32.
            float radius = Math.min(height, width) * 1.0f / 2 - strokeWidth;
            topLeftRadius = radius;
            topRightRadius = radius;
            bottomRightRadius = radius;
            bottomLeftRadius = radius;
        }
        updateRadii();
        if (shadowRect != null) {
            shadowRect.set(paddingStart, paddingTop, width - paddingEnd, height - paddingBottom);
        }
        if (clipRect != null) {
            clipRect.set(paddingStart, paddingTop, width - paddingEnd, height - paddingBottom);
        }
        if (strokeRect != null) {
            // Insetting by half the stroke keeps the centred stroke inside the padded area: width
            // 100, no padding and a stroke of 4 give a rectangle from 2 to 98, and the stroke
            // covers 0 to 100.
            final float halfStrokeWidth = strokeWidth / 2;
            strokeRect.set(paddingStart + halfStrokeWidth, paddingTop + halfStrokeWidth, width - paddingEnd - halfStrokeWidth, height - paddingBottom - halfStrokeWidth);
        }
        if (view != null) {
            view.invalidate();
        }
    }

    /**
     * Draws the shadow, then opens an offscreen layer bounded by clipRect to receive the view's
     * content; draw later erases its corners and restores it.
     */
    public void beginDraw(Canvas canvas) {
        //draw shadow
        drawShadow(canvas);

        //open layer
        canvas.saveLayer(clipRect, null, Canvas.ALL_SAVE_FLAG);

        // With a border, the content shrinks to fit inside the stroke and contentPadding on every
        // side. Width 100, stroke 4 and contentPadding 6 give (100 - 8 - 12) / 100 = 0.8. The
        // pivot is the centre of the padded area: width 100 with paddingStart 10 and paddingEnd 0
        // gives 55.
        if (strokeWidth > 0) {
            //scale
            float scaleWidth = (width - strokeWidth * 2 - contentPadding * 2) / width;
            float scaleHeight = (height - strokeWidth * 2 - contentPadding * 2) / height;
            float pivotX = width / 2.0f + (paddingStart - paddingEnd) / 2;
            float pivotY = height / 2.0f + (paddingTop - paddingBottom) / 2;
            canvas.scale(scaleWidth, scaleHeight, pivotX, pivotY);
        }
    }

    /**
     * Only the shadow fill uses this colour, so a redraw is enough and no shapes change.
     */
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        if (view != null) {
            view.invalidate();
        }
    }

    /**
     * Radii are recomputed only when a view is attached; turning the circle off keeps the radii
     * last computed for it.
     */
    public void setCircle(boolean circle) {
        this.circle = circle;
        if (view != null) {
            onSizeChanged(width, height);
        }
    }

    /**
     * The value goes through DensityUtils.dpToPx before it is stored, and shapes are rebuilt only
     * when a view is attached.
     */
    public void setContentPadding(int padding) {
        if (context == null) {
            return;
        }
        this.contentPadding = DensityUtils.dpToPx(context, padding);
        if (view != null) {
            updateRadii();
            onSizeChanged(width, height);
            view.invalidate();
        }
    }

    /**
     * Copies the corner radii into the three path arrays, each corner filling its x and y slots.
     * Only the clip radii are reduced by strokeWidth: a corner of 12 with a stroke of 2 clips at
     * 10 but strokes and shadows at 12. Run this after any change to a radius or to the stroke
     * width.
     */
    public final void updateRadii() {
        clipRadii[0] = clipRadii[1] = topLeftRadius - strokeWidth;
        clipRadii[2] = clipRadii[3] = topRightRadius - strokeWidth;
        clipRadii[4] = clipRadii[5] = bottomRightRadius - strokeWidth;
        clipRadii[6] = clipRadii[7] = bottomLeftRadius - strokeWidth;

        strokeRadii[0] = strokeRadii[1] = topLeftRadius;
        strokeRadii[2] = strokeRadii[3] = topRightRadius;
        strokeRadii[4] = strokeRadii[5] = bottomRightRadius;
        strokeRadii[6] = strokeRadii[7] = bottomLeftRadius;

        shadowRadii[0] = shadowRadii[1] = topLeftRadius;
        shadowRadii[2] = shadowRadii[3] = topRightRadius;
        shadowRadii[4] = shadowRadii[5] = bottomRightRadius;
        shadowRadii[6] = shadowRadii[7] = bottomLeftRadius;
    }

    /**
     * The radius setters below rerun onSizeChanged with the stored size, which rebuilds the
     * radius arrays and redraws.
     */
    public void setRadius(float radius) {
        String log = "setRadius:" + radius;
        // Like every converting setter here, it returns silently before init, because the
        // conversion needs the context.
        if (context == null) {
            return;
        }
        // All four corners take the converted value, overwriting any earlier per-corner radii.
        radius = DensityUtils.dpToPx(context, radius);
        this.bottomLeftRadius = radius;
        this.bottomRightRadius = radius;
        this.topRightRadius = radius;
        this.topLeftRadius = radius;
        if (view != null) {
            onSizeChanged(width, height);
        }
    }

    public void setBottomRadius(float radius) {
        if (context == null) {
            return;
        }
        radius = DensityUtils.dpToPx(context, radius);
        this.bottomLeftRadius = radius;
        this.bottomRightRadius = radius;
        if (view != null) {
            onSizeChanged(width, height);
        }
    }

    /**
     * Changes one corner only; the other three keep their current values.
     */
    public void setBottomLeftRadius(float radius) {
        if (context == null) {
            return;
        }
        radius = DensityUtils.dpToPx(context, radius);
        this.bottomLeftRadius = radius;
        if (view != null) {
            onSizeChanged(width, height);
        }
    }

    public void setBottomRightRadius(float radius) {
        if (context == null) {
            return;
        }
        radius = DensityUtils.dpToPx(context, radius);
        this.bottomRightRadius = radius;
        if (view != null) {
            onSizeChanged(width, height);
        }
    }

    public void setLeftRadius(float radius) {
        if (context == null) {
            return;
        }
        radius = DensityUtils.dpToPx(context, radius);
        this.bottomLeftRadius = radius;
        this.topLeftRadius = radius;
        if (view != null) {
            onSizeChanged(width, height);
        }
    }

    public void setRightRadius(float radius) {
        if (context == null) {
            return;
        }
        radius = DensityUtils.dpToPx(context, radius);
        this.bottomRightRadius = radius;
        this.topRightRadius = radius;
        if (view != null) {
            onSizeChanged(width, height);
        }
    }

    public void setTopRadius(float radius) {
        if (context == null) {
            return;
        }
        radius = DensityUtils.dpToPx(context, radius);
        this.topRightRadius = radius;
        this.topLeftRadius = radius;
        if (view != null) {
            onSizeChanged(width, height);
        }
    }

    public void setTopLeftRadius(float radius) {
        if (context == null) {
            return;
        }
        radius = DensityUtils.dpToPx(context, radius);
        this.topLeftRadius = radius;
        if (view != null) {
            onSizeChanged(width, height);
        }
    }

    public void setTopRightRadius(float radius) {
        if (context == null) {
            return;
        }
        radius = DensityUtils.dpToPx(context, radius);
        this.topRightRadius = radius;
        if (view != null) {
            onSizeChanged(width, height);
        }
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        if (view != null) {
            view.invalidate();
        }
    }

    /**
     * The offset only moves the shadow drawn through the paint shadow layer, and the rebuild here
     * leaves the shapes unchanged apart from a fresh redraw.
     */
    public void setShadowOffsetX(int shadowOffsetX) {
        if (context == null) {
            return;
        }
        this.shadowOffsetX = DensityUtils.dpToPx(context, shadowOffsetX);
        if (view != null) {
            updateRadii();
            onSizeChanged(width, height);
            view.invalidate();
        }
    }

    public void setShadowOffsetY(int shadowOffsetY) {
        if (context == null) {
            return;
        }
        this.shadowOffsetY = DensityUtils.dpToPx(context, shadowOffsetY);
        if (view != null) {
            updateRadii();
            onSizeChanged(width, height);
            view.invalidate();
        }
    }

    /**
     * hasShadow reads this value, so 0 turns the shadow off; the view's layer type is changed only
     * in init, not here.
     */
    public void setShadowRadius(int shadowRadius) {
        if (context == null) {
            return;
        }
        this.shadowRadius = DensityUtils.dpToPx(context, shadowRadius);
        if (view != null) {
            updateRadii();
            onSizeChanged(width, height);
            view.invalidate();
        }
    }

    /**
     * The border colour is applied only when draw strokes, so a redraw is enough.
     */
    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        if (view != null) {
            view.invalidate();
        }
    }

    /**
     * The stroke width feeds the clip radii, the stroke rectangle, the circle radius and the
     * content scale, so all of them are rebuilt.
     */
    public void setStrokeWidth(float strokeWidth) {
        if (context == null) {
            return;
        }
        this.strokeWidth = DensityUtils.dpToPx(context, strokeWidth);
        if (view != null) {
            updateRadii();
            onSizeChanged(width, height);
            view.invalidate();
        }
    }

    /**
     * Any nonzero radius, including a negative one, counts as a shadow.
     */
    public final boolean hasShadow() {
        return shadowRadius != 0;
    }
}
