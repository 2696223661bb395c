/*
 * Shows a titled card of study-along audio items, each row showing a title over an image with
 * rounded corners and a cross-fade. It reuses the same item layout as the knowledge audio card.
 * setData writes its own fixed heading and subtitle and hands the audio_info list to the adapter.
 * configCard applies style and start padding after the base class runs.
 */
package com.syronix.iot.union.ui.vip.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import com.baidu.homework.common.ui.util.ScreenUtil
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syronix.iot.union.mid.app_api.bean.AudioInfo
import com.syronix.iot.union.mid.app_api.bean.VipAudioData
import com.syronix.iot.union.ui.vip.base.VipBaseTitleListCardView
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.bean.ConfigCardList
import e.a0.a.adapter.createListAdapter
import app.image.glide.load

class VipDeviceVipStudyAudioView(context: Context, attrs: AttributeSet) :
    VipBaseTitleListCardView<ConfigCardList, AudioInfo>(context, attrs) {

    /**
     * Holds the VipAudioData from the most recent setData call.
     */
    private var mData: VipAudioData? = null

    @SuppressLint("SetTextI18n")
    override fun getListAdapter(): BaseQuickAdapter<AudioInfo, BaseViewHolder> {
        return createListAdapter(R.layout.item_device_vip_knowledge_audio) { data, position, holder ->
            holder.getView<TextView>(R.id.tv_title).text = data.title
            // All three resource arguments get the same default drawable. A 10 dp radius is
            // converted to pixels for Glide's RoundedCorners, and cross-fade is enabled so the
            // previous drawable fades out as the image fades in.
            holder.getView<ImageView>(R.id.iv_audio).load(
                data.image,
                R.drawable.def_background_job_nomal,
                R.drawable.def_background_job_nomal,
                R.drawable.def_background_job_nomal,
                transformations = arrayOf(RoundedCorners(ScreenUtil.dp2px(10f))),
                transitionOptions = DrawableTransitionOptions.withCrossFade(
                    DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
                )
            )
        }
    }

    fun setData(data: VipAudioData) {
        mData = data
        titleContentTextView?.apply {
            // Only the heading text differs from the knowledge audio card; it is skipped when
            // titleContentTextView is null.
            setData("边听边学", "边听边学，励志解压，特色学习陪伴专栏，用温暖的声音一路陪伴学习。")
        }
        // Swaps in the whole new list; nothing changes while mAdapter is null.
        mAdapter?.setNewInstance(data.audio_info as MutableList<AudioInfo>)
    }

    override fun configCard(config: ConfigCardList) {
        // Called first, so the base class handles config before style and padding are set below.
        super.configCard(config)
        config.apply {
            setStyle(2)
            setPaddingStart(16f)
        }
    }
}
