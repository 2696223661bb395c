/*
 * Shows a horizontally scrolling list that mixes app cards with "load all" tip rows. Callers pass
 * a list of Any, and getItemViewType gives type 1 to each PadAppInfo and type 2 to anything else.
 * onCreateViewHolder inflates the layout for that type, and onBindViewHolder casts the item by
 * holder class. Items must therefore be PadAppInfo or ToLoadAllTip. The cid, sn, pid and deviceId
 * fields are read at bind time and passed to every app card, so changing them only affects rows
 * bound afterwards.
 */
package com.syronix.iot.union.ui.machine.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.util2.DensityUtils
import com.syronix.iot.union.mid.app_api.bean.PadAppInfo
import com.syronix.iot.union.ui.machine.view.RemoteInstallAppInfoView
import com.syronix.iot.union.zoomimagelib2.R

class MachineRemoteInstallHorizontalAdapter(
    var cid: Long = 0,
    var sn: String = "",
    var pid: String = "",
    var deviceId: Long = 0): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the adapter's own copy of the items, which replaceItems rebuilds in full on every
     * update.
     */
    private val dataList = mutableListOf<Any>()

    fun setItems(dataList: List<Any>) {
        this.replaceItems(dataList)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun replaceItems(list: List<Any>) {
        // Clear before adding so the new list replaces the old one. The full notify then rebinds
        // every visible row.
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun getItemViewType(position: Int): Int {
        // Type 1 means app card and type 2 means tip. onCreateViewHolder relies on these two
        // values.
        return if (dataList[position] is PadAppInfo){
            1
        }else {
            2
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = dataList[position]
        if(holder is AppInfoViewHolder){
            // The item's type was 1, so the cast to PadAppInfo matches the holder.
            holder.bindAppInfo(data as PadAppInfo, cid, sn, pid, deviceId)
        }else if(holder is AppToLoadAllViewHolder){
            holder.bindTip(data as ToLoadAllTip)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var viewHolder: RecyclerView.ViewHolder
        if(viewType == 2){
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_remote_install_heng_tu_load_all, parent, false)
            viewHolder = AppToLoadAllViewHolder(view)
        }else{
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_remote_install_heng_tu_app_info, parent, false)
            val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
            // Makes each card 48dp narrower than the screen. For example, a 1080px screen where
            // dp2px gives 144 yields a 936px card.
            layoutParams.width = DensityUtils.getScreenWidth(view.context) - DensityUtils.dp2px(view.context, 48f)
            viewHolder = AppInfoViewHolder(view)
        }
        return viewHolder
    }

    class AppInfoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val appInfoView : RemoteInstallAppInfoView = itemView.findViewById(R.id.riaiv_view)

        fun bindAppInfo(appInfo: PadAppInfo,
            cid: Long, sn: String, pid: String, deviceId: Long) {
            appInfoView.setData(appInfo, cid, sn, pid, deviceId)
        }
    }

    class AppToLoadAllViewHolder(view: View) : RecyclerView.ViewHolder(view){
        val tipView : TextView = itemView.findViewById(R.id.tv_tip)

        fun bindTip(tip: ToLoadAllTip) {
            // Shows the tip's string, which is empty by default.
            tipView.text = tip.str
        }
    }

    data class ToLoadAllTip(val str: String = "")

}
