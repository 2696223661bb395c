/*
 * Shows recommended apps in a four-column grid inside the given RecyclerView and forwards item
 * clicks to the onItemClicked callback. initView sets the spacing, layout manager and adapter.
 * setAppList hands new data to the adapter. Clicked positions are checked against the adapter's
 * current list before the app is passed on.
 */
package com.syronix.iot.union.ui.machine.controller

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.log.init.Logger
import com.baidu.homework.common.ui.util.ScreenUtil
import com.baidu.homework.common.utils.DeviceHelper
import com.syronix.design.menu.decoration.GridSpacingItemDecoration
import com.syronix.iot.union.mid.app_api.bean.RecommendAppInfo
import com.syronix.iot.union.ui.machine.adapter.GuessLikeAppListAdapter

class GuessLikeAppListViewController(
    val context: Context,
    val recyclerView: RecyclerView,
    val onItemClicked: (RecommendAppInfo) -> Unit
) {

    private val adapter = GuessLikeAppListAdapter()

    /**
     * Each call adds another item decoration to the RecyclerView, so this should run once per
     * RecyclerView.
     */
    fun initialize() {
        initView()
    }

    fun initView() {
        val gridLayoutManager = GridLayoutManager(context, 4)
        adapter.setOnItemClickListener {
            onItemClick(it)
        }

        val screenWidth = DeviceHelper.getScreenWidth(DeviceHelper.getDisplayMetrics(context))
        val density = context.resources.displayMetrics.density
        val screenWidthInDp = screenWidth / density
        // The remaining width is split over the three gaps between four columns: a 360 dp screen
        // gives (360 - 48 - 248) / 3 ≈ 21.3 dp.
        val dstSpacing = (screenWidthInDp - 48 - 248) / 3
        Logger.logTagged("GuessLikeAppListViewController", "==screenWidthInDp dstSpacing== $screenWidthInDp $dstSpacing")

        recyclerView.apply {
            addItemDecoration(GridSpacingItemDecoration(4, ScreenUtil.dp2px(this@GuessLikeAppListViewController.context, dstSpacing), false))
            // Turns off this grid's nested scrolling.
            isNestedScrollingEnabled = false
            layoutManager = gridLayoutManager
            adapter = this@GuessLikeAppListViewController.adapter
        }
    }

    fun setAppList(appList: List<RecommendAppInfo>) {
        adapter.setApps(appList)
    }

    private fun onItemClick(position: Int) {
        val appList = adapter.getApps()
        Logger.log("guess like controller $position ${appList.size}")
        // Positions outside the current list, such as -1 or an index from a replaced list, are
        // ignored.
        if (position < 0 || position >= appList.size) {
            return
        }
        onDetach()
        val app = appList[position]
        Logger.log("guess like controller ${app.name}")
        onItemClicked(app)
    }

    fun onDetach() {

    }

}
