/*
 * Turns a device list and a call log list into one flat list of typed rows for a RecyclerView,
 * then creates and binds a view holder for each row type. setData and setExpanded store their
 * input, rebuild the rows in rebuildItems and notify a full change. getItemCount, getItemId and
 * getItemViewType all read that rebuilt list. The click handlers given to the constructor are
 * passed to the view holders of the matching rows.
 */
package com.syronix.iot.union.ui.audiocall.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.syronix.iot.union.mid.app_api.bean.CallLog
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.ui.audiocall.viewholder.ChildCallLogTitleViewHolder
import com.syronix.iot.union.ui.audiocall.viewholder.ChildCallLogViewHolder
import com.syronix.iot.union.ui.audiocall.viewholder.ChildDeviceViewHolder
import com.syronix.iot.union.ui.audiocall.viewholder.ChildMoreDeviceViewHolder
import com.syronix.iot.union.ui.audiocall.viewholder.ChildNoCallLogViewHolder
import com.syronix.iot.union.ui.main.viewholder.EmptyViewHolder
import com.syronix.iot.union.zoomimagelib2.R

/**
 *
 * 儿童设备及通话记录列表数据适配器
 */
class ChildDeviceAndCallLogListAdapter(
    private val parentId: Long,
    private val handleClickChildDevice: (Device) -> Unit,
    private val handleClickChildMoreDevice: () -> Unit,
    private val handleClickChildCallLog: (CallLog) -> Unit,
    private val handleClickHelp: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * One row: its view type, its stable id, and the device or call log it shows. The more, title
     * and no-call-log rows carry neither.
     */
    data class ItemInfo(
        val viewType: Int,
        val itemId: Long = -1,
        val device: Device? = null,
        val callLog: CallLog? = null
    )

    init {
        /**
         * With stable ids, RecyclerView matches rows across full rebuilds, so every row needs an
         * itemId. Static rows use fixed negative values, and data rows use the device id or
         * createAt.
         */
        setHasStableIds(true)
    }

    companion object {
        private const val ITEM_TYPE_DEVICE = 0

        private const val ITEM_TYPE_MORE = 1

        private const val ITEM_TYPE_TITLE = 2

        private const val ITEM_TYPE_CALL_LOG = 3

        private const val ITEM_TYPE_NO_CALL_LOG = 4

        /**
         * Number of devices shown while collapsed. Any devices beyond this count are replaced by
         * one more row.
         */
        private const val DEVICE_SHOW_LIMIT = 3
    }

    /**
     * When true, every device is listed and no more row is added.
     */
    private var expanded = false

    private var devices: List<Device>? = null

    private var callLogs: List<CallLog>? = null

    private val items = ArrayList<ItemInfo>()

    /**
     * items is rebuilt before the notify because the notify makes RecyclerView read items again.
     */
    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
        rebuildItems()
        notifyDataSetChanged()
    }

    /**
     * Either list may be null. A null device list adds no device rows, and a null or empty call
     * log list yields the no-call-log row.
     */
    fun setData(devices: List<Device>?, callLogs: List<CallLog>?) {
        this.devices = devices
        this.callLogs = callLogs
        rebuildItems()
        notifyDataSetChanged()
    }

    /**
     * Rows always come in this order: devices, an optional more row, the title, then call logs or
     * the no-call-log row. For example, five devices collapsed with no logs give 3 device rows,
     * more, title and no-call-log, which is six rows. Expanded, the same input gives 5 device
     * rows, title and no-call-log.
     */
    fun rebuildItems() {
        items.clear()

        devices?.forEachIndexed { index, device ->
            if (index < DEVICE_SHOW_LIMIT || expanded) {
                // Devices without an id take a position-based id far below the sentinels.
                items += ItemInfo(ITEM_TYPE_DEVICE, device.id ?: (Long.MIN_VALUE + index), device = device)
            }
        }

        // The more row appears only when some devices were left out above.
        if ((devices?.size ?: 0) > DEVICE_SHOW_LIMIT && !expanded) {
            items += ItemInfo(ITEM_TYPE_MORE, -3)
        }

        // The title row is added every time, even when there are no devices.
        items += ItemInfo(ITEM_TYPE_TITLE, -4)

        if (callLogs.isNullOrEmpty()) {
            items += ItemInfo(ITEM_TYPE_NO_CALL_LOG, -6)
        } else {
            // Logs without createAt take a position-based id far below the sentinels.
            callLogs?.forEachIndexed { index, callLog ->
                items += ItemInfo(ITEM_TYPE_CALL_LOG, callLog.createAt ?: (Long.MIN_VALUE / 2 + index), callLog = callLog)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        return items[position].itemId
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val itemInfo = items[position]

        // The type is read from the holder. Because of the as? casts, a holder of an unexpected
        // class binds nothing.
        when (viewHolder.itemViewType) {
            ITEM_TYPE_DEVICE -> (viewHolder as? ChildDeviceViewHolder)?.let {
                itemInfo.device?.let { device -> it.bind(device) }
            }
            // The more, title and no-call-log rows show fixed content, so nothing is bound here.
            // Their click handlers were given when the holders were created.
            ITEM_TYPE_MORE -> {
            }
            ITEM_TYPE_TITLE -> {
            }
            ITEM_TYPE_CALL_LOG -> (viewHolder as? ChildCallLogViewHolder)?.let {
                itemInfo.callLog?.let { callLog ->
                    it.bind(callLog)
                }
            }
            ITEM_TYPE_NO_CALL_LOG -> {
            }
        }
    }

    /**
     * Each type inflates its own layout and gets the matching click handler, and the call log
     * holder also gets parentId. Any other type gets an EmptyViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_TYPE_DEVICE -> {
                val root =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_child_device, parent, false)
                ChildDeviceViewHolder(root, handleClickChildDevice)
            }
            ITEM_TYPE_MORE -> {
                val root = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_child_more_device, parent, false)
                ChildMoreDeviceViewHolder(root, handleClickChildMoreDevice)
            }
            ITEM_TYPE_TITLE -> {
                val root = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_child_call_log_title, parent, false)
                ChildCallLogTitleViewHolder(root, handleClickHelp)
            }
            ITEM_TYPE_CALL_LOG -> {
                val root = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_child_call_log, parent, false)
                ChildCallLogViewHolder(root, parentId, handleClickChildCallLog)
            }
            ITEM_TYPE_NO_CALL_LOG -> {
                val root = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_child_no_call_log, parent, false)
                ChildNoCallLogViewHolder(root)
            }
            else -> EmptyViewHolder(parent)
        }
    }
}
