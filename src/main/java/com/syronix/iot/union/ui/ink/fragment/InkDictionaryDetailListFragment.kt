/*
 * Shows the words of one book as a paged list and lets the user push that book to a device. Pages
 * come from InkDictionarySyncModel.getDictionaryDetailWord, keyed by lastSortNum. The wordLiveData
 * observer moves lastSortNum forward after each page, and a swipe refresh resets it to 0. Tapping
 * a word opens its word page. Tapping the sync view calls reqNotifyDownload, and the status from
 * notifyLiveData picks the success or failure dialog.
 */
package com.syronix.iot.union.ui.ink.fragment

import android.view.View
import androidx.navigation.fragment.navArgs
import app.category.navigation.BookWordsNavigator
import app.common.log.Logger2
import app.dialog.action.LeftBtn
import app.dialog.action.RightBtn
import app.ui.click2.ThrottledClickListener
import app.ui.util2.navigateWithAnim
import com.chad.library.adapter.base.BaseQuickAdapter
import com.syronix.iot.union.mid.app_api.bean.BookWordsItem
import com.syronix.iot.union.ui.dialog.NormalDialogFragment
import com.syronix.iot.union.ui.home.customview.IconTextBottomView
import com.syronix.iot.union.ui.ink.adapter.InkDictionaryDetailListAdapter
import com.syronix.iot.union.ui.ink.model.InkDictionarySyncModel
import com.syronix.iot.union.ui.mallaudio.dialogfragment.ActionDialogFragment
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.BaseListFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import org.koin.androidx.viewmodel.ext.android.viewModel

class InkDictionaryDetailListFragment : BaseListFragment<BookWordsItem>() {

    private val syncModelLazy = viewModel<InkDictionarySyncModel>()

    private val argsLazy = navArgs<InkDictionaryDetailListFragmentArgs>()

    private val detailAdapterLazy = lazy { InkDictionaryDetailListAdapter() }

    private val inkDictionaryDetailListAdapter: InkDictionaryDetailListAdapter by detailAdapterLazy

    /**
     * Stays null until initView looks it up; setListener uses a safe call, so a layout without
     * this view simply gets no sync click handler.
     */
    private var syncWatchView: IconTextBottomView? = null

    private val syncModel: InkDictionarySyncModel by syncModelLazy

    private val args: InkDictionaryDetailListFragmentArgs by argsLazy

    // sort number of the last loaded word, used as the cursor for the next page
    private var lastSortNum = 0

    override fun getViewLayoutId(): Int {
        return R.layout.listfragment_ink_dictionary_detail
    }

    /**
     * The title comes from the navigation arguments, and refresh and load-more are both turned on,
     * so onRequestData serves both first loads and follow-up pages.
     */
    override fun configPage(configBasePage: IBaseCommonPage.ConfigBasePage) {
        configBasePage.apply {
            pageInitDefaultCallbackView = true
            pageInitOnRefreshData = true
            pageTitle = args.title
            pageIsPullRefresh = true
            pageIsAutoLoadMore = true
        }
    }

    override fun getListAdapter(): BaseQuickAdapter<BookWordsItem, *> {
        return inkDictionaryDetailListAdapter
    }

    override fun initView(parent: View) {
        super.initView(parent)
        syncWatchView = parent.findViewById(R.id.tv_sync_watch)
    }

    /**
     * The cursor is 0 for the first page, then the sort_num of the last word loaded; after a page
     * ending at sort_num 40, the next call passes 40.
     */
    override fun onRequestData() {
        syncModel.getDictionaryDetailWord(args.bookId, lastSortNum)
    }

    /**
     * Resetting the cursor makes the request that follows a pull refresh start again from the
     * first page instead of continuing after the last one.
     */
    override fun onSwipeFreshListener() {
        lastSortNum = 0
    }

    override fun setListener() {
        super.setListener()

        inkDictionaryDetailListAdapter.onItemClickListener = { bookWord ->
            navigateWithAnim(BookWordsNavigator.bookDetailToWordsPage(bookWord))
        }

        syncWatchView?.setOnClickListener(ThrottledClickListener {
            startSync()
        })

        observeDataResult(syncModel.wordLiveData) {
            onSuccess {
                onDataLoaded(it)
                // The cursor moves only when the page has items; a null or empty page leaves it
                // unchanged, so a later load asks from the same sort number.
                if (!it.isNullOrEmpty()) {
                    lastSortNum = it.last().sort_num
                }
            }
            onComplete { notifyDataCompleteDefault(it) }
        }

        // A status of 0 means success and any other value means failure; showSuccess runs first in
        // both cases to leave the state set by showLoading in startSync.
        observeDataNoStateResult(syncModel.notifyLiveData) {
            onSuccess { status ->
                showSuccess()
                if (status == 0) {
                    showSuccessDialog()
                } else {
                    showFailDialog()
                }
            }
        }
    }

    /**
     * The loading state stays up until notifyLiveData delivers a status; the dialogs are chosen in
     * that observer, not here.
     */
    private fun startSync() {
        showLoading()
        syncModel.reqNotifyDownload(args.deviceId, args.bookId)
    }

    private fun showFailDialog() {
        NormalDialogFragment.Builder()
            .setTitleText(mContext.resources.getString(R.string.water_sync_fail))
            .setContentText(mContext.resources.getString(R.string.water_upload_fail_content))
            .setLeftText(mContext.resources.getString(R.string.app_dialog_cancel))
            .setRightText(mContext.resources.getString(R.string.water_reset_sync))
            .setTouchOutsideCancelable(false)
            .setOnActionListener {
                when (it) {
                    is LeftBtn -> {
                        Logger2.log("word showFailDialog cancel")
                    }
                    is RightBtn -> {
                        // A retry sends the same device and book IDs again but does not call
                        // showLoading; its result still returns through the notifyLiveData
                        // observer.
                        syncModel.reqNotifyDownload(args.deviceId, args.bookId)
                    }
                }
            }
            .build()
            .tryShowFragment(this)
    }

    /**
     * This dialog has a single middle button, and its action listener has no body, so pressing it
     * triggers nothing further in this fragment.
     */
    private fun showSuccessDialog() {
        NormalDialogFragment.Builder()
            .setTitleText(mContext.resources.getString(R.string.water_sync_success))
            .setContentText(mContext.resources.getString(R.string.water_sync_success_content_hint))
            .setMiddleText(getString(R.string.app_known))
            .setTouchOutsideCancelable(false)
            .setOnActionListener {

            }
            .build()
            .tryShowFragment(this)
    }
}
