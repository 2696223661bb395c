/*
 * Adds the imageFromUrl data binding attribute, which loads a URL into an ImageView through Glide
 * with a cross-fade.
 */
package home.binding

import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

object ImageBindingAdapter {

    @JvmStatic
    @BindingAdapter("imageFromUrl")
    fun loadImageFromUrl(imageView: ImageView, url: String?) {
        // A null or empty URL starts no request and leaves whatever image the view already shows.
        if (!url.isNullOrEmpty()) {
            Glide.with(imageView.context)
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView)
        }
    }
}
