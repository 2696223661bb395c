/*
 * Shows a card with two count tiles: tile 0 shows count and tile 1 shows subjectCount. setData
 * also gives each tile a click listener that opens its URL in IoTUnionHybridActivity and then
 * records a tracking event. Each call to setData replaces the listeners set by the previous call.
 */
package com.syronix.iot.union.ui.vip.view

import android.content.Context
import android.util.AttributeSet
import com.syronix.iot.union.ui.IoTUnionHybridActivity
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.TyBaseItemView
import app.analytics.EventTracker
import app.card.base.config.CardConfig

/**
 * 视频观看和查词
 */
class VipTotalVideoAndQueryView constructor(context: Context, attrs: AttributeSet? = null) :
    TyBaseItemView<CardConfig>(context, attrs) {
    override fun configCard(config: CardConfig) {
        config.setPadding(16F)
        config.setCornerRadius(8F)
    }

    private var iconMultipleTextView1: IconMultipleTextView? = null
    private var iconMultipleTextView2: IconMultipleTextView? = null

    override fun getResLayoutId(): Int {
        return R.layout.item_vip_total_view
    }
    
    override fun initView() {
        iconMultipleTextView1 = findViewById(R.id.iconMultipleTextView1)
        iconMultipleTextView2 = findViewById(R.id.iconMultipleTextView2)
    }

    /**
     * countUrl belongs to the first tile and subjectCountURL to the second; either may be null.
     */
    fun setData(count: Int, subjectCount: Int, countUrl: String?, subjectCountURL: String?) {
        // The first argument picks the tile's kind, 0 here and 1 below, which
        // IoTUnionHybridActivity does not see.
        iconMultipleTextView1?.setData(0, count)
        iconMultipleTextView2?.setData(1, subjectCount)

        iconMultipleTextView1?.setOnClickListener {
            countUrl?.let {
                // A null URL skips the let block and an empty one returns early, so in both cases
                // the tap opens nothing and tracks nothing.
                if (it.isEmpty()) return@setOnClickListener
                context.startActivity(
                    IoTUnionHybridActivity.createIntent(
                        context, it
                    )
                )
                EventTracker.trackEvent("")
            }
        }

        iconMultipleTextView2?.setOnClickListener {
            subjectCountURL?.let {
                if (it.isEmpty()) return@setOnClickListener
                context.startActivity(
                    IoTUnionHybridActivity.createIntent(
                        context, it
                    )
                )
                EventTracker.trackEvent("")
            }
        }
    }
}
