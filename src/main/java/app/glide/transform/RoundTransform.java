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

import java.security.MessageDigest;

/**
 * Glide 图片加载圆角转换
 */
public class RoundTransform extends CenterCrop {

    /**
     * These are static: the most recently constructed instance sets the values that every instance
     * draws with.
     */
    public static float radius = 0f;
    public static float borderWidth = 0f;
    public static String color = null;

    public static final byte[] idBytes = ("com.syronix.iot.union.glide.GlideRoundTransform").getBytes(Key.CHARSET);

    /**
     * 构造圆角转换
     *
     * @param context 上下文
     * @param dp      圆角大小
     */
    public RoundTransform(Context context, int dp, String color, int border) {
        // dp and border are stored as given and used directly as pixel values, and context is not
        // read.
        RoundTransform.radius = dp;
        RoundTransform.color = color;
        RoundTransform.borderWidth = border;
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
        // The rect is inset by half the stroke so the centred border lands fully inside the
        // bitmap. For example, a 4 px border on 100x100 spans 2 to 98.
        float halfBorder = borderWidth / 2;

        Path path = new Path();
        float[] pressed = new float[8];
        // Each bit turns on one corner's radius. The highest bit maps to top-left and the lowest
        // to bottom-left, following addRoundRect's order; clearing a bit squares that corner.
        int bits = 0b1111;
        for (int i = 3; i >= 0; --i) {
            pressed[i * 2 + 1] = (bits & 1) > 0 ? radius : 0f; //Y
            pressed[i * 2] = (bits & 1) > 0 ? radius : 0f; // X
            bits >>= 1;
        }
        path.addRoundRect(new RectF(halfBorder, halfBorder, width - halfBorder, height - halfBorder), pressed, Path.Direction.CW);
        // The image is filled first so the border is drawn over it rather than hidden.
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

        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);

        // The border branch runs only with a non-empty colour. Color.parseColor throws
        // IllegalArgumentException on an unrecognised string.
        if (!TextUtils.isEmpty(RoundTransform.color)) {
            Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setColor(Color.parseColor(RoundTransform.color));
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(RoundTransform.borderWidth);

            drawRoundRect(canvas, paint, source.getWidth(), source.getHeight(), borderPaint);
        } else {
            // With no colour, no border is drawn and the rect is not inset.
            RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
            canvas.drawRoundRect(rectF, radius, radius, paint);
        }
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(idBytes);
    }
}
