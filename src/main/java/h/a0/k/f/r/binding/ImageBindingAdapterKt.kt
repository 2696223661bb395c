/*
 * Lets layout XML give an ImageView an image URL, which is loaded into the view with a cross-fade.
 */
package h.a0.k.f.r.binding

import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

@BindingAdapter("imageFromUrl")
fun setImageFromUrl(view: ImageView, imageUrl: String?) {
    // A null or empty URL starts no request and leaves whatever image the view already shows.
    if (!imageUrl.isNullOrEmpty()) {
        Glide.with(view.context).load(imageUrl).transition(DrawableTransitionOptions.withCrossFade())
            .into(view)
    }
}
