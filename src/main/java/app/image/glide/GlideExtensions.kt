/*
 * Four ImageView extensions each build one Glide request for a model and start it into the view.
 * Each adds the placeholder, error and fallback drawables only when their id is not -1, then
 * transformations, an optional transition and DiskCacheStrategy.ALL, and finally calls into(this).
 * They differ only in the transformations: centerCrop, centerInside and circleCrop append a fixed
 * transformation after the caller's array, while load uses the array alone. An exception thrown
 * while the request is being built is logged under tag "ImageView" and swallowed, so the caller
 * never sees it.
 */
package app.image.glide

import android.graphics.Bitmap
import android.util.Log
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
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
    transformations: Array<Transformation<Bitmap>> = arrayOf(),
    cropTransform: DrawableTransitionOptions? = null
) {
    try {
        // Glide.with(this) ties the request to this view's lifecycle, so the load is tied to the
        // screen that holds the view.
        val builder = Glide
            .with(this)
            .load(any)

        // -1 is the only value treated as "no drawable", so any other id, including 0, is passed
        // to Glide.
        if (placeholderResId != -1) {
            builder.placeholder(placeholderResId)
        }

        if (errorResId != -1) {
            builder.error(errorResId)
        }

        if (fallbackResId != -1) {
            builder.fallback(fallbackResId)
        }
        // The caller's transformations run first, and CenterCrop is always the last entry.
        builder.transform(
            *transformations,
            CenterCrop()
        )

        if (cropTransform != null) {
            builder.transition(cropTransform)
        }

        // ALL keeps both the fetched source data and the transformed result in the disk cache, so
        // a later request for the same model can reuse either one.
        builder.diskCacheStrategy(DiskCacheStrategy.ALL)
        // into(this) must come last, because it starts the request with every option set above and
        // shows the result in this view.
        builder.into(this)
    } catch (e: Exception) {
        // The message and tag are the same in all four functions, so a log line does not show
        // which function failed.
        val logMessage = "ImageView.load:$e"
        Log.e("ImageView", logMessage, e)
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
    transformations: Array<Transformation<Bitmap>> = arrayOf(),
    cropTransform: DrawableTransitionOptions? = null
) {
    try {
        val builder = Glide
            .with(this)
            .load(any)

        // Same -1 sentinel rule as centerCrop, applied in the same order.
        if (placeholderResId != -1) {
            builder.placeholder(placeholderResId)
        }

        if (errorResId != -1) {
            builder.error(errorResId)
        }

        if (fallbackResId != -1) {
            builder.fallback(fallbackResId)
        }
        // Same as centerCrop, but CenterInside is the entry appended last.
        builder.transform(
            *transformations,
            CenterInside()
        )

        if (cropTransform != null) {
            builder.transition(cropTransform)
        }

        // The same cache strategy as the other loaders, so identical requests made through
        // different functions can share cached source data.
        builder.diskCacheStrategy(DiskCacheStrategy.ALL)
        builder.into(this)
    } catch (e: Exception) {
        val logMessage = "ImageView.load:$e"
        Log.e("ImageView", logMessage, e)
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
    transformations: Array<Transformation<Bitmap>> = arrayOf(),
    cropTransform: DrawableTransitionOptions? = null
) {
    try {
        val builder = Glide
            .with(this)
            .load(model)

        if (placeholderResId != -1) {
            builder.placeholder(placeholderResId)
        }

        if (errorResId != -1) {
            builder.error(errorResId)
        }

        if (fallbackResId != -1) {
            builder.fallback(fallbackResId)
        }
        // The builder's circleCrop option is set first, and then the transform call that follows
        // lists CircleCrop after the caller's array.
        builder.circleCrop()
        builder.transform(
            *transformations,
            CircleCrop()
        )

        if (cropTransform != null) {
            builder.transition(cropTransform)
        }

        builder.diskCacheStrategy(DiskCacheStrategy.ALL)
        builder.into(this)
    } catch (e: Exception) {
        val logMessage = "ImageView.load:$e"
        Log.e("ImageView", logMessage, e)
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
    transformations: Array<Transformation<Bitmap>> = arrayOf(
        CenterCrop(),
        RoundedCorners(20)
    ),
    transitionOptions: DrawableTransitionOptions? = null
) {
    try {
        val builder = Glide
            .with(this)
            .load(any)

        // Uses the same -1 checks as the other three functions.
        if (placeholderResId != -1) {
            builder.placeholder(placeholderResId)
        }

        if (errorResId != -1) {
            builder.error(errorResId)
        }

        if (fallbackResId != -1) {
            builder.fallback(fallbackResId)
        }
        // Only the passed array is used. Supplying any array drops the default CenterCrop and RoundedCorners(20), and
        // an empty array applies none.
        builder.transform(*transformations)

        // With null, no transition is set and Glide's own default applies.
        if (transitionOptions != null) {
            builder.transition(transitionOptions)
        }

        builder.diskCacheStrategy(DiskCacheStrategy.ALL)
        builder.into(this)
    } catch (e: Exception) {
        val logMessage = "ImageView.load:$e"
        Log.e("ImageView", logMessage, e)
    }
}
