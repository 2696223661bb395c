/*
 * Drives a looping banner of apps. updateApps builds a padded copy of the list, with the last app
 * placed before the others and the first app placed after them. It diffs that copy against the
 * current one and dispatches the changes. Each page binds the app at its position and loads its
 * bizPic rounded. A click on the image finds the app at the holder's current position and
 * navigates with that app's id and name plus the tracking fields, which are read at click time, so
 * setTrackingInfo must run before clicks.
 */
package com.syronix.iot.union.ui.machine.adapter.holder

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.navigation.directions.AppDirections
import app.ui.util2.navigateWithAnim
import com.syronix.iot.union.glide.ImageLoaderUtils
import com.syronix.iot.union.mid.app_api.bean.PadAppInfo
import com.syronix.iot.union.zoomimagelib2.R
import kotlin.math.max

class BannerAdapter : RecyclerView.Adapter<BannerItemViewHolder>() {

    /**
     * Holds the padded copy, never the caller's list: [A,B,C] is stored as [C,A,B,C,A], [A] as
     * [A,A,A], and an empty list stays empty.
     */
    private val apps = ArrayList<PadAppInfo>()

    /**
     * These stay at 0 or empty until setTrackingInfo or a direct assignment sets them.
     */
    var userId: Long = 0
    var channelId: Long = 0
    var serialNumber: String = ""
    var productId: String = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerItemViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_pad_remote_install_banner, parent, false)
        val holder = BannerItemViewHolder(itemView)
        // The listener is attached once per holder, so it must look up the position when clicked
        // rather than capture the position from binding.
        holder.bannerImage.setOnClickListener {
            onAppClick(holder, it)
        }
        return holder
    }

    override fun getItemCount(): Int {
        // One page is reported per entry in the looping copy.
        return apps.size
    }

    override fun onBindViewHolder(holder: BannerItemViewHolder, position: Int) {
        val appInfo = getAppAt(position) ?: return
        ImageLoaderUtils.loadRounded(holder.itemView.context, appInfo.bizPic, 40, holder.bannerImage)
    }

    private fun getAppAt(position: Int): PadAppInfo? {
        // NO_POSITION comes from a holder that has no current adapter position, and a click or
        // bind then does nothing.
        if (apps.size == 0 || position == RecyclerView.NO_POSITION) {
            return null
        }
        // The modulo keeps any index inside the list; for positions already below the size it
        // returns the same index.
        return apps[position % apps.size]
    }

    private fun onAppClick(holder: BannerItemViewHolder, view: View) {
        // adapterPosition can be NO_POSITION during updates, which getAppAt turns into null so no
        // navigation happens.
        getAppAt(holder.adapterPosition)?.let { app ->
            val direction = AppDirections.namedSnAction(
                app.id,
                app.name,
                channelId,
                userId,
                serialNumber,
                productId
            )
            view.navigateWithAnim(direction)
        }
    }

    fun setTrackingInfo(userId: Long, serialNumber: String, productId: String, channelId: Long) {
        this.userId = userId
        this.serialNumber = serialNumber
        this.productId = productId
        this.channelId = channelId
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateApps(appList: List<PadAppInfo>) {
        // The last item is prepended and the first item appended so the banner can loop.
        val newApps = ArrayList<PadAppInfo>()
        appList.lastOrNull()?.let { newApps.add(it) }

        newApps.addAll(appList)

        appList.firstOrNull()?.let { newApps.add(it) }

        // Items match by id and count as unchanged when apkName is equal; the callbacks read the
        // old copy, so apps must not change before this diff is computed.
        val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return newApps[newItemPosition].id == apps[oldItemPosition].id
            }

            override fun getOldListSize(): Int {
                return apps.size
            }

            override fun getNewListSize(): Int {
                return newApps.size
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return newApps[newItemPosition].apkName == apps[oldItemPosition].apkName
            }

        })
        // The contents are swapped after the diff and before dispatch, so rebinds triggered by the
        // dispatched changes read the new copy.
        apps.clear()
        apps.addAll(newApps)
        result.dispatchUpdatesTo(this)

    }
}
