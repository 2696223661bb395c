/*
 * Shows a strip of date cells, each a seventh of the screen wide, and marks the selected date with
 * enabled text, bold type, an indicator and a scale-up animation. Selection is read from each
 * item's isSelected flag during binding, which records the selected position and its day TextView.
 * A click shrinks the previously selected view, reports the timestamp with the old and new
 * positions through onDateClickListener, and enlarges the tapped view. The adapter never changes
 * isSelected itself, so the listener's owner must update the data and notify the adapter for the
 * selection to move.
 */
package com.syronix.iot.union.ui.motion.adapter

import android.content.Context
import android.graphics.Typeface
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.baidu.homework.common.utils.DeviceHelper
import com.syronix.iot.union.mid.app_api.bean.DateItemBean
import com.syronix.iotunion.R
import app.util2.BlockClickListener
import iot.toast.AppContextHolder

class MotionDateAdater(private val context: Context):RecyclerView.Adapter<MotionDateAdater.DateHolder>() {

    /**
     * Read once at construction; the assertion throws if AppContextHolder has no application yet.
     */
    private val screenWidth: Int = DeviceHelper.getScreenWidth(
        DeviceHelper.getDisplayMetrics(
            AppContextHolder.getApplication()!!
        )
    )

    var onDateClickListener: ((curTimeStamp: Long, oldPos: Int, pos: Int) -> Unit)? = null

    val dateList = arrayListOf<DateItemBean>()
    /**
     * -1 means no selected row has been bound yet, so the first click always gets past the
     * same-position check and reports oldPos as -1.
     */
    private var selectedPosition: Int = -1
    var scaleAnimation:ScaleAnimation? = null
    /**
     * Holds at most one entry, under key 0: the day text of the selected cell, kept so the next
     * click can scale it back down.
     */
    val selectedViews = ArrayMap<Int,TextView?>(1)

    class DateHolder(itemView: View,screenWidth: Int) : RecyclerView.ViewHolder(itemView) {
        val dayText: TextView? = itemView.findViewById(R.id.tv_date)
        val weekText: TextView? = itemView.findViewById(R.id.tv_week)
        val indicator: ImageView? = itemView.findViewById(R.id.iv_date_indicator)
        val rootLayout:ConstraintLayout? = itemView.findViewById(R.id.con_root_layount)

        init {
            // Integer division, so a 1080 px screen gives 1080 / 7 = 154 px per cell, leaving a
            // few pixels unused.
            rootLayout?.layoutParams?.width = screenWidth/7
        }
    }

    override fun getItemCount(): Int {
        return dateList.size
    }

    override fun onBindViewHolder(holder: DateHolder, position: Int) {
        val data = dateList[position]
        val isSelected = data.isSelected
        holder.weekText?.let {
            it.text = dateList[position].weekDesc
            it.isEnabled = isSelected
        }
        holder.dayText?.let {
            it.text = dateList[position].dayDesc
        }
        holder.dayText?.let {
            it.isEnabled = isSelected
        }
        holder.dayText?.let {
            it.typeface = if (isSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        }
        holder.indicator?.let {
            it.visibility = if (isSelected) View.VISIBLE else View.GONE
        }
        holder.itemView.setOnClickListener(BlockClickListener {
            // Tapping the cell that is already selected does nothing.
            if (selectedPosition == holder.adapterPosition) return@BlockClickListener
            resetSelectedScale()
            // data was captured at bind time, while both positions are read when the click
            // happens.
            onDateClickListener?.invoke(data.timeStamp, selectedPosition, holder.adapterPosition)
            startScaleAnimation(holder.dayText!!,1f,1.15f)
        })

        // When several items are flagged, the last one bound becomes selectedPosition and the
        // stored view.
        if (isSelected) {
            startScaleAnimation(holder.dayText!!,1f,1.15f)
            selectedPosition = holder.adapterPosition
            selectedViews.put(0,holder.dayText)
        } else {
            holder.dayText?.clearAnimation()
            // A recycled holder that had shown the selected date is dropped from the map, so a
            // later reset won't shrink a view that now shows another date.
            if (selectedViews[0] === holder.dayText) selectedViews.remove(0)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DateHolder {
        val inflate = LayoutInflater.from(context)
            .inflate(R.layout.item_motion_date, parent, false)
        return DateHolder(inflate,screenWidth)
    }

    private fun resetSelectedScale(){
        if (selectedViews.isEmpty()) return
        selectedViews[0]?.let {
            startScaleAnimation(it, 1.15f, 1f)
        }
    }

    /**
     * The pivot is the horizontal centre and the bottom edge, so the text grows upward, and
     * fillAfter keeps the end scale after the 100 ms run.
     */
    private fun startScaleAnimation(view: TextView,start:Float, end:Float) {
        scaleAnimation = ScaleAnimation(start, end, start,
            end, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 1f)
        scaleAnimation?.duration = 100
        scaleAnimation?.fillAfter = true
        view.animation = scaleAnimation
        view.startAnimation(scaleAnimation)
    }

    /**
     * Only replaces the list contents; the RecyclerView sees the new dates only after a notify
     * call.
     */
    fun updateDates(list: List<DateItemBean>) {
        if (dateList.isNotEmpty()) dateList.clear()
        dateList.addAll(list)
    }
}
