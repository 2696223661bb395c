/*
 * Shows a paged list of Correct records for one child and device, and deletes the selected ones.
 * onRequestData asks CorrectViewModel for the next page, passing lastCorrectId as a cursor.
 * initObserver feeds each result into the base list, stores the new cursor, and shows or hides the
 * title bar's right text. Deleting goes through a confirmation dialog and sends the selected ids
 * as one comma-joined string. The same items are then dropped from the local list instead of
 * reloading it. A finished delete sets needRefresh, so onDestroy posts on the "location_correct"
 * bus.
 */
package com.syronix.iot.union.ui.location

import android.app.Activity
import android.view.Gravity
import app.event.bus.MessageBus
import app.network.NetworkHelper
import app.common.log.Logger2
import app.dialog.action.RightBtn
import app.util2.hide
import app.util2.show
import app.ui.util2.showShortToast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.syronix.iot.union.mid.app_api.bean.Correct
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.BaseListSelectFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import org.koin.androidx.viewmodel.ext.android.viewModel

class CorrectRecordFragment : BaseListSelectFragment<Correct>() {
    private val viewModel: CorrectViewModel by viewModel()

    //删除纠错记录后需通知刷新
    private var needRefresh: Boolean = false

    /**
     * Paging cursor. It starts at 0, and after each non-empty page it holds the id of that page's
     * last item, so the next onRequestData continues after it.
     */
    private var lastCorrectId: Long = 0L

    private val adapter4 by lazy {
        CorrectRecordAdapter()
    }

    //订制页面
    override fun configPage(config: IBaseCommonPage.PageConfig) {
        super.configPage(config)
        config.pageIsAutoLoadMore = true
        config.pageTitle = getString(R.string.correct_record)
        config.pageSize = 20
        config.pageIsOpenPaddingStatusHeight = false
    }

    override fun setListener() {
        super.setListener()
        initObserver()

        titleBar?.getLeftView()?.setOnClickListener {
            if (attachedContext is Activity) {
                val activity: Activity = attachedContext as Activity
                activity.finish()
            }
        }
    }

    private fun initObserver() {
        viewModel.correct.observeDataResult {
            onSuccess {
                Logger2.logTag("CorrectRecordFragment", "$it")
                onDataLoaded(
                    list = it?.correctList
                )
                // A null or empty page leaves the cursor unchanged.
                it?.correctList?.let {
                    if (it.isNotEmpty()) {
                        lastCorrectId = it[it.size - 1].id
                    }
                }
            }
            checkEmpty {
                it.data?.correctList.isNullOrEmpty()
            }
            eachState {
                notifyDataComplete(it)
                // In state 2 the right text keeps its current visibility. In any other state it is
                // hidden when the adapter holds no items and shown otherwise.
                if (it == 2) {
                    return@eachState
                }

                titleBar?.getRightTextView()?.run {
                    if (getListAdapter().data.isEmpty()) {
                        hide()
                    } else {
                        show()
                    }
                }
            }
        }

        viewModel.deleteCorrect.observeDataResult {
            onSuccess {
                showShortToast(R.string.delete_wrong_exam_success)
            }
            // removeSelected runs before the check, so emptiness is judged on the list with the
            // deleted items already gone.
            checkEmpty {
                removeSelected()
                adapter4.data.isNullOrEmpty()
            }
            eachState {
                // Any state other than 2 marks needRefresh and leaves select mode.
                if (it != 2) {
                    needRefresh = true
                    exitSelectMode()
                }
            }
        }
    }

    private fun removeSelected() {
        val correctList = getListAdapter().data
        val it = correctList.iterator()
        // Removing through the iterator drops items while walking the same list, and
        // notifyListChanged then redraws once.
        while (it.hasNext()) {
            if (it.next().isSelect) {
                it.remove()
            }
        }
        notifyListChanged()
    }

    /**
     * Gives 0 when arguments or the key are missing.
     */
    private val childId: Long by lazy {
        arguments?.getLong("childId", 0L) ?: 0L
    }

    private val deviceId: Long by lazy {
        arguments?.getLong("deviceId", 0L) ?: 0L
    }

    override fun onRequestData() {
        viewModel.correctList(childId, deviceId, lastCorrectId)
    }

    override fun getListAdapter(): BaseQuickAdapter<Correct, *> {
        return adapter4
    }

    override fun onSelectItemClick(position: Int) {
    }

    override fun onDeleteClick() {
        showDeleteDialog()
    }

    private fun showDeleteDialog() {
        NewNormalDialogFragment.Builder().apply {
            setGravity(Gravity.BOTTOM)
            setTitleText(getString(R.string.delete_correct_record))
            setContentText(getString(R.string.confirm_delete_correct_record))
            setLeftText(getString(R.string.app_dialog_cancel))
            setRightText(getString(R.string.delete))
            setOutsideCancelable(true)
            setClickCallback {
                Logger2.log("showAutoLocationRequestDialog :${it.javaClass.simpleName}")
                if (it is RightBtn) {
                    // The network check comes before showLoading, so no loading state is shown
                    // while offline.
                    if (!NetworkHelper.isConnected(requireContext())) {
                        showShortToast(R.string.net_no_connect)
                        return@setClickCallback
                    }
                    showLoading()
                    viewModel.deleteCorrect(childId, deviceId, getSelectedIds())
                }
            }
        }
            .build()
            .tryShowFragment(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (needRefresh) {
            MessageBus.get("location_correct").post(0)
        }
    }

    /**
     * 获取选中的条目的 id
     */
    private fun getSelectedIds(): String {
        // For selected ids 5 and 9 the builder holds "5,9,", and the trailing comma is cut to give
        // "5,9". With nothing selected the result is an empty string.
        val checkedIds = kotlin.text.StringBuilder()
        getListAdapter().data.forEach {
            if (it.isSelect) {
                checkedIds.append(it.id).append(",")
            }
        }
        if (checkedIds.isNotEmpty() && checkedIds.lastIndexOf(",") == checkedIds.length - 1) {
            checkedIds.deleteCharAt(checkedIds.length - 1)
        }
        return checkedIds.toString()
    }
}
