/*
 * Drives a paged RecyclerView list with pull-to-refresh and load-more, all steered by the flags in
 * configPage. initView finds the views, then binds the adapter from getListAdapter and wires
 * load-more. A refresh sets pageIndex to 1 and a load-more raises it before onRequestData runs.
 * The subclass passes each result to onDataLoaded, which replaces or appends rows and decides from
 * the page size whether more pages exist. notifyDataComplete then restores load-more, stops the
 * spinner and may show the empty view.
 */
package com.brivolix.iot_lib_common_page

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.loading.LoadSirUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.common.widget.loadmore.LoadMoreApp
import com.brivolix.iot_lib_common_page.basic.IBaseListPage

abstract class BaseListFragment<T> : BaseCommonFragment(), IBaseListPage<T> {

    private var refreshLayout: SwipeRefreshLayout? = null
    @get:JvmName("recyclerView") var recyclerView: RecyclerView? = null
    fun getRecyclerView() = recyclerView
    var adapter: BaseQuickAdapter<T, *>? = null
    /**
     * Gates the load-more listener. It is set true in bindAdapter and then after each page by
     * onDataLoaded.
     */
    private var hasMore = false  //下一页是否有数据


    override fun onOnLoadMoreFreshListener() {
    }

    override fun onSwipeFreshListener() {
    }

    //数据不足一页时重置页码
    fun ensureFilledPage() {
        // Elvis binds tighter than "<", so a missing adapter counts as 0 rows. With pageSize 10
        // and 7 rows, pageIndex goes back to 1.
        if (adapter?.data?.size ?: 0 < configPage.pageSize) {
            configPage.pageIndex = 1
        }
    }

    protected fun inflateLayout(@LayoutRes resource: Int): View {
        // The RecyclerView only supplies layout params here, since attachToRoot is false. Before
        // initView it is null and no parent is used.
        return LayoutInflater.from(mContext).inflate(resource, recyclerView, false)
    }

    private fun loadNextPage() {
        onOnLoadMoreFreshListener()
        // The increment comes before onRequestData, so the request reads the new page number.
        // After page 2, the next request asks for page 3.
        configPage.pageIndex++
        onRequestData()
    }

    //还原下拉加载更多的状态
    protected fun restoreLoadMore() {
        // Acts only after a later page. It re-arms auto load-more, marks the load complete, then
        // resets the page if the list is short.
        if ((configPage.pageIsAutoLoadMore || configPage.pageHasLoadMore) && configPage.pageIndex > 1) {
            adapter?.loadMoreModule?.isAutoLoadMore = true
            adapter?.loadMoreModule?.loadMoreComplete()
            this.ensureFilledPage()
        }
    }

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_base_list
    }


    @CallSuper
    override fun initView(view: View) {
        super.initView(view)
        // Both views must be found before bindAdapter and addBottomSpacing, because both use
        // recyclerView.
        recyclerView = view.findViewById(R.id.rvList)
        refreshLayout = view.findViewById(R.id.swipeLayout)
        refreshLayout?.isRefreshing = false
        refreshLayout?.isEnabled = configPage.pageIsPullRefresh
        refreshLayout?.setColorSchemeResources(com.syronix.iot.union.mod.page.R.color.swipe_refresh_layout_color_theme_ff5528)
        val adapter = getListAdapter()
        this.bindAdapter(adapter)
        addBottomSpacing()
    }


    override fun setListener() {
        super.setListener()
        refreshLayout?.setOnRefreshListener {
            onSwipeFreshListener()
            // Resetting to page 1 first makes onDataLoaded replace the list rather than append to
            // it.
            configPage.pageIndex = 1
            onRequestData()
            // With no connection the spinner is stopped right after the request call.
            if (!isHasNetWork()) {
                refreshLayout?.isRefreshing = false
            }
        }
    }

    fun onDataLoaded(list: List<T>?) {
        // Later pages append, and the list counts as non-empty even if this page is empty.
        if (configPage.pageIndex > 1) {
            adapter?.addData(list ?: ArrayList())
            refreshLayout?.isRefreshing = false
            configPage.listIsEmpty = false
        } else {
            adapter?.setList(list ?: ArrayList())
            refreshLayout?.isRefreshing = false
            // The first page replaces the list. A null or empty result marks it empty.
            configPage.listIsEmpty = list.isNullOrEmpty()
        }

        if (configPage.pageHasLoadMore || configPage.pageIsAutoLoadMore) {
            val size = list?.size ?: 0
            // A short page ends paging. With pageSize 10, 4 rows give loadMoreEnd. Exactly 10 rows
            // give loadMoreComplete and allow one more request, which may return 0 rows and end
            // there.
            if (size < configPage.pageSize) {
                hasMore = false
                adapter?.loadMoreModule?.loadMoreEnd()
            } else {
                hasMore = true
                adapter?.loadMoreModule?.loadMoreComplete()
            }
        }
    }


    /**
     * 展示列表数据后需要调用的方法
     * @param flag 是否处理外层多状态的标识
     * @param stateViewNoData 空数据的状态界面
     */
    fun notifyDataCompleteDefault(flag: Int) = notifyDataComplete(flag)

    /**
     * The flag goes through shouldHandleFlag before load-more is restored. Call this after each
     * result.
     */
    fun notifyDataComplete(flag: Int, stateViewNoData: View? = null) {
        //还原下拉加载更多的状态
        if (shouldHandleFlag(flag)) {
            restoreLoadMore()
        }
        //隐藏刷新按钮
        hideRefreshing()
        //展示空数据页面
        showEmptyState(stateViewNoData)
    }

    private fun showEmptyState(stateViewNoData: View?) {
        //展示空数据页面
        if (stateViewNoData != null && configPage.listHasHeadShowContentState && configPage.pageIndex <= 1) {
            adapter?.setEmptyView(stateViewNoData)
        }
    }

    // 隐藏刷新按钮
    private fun hideRefreshing() {
        if (configPage.pageIsPullRefresh) {
            refreshLayout?.isRefreshing = false
        }
    }

    //更新上拉加载更多的最新状态
    private fun updateLoadMoreState() {
        adapter?.loadMoreModule?.isEnableLoadMore = configPage.pageHasLoadMore || configPage.pageIsAutoLoadMore
    }

    //recyclerView的底部增加padding
    private fun addBottomSpacing() {
        if (configPage.lineHeight > 0) {
            recyclerView?.addItemDecoration(object : RecyclerView.ItemDecoration() {

                override fun getItemOffsets(
                    outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    val layoutManager = parent.layoutManager ?: return
                    val adapter = parent.adapter ?: return
                    // The last item gets no bottom gap. With lineHeight 8 and 3 items, items 0 and
                    // 1 get 8dp in pixels and item 2 gets 0.
                    outRect.bottom = if (layoutManager.getPosition(view) == adapter.itemCount - 1) {
                        0
                    } else {
                        LoadSirUtil.dpToPx(mContext, configPage.lineHeight)
                    }
                }

            })
        }
    }

    /**
     * 设置加载更多监听
     */
    private fun setLoadMoreListener() {
        adapter?.loadMoreModule?.setOnLoadMoreListener {
            // Triggers after a short page are ignored, so no request is made past the last page.
            if (!hasMore) return@setOnLoadMoreListener
            loadNextPage()
        }
    }

    /**
     * 设置自定义加载更多
     */
    private fun setLoadMoreView(loadMoreView: BaseLoadMoreView) {
        adapter?.loadMoreModule?.loadMoreView = loadMoreView
    }

    fun bindAdapter(adapter: BaseQuickAdapter<T, *>?) {
        this.adapter = adapter
        recyclerView?.setAdapter(adapter)
        //是否显示空数据布局
        if (configPage.listHasHeadShowContentState) {
            this.adapter?.headerWithEmptyEnable = true
        }
        //初始化上拉加载更多
        if (configPage.pageHasLoadMore || configPage.pageIsAutoLoadMore) {
            // Starts true so the first load-more trigger can fire before any page has been
            // checked.
            hasMore = true
            setLoadMoreView(LoadMoreApp(configPage.pageLoadMoreShowContent))//自定义
            setLoadMoreListener()//自动监听上拉加载更多
            updateLoadMoreState()//更新上拉加载更多的最新状态
        }
    }

    protected fun setLoadMoreEnabled(isEnable: Boolean) {
        this.adapter?.loadMoreModule?.isAutoLoadMore = isEnable
        this.adapter?.loadMoreModule?.isEnableLoadMore = isEnable
        // Turning load-more on after the last page was short shows the end state at once instead
        // of loading.
        if (isEnable && !this.hasMore) {
            this.adapter?.loadMoreModule?.loadMoreEnd()
        }

    }
}
