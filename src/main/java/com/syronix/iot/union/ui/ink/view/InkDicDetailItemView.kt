/*
 * Shows one word's definition card: the word as the title, its meaning as the hint text, and an
 * exam section with a star rating and a "考频N次" label. The exam section is hidden only when both
 * star and frequency are 0. setItemData needs initView to have looked up the views first; until
 * then every field is null and the null-safe calls silently do nothing.
 */
package com.syronix.iot.union.ui.ink.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import app.util2.hide
import app.util2.show
import com.syronix.iot.union.lib_widget.star_bar.RatingBar
import com.syronix.iot.union.mid.app_api.bean.BookWordsItem
import com.syronix.iot.union.mod.page.title.DrawableTextView
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.TyBaseItemView
import app.card.base.config.CardConfig

/**
 *
 * @packageName com.syronix.iot.union.ui.ink.view
 * 笔记本 - 字典 - 详情 -释义部分
 */
class InkDicDetailItemView(context: Context, attrs: AttributeSet? = null) :
    TyBaseItemView<CardConfig>(context, attrs) {

    /**
     * 标题组件
     */
    private var tvTitleName: TextView? = null

    /**
     * 考频
     */
    private var tvMidExclusive: DrawableTextView? = null

    /**
     * 提示内容
     */
    private var tvHintContent: TextView? = null

    /**
     * 自定义中考星级
     */
    private var ratingbarView: RatingBar? = null

    /**
     * 中考专属布局
     */
    private var midExclusiveGroup: Group? = null


    override fun getResLayoutId(): Int {
        return R.layout.item_ink_dictionary_detail_list_view
    }

    override fun initView() {
        tvTitleName = findViewById(R.id.tv_title_name)
        tvMidExclusive = findViewById(R.id.tv_mid_exclusive)
        tvHintContent = findViewById(R.id.tv_hint_content)
        ratingbarView = findViewById(R.id.ratingbar_view)
        midExclusiveGroup = findViewById(R.id.mid_exclusive_group)
    }

    override fun configCard(config: CardConfig) {
        // Applies 16 horizontal and 8 vertical padding to the card config.
        config.setPaddingHorizontal(16f)
        config.setPaddingVertical(8f)
    }


    fun setItemData(data: BookWordsItem) {
        tvTitleName?.text = data.word

        tvHintContent?.text = data.mean
        // The section is hidden only when both values are 0. For example, star=0 with frequency=3
        // still shows it, with no stars selected and the label "考频3次".
        if (data.star == 0 && data.frequency == 0) {
            midExclusiveGroup?.hide()
        } else {
            // 设置星值
            ratingbarView?.setSelectedNumber(data.star)

            // 显示考频
            val frequency = data.frequency
            tvMidExclusive?.text = "考频${frequency}次"
            // The group is shown explicitly because an earlier call with both values at 0 may have
            // hidden it.
            midExclusiveGroup?.show()
        }
    }


}
