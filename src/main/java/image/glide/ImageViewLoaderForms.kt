package image.glide

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

/** Called forms of the ImageView extensions in ImageViewLoader.kt: load = loadCropped, loadImage = loadFitted. */
object ImageViewLoader {
    fun load(
        imageView: ImageView,
        url: Any?,
        placeholder: Int = -1,
        error: Int = -1,
        default: Int = -1,
        transformations: Array<out Transformation<Bitmap>>? = null,
        options: DrawableTransitionOptions? = null
    ) = imageView.loadCropped(url, placeholder, error, default, all(transformations), options)

    fun loadImage(
        imageView: ImageView,
        url: Any?,
        placeholder: Int = -1,
        error: Int = -1,
        fallback: Int = -1,
        transformations: Array<out Transformation<Bitmap>>? = null,
        options: DrawableTransitionOptions? = null
    ) = imageView.loadFitted(url, placeholder, error, fallback, all(transformations), options)

    fun loadPlain(
        imageView: ImageView,
        url: Any?,
        placeholderRes: Int = -1,
        errorRes: Int = -1,
        fallbackRes: Int = -1,
        transformations: Array<out Transformation<Bitmap>>? = null,
        options: DrawableTransitionOptions? = null
    ) = if (transformations == null) {
        imageView.loadPlain(url, placeholderRes, errorRes, fallbackRes, transition = options)
    } else {
        imageView.loadPlain(url, placeholderRes, errorRes, fallbackRes, all(transformations), options)
    }

    private fun all(transformations: Array<out Transformation<Bitmap>>?): Array<Transformation<Bitmap>> =
        transformations?.let { arrayOf(*it) } ?: arrayOf()
}

/** The extension form the screens call: loadImage(url, placeholder, error, fallback) fits the picture like loadFitted. */
fun ImageView.loadImage(
    url: Any?,
    placeholder: Int = -1,
    error: Int = -1,
    fallback: Int = -1,
    transitionOptions: DrawableTransitionOptions? = null
) = loadFitted(url, placeholder, error, fallback, transition = transitionOptions)
