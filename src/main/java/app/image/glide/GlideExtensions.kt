package app.image.glide

import android.graphics.Bitmap
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

/**
 * 加载图片，并在传入的变换后追加居中裁切
 */
fun ImageView.centerCrop(
    any: Any?,
    @DrawableRes placeholderResId: Int = -1,
    @DrawableRes errorResId: Int = -1,
    @DrawableRes fallbackResId: Int = -1,
    transformations: Array<i_2<Bitmap>> = arrayOf(),
    cropTransform: c? = null
) {
    // Every exception is swallowed, so a failed load leaves the view as it was.
    try {
        val builder = h.g.a.c
            .u(this)
            .s(any)

        // -1 means "not set" for each resource ID; any other value, including 0, is applied.
        if (placeholderResId != -1) {
            builder.Z(placeholderResId)
        }

        if (errorResId != -1) {
            builder.l(errorResId)
        }

        if (fallbackResId != -1) {
            builder.n(builder.t())
        }
        // The caller's transformations run first, and j_2 is always the last entry.
        builder.n0(
            *transformations,
            j_2()
        )

        // cropTransform is set after the transformation array.
        if (cropTransform != null) {
            builder.M0(cropTransform)
        }

        builder.i(h_2.a)
        builder.B0(this)
    } catch (e: Exception) {
        val logMessage = "ImageView.load:$e"
    }
}

/**
 * 加载图片，并在传入的变换后追加居中适应
 */
fun ImageView.centerInside(
    any: Any?,
    @DrawableRes placeholderResId: Int = -1,
    @DrawableRes errorResId: Int = -1,
    @DrawableRes fallbackResId: Int = -1,
    transformations: Array<i_2<Bitmap>> = arrayOf(),
    cropTransform: c? = null
) {
    try {
        val builder = h.g.a.c
            .u(this)
            .s(any)

        if (placeholderResId != -1) {
            builder.Z(placeholderResId)
        }

        if (errorResId != -1) {
            builder.l(errorResId)
        }

        if (fallbackResId != -1) {
            builder.n(builder.t())
        }
        // Same as centerCrop, but k_2 is the entry appended last.
        builder.n0(
            *transformations,
            k_2()
        )

        if (cropTransform != null) {
            builder.M0(cropTransform)
        }

        builder.i(h_2.a)
        builder.B0(this)
    } catch (e: Exception) {
        val logMessage = "ImageView.load:$e"
    }
}

/**
 * 加载图片，并在传入的变换后追加圆形裁剪
 */
fun ImageView.circleCrop(
    model: Any,
    @DrawableRes placeholderResId: Int = -1,
    @DrawableRes errorResId: Int = -1,
    @DrawableRes fallbackResId: Int = -1,
    transformations: Array<i_2<Bitmap>> = arrayOf(),
    cropTransform: c? = null
) {
    // Unlike the other loaders, this one takes a non-null model.
    try {
        val builder = h.g.a.c
            .u(this)
            .s(model)

        if (placeholderResId != -1) {
            builder.Z(placeholderResId)
        }

        if (errorResId != -1) {
            builder.l(errorResId)
        }

        if (fallbackResId != -1) {
            builder.n(builder.t())
        }
        builder.f()
        builder.n0(
            *transformations,
            l_2()
        )

        if (cropTransform != null) {
            builder.M0(cropTransform)
        }

        builder.i(h_2.a)
        builder.B0(this)
    } catch (e: Exception) {
        val logMessage = "ImageView.load:$e"
    }
}

/**
 * 加载图片，只使用传入的变换
 */
fun ImageView.load(
    any: Any?,
    @DrawableRes placeholderResId: Int = -1,
    @DrawableRes errorResId: Int = -1,
    @DrawableRes fallbackResId: Int = -1,
    transformations: Array<i_2<Bitmap>> = arrayOf(
        j_2(),
        y(20)
    ),
    cropTransform: c? = null
) {
    try {
        val builder = h.g.a.c
            .u(this)
            .s(any)

        if (placeholderResId != -1) {
            builder.Z(placeholderResId)
        }

        if (errorResId != -1) {
            builder.l(errorResId)
        }

        if (fallbackResId != -1) {
            builder.n(builder.t())
        }
        // Only the passed array is used. Supplying any array drops the default j_2 and y(20), and
        // an empty array applies none.
        builder.n0(*transformations)

        if (cropTransform != null) {
            builder.M0(cropTransform)
        }

        builder.i(h_2.a)
        builder.B0(this)
    } catch (e: Exception) {
        val logMessage = "ImageView.load:$e"
    }
}
