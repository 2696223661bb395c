/*
 * A Glide bitmap transformation that center-crops the source to a square, paints it as a circle
 * and strokes a colored ring on top. The constructor turns the border width from dp into pixels
 * and builds the stroke paint once. circleCrop uses that paint on each call. The width and color
 * are also written into the disk cache key, so different borders produce different cached images.
 * The output size comes from the source bitmap, not from outWidth or outHeight.
 */
package app.glide.transform;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class CircleBorderTransform extends BitmapTransformation {

    /**
     * Fixed identity bytes that start every disk cache key this transformation writes.
     */
    public static final byte[] idBytes = ("com.syronix.iot.union.glide.GlideCircleWithBorder").getBytes(Key.CHARSET);

    public Paint borderPaint;

    public float borderWidth;

    /**
     * The border width is scaled by the system display density. For example, 2 dp at density 3
     * gives a 6 px stroke.
     */
    public CircleBorderTransform(int borderWidthDp, int mBorderColor) {
        super();
        float density = Resources.getSystem().getDisplayMetrics().density;
        borderWidth = (borderWidthDp * density);

        borderPaint = new Paint();
        borderPaint.setDither(true);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(mBorderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {

        return circleCrop(pool, toTransform);
    }

    public final Bitmap circleCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;
        // The side is the shorter edge minus half the border. For example, a 300x200 source with a
        // 6 px border gives 197, then x = (300-197)/2 = 51 and y = (200-197)/2 = 1, which centers
        // the square.
        int size = (int) (Math.min(source.getWidth(), source.getHeight()) - (borderWidth / 2));
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

        // A pooled bitmap of matching size is reused when available, and a new one is allocated
        // otherwise.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);

        if (borderPaint != null) {
            // The stroke is centered on its radius, so pulling it in by half the width keeps it
            // inside the bitmap. With r = 98.5 and a 6 px stroke, it spans 92.5 to 98.5.
            float borderRadius = r - borderWidth / 2;
            canvas.drawCircle(r, r, borderRadius, borderPaint);
        }

        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(idBytes);
        int borderColor = borderPaint != null ? borderPaint.getColor() : 0;
        // The 8 bytes are a 4-byte float width followed by a 4-byte int color.
        messageDigest.update(ByteBuffer.allocate(8).putFloat(borderWidth).putInt(borderColor).array());
    }

}
