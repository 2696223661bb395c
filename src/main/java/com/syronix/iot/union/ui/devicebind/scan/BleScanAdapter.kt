/*
 * Renders a list of BleItem rows (header, scan results, footer) in a RecyclerView and picks each
 * row's view holder from the item's getType(). updateDataSource replaces the whole list and
 * dispatches a DiffUtil result, so only changed rows are re-bound. Taps on a result, "scan again"
 * and help are forwarded to the single AdapterListener set through setListener. If no listener has
 * been set, those taps do nothing.
 */
package com.syronix.iot.union.ui.devicebind.scan

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.common.log.Logger2
import app.ui.click2.ThrottledClickListener
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.zoomimagelib2.R
import org.koin.core.component.KoinComponent

class BleScanAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), KoinComponent {

    private val items = mutableListOf<BleItem>()
    private var listener: AdapterListener? = null

    fun setListener(listener: AdapterListener) {
        this.listener = listener
    }

    override fun getItemCount(): Int = items.size

    /**
     * The view type comes straight from the item. onCreateViewHolder maps 0x01 to the header and
     * 0x02 to a result, and it inflates the footer for every other value.
     */
    override fun getItemViewType(position: Int): Int = items[position].getType()

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (holder) {
            is ScanResultViewHolder -> {
                if (item is BleScanItem) { // onBindViewHolder 多次调用时，item 不一定是 BleScanItem 类型
                    // The per-user setting for showing the MAC address is read again on every
                    // bind. The third argument marks only the first result row.
                    holder.bind(UCache.getCacheForUser().readShowBleMacAddress(), item, isScanItem(position))
                    holder.itemView.setOnClickListener {
                        listener?.connectDevice(item)
                    }
                }
            }
            is HeaderViewHolder -> {
                // The header animation starts only when the bound item really is a HeaderItem.
                item as? HeaderItem ?: return
                holder.startAnimation()
            }
            is FooterViewHolder -> {
                // The click listeners are attached before the FooterItem check, so they are set
                // even when that check returns early. Only "scan again" is throttled; help fires
                // on every tap.
                holder.scanAgainView.setOnClickListener(ThrottledClickListener {
                    listener?.scanAgain()
                })
                holder.helpView.setOnClickListener {
                    listener?.go2Help()
                }
                item as? FooterItem ?: return
                // The no-device state is shown only when scanState equals SCAN_STATE_NO_DEVICE
                // (5); any other value, such as SCAN_STATE_HAS_DEVICE (4), shows the other state.
                holder.updateFooter(item.scanState == BleItem.SCAN_STATE_NO_DEVICE)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        BleItem.TYPE_SCAN_HEADER -> {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_ble_scan_header, parent, false)
            HeaderViewHolder(view)
        }
        BleItem.TYPE_SCAN_RESULT -> {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_ble_scan_result, parent, false)
            ScanResultViewHolder(view)
        }
        else -> {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_ble_scan_footer, parent, false)
            FooterViewHolder(view)
        }
    }

    fun updateDataSource(scanItems: List<BleItem>) {
        Logger2.log("updateDataSource,mDataSource:${items.size},scanItems:${scanItems.size}")
        // The diff is computed against the current contents before the list is changed; passing
        // true asks DiffUtil to detect moved rows.
        val diffResult = DiffUtil.calculateDiff(RecyDiffCallback(items, scanItems), true)
        items.clear()// 注意:此处的 clear 和下面的 addAll 不能调用反
        items.addAll(scanItems)
        // Dispatch runs after the list is replaced, so getItemCount already matches the new list
        // when RecyclerView applies the updates.
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * True only for the first result row. For [header, scanA, scanB, footer], only i = 1 is true;
     * without a header, only i = 0. It reads items[0], so it must be called only while the list is
     * non-empty.
     */
    fun isScanItem(i: Int): Boolean =
        if (items[0].getType() == BleItem.TYPE_SCAN_HEADER) {
            items[i] is BleScanItem && i == 1
        } else {
            items[i] is BleScanItem && i == 0
        }

    interface AdapterListener {
        fun connectDevice(scanDevice: BleScanItem)

        fun scanAgain()

        fun go2Help()
    }

}
