package app.iot.union.shared.utils.image

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

/** Loads a picture into an ImageView with Glide: a placeholder while it loads, error and fallback pictures, optional transformations and transition. */
object ImageLoader {
    @JvmStatic
    fun load(
        view: ImageView,
        url: String?,
        placeholderRes: Int,
        errorRes: Int,
        fallbackRes: Int,
        transformations: Array<out Transformation<Bitmap>>? = null,
        apply: DrawableTransitionOptions? = null
    ) {
        var request = Glide.with(view).load(url).placeholder(placeholderRes).error(errorRes).fallback(fallbackRes)
        if (!transformations.isNullOrEmpty()) request = request.transform(*transformations)
        if (apply != null) request = request.transition(apply)
        request.into(view)
    }
}
