/*
 * Shows a titled card of video thumbnails. Tapping a thumbnail hands its URL to VideoPlayerHelper,
 * opens VideoPlayerActivity and records a tracking event with the row position. setData sets a
 * fixed heading and subtitle and replaces the list. configCard adds equal start and end padding
 * after the base class.
 */
package com.syronix.iot.union.ui.vip.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.widget.ImageView
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syronix.iot.union.mid.app_api.bean.VideoInfo
import com.syronix.iot.union.ui.VideoPlayerActivity
import com.syronix.iot.union.ui.vip.base.VipBaseTitleListCardView
import com.syronix.iot.union.utils.VideoPlayerHelper
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.bean.ConfigCardList
import e.a0.a.adapter.createListAdapter
import app.analytics.EventTracker
import app.ui.click2.ThrottledClickListener
import app.image.glide.load

class VipDeviceVipVideoView(context: Context, attrs: AttributeSet) :
    VipBaseTitleListCardView<ConfigCardList, VideoInfo>(context, attrs) {

    /**
     * Unlike the audio cards, no rounded-corner transformation is applied; the same default
     * drawable fills the three resource arguments, and a cross-fade is set.
     */
    override fun getListAdapter(): BaseQuickAdapter<VideoInfo, BaseViewHolder> = createListAdapter(R.layout.item_device_vip_video) { data, position, holder ->
        holder.getView<ImageView>(R.id.iv_video).load(
            data.image,
            R.drawable.def_background_job_nomal,
            R.drawable.def_background_job_nomal,
            R.drawable.def_background_job_nomal,
            transitionOptions = DrawableTransitionOptions.withCrossFade(
                DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
            )
        )
        holder.itemView.setOnClickListener(ThrottledClickListener {
            // If the context is not an Activity, the player is not started, but the event below is
            // still sent.
            context.takeIf { it is Activity }?.let {
                // Every row passes the same fixed title as the card heading, not a per-item title,
                // with a one-element URL list set before the activity starts.
                VideoPlayerHelper.play(it, "视频解析", mutableListOf(data.url))
                it.startActivity(Intent(it, VideoPlayerActivity::class.java))
            }
            val positionLog = "pos..." + holder.adapterPosition
            // Sends the position from this bind call as a string, such as "2" for the third row.
            EventTracker.trackEvent("FAP_004", "ty_number", position.toString())

        })
    }

    fun setData(data: List<VideoInfo>?){
        titleContentTextView?.apply {
            setData("视频解析", "题目不会做？答案看不懂？百万视频讲解，老师手把手教你搞懂这道题。")
        }
        // A null list is passed as null to setNewInstance; a null mAdapter skips the update.
        mAdapter?.setNewInstance(data as MutableList<VideoInfo>?)
    }

    override fun configCard(config: ConfigCardList) {
        // Called before the padding calls, so base handling comes first.
        super.configCard(config)
        config.apply {
            setPaddingStart(8f)
            setPaddingEnd(8f)
        }
    }
}
