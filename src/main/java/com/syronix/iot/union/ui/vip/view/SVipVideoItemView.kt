/*
 * A titled list card of SVipItem entries. Each row shows a remote icon, loaded with a cross-fade,
 * and the item's title. setData clears the inherited header view and pushes the items into the
 * inherited mAdapter. Padding of 12 on each side and style 3 are set on top of the base card
 * config.
 */
package com.syronix.iot.union.ui.vip.view

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import e.a0.a.adapter.createListAdapter
import image.glide.loadImage
import app.ui.click2.ThrottledClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syronix.iot.union.mid.app_api.bean.SVipItem
import com.syronix.iot.union.ui.vip.base.VipBaseTitleListCardView
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.bean.ConfigCardList

class SVipVideoItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : VipBaseTitleListCardView<ConfigCardList, SVipItem>(context, attrs) {
    override fun configCard(config: ConfigCardList) {
        // The base configuration is applied first, so the padding and style set below are written
        // after it.
        super.configCard(config)
        config.setPaddingEnd(12f)
        config.setPaddingStart(12f)
        config.setStyle(3)
    }

    override fun getListAdapter(): BaseQuickAdapter<SVipItem, BaseViewHolder> =
        createListAdapter(R.layout.item_device_svip_video) { data, _, holder ->
            val view = holder.getView<ImageView>(R.id.iv_img)
            val iconUrl = data.icon_url
            // cross-fade transition for the loaded image
            val builder = DrawableCrossFadeFactory.Builder()
            // With cross-fade enabled, the placeholder fades out while the loaded image fades in,
            // instead of the image being drawn over a visible placeholder.
            builder.setCrossFadeEnabled(true)
            view.loadImage(
                iconUrl, R.drawable.def_background_job_nomal,
                R.drawable.def_background_job_nomal,
                R.drawable.def_background_job_nomal,
                transitionOptions = DrawableTransitionOptions.withCrossFade(builder.build())
            )
            holder.getView<TextView>(R.id.tv_bottom_content).text = data.title
            holder.itemView.setOnClickListener(ThrottledClickListener {

            })
        }


    fun setData(
        data: ArrayList<SVipItem>?
    ) {
        titleContentTextView?.setData("", "")
        // A null or empty list returns without touching the adapter, so rows from an earlier call
        // stay on screen.
        if (!data.isNullOrEmpty()) {
            mAdapter?.setList(data)
        }
    }
}
