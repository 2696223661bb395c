/*
 * Binds one RecyclerView row that shows a home exercise record as a vertical stack of rounded
 * cards, one for skipping data and one for sit-ups data when each is present. setData clears the
 * container, tags each record with a type code and a blank title, then inflates a card per record.
 * Each card shows the total duration and average count as styled text and is followed by a
 * divider. A throttled click on a card reports that record's title and type back to the caller.
 */
package com.syronix.iot.union.ui.motion.view

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.baidu.homework.common.ui.util.ScreenUtil
import com.syronix.iot.union.mid.app_api.bean.HomeMotionRecord
import com.syronix.iot.union.mid.app_api.bean.SitUpsData
import com.syronix.iot.mod.roundcorners.RoundConstraintLayout
import com.syronix.iot.mod.roundcorners.RoundLinearLayout
import com.syronix.iot.union.zoomimagelib2.R
import e.z.l.g.u.appcontext.ApplicationHolder
import app.ui.click2.ThrottledClickListener
import app.time.TimeFormatter
import ui.home.step.StepProgressHelper
import app.util.SpanUtils

class MotionRecordItemHolder(
    val view: View,
) : RecyclerView.ViewHolder(view) {
    /**
     * Nullable because findViewById returns null when the layout lacks this id, and then every
     * safe call in setData adds nothing.
     */
    var motionInfoRootView: RoundLinearLayout? = null
    private var titleView: TextView = view.findViewById(R.id.tv_title)
    private var rootView: View = view
    private var inflater: LayoutInflater

    init {
        rootView = view
        motionInfoRootView = rootView.findViewById(R.id.ll_motion_record_info_root_view)
        inflater = LayoutInflater.from(rootView.context)
    }

    fun setData(data: HomeMotionRecord, onItemClickListener: ((String, Int) -> Unit)?) {
        // Clearing first keeps a recycled holder from stacking new cards on top of the ones from
        // its previous bind.
        motionInfoRootView?.removeAllViews()
        val resultRecords = ArrayList<SitUpsData>()
        // This mutates the caller's record objects, and type 1 marks skipping while type 2 marks
        // sit-ups; adding skipping first puts its card above the sit-ups card.
        data.skippingData?.run {
            title = ""
            type = 1
            resultRecords.add(this)
        }

        data.sitUpsData?.run {
            type = 2
            title = ""
            resultRecords.add(this)
        }
        if (resultRecords.isNotEmpty()) {
            for (record in resultRecords) {
                // The child layout is inflated with no parent, so its root must be a
                // RoundConstraintLayout or the cast on the next line throws ClassCastException.
                val childView = inflater.inflate(R.layout.item_motion_record_pro_child_view, null)
                val roundLayout = childView as RoundConstraintLayout
                val radius = 8f
                roundLayout.setRadius(radius)
                // Converts 16dp to pixels with the application context, for example 48px at
                // density 3; the !! throws if the application was never set.
                val padding = ScreenUtil.dp2px(ApplicationHolder.instance.application!!, 16f)
                roundLayout.setPadding(padding, padding, padding, padding)
                roundLayout.setBackgroundColor(
                    ContextCompat.getColor(ApplicationHolder.instance.application!!, com.baidu.netdisk.R.color.white)
                )
                val tvStep = roundLayout.findViewById<TextView>(R.id.tv_step)
                val tvTotalTimeText = roundLayout.findViewById<TextView>(R.id.tv_total_time_text)
                val tvTotalDistanceText =
                    roundLayout.findViewById<TextView>(R.id.tv_total_distance_text)
                val rightArrows = roundLayout.findViewById<ImageView>(R.id.tv_right_arrows)

                tvTotalDistanceText.text = record.avg_count.toString()
                tvStep.text = record.title
                // The minutes-and-seconds text from sum_duration is styled at size 12 with the
                // text_color_626466 color.
                tvTotalTimeText.text = SpanUtils.highlightAllSized(
                    "" + TimeFormatter.formatMinutesSeconds(record.sum_duration),
                    arrayOf("", "", ""), R.color.text_color_626466, 12
                )
                tvTotalDistanceText.text = SpanUtils.highlightAll(
                    "" + record.avg_count + "",
                    arrayOf("", ""), R.color.text_color_626466, 12
                )
                // Every card is followed by its own divider, so two records give four children and
                // the last child is always a divider.
                motionInfoRootView?.addView(roundLayout)
                motionInfoRootView?.addView(StepProgressHelper.createDividerView())

                // The lambda captures this iteration's record, so a tap on the sit-ups card
                // reports type 2 even though both cards share one callback.
                roundLayout.setOnClickListener(
                    ThrottledClickListener {
                        onItemClickListener?.invoke(record.title, record.type)
                    }
                )
            }
        }
    }

}
