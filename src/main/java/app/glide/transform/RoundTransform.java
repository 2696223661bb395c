/*
 * A Glide transformation that first applies CenterCrop to the requested size and then redraws the
 * result with rounded corners. If a color string is set, it also strokes a border of that color
 * along the rounded outline. Radius, border width and color are fixed per instance when it is
 * constructed. equals, hashCode and updateDiskCacheKey all use these three values, so Glide treats
 * instances with the same values as the same transformation. The static fields only mirror the
 * latest constructor arguments and are not read when drawing.
 */
package app.glide.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Glide 图片加载圆角转换
 */
public class RoundTransform extends CenterCrop {

    /**
     * These are static and hold the most recently constructed instance's values; each instance
     * draws with its own copies.
     */
    public static float radius = 0f;
    public static float borderWidth = 0f;
    public static String color = null;

    /**
     * These are the values used for drawing, equality and the cache key.
     */
    private final float mRadius;
    private final float mBorderWidth;
    private final String mColor;

    /**
     * Fixed identity bytes that start every disk cache key.
     */
    public static final byte[] idBytes = ("com.syronix.iot.union.glide.GlideRoundTransform").getBytes(Key.CHARSET);

    /**
     * 构造圆角转换
     *
     * @param context 上下文
     * @param dp      圆角大小
     */
    public RoundTransform(Context context, int dp, String color, int border) {
        // dp is stored as a raw pixel radius with no density scaling, and border is likewise used
        // directly as the stroke width in pixels.
        RoundTransform.radius = dp;
        RoundTransform.color = color;
        RoundTransform.borderWidth = border;
        this.mRadius = dp;
        this.mColor = color;
        this.mBorderWidth = border;
    }

    @Override
    public boolean equals(Object o) {
        // Two instances are equal only if radius, border width and color all match. A null color
        // equals only another null color.
        if (!(o instanceof RoundTransform)) {
            return false;
        }
        RoundTransform other = (RoundTransform) o;
        return Float.compare(mRadius, other.mRadius) == 0
                && Float.compare(mBorderWidth, other.mBorderWidth) == 0
                && TextUtils.equals(mColor, other.mColor);
    }

    @Override
    public int hashCode() {
        // The hash uses the same three fields as equals, so equal instances always hash alike.
        int h = java.util.Arrays.hashCode(idBytes);
        h = 31 * h + Float.floatToIntBits(mRadius);
        h = 31 * h + Float.floatToIntBits(mBorderWidth);
        h = 31 * h + (mColor == null ? 0 : mColor.hashCode());
        return h;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        //1.先由父类转换图片
        Bitmap transform = super.transform(pool, toTransform, outWidth, outHeight);

        //2.将转换后的图片转换为圆角图片
        return roundCorners(pool, transform);
    }

    /**
     * 画边框
     */
    public final void drawRoundRect(Canvas canvas, Paint paint, float width, float height, Paint borderPaint) {
        // The outline is inset by half the stroke width so the centered border stays inside the
        // bitmap.
        float halfBorder = mBorderWidth / 2;

        Path path = new Path();
        float[] pressed = new float[8];
        // addRoundRect takes four x/y radius pairs in corner order. The loop fills pairs from last
        // to first using one bit each. With all four bits set in 0b1111, every corner gets
        // mRadius.
        int bits = 0b1111;
        for (int i = 3; i >= 0; --i) {
            pressed[i * 2 + 1] = (bits & 1) > 0 ? mRadius : 0f; //Y
            pressed[i * 2] = (bits & 1) > 0 ? mRadius : 0f; // X
            bits >>= 1;
        }
        path.addRoundRect(new RectF(halfBorder, halfBorder, width - halfBorder, height - halfBorder), pressed, Path.Direction.CW);
        // The image fill is drawn first and the border second, so the stroke sits on top of the
        // image edge.
        canvas.drawPath(path, paint);
        canvas.drawPath(path, borderPaint);
    }

    /**
     * 转换圆角
     */
    public final Bitmap roundCorners(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }

        // A pooled bitmap of the same size is reused when available, and a new ARGB_8888 bitmap is
        // created otherwise.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, which
        // ends the transformation.
        if (!TextUtils.isEmpty(mColor)) {
            Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setColor(Color.parseColor(mColor));
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(mBorderWidth);

            drawRoundRect(canvas, paint, source.getWidth(), source.getHeight(), borderPaint);
        } else {
            // With no color, the whole bitmap is rounded with mRadius and no border or inset is
            // drawn.
            RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
            canvas.drawRoundRect(rectF, mRadius, mRadius, paint);
        }
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(idBytes);
        // Two 4-byte floats fill the 8 bytes. The color follows as text, and a null color is
        // written as the string "null".
        messageDigest.update(ByteBuffer.allocate(8).putFloat(mRadius).putFloat(mBorderWidth).array());
        messageDigest.update(String.valueOf(mColor).getBytes(Key.CHARSET));
    }
}
