/*
 * Turns a flat device list into grouped rows for a RecyclerView: a header for each known series,
 * followed by that series' known device models. setDevices stores the list and rebuilds items, and
 * every position-based override then reads items. Device rows forward taps to the listener given
 * to setListener.
 */
package com.syronix.iot.union.ui.garvavia.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.base.bean.DeviceSeries
import com.syronix.iot.union.base.bean.DeviceType
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.mid.app_api.bean.DeviceInfo
import com.syronix.iot.union.mid.app_api.bean.SeriesInfo
import com.syronix.iot.union.ui.main.viewholder.EmptyViewHolder
import com.syronix.iot.union.ui.garvavia.viewholder.SupportedDeviceItemViewHolder
import com.syronix.iot.union.ui.garvavia.viewholder.SupportedDeviceSeriesViewHolder
import com.syronix.iotunion.R
import org.koin.core.component.KoinComponent

class SupportedDeviceListAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>(), KoinComponent {

    private var listener: OnItemClickListener? = null
    private val items: MutableList<ListItem> = mutableListOf()

    private var devices: List<DeviceInfo> = emptyList()

    init {
        // Ids come from getItemId, so a rebuild must give the same row the same itemId.
        setHasStableIds(true)
        // devices is still empty here, so items starts empty.
        rebuildItems()
    }

    fun setDevices(value: List<DeviceInfo>) {
        devices = value
        rebuildItems()
        notifyDataSetChanged()
    }

    fun setListener(listenerInfo: OnItemClickListener?) {
        listener = listenerInfo
    }

    private fun rebuildItems() {
        items.clear()
        // Shown devices only, unless factory mode lists them all
        val list = devices.filter {
            it.isShow == 1 || UCache.appConfig().readFactoryMode()
        }
        // Series are taken from the filtered devices, deduplicated by SeriesInfo equality,
        // stripped of DeviceSeries.UnKnown and then sorted. Example with factory mode off: A (S1,
        // shown), B (S1, hidden) and C (S2, shown) give header S1, A at position 0, header S2, C
        // at position 0.
        list.map {
            it.seriesInfo
        }.distinct().filter{ DeviceSeries.fromSeries(it?.series) != DeviceSeries.UnKnown }.sortedWith(SeriesComparator())
            .forEach {
                items.add(
                    ListItem(
                        viewType = 0,
                        itemId = it?.hashCode()?.toLong() ?: 0L,
                        seriesInfo = it
                    )
                )
                // Numbers devices within the current series and restarts at 0 under each header;
                // bindDevice receives this number.
                var position = 0
                list.forEach { deviceInfo ->
                    if (deviceInfo.series == it?.series && DeviceType.fromModel(deviceInfo.model) != DeviceType.UnKnow) {
                        items.add(
                            ListItem(
                                viewType = 1,
                                itemId = deviceInfo.model?.hashCode()?.toLong() ?: -3,
                                deviceInfo = deviceInfo,
                                position = position
                            )
                        )
                        position ++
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
        // Safe casts make a mismatched holder bind nothing rather than throw.
        when (viewHolder.itemViewType) {
            0 -> {
                (viewHolder as? SupportedDeviceSeriesViewHolder)?.bindSeries(item.seriesInfo)
            }
            1 -> {
                (viewHolder as? SupportedDeviceItemViewHolder)?.bindDevice(item.deviceInfo, item.position)
                // Set on each bind, so a recycled row reports the device it now shows; with no
                // listener set, taps are ignored.
                viewHolder.itemView.setOnClickListener {
                    listener?.onItemClick(item.deviceInfo)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                SupportedDeviceSeriesViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_device_list_series_name, parent, false)
                )
            }
            1 -> {
                SupportedDeviceItemViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_device_list_device, parent, false)
                )
            }
            else -> {
                // Any other view type gets an empty holder.
                EmptyViewHolder(parent)
            }
        }
    }

    /** viewType 0 is a series header, 1 a device of that series. */
    class ListItem(
        val viewType: Int,
        val itemId: Long = -1,
        val seriesInfo: SeriesInfo? = null,
        val deviceInfo: DeviceInfo? = null,
        val position: Int = 0
    )

    interface OnItemClickListener {
        fun onItemClick(deviceInfo: DeviceInfo?)
    }
}
