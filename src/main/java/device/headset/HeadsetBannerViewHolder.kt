/*
 * Shows a banner image in a list row by treating the bound item as an image resource id and
 * setting it on the row's ImageView.
 */
package device.headset

import android.view.View
import android.widget.ImageView
import app.viewholder.BindableViewHolder
import com.syronix.iot.union.zoomimagelib2.R

class HeadsetBannerViewHolder(itemView: View?) : BindableViewHolder<Any>(itemView!!) {
    private var ivBanner: ImageView? = itemView?.findViewById(R.id.iv_headset_banner)

    override fun bind(position: Int, data: Any) {
        // Any data that is not an Int throws ClassCastException here.
        setBannerImage(position, data as Int)
    }

    fun setBannerImage(position: Int, imgRes: Int) {
        ivBanner?.setImageResource(imgRes)
    }
}
