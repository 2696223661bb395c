package app.correction

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.syronix.iot.union.mid.app_api.bean.Correction
import com.syronix.iot.union.ui.correctsearch.model.SimpleGlideUrl
import com.syronix.iot.union.zoomimagelib2.R

/** Shows a correction's cropped screenshot, or a whole picture by its URL, in a result item's screenshot views. */
object ScreenshotBinder {
    fun bind(correction: Correction, layout: ConstraintLayout?, view: ImageView?) = correction.updateScreenshotView(layout, view)

    fun bindScreenshot(correction: Correction, layout: ConstraintLayout?, view: ImageView?) = bind(correction, layout, view)

    fun showCorrection(correction: Correction, layout: ConstraintLayout?, view: ImageView?) = bind(correction, layout, view)

    fun showPicUrl(picUrl: String, layout: ConstraintLayout?, view: ImageView?) {
        if (layout == null || view == null) return
        Glide.with(view).load(SimpleGlideUrl(picUrl))
            .transform(RoundedCorners(view.resources.getDimension(R.dimen.screenshot_radius).toInt()))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(view)
    }
}
