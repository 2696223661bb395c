/*
 * Glide transformation that center-crops a bitmap and then redraws it with rounded corners,
 * optionally stroking a colored border along the same rounded outline. transform runs the parent
 * crop first and passes the result to roundBitmap. roundBitmap paints through a BitmapShader onto
 * an ARGB_8888 bitmap, taken from the pool or newly created. Radius, color and width feed both the
 * disk cache key and equals/hashCode, so Glide caches each combination separately.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.security.MessageDigest;

/**
 * glide圆角
 */
public class GlideRoundTransform extends CenterCrop {
    /**
     * Cache identity comes from these fixed bytes together with radius, color and width.
     */
    public static final byte[] cacheKeyBytes = "com.syronix.iot.union.glide.GlideRoundTransform".getBytes(Key.CHARSET);

    /**
     * Each instance keeps the values given to its constructor and reads them when it draws.
     */
    public float borderRadius = 0.0f;
    public String borderColor;
    public float borderWidth = 0.0f;

    /**
     * The context is not used; the int radius and width are stored as floats.
     */
    public GlideRoundTransform(Context context, int borderRadius, String borderColor, int borderWidth) {
        this.borderRadius = borderRadius;
        this.borderColor = borderColor;
        this.borderWidth = borderWidth;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Writes the fixed bytes and then the three fields joined by bars, so radius 8, color
        // #ffffff and width 3 add the text 8.0|#ffffff|3.0.
        messageDigest.update(cacheKeyBytes);
        messageDigest.update((borderRadius + "|" + borderColor + "|" + borderWidth).getBytes(Key.CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GlideRoundTransform)) {
            return false;
        }
        GlideRoundTransform other = (GlideRoundTransform) o;
        return borderRadius == other.borderRadius && borderWidth == other.borderWidth
                && TextUtils.equals(borderColor, other.borderColor);
    }

    @Override
    public int hashCode() {
        return (new String(cacheKeyBytes, Key.CHARSET) + "|" + borderRadius + "|" + borderColor + "|" + borderWidth).hashCode();
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap beforeRoundBitmap = super.transform(pool, toTransform, outWidth, outHeight);
        return roundBitmap(pool, beforeRoundBitmap);
    }

    public final Bitmap roundBitmap(BitmapPool pool, Bitmap beforeRoundBitmap) {
        // A null crop result passes through as null.
        if (beforeRoundBitmap == null)
            return null;

        // ARGB_8888 keeps an alpha channel, so the clipped corners stay transparent.
        Bitmap bitmap = pool.get(beforeRoundBitmap.getWidth(), beforeRoundBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(beforeRoundBitmap.getWidth(), beforeRoundBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(beforeRoundBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // A non-empty color goes to drawBorder, which insets the shape and strokes it; otherwise
        // the rounded shape fills the whole bitmap with no border.
        if (!TextUtils.isEmpty(borderColor)) {
            Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setColor(Color.parseColor(borderColor));
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth);
            drawBorder(canvas, paint, beforeRoundBitmap.getWidth(), beforeRoundBitmap.getHeight(), borderPaint);
        } else {
            RectF rectF = new RectF(0f, 0f, beforeRoundBitmap.getWidth(), beforeRoundBitmap.getHeight());
            canvas.drawRoundRect(rectF, borderRadius, borderRadius, paint);
        }

        return bitmap;
    }

    /**
     * Every corner gets borderRadius. flags 0xf has all four low bits set, so each loop pass,
     * which fills one corner's x and y radii from the last corner backward, finds bit 1 set.
     */
    public final void drawBorder(Canvas canvas, Paint paint, float w, float h, Paint mBorderPaint) {
        float halfBorderWidth = borderWidth / 2f;
        Path path = new Path();
        int flags = 0xf;

        float[] rids = new float[8];
        for (int i = 3; i >= 0; i--) {
            rids[i * 2 + 1] = (flags & 1) > 0 ? borderRadius : 0;
            rids[i * 2] = (flags & 1) > 0 ? borderRadius : 0;
            flags >>= 1;
        }
        // Insetting by half the stroke width keeps the centered stroke inside the bitmap: a 3 px
        // border is inset 1.5 px, so it spans 0 to 3 px from each edge.
        path.addRoundRect(new RectF(halfBorderWidth, halfBorderWidth, w - halfBorderWidth, h - halfBorderWidth), rids, Path.Direction.CW);
        // The image fill is drawn before the border, so the stroke sits on top of it.
        canvas.drawPath(path, paint);
        canvas.drawPath(path, mBorderPaint);
    }
}
