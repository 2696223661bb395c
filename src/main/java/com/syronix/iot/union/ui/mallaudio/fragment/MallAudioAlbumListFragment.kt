/*
 * Shows a refreshable, paged list of audio albums for one child id, grade and course taken from
 * the fragment arguments. onCreate copies those arguments into the view model; onViewCreated then
 * observes four view model streams: the album list, the no-more-data flag, the refresh result and
 * the load-more result. Refresh starts from a swipe or a tap on the network error layout, and
 * load-more starts when scrolling stops at the bottom. A refresh result picks which empty-state
 * layout shows while the list is empty; once albums exist, failures become a toast instead.
 */
package com.syronix.iot.union.ui.mallaudio.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.mid.app_api.bean.MallAudioAlbum
import com.syronix.iot.union.ui.mallaudio.adapter.MallAudioAlbumListAdapter
import com.syronix.iot.union.ui.mallaudio.viewmodel.MallAudioAlbumListViewModel
import com.syronix.iot.union.zoomimagelib2.R
import app.net.model.ApiResult
import app.ui.click2.ThrottledClickListener
import app.ui.util2.showErrorToast2
import org.koin.androidx.viewmodel.ext.android.viewModel

class MallAudioAlbumListFragment : BaseFragment() {

    companion object Factory {

        fun newInstance(
            childId: Long?,
            grade: String?,
            course: String?
        ): MallAudioAlbumListFragment = MallAudioAlbumListFragment().apply {
            arguments = Bundle().apply {
                // A null child id leaves the key out, so onCreate can tell "no child" apart from a
                // stored value.
                childId?.let { putLong("child_id", it) }
                putString("grade", grade)
                putString("course", course)
            }
        }
    }

    private val viewModel: MallAudioAlbumListViewModel by viewModel()

    private var childId: Long? = null
    private var grade: String? = null
    private var course: String? = null

    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView

    private lateinit var networkErrorLayout: ConstraintLayout
    private lateinit var serverErrorLayout: ConstraintLayout
    private lateinit var noDataLayout: ConstraintLayout

    private lateinit var adapter: MallAudioAlbumListAdapter

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_mall_audio_album_list
    }

    override fun isStatusBarPaddingEnabled(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The containsKey check keeps childId null when absent, since getLong would otherwise
        // return 0.
        childId = arguments?.takeIf { it.containsKey("child_id") }?.getLong("child_id")
        grade = arguments?.getString("grade")
        course = arguments?.getString("course")

        // The filters reach the view model here, before onViewCreated registers observers or any
        // refresh runs.
        viewModel.childId = childId
        viewModel.grade = grade
        viewModel.course = course
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // LiveData delivers values only once the view lifecycle is started, which comes after the
        // findViewById calls below, so the lateinit views are bound before any handler runs.
        viewModel.dataListLiveData.observe(viewLifecycleOwner) {
            onAlbumsChanged(it)
        }

        viewModel.isNoMoreDataLiveData.observe(viewLifecycleOwner) {
            onNoMoreDataChanged(it)
        }

        viewModel.refreshResource.observe(viewLifecycleOwner) {
            onLoadStateChanged(it)
        }

        viewModel.loadMoreResource.observe(viewLifecycleOwner) {
            onLoadMoreResult(it)
        }

        swipeRefreshLayout = view.findViewById(R.id.srl_mall_audio_album_list)
        recyclerView = view.findViewById(R.id.rv_mall_audio_album_list)

        networkErrorLayout = view.findViewById(R.id.cl_network_error)
        val btnRefresh: TextView = view.findViewById(R.id.tv_refresh)
        serverErrorLayout = view.findViewById(R.id.cl_server_error)
        noDataLayout = view.findViewById(R.id.cl_no_data)
        val tvNoData: TextView = view.findViewById(R.id.tv_no_data)

        swipeRefreshLayout.apply {
            setColorSchemeResources(R.color.swipe_refresh_layout_color_theme_ff5528)
            setOnRefreshListener { onRefresh() }
        }

        adapter = MallAudioAlbumListAdapter()

        recyclerView.apply {
            setHasFixedSize(true)
            itemAnimator = DefaultItemAnimator()
            setItemViewCacheSize(4)
            // Runs before the adapter is set, so the view uses the parent's shared pool from the
            // start.
            attachRecycledViewPool(this)
            adapter = this@MallAudioAlbumListFragment.adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // All four must hold: idle, at the bottom, able to scroll up (a list that fits
                    // on screen never loads more), and the flag exactly false, so a flag not yet
                    // set (null) blocks loading.
                    if (
                        newState == RecyclerView.SCROLL_STATE_IDLE
                        // 滚到底部
                        && !recyclerView.canScrollVertically(1)
                        && recyclerView.canScrollVertically(-1)
                        // 还有更多数据
                        && viewModel.isNoMoreDataLiveData.value == false
                    ) {
                        viewModel.loadMore()
                    }
                }
            })
        }

        (recyclerView.layoutManager as? GridLayoutManager)?.setSpanSizeLookup(
            object : GridLayoutManager.SpanSizeLookup() {
                // 类型为 1 的条目占满两列
                override fun getSpanSize(position: Int): Int = if (
                    adapter.getItemViewType(position) == 1
                ) 2 else 1
            }
        )

        // Only the network error layout retries; the server error and no-data layouts get no click
        // handler here.
        networkErrorLayout.setOnClickListener(ThrottledClickListener { onRefresh() })
    }

    private fun onAlbumsChanged(list: List<MallAudioAlbum?>?) {
        // 过滤 null
        val newList = list?.filterNotNull().orEmpty()
        // Null entries are dropped first, so the adapter only receives non-null albums.
        adapter.setAlbums(newList)
    }

    private fun onNoMoreDataChanged(isNoMoreData: Boolean) {
        adapter.setShowNoMoreData(isNoMoreData)
    }

    private fun onLoadStateChanged(resource: ApiResult<*>?) {
        // Null list or all-null entries count as empty: a null value gives null != false, which is
        // true, and [null] filters to an empty list.
        val isDataEmpty = viewModel.dataListLiveData.value?.filterNotNull()?.isEmpty() != false

        when (resource) {
            is ApiResult.Success<*> -> {
                // 数据为空才显示无数据提示
                setErrorStateVisibility(noData = isDataEmpty)
            }
            is ApiResult.Failure -> {
                // Network and server failures on an empty list show a layout and keep the failed
                // result; every other failure, including an empty list whose failure is neither
                // kind, falls to the toast branch.
                when {
                    // 数据为空 && 网络异常
                    isDataEmpty && resource.isNetworkError() -> {
                        setErrorStateVisibility(networkError = true)
                    }
                    // 数据为空 && 服务器异常
                    isDataEmpty && resource.hasServerError() -> {
                        setErrorStateVisibility(serverError = true)
                    }
                    // 数据非空
                    else -> {
                        // 如果 fragment 可见 Toast 异常提示
                        if (isVisible && userVisibleHint && isResumed) {
                            // The toast needs the fragment visible, hinted visible and resumed, so
                            // a hidden page in the pager stays quiet.
                            showErrorToast2(resource)
                        }
                        // 重置状态
                        viewModel.resetRefreshResource()
                    }
                }
            }
            // A null result changes no layout but still stops the spinner below.
            null -> {}
        }

        // Runs for every refresh result, including null, so the spinner never stays on after an
        // emission.
        swipeRefreshLayout.isRefreshing = false
    }

    private fun onLoadMoreResult(resource: ApiResult<*>?) {
        if (resource is ApiResult.Failure) {
            // Unlike refresh failures, load-more failures toast without any visibility check.
            showErrorToast2(resource)
            viewModel.resetLoadMoreResource()
        }
    }

    private fun onRefresh() {
        viewModel.refresh()
    }

    private fun setErrorStateVisibility(
        networkError: Boolean = false,
        serverError: Boolean = false,
        noData: Boolean = false,
    ) {
        // All three are set on each call, so at most the requested one shows;
        // setErrorStateVisibility(serverError = true) hides the network and no-data layouts, and
        // Success with data passes noData = false, hiding all three.
        networkErrorLayout.visibility = if (networkError) View.VISIBLE else View.GONE
        serverErrorLayout.visibility = if (serverError) View.VISIBLE else View.GONE
        noDataLayout.visibility = if (noData) View.VISIBLE else View.GONE
    }

    /**
     * 从商城课程 pager fragment 获取 recycledViewPool
     * 从 pager fragment 设置统一 recycledViewPool
     */
    private fun attachRecycledViewPool(view: RecyclerView) {
        (parentFragment as? MallAudioCoursePagerFragment)?.recycledViewPool?.let {
            // Applied only when the parent is MallAudioCoursePagerFragment with a non-null pool;
            // otherwise the view keeps its own pool and the default recycle-on-detach setting.
            view.setRecycledViewPool(it)
            // 设置不在 detach 时回收 child 的 recycled view
            (view.layoutManager as? LinearLayoutManager)
                ?.setRecycleChildrenOnDetach(false)
        }
    }

}
