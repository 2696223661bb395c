/*
 * A two-line header made of a title and an optional content hint, used inside the other cards
 * here. setData sets the texts, an optional title color, and whether the hint line is visible.
 */
package com.syronix.iot.union.ui.vip.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import app.card.base.config.CardConfig
import app.util2.hide
import app.util2.show
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.TyBaseItemView

class TitleContentTextView(
    context: Context,
    attrs: AttributeSet? = null
) : TyBaseItemView<CardConfig>(context, attrs) {
    override fun getResLayoutId(): Int = R.layout.item_device_vip_video_top
    private var tvTitle: TextView? = null
    private var tvContentHint: TextView? = null

    override fun initView() {
        tvTitle = findViewById(R.id.tv_title)
        tvContentHint = findViewById(R.id.tv_content_hint)
    }

    fun setData(
        title: String,
        content: String? = null,
        tvTitleColor: Int = 0
    ) {
        tvTitle?.text = title
        // A null content keeps the previous hint text, but the hint view is still hidden below. An
        // empty string clears the text and also hides the view.
        if (content != null) {
            tvContentHint?.text = content
        }
        // 0 means keep the current color, so fully transparent black, whose value is 0, cannot be
        // set through this parameter.
        if (tvTitleColor != 0) {
            tvTitle?.setTextColor(tvTitleColor)
        }
        if (content.isNullOrEmpty()) {
            tvContentHint?.hide()
        } else {
            tvContentHint?.show()
        }

    }
}
