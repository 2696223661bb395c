/*
 * Lays out app cards in horizontal pages of up to three. Each element of the data list is one
 * page, and AppInfoViewHolderX3 fills slots 1 to 3 from that page's first three entries. Slots
 * with no matching entry are hidden. The adapter has a single view type and one layout. Every card
 * receives the cid, sn, pid and deviceId fields as they stand when it is bound.
 */
package com.syronix.iot.union.ui.machine.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.log.Logger2
import app.ui.util2.DensityUtils
import app.util2.hide
import com.syronix.iot.union.mid.app_api.bean.PadAppInfo
import com.syronix.iot.union.ui.machine.view.RemoteInstallAppInfoView
import com.syronix.iot.union.zoomimagelib2.R

class MachineRemoteInstallVx3HorizontalAdapter(
    var cid: Long = 0,
    var sn: String = "",
    var pid: String = "",
    var deviceId: Long = 0,
    type: Int = 0): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each inner list is one page. Only its first three entries are shown.
     */
    private val dataList = mutableListOf<List<PadAppInfo>>()


    fun setItems(dataList: List<List<PadAppInfo>>) {
        this.replaceItems(dataList)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun replaceItems(list: List<List<PadAppInfo>>) {
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This local holds one page's list and shadows the adapter's dataList field.
        val dataList = dataList[position]
        if(holder is AppInfoViewHolderX3){
            holder.bindAppInfoList(dataList, cid, sn, pid, deviceId)
        }else{
            // onCreateViewHolder only builds AppInfoViewHolderX3, so this branch just logs.
            Logger2.log("MachineRemoteInstallVx3HorizontalAdapter", "invalid holder...")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_remote_install_info_x3, parent, false)
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        // Each page is the screen width minus 56dp. For example, a 1080px screen where dp2px gives
        // 168 yields a 912px page.
        layoutParams.width = DensityUtils.getScreenWidth(view.context) - DensityUtils.dp2px(view.context, 56f)
        val viewHolder = AppInfoViewHolderX3(view)
        return viewHolder
    }


    class AppInfoViewHolderX3(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val appInfoView1 : RemoteInstallAppInfoView = itemView.findViewById(R.id.riaiv_view1)
        val appInfoView2 : RemoteInstallAppInfoView = itemView.findViewById(R.id.riaiv_view2)
        val appInfoView3 : RemoteInstallAppInfoView = itemView.findViewById(R.id.riaiv_view3)
        fun bindAppInfoList(appInfoList: List<PadAppInfo>,
            cid: Long, sn: String, pid: String, deviceId: Long) {
            // Each slot n is filled from index n-1 only if the page has more than n-1 entries. A
            // page of two therefore fills slots 1 and 2 and hides slot 3.
            if(appInfoList.isNotEmpty()){
                appInfoView1.setData(appInfoList[0], cid, sn, pid, deviceId)
            }else{
                appInfoView1.hide()
            }
            if(appInfoList.size > 1){
                appInfoView2.setData(appInfoList[1], cid, sn, pid, deviceId)
            }else{
                appInfoView2.hide()
            }
            if(appInfoList.size > 2){
                appInfoView3.setData(appInfoList[2], cid, sn, pid, deviceId)
            }else{
                appInfoView3.hide()
            }
        }

    }

}
