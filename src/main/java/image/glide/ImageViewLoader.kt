/*
 * Extension functions that start a Glide load of a model into the receiving ImageView. Each one
 * builds the same request: optional placeholder, error and fallback drawables, the caller's bitmap
 * transformations, an optional transition, and caching of all data on disk. They differ only in
 * the transformation that ends the chain, which is a centre crop, a centre fit, a circle crop, or
 * nothing added after the caller's array. A value of -1 for any drawable argument leaves that
 * drawable unset, and failures while building or starting the request are only logged.
 */
package image.glide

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
 * 裁剪
 */
fun ImageView.loadCropped(
    o: Any?,
    @DrawableRes placeholder: Int = -1,
    @DrawableRes error: Int = -1,
    @DrawableRes fallback: Int = -1,
    transformations: Array<Transformation<Bitmap>> = arrayOf(),
    transition: DrawableTransitionOptions? = null
) {
    try {
        // Glide.with ties the request to this view's lifecycle. The caller's transformations run
        // in array order, and CenterCrop runs last on whatever they produce.
        Glide.with(this)
            .load(o)
            .also { builder ->
                if (placeholder != -1) {
                    builder.placeholder(placeholder)
                }
                // Only -1 means unset. Any other value, even 0, is passed to Glide as a drawable
                // id.
                if (error != -1) {
                    builder.error(error)
                }
                // Glide shows the fallback drawable when the model is null, which o allows here.
                if (fallback != -1) {
                    builder.fallback(fallback)
                }
            }
            .transform(
                *transformations,
                CenterCrop()
            )
            .also {
                // With no transition given, the request keeps Glide's default and no crossfade is
                // added.
                if (transition != null) {
                    it.transition(transition)
                }
            }
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(this)
    } catch (e: Exception) {
        // The exception is logged with its stack trace under the tag ImageView and is not
        // rethrown, so callers cannot tell that the load failed to start.
        Log.e("ImageView", "ImageView.load:$e", e)
    }
}

/**
 * 适应；图像不被裁剪
 */
fun ImageView.loadFitted(
    o: Any?,
    @DrawableRes placeholder: Int = -1,
    @DrawableRes error: Int = -1,
    @DrawableRes fallback: Int = -1,
    transformations: Array<Transformation<Bitmap>> = arrayOf(),
    transition: DrawableTransitionOptions? = null
) {
    // Same request as loadCropped, but CenterInside() is the last transformation.
    try {
        // CenterInside runs after the caller's transformations and scales the result to fit inside
        // the view's size without cutting any of it.
        Glide.with(this)
            .load(o)
            .also { builder ->
                if (placeholder != -1) {
                    builder.placeholder(placeholder)
                }
                if (error != -1) {
                    builder.error(error)
                }
                if (fallback != -1) {
                    builder.fallback(fallback)
                }
            }
            .transform(
                *transformations,
                CenterInside()
            )
            .also {
                if (transition != null) {
                    it.transition(transition)
                }
            }
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(this)
    } catch (e: Exception) {
        Log.e("ImageView", "ImageView.load:$e", e)
    }
}

/**
 * 圆形
 */
fun ImageView.loadCircle(
    model: Any,
    @DrawableRes placeholder: Int = -1,
    @DrawableRes error: Int = -1,
    @DrawableRes fallback: Int = -1,
    transformations: Array<Transformation<Bitmap>> = arrayOf(),
    transition: DrawableTransitionOptions? = null
) {
    try {
        // From Kotlin, model cannot be null, so the fallback set below has no null case to cover.
        // The caller's transformations run first and CircleCrop last, so the circle is cut from
        // their result.
        Glide.with(this)
            .load(model)
            .also { builder ->
                if (placeholder != -1) {
                    builder.placeholder(placeholder)
                }
                if (error != -1) {
                    builder.error(error)
                }
                if (fallback != -1) {
                    builder.fallback(fallback)
                }
            }
            .circleCrop()
            .transform(
                *transformations,
                CircleCrop()
            )
            .also {
                if (transition != null) {
                    it.transition(transition)
                }
            }
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(this)
    } catch (e: Exception) {
        Log.e("ImageView", "ImageView.load:$e", e)
    }
}

/**
 * 普图
 */
fun ImageView.loadPlain(
    o: Any?,
    @DrawableRes placeholder: Int = -1,
    @DrawableRes error: Int = -1,
    @DrawableRes fallback: Int = -1,
    transformations: Array<Transformation<Bitmap>> = arrayOf(CenterCrop(), RoundedCorners(20)),
    transition: DrawableTransitionOptions? = null
) {
    // Passing any array replaces both default transformations, CenterCrop() and RoundedCorners(20), and nothing is
    // appended after the caller's array.
    try {
        // With the default array, the bitmap is centre-cropped to the target size first and then
        // given corners rounded by 20 px.
        Glide.with(this)
            .load(o)
            .also { builder ->
                if (placeholder != -1) {
                    builder.placeholder(placeholder)
                }
                if (error != -1) {
                    builder.error(error)
                }
                if (fallback != -1) {
                    builder.fallback(fallback)
                }
            }
            .transform(
                *transformations
            )
            .also {
                if (transition != null) {
                    it.transition(transition)
                }
            }
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(this)
    } catch (e: Exception) {
        Log.e("ImageView", "ImageView.load:$e", e)
    }
}
