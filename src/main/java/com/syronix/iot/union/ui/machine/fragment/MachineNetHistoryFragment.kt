/*
 * Shows a paged list of website-application history records for one device and child, built on
 * BaseListFragment. onRequestData passes the navigation arguments and the current page index to
 * MachineNetViewModel. observeData, registered from setListener, feeds each result from
 * webHistoryListLive into onDataLoaded and decides when the empty state shows. The lazily built
 * adapter fills each row's text fields and picks the status tag's text and colours through three
 * helpers that all switch on the same apply_status codes.
 */
package com.syronix.iot.union.ui.machine.fragment

import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.navArgs
import app.adapter.corner.RoundCornerAdapterHelper.setGroupItemBackground
import app.common.log.Logger2
import app.time.TimeFormatter
import app.iot.lib.core.ui.ext.setBottomSpacing
import app.ui.util2.showErrorToast2
import e.a0.a.adapter.createListAdapter
import com.brivolix.iot_lib_common_page.adapter.ListAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syronix.iot.union.mid.app_api.bean.WebApplyHistoryItem
import com.syronix.iot.union.ui.home.fragment.HomeFragment
import com.syronix.iot.union.ui.machine.model.MachineNetViewModel
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.BaseListFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 网站申请历史记录
 */
class MachineNetHistoryFragment : BaseListFragment<WebApplyHistoryItem>(), HomeFragment.IRefreshPage {
    private val viewModel: MachineNetViewModel by viewModel()
    /**
     * The binder refers back to historyAdapter, which works because rows are only bound after the
     * lazy value has been created.
     */
    private val historyAdapter: ListAdapter<WebApplyHistoryItem> by lazy {
        createListAdapter<WebApplyHistoryItem>(R.layout.item_pad_machine_net_history) { data, _, holder ->
            historyAdapter.setGroupItemBackground(holder.itemView, holder)

            holder.getView<TextView>(R.id.tv_title).text = String.format(
                resources.getString(R.string.web_control_history_title), data.applyer
            )

            holder.getView<TextView>(R.id.tv_name).text = String.format(
                resources.getString(R.string.web_control_history_name), data.name
            )

            holder.getView<TextView>(R.id.tv_url).text = String.format(
                resources.getString(R.string.web_control_history_url), data.web_site
            )

            holder.getView<TextView>(R.id.tv_reviewer).text = String.format(
                resources.getString(R.string.web_control_history_reviewer), data.approver
            )

            // The timestamp is passed to TimeFormatter.formatRelativeDateTime together with two
            // patterns, a full date and a shorter month-day-time form.
            holder.getView<TextView>(R.id.tv_time).text =
                TimeFormatter.formatRelativeDateTime(data.time, "yyyy-MM-dd", "MM-dd HH:mm")
            //审核状态 2已拒绝 3已同意 4已删除 5已同意
            holder.getView<TextView>(R.id.tv_tag).apply {
                // A null apply_status becomes 0, which no helper handles, so the tag shows an
                // empty string with the fallback colours.
                text = getStatusText(data.apply_status ?: 0)
                setTextColor(getStatusTextColor(data.apply_status ?: 0))
                setBackgroundColor(getStatusBgColor(data.apply_status ?: 0))
            }
        }
    }

    /**
     * Statuses 3 and 5 share the same colour, matching their shared "已同意" text. Any other
     * unhandled code uses bg_color_FFD8D7.
     */
    private fun getStatusBgColor(status: Int): Int {
        return when (status) {
            2 -> attachedContext.resources.getColor(R.color.bg_color_df141a_12)
            3, 5 -> attachedContext.resources.getColor(R.color.bg_color_10c772_12)
            4 -> attachedContext.resources.getColor(R.color.bg_color_2c73ff_12)
            else -> attachedContext.resources.getColor(R.color.bg_color_FFD8D7)
        }
    }

    private fun getStatusTextColor(status: Int): Int {
        return when (status) {
            2 -> attachedContext.resources.getColor(R.color.text_color_df141a)
            3, 5 -> attachedContext.resources.getColor(R.color.text_color_10c772)
            4 -> attachedContext.resources.getColor(R.color.text_color_2C73FF)
            else -> attachedContext.resources.getColor(R.color.bg_color_FFD8D7)
        }
    }

    /**
     * For example, status 4 gives "已删除", and status 1 gives an empty string.
     */
    private fun getStatusText(status: Int): String {
        return when (status) {
            2 -> "已拒绝"
            3, 5 -> "已同意"
            4 -> "已删除"
            else -> ""
        }
    }

    private fun observeData() {
        viewModel.webHistoryListLive.observeDataResult {
            onDataSuccess = {
                onDataLoaded(it?.datas ?: ArrayList())
            }
            configPageState = {
                it.emptyText = "暂无记录"
            }
            // The check returns true when the live value is null or its datas list is null or
            // empty. In that case the page shows "暂无记录".
            customCheckEmpty = {
                Logger2.log("data history ==== ${it.value?.datas}")
                it.value?.run {
                    datas.isNullOrEmpty()
                } ?: true
            }
            onComplete = { notifyDataCompleteDefault(it) }
            onServerCodeResult = { showErrorToast2(it); true }
        }
    }

    /**
     * deviceId and childId are read from these arguments on every request.
     */
    private val navArgs: MachineNetHistoryFragmentArgs by navArgs()

    /**
     * BaseListFragment reads these flags to set the status-bar padding, initial refresh, default
     * state views, automatic load-more and the spacing between items.
     */
    override fun configPage(config: IBaseCommonPage.PageConfig) {
        config.pageIsOpenPaddingStatusHeight = true
        config.pageTitle = "历史记录"
        config.pageInitOnRefreshData = true
        config.pageInitDefaultCallbackView = true
        config.pageIsAutoLoadMore = true
        config.lineHeight = 10f
    }

    override fun getListAdapter(): BaseQuickAdapter<WebApplyHistoryItem, out BaseViewHolder> {
        return historyAdapter
    }

    override fun initView(view: View) {
        super.initView(view)
        if (recyclerView != null) {
            recyclerView?.setBottomSpacing()
        }
    }

    override fun onRequestData() {
        // pageIndex is null when pageConfig is null, and it is passed on to the view model as it
        // is.
        viewModel.requestWebHistoryList(navArgs.deviceId, navArgs.childId, pageConfig?.pageIndex)
    }

    /**
     * This reloads using the childId from the navigation arguments, not currChildId.
     */
    override fun refreshChild(currChildId: Long) {
        onRequestData()
    }

    override fun scrollTopChildExecute() {
    }

    override fun setListener() {
        super.setListener()
        // The observer is attached after the base listeners, so results from any request that
        // follows are delivered to the list.
        observeData()
    }
}
