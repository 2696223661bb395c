/*
 * Shows a paged list of motion records for the child chosen in the parent HomeFragment. configPage
 * sets paging to 15 rows with pull refresh and auto load more. initView reads the child id from
 * the parent, and onRequestData asks the view model for the page at the current page index.
 * Results come back through recordList, which setListener observes with an IStatePageObserver.
 * That observer forwards each hook to an ObserverCallbacks, which passes rows to onDataLoaded and
 * completion to notifyDataComplete. An "update_motion_list" bus event refreshes and re-requests
 * the list, and tapping a row opens the detail screen.
 */
package com.syronix.iot.union.ui.motion.fragment

import android.os.Bundle
import android.util.ArrayMap
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.syronix.iot.union.mid.app_api.bean.HomeMotionRecord
import com.syronix.iot.union.mod.page.loadsir.callback.Callback
import com.syronix.iot.union.mod.page.loadsir.callback.SuccessCallback
import com.syronix.iot.union.ui.home.fragment.HomeFragment
import com.syronix.iot.union.ui.motion.adapter.MotionQuickListAdapter
import com.syronix.iot.union.ui.motion.viewmodel.MotionRecordViewModel
import com.brivolix.iot_lib_common_page.BaseListFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage.PageConfig
import com.brivolix.iot_lib_common_page.basic.IStatePage.StatePageConfig
import com.brivolix.iot_lib_common_page.page.IStatePageObserver
import app.navigation.directions.AppDirections
import app.ui.util2.navigateWithAnim
import app.loading.LoadSirUtil
import app.net.model.ApiResult
import app.page.state.observer.ObserverCallbacks
import org.koin.android.ext.android.inject

class MotionListFragment : BaseListFragment<HomeMotionRecord>(), HomeFragment.IRefreshPage {

    /**
     * Assigned only in configPage; onRequestData reads it, so a request made before configPage
     * would throw for an uninitialized lateinit property.
     */
    private lateinit var mConfig: PageConfig
    /**
     * Resolved from Koin on first access to motionViewModel.
     */
    private val viewModelLazy: Lazy<MotionRecordViewModel> = inject()
    private val adapterLazy: Lazy<MotionQuickListAdapter> = lazy { MotionQuickListAdapter() }

    private val motionAdapter: MotionQuickListAdapter get() = adapterLazy.value
    private val motionViewModel: MotionRecordViewModel get() = viewModelLazy.value
    /**
     * Null until initView finds a HomeFragment parent; while null, onRequestData sends nothing and
     * item clicks navigate with 0.
     */
    private var childId: Long? = null

    companion object {
        /**
         * Arguments stay empty; the child id comes from the parent fragment instead.
         */
        fun newInstance(): MotionListFragment {
            val args = Bundle()
            val motionListFragment = MotionListFragment()
            motionListFragment.arguments = args
            return motionListFragment
        }
    }

    override fun configPage(p: PageConfig) {
        p.pageIsOpenPaddingStatusHeight = false
        p.pageInitOnRefreshData = true
        p.pageIsPullRefresh = true
        p.pageIsAutoLoadMore = true
        p.pageIsRefreshCheckNet = false
        // Sent together with pageIndex to requestList for each page request.
        p.pageSize = 15
        p.pageInitDefaultCallbackView = true
        // A 34dp margin converted to pixels using the attached context.
        p.pageLoadingMarginTop = LoadSirUtil.dpToPx(attachedContext, 34f).toFloat()
        mConfig = p
    }

    override fun getListAdapter(): BaseQuickAdapter<HomeMotionRecord, *> {
        return motionAdapter
    }

    override fun initData() {
        // The payload is ignored; any post runs the base swipe-refresh handler and then requests
        // data again.
        LiveEventBus.get<Any>("update_motion_list").observe(this) {
            onSwipeFreshListener()
            onRequestData()
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        (parentFragment as? HomeFragment)?.let {
            childId = it.getCurrentChildId()
        }
    }

    override fun onRequestData() {
        childId?.let {
            motionViewModel.requestList(it, mConfig.pageIndex, mConfig.pageSize)
        }
    }

    /**
     * Does nothing, so the list keeps the child id read in initView.
     */
    override fun refreshChild(currChildId: Long) {
    }

    override fun scrollTopChildExecute() {
        recyclerView?.scrollToPosition(0)
    }

    override fun setListener() {
        super.setListener()
        val data = motionViewModel.recordList
        val service = loadService
        val currentConfig = pageConfig
        // Holds the handlers that the observer below forwards to; only onDataSuccess and
        // onComplete are set here.
        val observerCallbacks = ObserverCallbacks<List<HomeMotionRecord>>()
        observerCallbacks.onDataSuccess {
            // A null or empty result still reaches onDataLoaded, as an empty list.
            if (it.isNullOrEmpty()) {
                onDataLoaded(arrayListOf())
            } else {
                onDataLoaded(it as MutableList<HomeMotionRecord>)
            }
        }

        observerCallbacks.onComplete {
            // The completion state comes in as an Int and is passed on unchanged.
            notifyDataComplete(it.toInt())
        }

        data.observe(this, object : IStatePageObserver<List<HomeMotionRecord>>(service) {
            // Filled on each getListPageInfo call; customCheckEmpty and interceptStateResult read
            // these stored values rather than pageConfig.
            private val listPageInfo = ArrayMap<String, Any>()

            override fun getListPageInfo(): ArrayMap<String, Any> {
                // With no pageConfig the defaults are: empty list, page 1, no header content.
                listPageInfo["listIsEmpty"] = currentConfig?.listIsEmpty ?: true
                listPageInfo["listPageIndex"] = currentConfig?.pageIndex ?: 1
                listPageInfo["lHasHeadContentState"] = currentConfig?.listHasHeadShowContentState ?: false
                return listPageInfo
            }

            override fun onServerCodeResult(resource: ApiResult.Failure): Boolean {
                // Returns false when no server-code handler is set.
                return observerCallbacks.onServerCodeResult?.invoke(resource) ?: false
            }

            override fun customCheckEmpty(resource: ApiResult.Success<List<HomeMotionRecord>>): Boolean {
                // Example: if the check reports empty while listPageIndex is 3, false is returned,
                // so a short later page does not replace the rows already shown with the empty
                // view.
                val customEmpty = observerCallbacks.customCheckEmpty?.invoke(resource) ?: super.customCheckEmpty(resource)
                // only the first page may show the empty state
                return if (customEmpty && listPageInfo["listPageIndex"] == 1) {
                    true
                } else {
                    false
                }
            }

            override fun interceptStateResult(resultCall: Class<out Callback>): Class<out Callback> {
                // A non-null class from the callbacks' interceptor takes priority over the checks
                // below.
                val result = observerCallbacks.interceptStateResult?.invoke(resultCall)
                if (result != null) return result

                // a list with header content keeps showing its content
                if (listPageInfo["lHasHeadContentState"] == true) {
                    return SuccessCallback::class.java
                }
                // The base hook runs, but its return is discarded and the incoming class is
                // returned unchanged.
                super.interceptStateResult(resultCall)
                return resultCall
            }

            override fun configPageState(ps: StatePageConfig) {
                // This hook and the two below forward to the callbacks and do nothing when no
                // handler is set.
                observerCallbacks.configPageState?.invoke(ps)
            }

            override fun onDataSuccess(data: List<HomeMotionRecord>?) {
                observerCallbacks.onDataSuccess?.invoke(data)
            }

            override fun onComplete(currState: Int) {
                observerCallbacks.onComplete?.invoke(currState)
            }
        })

        motionAdapter.setOnItemClickListener { adapter, _, position ->
            if (adapter.data.size <= position || adapter.data[position] !is HomeMotionRecord) {
                return@setOnItemClickListener
            }
            val item = adapter.data[position] as HomeMotionRecord
            // Passes the child id (0 when unknown) and the record's current_time to the detail
            // route.
            navigateWithAnim(AppDirections.moveDetailAction(childId ?: 0L, item.current_time))
        }
    }
}
