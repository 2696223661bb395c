/*
 * A card that shows a single hint text inside a nested TitleContentTextView, with horizontal
 * margin 16 and vertical margin 8 set through the card config.
 */
package com.syronix.iot.union.ui.vip.view

import android.content.Context
import android.util.AttributeSet
import app.card.base.config.CardConfig
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.TyBaseItemView

class SVipVideoItemHintView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : TyBaseItemView<CardConfig>(context, attrs) {
    override fun getResLayoutId(): Int = R.layout.item_svip_video_item_hint_view

    override fun configCard(config: CardConfig) {
        config.setHorizontalMargin(16f)
        config.setVerticalMargin(8f)
    }

    private var titleContentTextView: TitleContentTextView? = null

    override fun initView() {
        titleContentTextView = findViewById(R.id.titleContentTextView)
    }

    fun setData(
        hint: String
    ) {
        // The title is set empty and the hint goes in as content, so an empty hint hides the
        // content line through TitleContentTextView.setData.
        titleContentTextView?.setData("", hint)
    }

}
