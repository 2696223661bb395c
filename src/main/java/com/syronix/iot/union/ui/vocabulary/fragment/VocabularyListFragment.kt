/*
 * Shows one paged vocabulary list, chosen by a child id and a language value from the arguments,
 * inside a parent VocabularyFragment. Data goes from VocabularyListViewModel through LiveData
 * observers into the adapter, the error and empty layouts, and VocabularyCache. A refresh can
 * start from a swipe, a tap on the network error layout, a "refresh_vocabulary" bus event, or a
 * matching clean or delete result from the parent's VocabularyViewModel. Load more starts only
 * from the scroll listener.
 */
package com.syronix.iot.union.ui.vocabulary.fragment

import com.jeremyliao.liveeventbus.LiveEventBus
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.mid.app_api.bean.Vocabulary
import com.syronix.iot.union.ui.vocabulary.adapter.VocabularyListAdapter
import com.syronix.iot.union.ui.vocabulary.viewmodel.VocabularyListViewModel
import com.syronix.iot.union.ui.vocabulary.viewmodel.VocabularyViewModel
import com.syronix.iot.union.zoomimagelib2.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.common.log.Logger2
import app.net.model.ApiResult
import vocabulary.text.VocabularyCache
import app.ui.click2.ThrottledClickListener
import app.ui.util2.showErrorToast2

class VocabularyListFragment: BaseFragment() {

    /**
     * Arguments missing from the bundle give -1L and -1 to the view model, so instances should
     * come from newInstance.
     */
    private val viewModel: VocabularyListViewModel by viewModel {
        parametersOf(
            arguments?.getLong("child_id") ?: -1L,
            arguments?.getInt("lang") ?: -1
        )
    }

    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var networkErrorLayout: ConstraintLayout
    private lateinit var serverErrorLayout: ConstraintLayout
    private lateinit var noDataLayout: ConstraintLayout
    private lateinit var noDataText: TextView
    private lateinit var listAdapter: VocabularyListAdapter

    companion object Factory {

        /**
         * These keys are read back when the view model is created and in onVocabularyListChanged.
         */
        fun newInstance(childId: Long, lang: Int): VocabularyListFragment {
            val args = Bundle().apply {
                putLong("child_id", childId)
                putInt("lang", lang)
            }
            return VocabularyListFragment().apply {
                arguments = args
            }
        }
    }

    override fun isStatusBarPaddingEnabled(): Boolean = false

    override fun getViewLayoutId(): Int = R.layout.fragment_vocabulary_list

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the parent is not a VocabularyFragment, this is null. The edit, clean and delete
        // observers are then skipped, and the adapter gets a null view model and pool.
        val vocabularyViewModel = (parentFragment as? VocabularyFragment)?.vocabularyViewModel()
        viewModel.apply {
            vocabularyViewModel?.apply {
                isEditModeLiveData.observe(viewLifecycleOwner) {
                    onSwipeEnabledChanged(it)
                }
                cleanVocabularySuccessfullyLiveData.observe(viewLifecycleOwner) {
                    onCleanResult(this, it)
                }
                deleteVocabularySuccessfullyLiveData.observe(viewLifecycleOwner) {
                    onDeleteResult(this, it)
                }
            }
            dataListLiveData.observe(viewLifecycleOwner) {
                onVocabularyListChanged(it)
            }
            isNoMoreDataLiveData.observe(viewLifecycleOwner) {
                onNoMoreDataChanged(it)
            }
            refreshVocabularyListResource.observe(viewLifecycleOwner) {
                onListResourceChanged(it)
            }
            loadMoreVocabularyListResource.observe(viewLifecycleOwner) {
                onResourceUpdated(it)
            }
            // This observer is bound to the fragment itself, not viewLifecycleOwner, unlike the
            // LiveData observers above.
            LiveEventBus.get<Any>("refresh_vocabulary").observe(this@VocabularyListFragment) {
                onRefreshRequested(it)
            }
        }

        swipeRefreshLayout = view.findViewById(R.id.srl_vocabulary_list)
        recyclerView = view.findViewById(R.id.rc_vocabulary_list)
        networkErrorLayout = view.findViewById(R.id.cl_network_error)
        val refreshBtn: TextView = view.findViewById(R.id.tv_refresh)
        serverErrorLayout = view.findViewById(R.id.cl_server_error)
        noDataLayout = view.findViewById(R.id.cl_no_data)
        noDataText = view.findViewById(R.id.tv_no_data)

        /**
         * 刷新列表
         */
        swipeRefreshLayout.apply {
            setColorSchemeResources(R.color.swipe_refresh_layout_color_theme_ff5528)
            setOnRefreshListener {
                onRefresh()
            }
        }
        listAdapter = VocabularyListAdapter(vocabularyViewModel,
            (parentFragment as? VocabularyFragment)?.getSharedRecyclerViewPool())
        recyclerView.apply {
            setHasFixedSize(true)
            itemAnimator = DefaultItemAnimator()
            // Keeps two off-screen rows bound outside the shared pool.
            setItemViewCacheSize(2)
            // Called before the adapter is set. The layout manager tweak applies only if a
            // LinearLayoutManager is already attached at this point.
            attachRecycledViewPool(this)
            adapter = listAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // 滑到底部且不在编辑态、仍有数据时加载更多
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1) && recyclerView.canScrollVertically(-1) && !(vocabularyViewModel?.isEditModeLiveData?.value == true) && viewModel.isNoMoreDataLiveData.value != true) {
                        viewModel.loadMore()
                    }
                }
            })
        }

        networkErrorLayout.setOnClickListener(ThrottledClickListener {
            viewModel.refresh()
        })
        noDataText.text = "暂无生词收藏"
    }

    /**
     * 单词回收成功
     */
    private fun onCleanResult(vocabularyViewModel: VocabularyViewModel, cleanResult: VocabularyViewModel.CleanVocabularyResult?) {
        // A null result gives a null type, which never equals lang, so nothing happens. Results
        // for the other language tab are ignored.
        if (cleanResult?.type != viewModel.lang) return
        // The list is emptied first, and then the flag is cleared so a re-delivered value does not
        // run the clean again.
        viewModel.clearVocabularies()
        viewModel.refresh()
        vocabularyViewModel.clearCleanVocabularySuccess()
        Logger2.log("vocabulary clean success fully data")
    }

    /**
     * 单词删除成功
     */
    private fun onDeleteResult(vocabularyViewModel: VocabularyViewModel, deleteResult: VocabularyViewModel.DeleteVocabularyResult?) {
        // A null result or another language's result is ignored. The success flag is cleared only
        // for a matching result.
        if (deleteResult == null || deleteResult.type != viewModel.lang) return
        // A refresh and a reload of the language list happen only when the view model reports the
        // words were removed from this list.
        if (viewModel.deleteVocabulary(deleteResult.wordList)) {
            viewModel.refresh()
            vocabularyViewModel.retrieveVocabularyLangListIfIdle()
        }
        Logger2.log("vocabulary delete success fully data")
        vocabularyViewModel.clearDeleteVocabularySuccess()
    }

    private fun attachRecycledViewPool(recyclerView: RecyclerView) {
        (parentFragment as? VocabularyFragment)?.apply {
            val recycledViewPool = getSharedRecyclerViewPool()
            if (recycledViewPool != null) {
                recyclerView.setRecycledViewPool(recycledViewPool)
                (recyclerView.layoutManager as? LinearLayoutManager)?.setRecycleChildrenOnDetach(false)
            }
        }
    }

    /**
     * 刷新列表数据
     */
    private fun onRefresh() {
        viewModel.refresh()
    }

    /**
     * 刷新事件通知
     */
    private fun onRefreshRequested(data: Any?) {
        viewModel.refresh()
    }

    /**
     * 更新刷新列表状态样式
     */
    private fun updateStateViews(networkError: Boolean = false, serverError: Boolean = false, noData: Boolean = false) {
        // Each flag drives one layout. The defaults, all false, hide all three layouts.
        networkErrorLayout.visibility = if (networkError) View.VISIBLE else View.GONE
        serverErrorLayout.visibility = if (serverError) View.VISIBLE else View.GONE
        noDataLayout.visibility = if (noData) View.VISIBLE else View.GONE
    }

    /**
     * 刷新数据返回结果
     */
    private fun onListResourceChanged(it: ApiResult<*>?) {
        // This is measured from the current list before the result is handled. Null entries are
        // dropped, so a list holding only nulls counts as empty.
        val noData = viewModel.dataListLiveData.value?.filterNotNull().isNullOrEmpty()
        when (it) {
            is ApiResult.Success -> {
                updateStateViews(false, false, noData)
            }
            is ApiResult.Failure -> {
                // Example: a network failure with an empty list shows the network error layout.
                // The same failure with rows already shown leaves the layouts as they are and
                // shows a toast instead.
                if (noData && it.isNetworkError()) {
                    updateStateViews(true, false, false)
                } else if (noData && it.hasServerError()) {
                    updateStateViews(false, true, false)
                } else {
                    // The toast appears only when the fragment is visible and resumed. The
                    // resource is reset so the same failure is not shown again when re-delivered.
                    if (isVisible && userVisibleHint && isResumed) {
                        showErrorToast2(it)
                    }
                    viewModel.resetRefreshResource()
                }
            }
            else -> {

            }
        }
        // The spinner stops for every value, including null and other result types.
        swipeRefreshLayout.isRefreshing = false
    }

    /**
     * 加载更多返回结果
     */
    private fun onResourceUpdated(it: ApiResult<*>?) {
        when (it) {
            is ApiResult.Failure -> {
                // Unlike a refresh failure, this toast has no visibility check. The reset keeps it
                // from showing again.
                showErrorToast2(it)
                viewModel.resetLoadMoreResource()
            }
            else -> {}
        }
    }

    /**
     * 列表数据变化
     */
    private fun onVocabularyListChanged(it: List<Vocabulary?>?) {
        (parentFragment as? VocabularyFragment)?.onVocabularyListUpdated()
        // Nulls are removed before the rows reach the adapter.
        listAdapter.vocabularies = it?.filterNotNull().orEmpty()
        // Only lang values 1 and 2 are cached. Any other value just updates the adapter.
        when (arguments?.getInt("lang")) {
            2 -> VocabularyCache.getInstance().putLangTwoVocabularies(it?.filterNotNull().orEmpty())
            1 -> VocabularyCache.getInstance().putLangOneVocabularies(it?.filterNotNull().orEmpty())
        }
    }

    /**
     * 已经是最后一页
     */
    private fun onNoMoreDataChanged(showNoMoreData: Boolean) {
        listAdapter.showNoMoreData = showNoMoreData
    }

    /**
     * 编辑态变化
     */
    private fun onSwipeEnabledChanged(isSwipeEnabled: Boolean?) {
        // The swipe is disabled only when edit mode is true. Null and false enable it.
        swipeRefreshLayout.isEnabled = isSwipeEnabled != true
        // Rebinds every row so they follow the new edit state.
        listAdapter.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the cache contents when this fragment is destroyed, not when its view is
        // destroyed.
        VocabularyCache.getInstance().clear()
    }
}
