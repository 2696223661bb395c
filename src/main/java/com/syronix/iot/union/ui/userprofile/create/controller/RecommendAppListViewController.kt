/*
 * Shows recommended apps in a four-column grid whose column gap is sized from the screen width,
 * and forwards a tapped app's id through onSelected. The app list lives on the adapter: setApps
 * writes it, selectApp reads it, and getSelection returns the adapter's own selection summary.
 */
package com.syronix.iot.union.ui.userprofile.create.controller

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.log.Logger2
import com.baidu.homework.common.ui.util.ScreenUtil
import com.baidu.homework.common.utils.DeviceHelper
import com.syronix.design.menu.decoration.GridSpacingItemDecoration
import com.syronix.iot.union.mid.app_api.bean.RecommendApp
import com.syronix.iot.union.ui.userprofile.create.adapter.RecommendAppListAdapter

class RecommendAppListViewController(
    private val context: Context,
    private val recyclerView: RecyclerView,
    val onSelected: (appId:String)->Unit
) {
    private val adapter = RecommendAppListAdapter()

    /**
     * The pair comes straight from the adapter; this controller keeps no selection state of its
     * own.
     */
    fun getSelection():Pair<Int, String?> {
        return adapter.selectionSummary
    }

    fun setup() {

        loadData()

        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        val layoutManager = GridLayoutManager(context, 4)

        adapter.setOnItemClickListener{
            _, index ->
            selectApp(index)
        }

        val screenWidthInDp = DeviceHelper.getScreenWidth(DeviceHelper.getDisplayMetrics(this.context)) / context.resources.displayMetrics.density
        // spacing between the four columns, in dp
        val dstSpacing = (screenWidthInDp - 48 - 248) / 3

        Logger2.logWithTag("RecommendAppListViewController", "==screenWidthInDp dstSpacing== $screenWidthInDp $dstSpacing" )

        recyclerView.addItemDecoration(
            GridSpacingItemDecoration(4, ScreenUtil.dp2px(context, dstSpacing), false)
        )
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
    }

    fun setApps(appList:List<RecommendApp>){
        adapter.apps = appList
    }

    private fun resetSelection() {
    }

    /**
     * Positions outside the adapter's current list are ignored; otherwise only the app's id goes
     * to onSelected.
     */
    private fun selectApp(index:Int) {
        val apps = adapter.apps

        Logger2.print("LanleTiaViewModel $index ${apps.size}")
        if (index < 0 || index >= apps.size) {
            return
        }

        resetSelection()

        val app = apps[index]
        onSelected(app.appid)
    }

    private fun loadData() {
    }

}
