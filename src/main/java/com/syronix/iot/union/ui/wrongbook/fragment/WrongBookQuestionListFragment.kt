/*
 * Shows the paged list of wrong-book questions for one child and one course, with pull-to-refresh,
 * loading more at the bottom of the scroll, and views for network error, server error and no data.
 * Question lists and results come from this fragment's own view model and are passed to the
 * adapter and the state views. The parent WrongBookFragment's shared view model supplies edit mode
 * and clean or delete events. The fragment acts on an event only when its course id matches, and
 * then refreshes. Observers are registered before the views are looked up. LiveData delivers only
 * once the view lifecycle has started, after onViewCreated returns, so the lateinit fields are set
 * by then.
 */
package com.syronix.iot.union.ui.wrongbook.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.mid.app_api.bean.WrongBookQuestion
import com.syronix.iot.union.ui.wrongbook.adpter.WrongBookQuestionListAdapter
import com.syronix.iot.union.ui.wrongbook.viewmodel.WrongBookQuestionListViewModel
import com.syronix.iot.union.ui.wrongbook.viewmodel.WrongBookViewModel
import com.syronix.iot.union.zoomimagelib2.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.net.model.ApiResult
import app.ui.click2.ThrottledClickListener
import app.ui.util2.showErrorToast

class WrongBookQuestionListFragment : BaseFragment(){

    companion object {
        /**
         * The two ids are stored in the arguments bundle under the keys that the viewModel
         * delegate reads back, so they survive when the fragment is recreated.
         */
        fun newInstance(childId: Long, courseId: Int): WrongBookQuestionListFragment {
            val bundle = Bundle().apply {
                putLong("child_id", childId)
                putInt("course_id", courseId)
            }
            return WrongBookQuestionListFragment().apply {
                arguments = bundle
            }
        }
    }

    /**
     * Koin builds the view model with the child id and the course id. The -1 fallbacks apply only
     * when there is no arguments bundle; a bundle without a key yields 0 instead.
     */
    private val viewModel: WrongBookQuestionListViewModel by viewModel(parameters = {
        parametersOf(
            arguments?.getLong("child_id") ?: -1L,
            arguments?.getInt("course_id") ?: -1
        )
    })

    /**
     * Created in onViewCreated, so the edit-mode observer can only run after this is assigned.
     */
    private lateinit var listAdapter: WrongBookQuestionListAdapter

    private lateinit var srlWrongBookQuestionList: SwipeRefreshLayout
    private lateinit var rcWrongBookQuestionList: RecyclerView
    private lateinit var clNetworkError: ConstraintLayout
    private lateinit var clServerError: ConstraintLayout
    private lateinit var clNoData: ConstraintLayout

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_wrong_book_question_list
    }

    override fun isStatusBarPaddingEnabled(): Boolean {
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Null when the parent is not a WrongBookFragment; then every parent-driven observer is
        // skipped and the adapter receives null.
        val provideCommonViewModel = (parentFragment as? WrongBookFragment)?.wrongBookViewModel

        provideCommonViewModel?.isEditModeLiveData?.observe(viewLifecycleOwner, { isEditMode ->
            onRefreshEnabledChanged(isEditMode)
        })
        provideCommonViewModel?.cleanWrongBookSuccessfullyLiveData?.observe(
            viewLifecycleOwner,
            { cleanWrongBookResult ->
                if (cleanWrongBookResult != null) {
                    onCorrectionChanged(
                        provideCommonViewModel!!,
                        cleanWrongBookResult,
                    )
                }
            })
        provideCommonViewModel?.deleteWrongBookSuccessfullyLiveData?.observe(
            viewLifecycleOwner,
            { deleteWrongBookResult ->
                if (deleteWrongBookResult != null) {
                    onDeleteResourceChanged(
                        provideCommonViewModel!!,
                        deleteWrongBookResult,
                    )
                }
            })

        viewModel.dataListLiveData.observe(viewLifecycleOwner, { subjects ->
            onQuestionsLoaded(subjects)
        })
        viewModel.isNoMoreDataLiveData.observe(viewLifecycleOwner, { isNoMoreData ->
            onNoMoreDataChanged(isNoMoreData)
        })

        viewModel.refreshWrongBookQuestionListResource.observe(viewLifecycleOwner, { resource ->
            handleQuestionListResource(resource)
        })

        // Null values are ignored here, while refresh results reach handleQuestionListResource
        // even when null and still stop the spinner.
        viewModel.loadMoreWrongBookQuestionListResource.observe(viewLifecycleOwner, { resource ->
            if (resource != null) {
                handleQuestionDetailResource(resource)
            }
        })

        srlWrongBookQuestionList =
            view.findViewById(R.id.srl_wrong_book_question_list)
        rcWrongBookQuestionList =
            view.findViewById(R.id.rc_wrong_book_question_list)
        clNetworkError = view.findViewById(R.id.cl_network_error)
        val tvRefresh = view.findViewById<TextView>(R.id.tv_refresh)

        clServerError = view.findViewById(R.id.cl_server_error)

        clNoData = view.findViewById(R.id.cl_no_data)
        val tvNoData = view.findViewById<TextView>(R.id.tv_no_data)

        // 配置SwipeRefreshLayout
        srlWrongBookQuestionList.setColorSchemeResources(R.color.swipe_refresh_layout_color_theme_ff5528)
        this.srlWrongBookQuestionList.setOnRefreshListener {
            this.onRefresh()
        }

        listAdapter = WrongBookQuestionListAdapter(
            provideCommonViewModel,
        ) { url, questionId, tId ->
            WrongBookQuestionDetailWebFragment.launch(
                this,
                url,
                questionId.toString(),
                tId
            )
        }

        // 配置RecyclerView
        rcWrongBookQuestionList.setHasFixedSize(true)
        rcWrongBookQuestionList.itemAnimator = DefaultItemAnimator()
        rcWrongBookQuestionList.setItemViewCacheSize(2)
        // Must run before the adapter is set; if no layout manager is attached yet, only the pool
        // is shared.
        shareRecycledViewPool(rcWrongBookQuestionList)
        rcWrongBookQuestionList.adapter = listAdapter
        rcWrongBookQuestionList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Loads more only once scrolling stops at the bottom of a list that can also
                    // scroll up, so a list shorter than the screen never triggers load-more.
                    if (!recyclerView.canScrollVertically(1) && recyclerView.canScrollVertically(-1)) {
                        // Paging is suppressed in edit mode and after the view model reports there
                        // is no more data.
                        if (provideCommonViewModel?.isEditModeLiveData?.value != true && viewModel.isNoMoreDataLiveData.value != true) {
                            viewModel.loadMore()
                        }
                    }
                }
            }
        })

        // Tapping the network-error view retries a full refresh, with clicks throttled.
        clNetworkError.setOnClickListener(ThrottledClickListener() {
            viewModel.refresh()
        })
    }

    private fun handleQuestionListResource(resource: ApiResult<*>?)
    {
        // True when the list is null, empty, or holds only nulls, e.g. [null, null] counts as
        // empty.
        val isEmpty = viewModel.dataListLiveData.value?.filterNotNull().isNullOrEmpty()
        // Error views appear only when nothing is shown. A failure with items on screen keeps the
        // list, shows a toast and resets the refresh. An empty-list failure that is neither a
        // network nor a server error also takes the else branch and leaves the state views
        // unchanged.
        when (resource) {
            is ApiResult.Success -> updateStateViews(
                showNoData = isEmpty
            )
            is ApiResult.Failure -> when {
                isEmpty && resource.isNetworkError() -> updateStateViews(
                    showNetworkError = true
                )
                isEmpty && resource.hasServerError() -> updateStateViews(
                    showServerError = true
                )
                else -> {
                    // 前台时才显示Toast，否则静默失败
                    if (isVisible && userVisibleHint && isResumed) {
                        showErrorToast(resource)
                    }
                    viewModel.resetRefresh()
                }
            }
            else -> {}
        }
        // Runs for every outcome, including null, so the refresh spinner never stays on.
        srlWrongBookQuestionList.isRefreshing = false
    }

    /**
     * Success needs no work because the new items arrive through dataListLiveData; a failure shows
     * a toast and resets paging so a later scroll can retry.
     */
    private fun handleQuestionDetailResource(resource: ApiResult<*>) {
        when (resource) {
            is ApiResult.Success -> {}
            is ApiResult.Failure -> {
                showErrorToast(resource)
                viewModel.resetLoadMore()
            }
        }
    }

    private fun onRefresh() {
        viewModel.refresh()
    }

    /**
     * Pull-to-refresh is off while in edit mode, and every row is rebound so it can reflect the
     * mode change.
     */
    private fun onRefreshEnabledChanged(isEditMode: Boolean?) {
        this.srlWrongBookQuestionList.isEnabled = isEditMode != true
        listAdapter.notifyDataSetChanged()
    }

    private fun onCorrectionChanged(
        viewModel: WrongBookViewModel,
        cleanWrongBookResult: WrongBookViewModel.CleanWrongBookResult,
    ) {
        // The event is shared by sibling lists, so only the list for the matching course clears
        // its items and reloads. Clearing the list first keeps stale rows from showing during the
        // refresh.
        if (cleanWrongBookResult.courseId == this.viewModel.courseId) {
            this.viewModel.clearList()
            this.viewModel.refresh()

            // Cleared only by the matching list, so LiveData does not replay the same event to a
            // new observer and clear the list again.
            viewModel.clearCleanWrongBookSuccessfullyLiveData()
        }
    }

    private fun onDeleteResourceChanged(
        viewModel: WrongBookViewModel,
        deleteWrongBookResult: WrongBookViewModel.DeleteWrongBookResult,
    ) {
        if (deleteWrongBookResult.courseId == this.viewModel.courseId) {
            // The refresh and the parent's course-list reload run only when deleteWrongBook
            // returns true; the event is consumed whenever the course matches.
            if (this.viewModel.deleteWrongBook(deleteWrongBookResult.questionIdList)) {
                this.viewModel.refresh()
                viewModel.requestWrongBookCourseList()
            }

            viewModel.clearDeleteWrongBookSuccessfullyLiveData()
        }
    }

    private fun onQuestionsLoaded(subjects: List<WrongBookQuestion?>?) {
        // A null list becomes empty and null entries are dropped before the adapter sees them.
        listAdapter.setQuestions(subjects?.filterNotNull() ?: emptyList())
    }

    private fun onNoMoreDataChanged(isNoMoreData: Boolean) {
        listAdapter.setShowNoMore(isNoMoreData)
    }


    /**
     * 共享RecycledViewPool
     *
     * @param view 需要共享RecycledViewPool的RecyclerView
     */
    private fun shareRecycledViewPool(view: RecyclerView) {
        // Sibling lists inside the same WrongBookFragment reuse one pool of item views; without
        // that parent nothing changes.
        val wrongBookFragment = this.parentFragment as? WrongBookFragment
        val sharedRecycledViewPool = wrongBookFragment?.sharedRecyclerViewPool
        if (sharedRecycledViewPool != null) {
            view.setRecycledViewPool(sharedRecycledViewPool)
            val layoutManager = view.layoutManager

            if (layoutManager is LinearLayoutManager) {
                // Children stay with this RecyclerView instead of being returned to the pool when
                // it detaches.
                layoutManager.recycleChildrenOnDetach = false
            }
        }
    }

    /**
     * 更新各个状态所对应的View的可见性
     *
     * @param showNetworkError 是否显示“网络加载错误”View
     * @param showServerError  是否显示“服务端加载错误”View
     * @param showNoData       是否显示“没有数据”View
     */
    private fun updateStateViews(
        showNetworkError: Boolean = false,
        showServerError: Boolean = false,
        showNoData: Boolean = false,
    ) {
        // Every call sets all three views, so the default false hides the two that are not
        // requested; a call with no arguments hides them all.
        clNetworkError.visibility = if (showNetworkError) View.VISIBLE else View.GONE
        clServerError.visibility = if (showServerError) View.VISIBLE else View.GONE
        clNoData.visibility = if (showNoData) View.VISIBLE else View.GONE
    }
}
