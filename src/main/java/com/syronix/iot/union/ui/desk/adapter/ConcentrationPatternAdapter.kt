/*
 * Binds each TimeRangeData to a row that shows its time span, its repeat days and an on/off
 * switch. Taps on the row and presses on the switch go to callbacks that the host registers
 * through the two setters. The switch shows state == 1. Listeners are attached only when the item
 * has a non-empty days list, so rows without days show their state but do not react. A switch
 * press reports 1 or 0, along with the holder's adapter position and the item id.
 */
package com.syronix.iot.union.ui.desk.adapter

import android.text.TextUtils
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.network.NetworkHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syronix.iot.union.mid.app_api.bean.TimeRangeData
import com.syronix.iot.union.ui.watch.view.CustomWidthSwitch
import com.syronix.iot.union.zoomimagelib2.R

/**
 * 专注模式adapter
 */
class ConcentrationPatternAdapter : BaseQuickAdapter<TimeRangeData, BaseViewHolder>(R.layout.item_concentration_pattern, null) {
    /**
     * Host callback for row taps. While it is null, a tap does nothing.
     */
    private var onItemClick: ((data: TimeRangeData?) -> Unit)? = null
    /**
     * Receives the adapter position, the item id and the new status (1 on, 0 off).
     */
    private var onStatusChanged: ((position: Int, id: String?, status: Int) -> Unit)? = null

    fun setItemClickListener(function: ((data: TimeRangeData?) -> Unit)?) {
        onItemClick = function
    }

    fun setStatusListener(function: ((position: Int, id: String?, status: Int) -> Unit)?) {
        onStatusChanged = function
    }

    override fun convert(holder: BaseViewHolder, item: TimeRangeData) {
        val binding = holder.getView<ConstraintLayout>(R.id.cl_prohibition_desc)
        val dateView = holder.getView<TextView>(R.id.tv_date)
        val timeView = holder.getView<TextView>(R.id.tv_time)
        val prohibitionSwitch = holder.getView<CustomWidthSwitch>(R.id.prohibition_time)
        // A recycled row drops the listeners of the item it showed before.
        prohibitionSwitch.setOnCheckedChangeListener(null)
        binding.setOnClickListener(null)
        // This is set after the listener is cleared, so restoring the bound state does not report
        // a change.
        prohibitionSwitch.isChecked = item.state == 1

        item.begin?.let { begin ->
            item.end?.let { end ->
                if (!TextUtils.isEmpty(begin) && !TextUtils.isEmpty(end)) {
                    // Written only when both ends are non-empty. For example, begin 08:00 and end
                    // 09:30 give 08:00-09:30. Otherwise the text is left as it is.
                    timeView.text = "$begin-$end"
                }
            }
        }

        item.days?.let { days ->
            if (days.isNotEmpty()) {
                if (!TextUtils.isEmpty(item.daysDisplay)) {
                    // daysDisplay becomes the format argument of the repeat string resource.
                    dateView.text = String.format(context.getString(R.string.repeat), item.daysDisplay)
                }
                // The isPressed check limits reactions to the user's touches, so the isChecked
                // write during binding does not reach the callback.
                prohibitionSwitch.setOnCheckedChangeListener { _, isOn ->
                    if (prohibitionSwitch.isPressed) {
                        //判断网络是否可用
                        if(!NetworkHelper.instance.isConnected(context)){
                            // With no connection, the switch is set back to its previous position.
                            prohibitionSwitch.isChecked = !isOn
                        }
                        //正在修改状态
                        if (isOn) {
                            onStatusChanged?.invoke(holder.adapterPosition, item.id, 1)
                        } else {
                            onStatusChanged?.invoke(holder.adapterPosition, item.id, 0)
                        }
                    }
                }
                binding.setOnClickListener {
                    onItemClick?.invoke(item)
                }
            }
        }
    }

}
