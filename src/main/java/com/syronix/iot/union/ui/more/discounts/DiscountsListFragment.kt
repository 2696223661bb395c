/*
 * Shows one tab of a paged coupon list, where the tab index given to newInstance becomes a 1-based
 * position that picks which list the view model loads. Paging offsets come from the page config
 * captured in configPage, ten items per request. Tapping an item asks the view model to use that
 * coupon. A returned URL opens a hybrid page and marks the list stale, so on return onResume asks
 * the parent DiscountsMainFragment to refresh its tabs.
 */
package com.syronix.iot.union.ui.more.discounts

import android.os.Bundle
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.syronix.iot.union.mid.app_api.bean.CollarInfoBean
import com.syronix.iot.union.ui.IoTUnionHybridActivity
import com.syronix.iot.union.ui.more.adapter.DiscountsListAdapter
import com.syronix.iot.union.ui.more.adapter.OnReceiveListener
import com.syronix.iot.union.ui.more.viewmodel.DiscountsViewModel
import com.brivolix.iot_lib_common_page.BaseListFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import app.analytics.EventTracker
import app.ui.util2.DensityUtils
import watch.contact.avatar.setTopMargin
import org.koin.androidx.viewmodel.ext.android.viewModel

class DiscountsListFragment : BaseListFragment<CollarInfoBean>() {

    companion object {
        fun newInstance(type: Int) = DiscountsListFragment().apply {
            arguments = Bundle().apply {
                putInt("pos", type)
            }
        }
    }

    private val discountsViewModel: DiscountsViewModel by viewModel()

    // 1-based tab position, taken from the "pos" argument
    private var position = 1

    /**
     * Lazy, so the adapter keeps whatever position holds at first access; that access must follow
     * the update in initView or the adapter gets the default.
     */
    private val discountsAdapter: DiscountsListAdapter by lazy {
        DiscountsListAdapter(position)
    }

    override fun getListAdapter(): BaseQuickAdapter<CollarInfoBean, *> {
        return discountsAdapter
    }

    override fun initView(rootView: View) {
        // A missing argument yields 0, so after the increment tab 0 and a missing argument both
        // give position 1.
        position = arguments?.getInt("pos") ?: 0
        position++
        super.initView(rootView)
        //优惠卷列表
        EventTracker.trackView("FV8_001")
        recyclerView?.setTopMargin(DensityUtils.dp2px(requireContext(), 3f))
    }

    override fun onRequestData() {
        // With no captured config, valid is false and the offset falls back to the adapter's size;
        // with 20 items loaded on page 2, the request asks for offset 20, limit 10.
        val valid = pageConfig7?.pageIndex == 1
        discountsViewModel.requestDataList(position,if(valid) 0 else discountsAdapter.data.size, 10)
    }

    private var needRefresh = false
    /**
     * Set in configPage and read by onRequestData and refreshList to reset and inspect paging.
     */
    private var pageConfig7: IBaseCommonPage.PageConfig? = null

    override fun onResume() {
        super.onResume()
        // Cleared before refreshing so one return from the hybrid page triggers only one refresh.
        if (needRefresh) {
            needRefresh = false
            val discountsMainFragment = parentFragment
            if (discountsMainFragment is DiscountsMainFragment && discountsMainFragment.isAdded) {
                discountsMainFragment.refreshListFragments()
            }
        }
    }

    override fun configPage(config: IBaseCommonPage.PageConfig) {
        config.apply {
            pageInitOnRefreshData = true
            pageIsOpenPaddingStatusHeight = false
            pageInitDefaultCallbackView = true
            pageIsAutoLoadMore = true
            pageIsPullRefresh = true
        }
        pageConfig7 = config
    }

    override fun setListener() {
        super.setListener()
        discountsAdapter.setReceiveListener(object :OnReceiveListener{
            override fun click(data: CollarInfoBean, position: Int) {
                data?.let {
                    val couponId = it.couponId
                    EventTracker.trackView("FV8_002")
                    discountsViewModel.useCoupon(couponId)
                }
            }

        })

        discountsViewModel.goUseResult.observe(this, observeDataResult(pageConfig) {
            doOnSuccess {
                // An empty or null URL shows the server message, or the fallback text when that is
                // null.
                if (!it?.url.isNullOrEmpty()) {
                    needRefresh = true
                    startActivity(IoTUnionHybridActivity.createIntent(mContext, it?.url))
                } else {
                    showToast(it?.msg ?: "无可用设备")
                }
            }
        })

        discountsViewModel.discountsDataList.observe(this, observeDataResult(pageConfig) {
            doOnSuccess {
                onDataLoaded(it?.coupons)
            }
            doOnCheckEmpty {
                // A null or empty coupon list is reported as the empty state.
                it.value?.coupons.isNullOrEmpty()
            }
        })
    }

    fun refreshList() {
        // Resetting to page 1 makes the next request start at offset 0.
        pageConfig7?.pageIndex = 1
        onRequestData()
    }

}
