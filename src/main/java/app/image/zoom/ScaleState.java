/*
 * A value holder that snapshots an image view's geometry. It copies each passed rectangle and
 * point into its own final fields, so later changes to the arguments do not affect it, and it
 * keeps the scale and scale type.
 */
package app.image.zoom;

import android.graphics.PointF;
import android.graphics.RectF;
import android.widget.ImageView;

public final class ScaleState {
    public final RectF mBaseRect = new RectF();
    public final RectF mDisplayRect = new RectF();
    public final RectF mCropRect = new RectF();
    public final RectF mViewRect = new RectF();
    public final PointF mCenter = new PointF();
    public ImageView.ScaleType scaleType;
    public float scale;

    public ScaleState(final RectF bR, final RectF dR, final RectF cR, final RectF vR, PointF c, float o, float s, ImageView.ScaleType st) {
        mBaseRect.set(bR);
        mDisplayRect.set(dR);
        mCropRect.set(cR);
        scaleType = st;
        scale = s;
        mViewRect.set(vR);
        mCenter.set(c);
    }
}
