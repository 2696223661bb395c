/*
 * A card item that draws a per-day line chart of sitting scores. setData rebuilds two parallel
 * lists, one value and one bottom label per day, then hands both to the chart view. The chart view
 * is looked up lazily, so its first lookup happens inside setData, after the base class has
 * inflated the layout.
 */
package com.syronix.iot.union.ui.desk.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import app.card.base.config.CardConfig
import com.syronix.iot.union.mid.app_api.bean.SitDataBean
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.TyBaseItemView

class ItemDeskSitView(context: Context, attrs: AttributeSet? = null) : TyBaseItemView<CardConfig>(context, attrs) {

    private val lineChatView: LineChartView by lazy {
        findViewById(R.id.line_chat)
    }

    /**
     * These lists are reused across calls and cleared at the start of each setData, so points from
     * an earlier call never pile up.
     */
    private val mNumberList by lazy {
        arrayListOf<Int>()
    }

    private val mBottomList by lazy {
        arrayListOf<String>()
    }

    override fun initView() {

    }

    override fun getResLayoutId(): Int {
        return R.layout.item_desk_sit_data
    }

    override fun configCard(config: CardConfig) {
        config.apply {
            setHorizontalMargin(28.5f)
            setVerticalMargin(0f)
        }
    }

    fun setData(sitList: List<SitDataBean>?) {
        // A null list leaves the chart untouched. An empty list sends two empty lists to the
        // chart.
        sitList?.let {
            mNumberList.clear()
            mBottomList.clear()

            it.forEach { sit ->
                // a day without use time is drawn as a gap (-1)
                if (sit.useTime == 0L) {
                    // For example, a day with useTime 0 and score 80 is added as -1, not 80.
                    mNumberList.add(-1)

                } else {
                    mNumberList.add(sit.score)
                }

                // Days with an empty label get an empty bottom label, so labels stay in step with
                // points.
                if (!TextUtils.isEmpty(sit.day)) {
                    mBottomList.add(sit.day)
                } else {
                    mBottomList.add("")
                }
            }

            // Both lists always have one entry per input day, so index i of each refers to the
            // same day.
            lineChatView.updateTime(mNumberList, mBottomList)
        }
    }
}
