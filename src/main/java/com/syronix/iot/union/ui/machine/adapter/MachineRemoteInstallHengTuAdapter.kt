/*
 * Shows a row of at most three apps in a nested horizontal list. When appTotal is above three, it
 * appends a swipe-for-more tip item and watches scrolling. The first time the list settles at its
 * right end it only arms, and a later settle there calls the navigate listener if the last scroll
 * step moved right. strikeOneDone and scrollDx belong to the adapter rather than the row, so all
 * rows share them, and each bind that adds the tip resets them.
 */
package com.syronix.iot.union.ui.machine.adapter

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syronix.iot.union.mid.app_api.bean.PadAppInfo
import com.syronix.iot.mod.roundcorners.RoundConstraintLayout
import com.syronix.iot.union.ui.adapter.HorizontalRvItemDecoration
import com.syronix.iot.union.zoomimagelib2.R

import app.common.log.Logger2
import app.core.lib.common.ui.view.setTopMargin

class MachineRemoteInstallHengTuAdapter(
    var cid: Long = 0,
    var sn: String = "",
    var pid: String = "",
    var deviceId: Long = 0,
    var appTotal: Int = 0
) : BaseQuickAdapter<List<PadAppInfo>, BaseViewHolder>(
    layoutResId = R.layout.item_remote_install_horizontal_info
), LoadMoreModule {

    /**
     * Called on the second strike; set by setOnNavigateListener, and while it is null a strike
     * does nothing.
     */
    private var navigateListener: (() -> Unit)? = null

    /**
     * Becomes true the first time the list settles at its right end; only a later settle can
     * navigate.
     */
    private var strikeOneDone = false

    /**
     * Holds the dx of the latest onScrolled call; a positive value means the last movement was
     * toward the right end.
     */
    private var scrollDx = 0

    override fun convert(holder: BaseViewHolder, item: List<PadAppInfo>) {
        val layout = holder.getView<RoundConstraintLayout>(R.id.rcl_layout)
        setTopMargin(layout, 0f)
        layout.setRadiusTop(0f)
        val adapter =
            MachineRemoteInstallHorizontalAdapter(
                cid,
                sn, pid, deviceId
            )
        holder.getView<RecyclerView>(R.id.rv_horizontal_info)
            .let {
                it.adapter = adapter
                it.addItemDecoration(HorizontalRvItemDecoration(context, 0f))
                val list = arrayListOf<Any>()
                // The check uses the overall appTotal, not the size of item. For example, appTotal
                // 10 with 5 apps in item shows 3 apps plus the tip, while appTotal 3 shows the
                // apps with no tip and no listener.
                val hasMore = appTotal > 3
                // Drops listeners from an earlier bind of this recycled view, so at most one
                // strike listener is active per row.
                it.clearOnScrollListeners()
                // 最多展示前3个应用
                list.addAll(item.take(3))
                if (hasMore) {
                    list.add(
                        MachineRemoteInstallHorizontalAdapter.ToLoadAllTip(
                            context.getString(
                                R.string.remote_install_swipe_right_to_view_more
                            )
                        )
                    )
                    // Reset so that a newly bound row needs two strikes again.
                    strikeOneDone = false
                    scrollDx = 0
                    it.addOnScrollListener(object :
                        RecyclerView.OnScrollListener() {
                        override fun onScrollStateChanged(
                            recyclerView: RecyclerView,
                            newState: Int
                        ) {
                            super.onScrollStateChanged(recyclerView, newState)
                            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                // 如果已经无法向右滑动了
                                if (!recyclerView.canScrollHorizontally(1)) {
                                    // 如果能向左滑动了
                                    if (recyclerView.canScrollHorizontally(-1)) {
                                        if (!strikeOneDone) {
                                            strikeOneDone = true
                                        } else {
                                            // Navigation needs the last recorded scroll step to be
                                            // rightward, so settling at the end after moving back
                                            // left does not trigger it.
                                            if (scrollDx > 0) {// 第二次右滑动才触发跳转
                                                Logger2.log(
                                                    TAG,
                                                    "load more strike two and navigate"
                                                )
                                                navigateListener?.invoke()
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                            super.onScrolled(recyclerView, dx, dy)
                            scrollDx = dx
                        }
                    }
                    )
                }
                adapter.setItems(list)
            }
    }

    /**
     * Replaces any earlier listener; one listener serves every row of this adapter.
     */
    fun setOnNavigateListener(listener: () -> Unit) {
        navigateListener = listener
    }

    companion object {
        private const val TAG = "MachineRemoteInstallHengTuAdapter"
    }
}
