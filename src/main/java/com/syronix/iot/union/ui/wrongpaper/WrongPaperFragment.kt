/*
 * Shows a paged, selectable list of exam papers for the child in navArgs and lets the user delete
 * the selected ones. Each request passes lastCreateAt, which the list observer advances to the
 * last loaded paper's create_at, so it acts as a paging cursor. Deletion goes through a
 * confirmation dialog and a network check, then sends the selected ids joined by commas. The
 * delete observer's empty check removes the selected rows locally and reports whether any remain.
 * Tapping a paper opens its mistakes unless it has none.
 */
package com.syronix.iot.union.ui.wrongpaper

import android.util.ArrayMap
import android.view.Gravity
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.chad.library.adapter.base.BaseQuickAdapter
import com.syronix.iot.union.mid.app_api.bean.ExamPaper
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.ui.mallaudio.dialogfragment.IDialogBtn
import com.syronix.iot.union.ui.wrongpaper.adapter.WrongPaperAdapter
import com.syronix.iot.union.ui.wrongpaper.viewmodel.WrongPaperViewModel
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.BaseListSelectFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import app.common.log.Logger2
import app.analytics.EventTracker
import app.ui.util2.DensityUtils
import app.ui.util2.showShortToast
import app.dialog.action.RightBtn
import app.navigation.directions.AppDirections
import app.network.NetworkHelper
import app.page.state.observer.ObserverCallbacks
import org.koin.androidx.viewmodel.ext.android.viewModel

class WrongPaperFragment : BaseListSelectFragment<ExamPaper>() {

    private val navArgs: WrongPaperFragmentArgs by navArgs()
    /**
     * 0 for the first request, then the create_at of the last paper in the most recent non-empty
     * page.
     */
    private var lastCreateAt: Long = 0L
    /**
     * Passed with each request; the code here never changes it from 0.
     */
    private var endTime: Long = 0L
    private val viewModel: WrongPaperViewModel by viewModel()
    /**
     * Lazy, so getListAdapter and the delete hooks always work on this one adapter and its data
     * list.
     */
    private val mAdapter by lazy {
        WrongPaperAdapter().apply {
            addChildClickViewIds(R.id.tv_view_mistake)
        }
    }

    private val mDeleteContent: String by lazy {
        getString(R.string.wrong_exam_num_whether_delete)
    }

    override fun onRequestData() {
        viewModel.loadExamPaperList(navArgs.childId, lastCreateAt, endTime)
    }

    override fun setListener() {
        super.setListener()
        observeData()
        EventTracker.trackView("")
    }

    private fun observeData() {
        viewModel.examPaperLiveData.observe(this, ListStateObserver(ObserverCallbacks<List<ExamPaper>>().apply {
            // A non-empty page moves the cursor to its last item and is passed to onDataLoaded. A
            // null or empty page passes a new empty list instead.
            setOnDataSuccess {
                if (!it.isNullOrEmpty()) {
                    if (null != it[it.size - 1]) {
                        lastCreateAt = it[it.size - 1].create_at
                    }
                    onDataLoaded(it as MutableList<ExamPaper>)
                } else {
                    onDataLoaded(arrayListOf())
                }
            }
            setStateConfig {
                it.pageIsShowEmpty = false
                it.emptyText = getString(R.string.no_wrong_exam)
            }
            setCompleteCallback {
                notifyDataComplete(it)
            }
        }, ArrayMap<String, Any>(), pageConfig, loadService, loadService))

        viewModel.deleteExamPaperLiveData.observe(this, DeleteStateObserver(ObserverCallbacks<Any>().apply {
            configPageState = {
                it.pageIsCustomEmpty = true
                it.pageIsShowEmpty = false
                it.emptyText = getString(R.string.no_wrong_exam)
            }
            // This runs on a successful delete result. It removes the selected rows from the
            // adapter first, then reports empty only if none are left. The observer additionally
            // requires page index 1.
            customCheckEmpty = {
                removeSelectedPapers()
                val data = mAdapter.data
                data == null || data.isEmpty()
            }
            // Hides the loading dialog shown when the delete was confirmed, and leaves select mode
            // for every state except 2.
            onComplete = {
                hideLoadingDialog()
                if (it != 2) {
                    exitSelectMode()
                } else if (it == 0) {
                    showShortToast(R.string.delete_wrong_exam_success)
                }
            }
        }, ArrayMap<String, Any>(), pageConfig, loadService, loadService))

    }

    /**
     * Removing through the iterator lets rows be dropped while the data list is being traversed.
     * The list is refreshed only after all selected rows are gone.
     */
    private fun removeSelectedPapers() {
        getListAdapter().data.iterator().let {
            while (it.hasNext()) {
                if (it.next().isSelect) {
                    it.remove()
                }
            }
        }
        notifyListChanged()
        EventTracker.trackEvent("")
    }

    override fun initView(view: View) {
        super.initView(view)
        setSelectPadding(DensityUtils.dpToPx(requireContext(), 12f))
    }

    override fun onSelectModeEntered() {
        EventTracker.trackEvent("")
    }

    override fun onSelectModeExited() {
        EventTracker.trackEvent("")
    }

    override fun onSelectItemClick(position: Int) {
        val paper = getListAdapter().data[position]
        // A paper with item_num 0 or below shows a toast and does not navigate.
        if (paper.item_num <= 0) {
            showShortToast("该科目暂无错题")
            return
        }
        findNavController().navigate(
            AppDirections.idPairAction6(
                paper.id.toLong(),
                navArgs.childId
            )
        )
    }

    override fun configPage(config: IBaseCommonPage.PageConfig) {
        super.configPage(config)
        config.apply {
            // Pages hold 20 papers and load further pages automatically.
            pageIsAutoLoadMore = true
            pageTitle = getString(R.string.wrong_paper)
            pageSize = 20
        }
    }

    override fun getListAdapter(): BaseQuickAdapter<ExamPaper, *> = mAdapter

    private fun showDeleteDialog() {
        // selectTotal fills the placeholder in the confirmation text.
        val content = String.format(mDeleteContent, selectTotal)
        val dialog = NewNormalDialogFragment.Builder().apply {
            setGravity(Gravity.BOTTOM)
            setTitleText(getString(R.string.permission_explain_title))
            setContentText(content)
            setLeftText(getString(R.string.app_dialog_cancel))
            setRightText(getString(R.string.app_user_profile_relationship_modify_nickname_confirm))
            setOutsideCancelable(true)
            setClickCallback { action: IDialogBtn ->
                Logger2.log("showAutoLocationRequestDialog :" + action.javaClass.simpleName)
                // Only the right button starts a delete. When offline, it returns before showing
                // the loading dialog, so no dialog is left waiting for a result.
                if (action is RightBtn) {
                    if (!NetworkHelper.isConnected(requireContext())) {
                        showShortToast(R.string.net_no_connect)
                        return@setClickCallback
                    }
                    showLoadingDialog()
                    viewModel.deleteExamPaper(navArgs.childId, getSelectedIds())
                }
            }
        }.build()

        dialog.tryShowFragment(this)

    }

    /**
     * For selected ids 3 and 7, the builder holds "3,7," and the trailing comma is cut to give
     * "3,7". With nothing selected, it returns an empty string.
     */
    private fun getSelectedIds(): String {
        val sb = StringBuilder()
        getListAdapter().data.forEach {
            if (it.isSelect) {
                sb.append(it.id).append(",")
            }
        }
        // The length check keeps deleteCharAt from running on an empty builder.
        if (sb.isNotEmpty() && sb.lastIndexOf(",") == sb.length - 1) {
            sb.deleteCharAt(sb.length - 1)
        }
        return sb.toString()
    }


    override fun onDeleteClick() {
        showDeleteDialog()
    }
}
