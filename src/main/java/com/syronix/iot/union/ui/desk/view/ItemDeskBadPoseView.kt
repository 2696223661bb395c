/*
 * A card item that shows a breakdown of bad postures as a pie chart, or a trophy image with a
 * message when there is nothing to show. The base class asks for the layout id and calls initView
 * to look up the child views; configCard removes the top and bottom margins. setData decides which
 * of the two states is visible. In the chart state, it converts each BadPoseInfo into a LabelItem
 * for the chart.
 */
package com.syronix.iot.union.ui.desk.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import app.util2.hide
import app.util2.show
import app.item.LabelItem
import app.card.base.config.CardConfig
import com.syronix.iot.union.mid.app_api.bean.BadPoseInfo
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.TyBaseItemView

class ItemDeskBadPoseView(context: Context, attrs: AttributeSet? = null) : TyBaseItemView<CardConfig>(context, attrs) {

    private var tvDeskTitle: TextView? = null

    private var pieChartLayout: PieChartLayout? = null
    private var ivDeskTrophyImage: ImageView? = null
    private var tvDeskTrophyMessage: TextView? = null

    override fun initView() {
        tvDeskTitle = findViewById(R.id.tv_desk_title)
        pieChartLayout = findViewById(R.id.pie_chart_layout)
        ivDeskTrophyImage = findViewById(R.id.iv_desk_trophy_image)
        tvDeskTrophyMessage = findViewById(R.id.tv_desk_trophy_message)
    }


    override fun getResLayoutId(): Int {
        return R.layout.item_desk_bad_pose
    }

    override fun configCard(config: CardConfig) {
        config.apply {
            setMarginTop(0f)
            setMarginBottom(0f)
        }
    }

    fun setData(data: List<BadPoseInfo>?) {
        // A null or empty list shows the trophy state and hides the chart, so the previous chart
        // data stays in it but is not visible.
        if (data == null || data.isEmpty()) {
            ivDeskTrophyImage?.show()
            tvDeskTrophyMessage?.show()
            pieChartLayout?.hide()
            return
        }

        ivDeskTrophyImage?.hide()
        tvDeskTrophyMessage?.hide()
        pieChartLayout?.show()

        val list = arrayListOf<LabelItem>()
        for (badPoseInfo in data) {
            // The percent is divided by 100 to give a fraction, so 25 becomes 0.25. The count
            // becomes the label's text.
            val labelItem =
                LabelItem(
                    badPoseInfo.typeName,
                    (badPoseInfo.percent / 100f),
                    badPoseInfo.count.toString()
                )

            // A color string is chosen per posture type. Unknown types get the same color as
            // "lying".
            when (badPoseInfo.type) {
                "lying" -> {
                    labelItem.extra = "#9187FE"
                }
                "bow" -> {
                    labelItem.extra = "#FFBC31"
                }
                "bending" -> {
                    labelItem.extra = "#FE9980"
                }
                else -> {
                    labelItem.extra = "#9187FE"
                }
            }
            list.add(labelItem)
        }


        // Items reach the chart in the same order as the input list.
        pieChartLayout?.setData(list)
    }
}
