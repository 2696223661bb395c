/*
 * Shows a titled card that lists knowledge videos by title. Tapping a row gives that video's title
 * and URL to VideoPlayerHelper, opens VideoPlayerActivity and records a tracking event with the
 * row position. setData sets a fixed heading and subtitle and replaces the list; configCard adds
 * style and radius after the base class.
 */
package com.syronix.iot.union.ui.vip.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syronix.iot.union.mid.app_api.bean.KnowledgeInfo
import com.syronix.iot.union.mod.page.title.DrawableTextView
import com.syronix.iot.union.ui.VideoPlayerActivity
import com.syronix.iot.union.ui.vip.base.VipBaseTitleListCardView
import com.syronix.iot.union.utils.VideoPlayerHelper
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.bean.ConfigCardList
import e.a0.a.adapter.createListAdapter
import app.analytics.EventTracker
import app.ui.click2.ThrottledClickListener

class VipDeviceVipKnowledgeVideoView(context: Context, attrs: AttributeSet) :
    VipBaseTitleListCardView<ConfigCardList, KnowledgeInfo>(context, attrs) {

    override fun getListAdapter(): BaseQuickAdapter<KnowledgeInfo, BaseViewHolder> = createListAdapter(R.layout.item_device_vip_knowledge_video) { data, position, holder ->
        holder.getView<DrawableTextView>(R.id.tv_item).text = data.title
        // The helper gets the title and a one-element URL list before the activity starts, and the
        // Intent carries no extras. If the view's context is not an Activity, nothing plays but
        // the event is still tracked.
        holder.itemView.setOnClickListener(ThrottledClickListener {
            context.takeIf { it is Activity }?.let {
                VideoPlayerHelper.play(it, data.title, mutableListOf(data.url))
                it.startActivity(Intent(it, VideoPlayerActivity::class.java))
            }
            // position is the value given to this bind call, captured by the listener and logged
            // as a string, such as "3".
            EventTracker.trackEvent("FAP_005", "ty_number", position.toString())

        })
    }

    override fun initView() {
        super.initView()
    }

    fun setData(data: List<KnowledgeInfo>?){
        titleContentTextView?.apply {
            setData("知识点视频解析", "知识点没掌握？小初高全科考点大招短视频，帮你弄清错题背后的知识点。")
        }
        // A null list reaches setNewInstance as null, and a null mAdapter skips the update.
        mAdapter?.setNewInstance(data as MutableList<KnowledgeInfo>?)
    }

    override fun configCard(config: ConfigCardList) {
        super.configCard(config)
        config.apply {
            setStyle(1)
            setRadius(8f)
        }
    }
}
