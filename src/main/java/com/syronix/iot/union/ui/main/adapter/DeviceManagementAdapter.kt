/*
 * Turns a user profile into device-management rows: either a title followed by one row per bound
 * device, or a single no-device row. Setting profile rebuilds the private items list and then
 * notifies the view. getItemCount, getItemViewType and getItemId all read straight from that list,
 * so the list and the notification must change together. Only device rows are bound with data, and
 * a click on one forwards the device and chosen child to listener.
 */
package com.syronix.iot.union.ui.main.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.union.lib.common.util.log.Utils
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.mid.app_api.bean.AppUserProfileRespData
import com.syronix.iot.union.mid.app_api.bean.Carousel
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.ui.main.viewholder.DeviceManagementDeviceViewHolder
import com.syronix.iot.union.ui.main.viewholder.DeviceManagementNoDeviceViewHolder
import com.syronix.iot.union.ui.main.viewholder.DeviceManagementTitleViewHolder
import com.syronix.iot.union.ui.main.viewholder.EmptyViewHolder
import com.syronix.iotunion.R

class DeviceManagementAdapter(val go2QrActivity: () -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * ViewHolder 页面列表List
     */
    private val items = mutableListOf<Item>()

    interface AdapterListener {
        fun deviceClicked(device: Device, child: Child)
    }

    var listener: AdapterListener? = null

    var profile: AppUserProfileRespData? = null
        set(value) {
            // The field is stored first so that rebuildItems sees the new value;
            // notifyDataSetChanged then makes the view reread the whole list.
            field = value
            rebuildItems()
            notifyDataSetChanged()
        }

    companion object {
        private const val TYPE_TITLE = 1
        private const val TYPE_NO_DEVICE = 2
        private const val TYPE_DEVICE = 3

        /**
         * These are fixed ids for the single-instance rows. -3 and -4 lie above every fallback
         * device id, which starts at -5 and goes down.
         */
        private const val ID_TITLE = -3L
        private const val ID_NO_DEVICE = -4L
        private const val ID_DEVICE = -5L

        fun onDeviceClick(device: Device) {
        }
    }

    init {
        // With stable ids, getItemId must identify a row across rebuilds; devices without an id
        // take ID_DEVICE minus their position among the bound devices.
        setHasStableIds(true)
        rebuildItems()
    }

    /**
     * Called from init while profile is still null, so a fresh adapter shows one no-device row
     * until a profile is set.
     */
    private fun rebuildItems() {
        items.clear()
        if (profile == null) {
            items.add(Item(viewType = TYPE_NO_DEVICE, itemId = ID_NO_DEVICE))
        } else {
            profile?.let {
                val childList = it.children ?: emptyList()
                val boundList = it.boundDeviceList?.filterNotNull() ?: emptyList()
                // Device rows appear only when at least one non-null device is bound and
                // UCache.isFamilyMember() returns true. Otherwise the same no-device row as for a
                // null profile is shown.
                if (boundList.isNotEmpty()
                    && UCache.isFamilyMember()
                ) {
                    items += Item(viewType = TYPE_TITLE, itemId = ID_TITLE)
                    // A device keeps its own id when it has one; a device without an id at index 2
                    // gets -5 - 2 = -7.
                    boundList.forEachIndexed { index, device ->
                        items += Item(
                            viewType = TYPE_DEVICE,
                            itemId = device.id ?: (ID_DEVICE - index),
                            device = device,
                            childList = childList
                        )
                    }
                } else {
                    items += Item(viewType = TYPE_NO_DEVICE, itemId = ID_NO_DEVICE)
                }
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
        val item = items[position]
        // Title and no-device rows need no per-position data, so nothing is bound for them here.
        when (viewHolder.itemViewType) {
            TYPE_DEVICE -> {
                Utils.logForRefresh("onBindViewHolder device refresh $position")
                if (item.device != null) {
                    (viewHolder as? DeviceManagementDeviceViewHolder)?.let { vh ->
                        vh.bind(item.device, item.childList) { device, child ->
                            listener?.deviceClicked(device, child)
                            onDeviceClick(device)
                        }
                        val hasBanner = item.bannerList.isNotEmpty()
                        if (hasBanner) {
                            vh.setTopMarginEnabled(position == 2)
                        } else {
                            // With the title at position 0, this enables the top margin only for
                            // the first device row, at position 1.
                            vh.setTopMarginEnabled(position == 1)
                        }
                    }
                }
            }
        }
    }

    /**
     * Unknown view types fall back to EmptyViewHolder instead of throwing, and go2QrActivity
     * reaches only the no-device holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_TITLE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_device_management_title, parent, false)
                DeviceManagementTitleViewHolder(view)
            }
            TYPE_DEVICE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_device_management_device, parent, false)
                DeviceManagementDeviceViewHolder(view)
            }
            TYPE_NO_DEVICE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_device_management_no_device, parent, false)
                DeviceManagementNoDeviceViewHolder(go2QrActivity, view)
            }
            else -> EmptyViewHolder(parent)
        }
    }

    /**
     * One row of the list. viewType picks the holder, itemId feeds the stable ids, and device and
     * childList are the data for device rows.
     */
    class Item(
        val viewType: Int,
        val itemId: Long = -1,
        val bannerList: List<Carousel> = emptyList(),
        val device: Device? = null,
        val childList: List<Child> = emptyList(),
    )

}
