/*
 * Shows one counter row made of an icon, a number and a caption, and picks the icon and caption
 * from a type flag passed to setData. initView must run first so that the three nullable view
 * fields hold the inflated children. Until then, setData quietly does nothing through the safe
 * calls.
 */
package com.syronix.iot.union.ui.vip.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import app.card.base.config.CardConfig
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.TyBaseItemView

class IconMultipleTextView(
    context: Context,
    attrs: AttributeSet? = null
) : TyBaseItemView<CardConfig>(context, attrs) {
    override fun getResLayoutId(): Int = R.layout.item_icon_mutil_hor_text
    private var ivDevice: ImageView? = null
    private var mDeviceName: TextView? = null
    private var tvPeriodValidity: TextView? = null

    override fun initView() {
        ivDevice = findViewById(R.id.iv_device)
        mDeviceName = findViewById(R.id.name_cn)
        tvPeriodValidity = findViewById(R.id.tv_period_validity)
    }

    //0 vip 1 提问次数
    fun setData(type: Int, count: Int) {
        // Any type other than 0 takes the second branch in each of these lines, so type 5, for
        // example, is shown the same way as type 1.
        val unit: String = if (type == 0) "" else ""
        mDeviceName?.text = "$count$unit"
        tvPeriodValidity?.text = if (type == 0) "累计观看视频" else ""
        ivDevice?.setImageResource(if (type == 0) R.drawable.icon_vip_total_video else R.drawable.icon_vip_query)
    }
}
