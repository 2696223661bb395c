/*
 * Clips a host view to a rounded rectangle with separate corner radii, with an optional stroke
 * outline and drop shadow. init reads the settings from XML attributes, and onSizeChanged turns
 * the view size into the content, stroke and shadow rectangles and their radius arrays. Each
 * frame, preDraw draws the shadow and opens a layer, then drawPath erases the layer outside the
 * rounded shape, restores it and draws the stroke over it. preDraw and drawPath must come in
 * pairs, because the layer saved in one is restored in the other. Every setter before init is
 * ignored; after init, geometry setters rebuild the shapes and invalidate the view.
 */
package app.ui.roundcorner;

import android.content.Context;
import android.content.res.ColorStateList;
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
import com.syronix.iot.union.roundcorner.R;
import com.syronix.iot.union.roundcorner.core.RoundHelper;

public class RoundCornerHelper implements RoundHelper {

    public View view;
    public Context context;
    public Path clipPath, diffPath;
    public Paint paint;
    public Xfermode xfermode;
    public RectF rect, fullRect, strokeRect, shadowRect;
    public int width, height;

    public boolean circle;
    public float topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius;
    public float[] radii, strokeRadii, shadowRadii;

    public float strokeWidth;
    public int strokeColor;
    public ColorStateList strokeColorStateList;

    public float shadowRadius, shadowOffsetX, shadowOffsetY;
    public int shadowColor = Color.GRAY, backgroundColor = Color.GRAY;
    public float paddingStart, paddingEnd, paddingTop, paddingBottom;
    public boolean newLayer;

    @Override
    public void init(Context context, AttributeSet attrs, View view) {
        // A ViewGroup with no background normally skips its own drawing, so a transparent
        // background is set to make the draw pass, and with it the clipping, run.
        if (view instanceof ViewGroup && view.getBackground() == null) {
            view.setBackgroundColor(Color.parseColor("#00000000"));
        }

        this.context = context;
        this.view = view;
        // Each array holds eight floats: x and y radius pairs for top-left, top-right,
        // bottom-right and bottom-left, the order Path.addRoundRect expects.
        radii = new float[8];
        strokeRadii = new float[8];
        shadowRadii = new float[8];

        paint = new Paint();

        rect = new RectF();
        strokeRect = new RectF();
        fullRect = new RectF();
        shadowRect = new RectF();

        clipPath = new Path();
        diffPath = new Path();

        // From API 23 the area outside the rounded path is cut out; older versions keep only the inside
        xfermode = new PorterDuffXfermode(Build.VERSION.SDK_INT >= 23 ? PorterDuff.Mode.DST_OUT : PorterDuff.Mode.DST_IN);

        strokeColor = Color.WHITE;
        // Padding is read once, here, and only shadowRect uses it.
        paddingStart = view.getPaddingStart();
        paddingEnd = view.getPaddingEnd();
        paddingTop = view.getPaddingTop();
        paddingBottom = view.getPaddingBottom();

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundCorner);
        // On this early return all radii, the stroke width and the shadow radius stay zero, and
        // the colors keep their defaults.
        if (a == null)
            return;

        // Radii cascade from general to specific, and a top or bottom value is used only when
        // positive. Example: rRadius 8 and rTopRadius 12 give top corners 12 and bottom corners 8;
        // a per-corner attribute overrides both.
        float radius = a.getDimension(R.styleable.RoundCorner_rRadius, 0);
        float radiusLeft = a.getDimension(R.styleable.RoundCorner_rLeftRadius, radius);
        float radiusRight = a.getDimension(R.styleable.RoundCorner_rRightRadius, radius);
        float radiusTop = a.getDimension(R.styleable.RoundCorner_rTopRadius, 0);
        float radiusBottom = a.getDimension(R.styleable.RoundCorner_rBottomRadius, 0);
        topLeftRadius = a.getDimension(R.styleable.RoundCorner_rTopLeftRadius, radiusTop > 0 ? radiusTop : radiusLeft);
        topRightRadius = a.getDimension(R.styleable.RoundCorner_rTopRightRadius, radiusTop > 0 ? radiusTop : radiusRight);
        bottomLeftRadius = a.getDimension(R.styleable.RoundCorner_rBottomLeftRadius, radiusBottom > 0 ? radiusBottom : radiusLeft);
        bottomRightRadius = a.getDimension(R.styleable.RoundCorner_rBottomRightRadius, radiusBottom > 0 ? radiusBottom : radiusRight);

        strokeWidth = a.getDimension(R.styleable.RoundCorner_rStrokeWidth, 0);
        strokeColor = a.getColor(R.styleable.RoundCorner_rStrokeColor, strokeColor);
        // A plain color here gives a list that is not stateful, so drawPath keeps strokeColor as
        // read on the line above.
        strokeColorStateList = a.getColorStateList(R.styleable.RoundCorner_rStrokeColor);

        shadowRadius = a.getDimension(R.styleable.RoundCorner_rShadowRadius, 0);
        shadowOffsetX = a.getDimension(R.styleable.RoundCorner_rShadowOffsetX, 0);
        shadowOffsetY = a.getDimension(R.styleable.RoundCorner_rShadowOffsetY, 0);
        shadowColor = a.getColor(R.styleable.RoundCorner_rShadowColor, shadowColor);
        backgroundColor = a.getColor(R.styleable.RoundCorner_rBackgroundColor, backgroundColor);

        newLayer = a.getBoolean(R.styleable.RoundCorner_rNewLayer, false);
        // Only a ViewGroup on API 28 or later is switched to a software layer when rNewLayer is
        // set.
        if (newLayer && Build.VERSION.SDK_INT >= 28 && view instanceof ViewGroup) {
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        a.recycle();
    }

    @Override
    public void onSizeChanged(int w, int h) {
        width = w;
        height = h;

        if (circle) {
            // Circle mode replaces every radius with half the shorter side. Example: 200 by 120
            // gives 60 on each corner.
            topLeftRadius = bottomLeftRadius = bottomRightRadius = topRightRadius = Math.min(h, w) * 1.0f / 2;
        }

        // Must run after the circle step so the arrays pick up the replaced radii.
        updateRadii();

        // The three rectangles are inset differently. The content rect is inset by the full stroke
        // width, and the stroke rect by half, because a stroke is centred on its path. Example:
        // width 100 and stroke 4 give content 4 to 96 and a stroke path at 2 to 98, so the stroke
        // covers 0 to 4 and 96 to 100.
        if (shadowRect != null)
            shadowRect.set(paddingStart, paddingTop, width - paddingEnd, height - paddingBottom);
        if (rect != null)
            rect.set(strokeWidth, strokeWidth, w - strokeWidth, h - strokeWidth);
        if (strokeRect != null)
            strokeRect.set(strokeWidth / 2, strokeWidth / 2, w - strokeWidth / 2, h - strokeWidth / 2);
        if (fullRect != null) {
            fullRect.set(0, 0, w, h);
        }
    }

    @Override
    public void preDraw(Canvas canvas) {
        drawShadow(canvas);
        // The layer spans the whole view only when rNewLayer is set and the API is above 28;
        // otherwise it spans the content rect. It is popped by canvas.restore in drawPath.
        canvas.saveLayer(newLayer && Build.VERSION.SDK_INT > 28 ? fullRect : rect, null, Canvas.ALL_SAVE_FLAG);
    }

    public void drawShadow(Canvas canvas) {
        // A zero shadow radius means nothing is drawn outside the layer.
        if (!hasShadow())
            return;

        paint.reset();
        clipPath.reset();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(backgroundColor);
        // The shadow is cast by a filled rounded shape in backgroundColor. It is drawn before the
        // layer is opened, so the erase in drawPath does not remove it.
        paint.setShadowLayer(shadowRadius, shadowOffsetX, shadowOffsetY, shadowColor);
        clipPath.addRoundRect(shadowRect, shadowRadii, Path.Direction.CCW);
        canvas.drawPath(clipPath, paint);
    }

    @Override
    public void drawPath(Canvas canvas, int[] stateSet) {
        paint.reset();
        clipPath.reset();

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setXfermode(xfermode);
        clipPath.addRoundRect(rect, radii, Path.Direction.CCW);
        // From API 23, diffPath is the full view minus the rounded shape, and drawing it with
        // DST_OUT erases layer pixels outside the corners. Older versions draw the rounded shape
        // itself with DST_IN.
        if (Build.VERSION.SDK_INT >= 23) {
            diffPath.reset();
            diffPath.addRect(fullRect, Path.Direction.CCW);
            diffPath.op(clipPath, Path.Op.DIFFERENCE);
            canvas.drawPath(diffPath, paint);
        } else {
            canvas.drawPath(clipPath, paint);
        }

        // Clearing the xfermode lets the stroke paint normally. Restoring before the stroke
        // composites the clipped layer first, so the stroke lands on top and is not cut by the
        // erase.
        paint.setXfermode(null);
        canvas.restore();
        if (strokeWidth > 0) {
            // A stateful color list picks the color for the current state set and writes it into
            // strokeColor, which overrides any value set by setStrokeColor at the next draw.
            if (strokeColorStateList != null && strokeColorStateList.isStateful())
                strokeColor = strokeColorStateList.getColorForState(stateSet, strokeColorStateList.getDefaultColor());
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(strokeColor);

            clipPath.reset();
            clipPath.addRoundRect(strokeRect, strokeRadii, Path.Direction.CCW);
            canvas.drawPath(clipPath, paint);
        }
    }

    public final void updateRadii() {
        // Content radii shrink by the full stroke width and stroke radii by half, matching their
        // rectangles; shadow radii keep the configured values. Example: corner 10 and stroke 4
        // give 6, 8 and 10.
        radii[0] = radii[1] = topLeftRadius - strokeWidth;
        radii[2] = radii[3] = topRightRadius - strokeWidth;
        radii[4] = radii[5] = bottomRightRadius - strokeWidth;
        radii[6] = radii[7] = bottomLeftRadius - strokeWidth;

        strokeRadii[0] = strokeRadii[1] = topLeftRadius - strokeWidth / 2;
        strokeRadii[2] = strokeRadii[3] = topRightRadius - strokeWidth / 2;
        strokeRadii[4] = strokeRadii[5] = bottomRightRadius - strokeWidth / 2;
        strokeRadii[6] = strokeRadii[7] = bottomLeftRadius - strokeWidth / 2;

        shadowRadii[1] = shadowRadii[0] = topLeftRadius;
        shadowRadii[3] = shadowRadii[2] = topRightRadius;
        shadowRadii[5] = shadowRadii[4] = bottomRightRadius;
        shadowRadii[7] = shadowRadii[6] = bottomLeftRadius;
    }

    public final boolean hasShadow() {
        // Any non-zero shadow radius counts, negative values included.
        return shadowRadius != 0;
    }

    @Override
    public void setCircle(boolean circle) {
        this.circle = circle;
        // Before init the flag is only stored; it takes effect at the next onSizeChanged.
        if (view != null) {
            onSizeChanged(width, height);
            view.invalidate();
        }
    }

    @Override
    public void setRadius(float radius) {
        // Setters that convert dp to px need the Context, so they do nothing until init has run.
        if (context == null)
            return;
        // In circle mode these radii are replaced by the half-side value the next time
        // onSizeChanged runs.
        topLeftRadius = topRightRadius = bottomLeftRadius = bottomRightRadius = DensityUtils.dpToPx(context, radius);
        if (view != null) {
            onSizeChanged(width, height);
            view.invalidate();
        }
    }

    @Override
    public void setRadiusBottom(float radiusBottom) {
        if (context == null)
            return;
        bottomLeftRadius = bottomRightRadius = DensityUtils.dpToPx(context, radiusBottom);
        if (view != null) {
            onSizeChanged(width, height);
            view.invalidate();
        }
    }

    @Override
    public void setRadiusBottomLeft(float radiusLeftBottom) {
        if (context == null)
            return;
        bottomLeftRadius = DensityUtils.dpToPx(context, radiusLeftBottom);
        if (view != null) {
            onSizeChanged(width, height);
            view.invalidate();
        }
    }

    @Override
    public void setRadiusBottomRight(float radiusRightBottom) {
        if (context == null)
            return;
        bottomRightRadius = DensityUtils.dpToPx(context, radiusRightBottom);
        if (view != null) {
            onSizeChanged(width, height);
            view.invalidate();
        }
    }

    @Override
    public void setRadiusLeft(float radiusLeft) {
        if (context == null)
            return;
        topLeftRadius = bottomLeftRadius = DensityUtils.dpToPx(context, radiusLeft);
        if (view != null) {
            onSizeChanged(width, height);
            view.invalidate();
        }
    }

    @Override
    public void setRadiusRight(float radiusRight) {
        if (context == null)
            return;
        topRightRadius = bottomRightRadius = DensityUtils.dpToPx(context, radiusRight);
        if (view != null) {
            onSizeChanged(width, height);
            view.invalidate();
        }
    }

    @Override
    public void setRadiusTop(float radiusTop) {
        if (context == null)
            return;
        topLeftRadius = topRightRadius = DensityUtils.dpToPx(context, radiusTop);
        if (view != null) {
            onSizeChanged(width, height);
            view.invalidate();
        }
    }

    @Override
    public void setRadiusTopLeft(float radiusLeftTop) {
        if (context == null)
            return;
        topLeftRadius = DensityUtils.dpToPx(context, radiusLeftTop);
        if (view != null) {
            onSizeChanged(width, height);
            view.invalidate();
        }
    }

    @Override
    public void setRadiusTopRight(float radiusRightTop) {
        if (context == null)
            return;
        topRightRadius = DensityUtils.dpToPx(context, radiusRightTop);
        if (view != null) {
            onSizeChanged(width, height);
            view.invalidate();
        }
    }

    @Override
    public void setShadowColor(int shadowColor) {
        // Only the paint color changes, so a redraw is enough and no geometry is rebuilt.
        this.shadowColor = shadowColor;
        if (view != null) view.invalidate();
    }

    @Override
    public void setShadowOffsetX(int shadowOffsetX) {
        if (context == null)
            return;
        this.shadowOffsetX = DensityUtils.dpToPx(context, shadowOffsetX);
        if (view != null) {
            // onSizeChanged also calls updateRadii, so the arrays are rebuilt twice here.
            updateRadii();
            onSizeChanged(width, height);
            view.invalidate();
        }
    }

    @Override
    public void setShadowOffsetY(int shadowOffsetY) {
        if (context == null)
            return;
        this.shadowOffsetY = DensityUtils.dpToPx(context, shadowOffsetY);
        if (view != null) {
            updateRadii();
            onSizeChanged(width, height);
            view.invalidate();
        }
    }

    @Override
    public void setShadowRadius(int shadowRadius) {
        if (context == null)
            return;
        this.shadowRadius = DensityUtils.dpToPx(context, shadowRadius);
        if (view != null) {
            updateRadii();
            onSizeChanged(width, height);
            view.invalidate();
        }
    }

    @Override
    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        if (view != null) {
            onSizeChanged(width, height);
            view.invalidate();
        }
    }

    @Override
    public void setStrokeWidth(float strokeWidth) {
        if (context == null)
            return;
        this.strokeWidth = DensityUtils.dpToPx(context, strokeWidth);
        if (view != null) {
            onSizeChanged(width, height);
            view.invalidate();
        }
    }

    @Override
    public void setStrokeWidthColor(float strokeWidth, int strokeColor) {
        if (context == null)
            return;
        this.strokeWidth = DensityUtils.dpToPx(context, strokeWidth);
        this.strokeColor = strokeColor;
        if (view != null) {
            onSizeChanged(width, height);
            view.invalidate();
        }
    }

    @Override
    public void setRadius(float radiusLeftTop, float radiusRightTop, float radiusLeftBottom, float radiusRightBottom) {
        if (context == null)
            return;
        topLeftRadius = DensityUtils.dpToPx(context, radiusLeftTop);
        topRightRadius = DensityUtils.dpToPx(context, radiusRightTop);
        bottomLeftRadius = DensityUtils.dpToPx(context, radiusLeftBottom);
        bottomRightRadius = DensityUtils.dpToPx(context, radiusRightBottom);
        if (view != null) {
            onSizeChanged(width, height);
            view.invalidate();
        }
    }
}
