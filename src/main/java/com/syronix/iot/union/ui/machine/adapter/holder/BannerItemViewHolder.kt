/*
 * Holds the banner page's image view, found once by id at creation, for the adapter to bind and
 * attach clicks to.
 */
package com.syronix.iot.union.ui.machine.adapter.holder

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syronix.iot.union.zoomimagelib2.R

class BannerItemViewHolder(itemView: View) : BaseViewHolder(itemView) {

    val bannerImage: ImageView = itemView.findViewById(R.id.iv_banner)
    
}
