/*
 * Shows a child's wrong-question index: the view model's index data fills a horizontal list of
 * exam papers and a three-column grid of per-subject counts, and sets whether a sync notification
 * bar is shown. `onResume` requests the index on every resume, and each result runs through
 * `renderIndex`. Tapping the notification bar opens a confirm dialog that starts a sync. The sync
 * result opens an import dialog whose confirm reloads the index. The `importShown` flag keeps the
 * import dialog from reopening on each refresh.
 */
package com.syronix.iot.union.ui.wrongbook.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.syronix.iot.union.mid.app_api.bean.ExamPaper
import com.syronix.iot.union.mid.app_api.bean.MiaoMiao
import com.syronix.iot.union.mid.app_api.bean.WrongBook
import com.syronix.iot.union.mid.app_api.bean.WrongBookCount
import com.syronix.iot.union.mid.app_api.bean.WrongBookIndexData
import com.syronix.iot.union.ui.IoTUnionHybridActivity
import com.syronix.iot.union.ui.dialog.LoadingView
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.ui.view.NotificationBar
import com.syronix.iot.union.ui.wrongbook.dialogfragment.WrongBookImportDialog
import com.syronix.iot.union.ui.wrongbook.viewholder.WrongBookIndexCommonHolder
import com.syronix.iot.union.ui.wrongbook.viewholder.WrongBookIndexExamHolder
import com.syronix.iot.union.ui.wrongbook.viewholder.WrongBookIndexSubjectHolder
import com.syronix.iot.union.ui.wrongbook.viewmodel.WrongBookViewIndexModel
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.BaseCommonFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import app.navigation.directions.AppDirections
import app.common.log.Logger2
import app.analytics.EventTracker
import app.dialog.action.RightBtn
import app.ui.click2.ThrottledClickListener
import app.ui.util2.dp2px
import app.util2.gone
import app.ui.util2.navigateWithAnim
import app.ui.util2.showShortToast
import app.ui.util2.showShortToastRes
import app.util2.visible
import app.network.NetworkHelper
import org.koin.androidx.viewmodel.ext.android.viewModel

class WrongBookIndexFragment : BaseCommonFragment() {
    /**
     * Created on first use and shared by the sync flow: `showDialog` shows it before syncing and
     * the sync observer dismisses it on completion.
     */
    private val mLoadingView by lazy { LoadingView("") }
    override fun initView(view: View) {
        val examContainer = view.findViewById<RecyclerView>(R.id.exam_container)
        val wrongBookContainer = view.findViewById<RecyclerView>(R.id.wrong_book_container)
        val goMoreContainer = view.findViewById<View>(R.id.go_more_container)
        val notificationWrongBook = view.findViewById<NotificationBar>(R.id.notification_wrong_book)
        val pic = view.findViewById<View>(R.id.iv_pic)
        // Observers are registered with `viewLifecycleOwner`, so they stop when the view is
        // destroyed.
        goMoreContainer.setOnClickListener { onGoMoreClick(it) }

        viewModel.indexData.observe(viewLifecycleOwner) {
            renderIndex(pic, notificationWrongBook, goMoreContainer, examContainer, wrongBookContainer, it)
        }
        EventTracker.trackView("")
        notificationWrongBook.setOnClickListener(ThrottledClickListener {
            showDialog()
        })
        // When the bar is hidden, the image regains the 12dp top margin it had while the bar was
        // gone, and the view model is told to cancel with code 1.
        notificationWrongBook.setNotificationBarHideListener {
            val params = pic.layoutParams as LinearLayout.LayoutParams
            params.topMargin = context?.dp2px(12f) ?: 0
            pic.layoutParams = params
            viewModel.cancel(1)
        }
        // `onSuccess` opens the import dialog with `needRefresh` true, so it bypasses the
        // `importShown` guard. `onComplete` dismisses the loading view whether or not the sync
        // succeeded.
        viewModel.mSyncMiaoMiao.observeDataResult(viewLifecycleOwner) {
            onSuccess { miao ->
                if (miao != null) {
                    Logger2.log("WrongBookIndexFragment", miao.toString())
                    showImportDialog(miao.wrongBook, true)
                }
            }
            onComplete {
                if (mLoadingView.isShowing()) {
                    mLoadingView.dismiss()
                }
            }
        }
    }

    private fun renderIndex(
        pic: View,
        notificationWrongBook: NotificationBar,
        goMoreContainer: View,
        examContainer: RecyclerView,
        wrongBookContainer: RecyclerView,
        it: WrongBookIndexData?,
    ) {
        // Null data shows the empty page only if no wrong-book adapter has items yet, so a failed
        // reload keeps earlier content on screen.
        if (it == null) {
            if (adapter?.items.isNullOrEmpty()) {
                showEmpty()
            }
        } else {
            showSuccess()
            val params = pic.layoutParams as LinearLayout.LayoutParams
            // A `syncMiaomiao` value of 1 shows the bar with zero top margin for the image; any
            // other value hides it and uses 12dp, or 0 when the context is gone.
            if (it.syncMiaomiao == 1) {
                notificationWrongBook.visible()
                params.topMargin = 0
            } else {
                notificationWrongBook.gone()
                params.topMargin = context?.dp2px(12f) ?: 0
            }
            pic.layoutParams = params
            Logger2.log("WrongBookIndexFragment", it.toString())
            // A non-null `syncCount` is repackaged as a `WrongBook` for the import dialog with
            // `needRefresh` false, so it appears at most once per fragment instance.
            if (it.syncCount != null) {
                showImportDialog(WrongBook(it.syncCount.count, it.syncCount.dataList.toMutableList()), false)
            }
            val examAdapter = generateAdapter(it.examPapers)
            // Kept in the `adapter` field so the null branch above can check whether content was
            // already shown.
            adapter = generateAdapter(it.wrongBookCount)
            goMoreContainer.isVisible = !it.examPapers.isNullOrEmpty()
            examContainer.isVisible = !it.examPapers.isNullOrEmpty()
            // Layout managers and adapters are replaced on every render rather than updated in
            // place.
            examContainer.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            wrongBookContainer.layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
            examContainer.adapter = examAdapter
            wrongBookContainer.adapter = adapter
        }
    }

    /**
     * Set the first time any import dialog opens and never reset.
     */
    private var importShown = false
    private fun showImportDialog(book: WrongBook?, needRefresh: Boolean) {
        if (importShown && !needRefresh) return
        importShown = true
        val dialog = WrongBookImportDialog()
        dialog.arguments = Bundle().apply {
            putSerializable("wrong_book", book)
        }
        dialog.tryShowFragment(this)
        // Only a dialog opened from a sync result reloads the index on confirm. It shows the
        // loading page first, and the reload's result arrives through the `indexData` observer.
        dialog.onConfirm = {
           if (needRefresh) {
               showLoading()
               viewModel.fetchIndexData(args.childId)
           }
        }
    }

    private fun showDialog() {
        NewNormalDialogFragment.Builder().let {
            it.setTitleText(getString(R.string.miao_miao_auto_import))
            it.setOutsideCancelable(false)

            it.setLeftText(getString(R.string.app_cancel))
            it.setRightText(getString(R.string.miao_miao_start))
            it.setClickCallback { btn ->
                when (btn) {
                    is RightBtn -> {
                        // With no network connection, a toast is shown and the sync is not
                        // started.
                        val context = requireContext()
                        if (!NetworkHelper.isConnected(context)) {
                            showShortToastRes(R.string.net_no_connect)
                            return@setClickCallback
                        }
                        if (!mLoadingView.isShowing()) {
                            mLoadingView.show(activity, null)
                        }
                        // The loading view stays up until the `mSyncMiaoMiao` observer's
                        // `onComplete` dismisses it.
                        viewModel.syncMiaoMiao(args.childId, 1)
                    }
                }
            }
            it.build()
        }.tryShowFragment(this)
    }

    private fun onGoMoreClick(view: View) {
        navigateWithAnim(AppDirections.wrongPaperAction(args.childId))
        EventTracker.trackEvent("")
    }
    /**
     * Holds whatever `generateAdapter` returned for the subject counts, which may be null or, for
     * an empty list, an exam-paper adapter.
     */
    var adapter: SimpleAdapter<out Any?>? = null
    override fun initData() {
        super.initData()
        // The loading page stays until the first `renderIndex` call switches to success or empty.
        showLoading()
    }

    fun inflateView(layoutId: Int, parent: ViewGroup): View =
        LayoutInflater.from(context).inflate(layoutId, parent, false)


    private val args: WrongBookIndexFragmentArgs by navArgs()
    val viewModel: WrongBookViewIndexModel by viewModel()

    /**
     * Chooses the holder type by checking every element. An empty list always takes the exam-paper
     * branch, whatever list was passed in. A list containing neither all `ExamPaper` nor all
     * `WrongBookCount` returns null, which leaves that list without an adapter.
     */
    private fun <T> generateAdapter(data: List<T>): SimpleAdapter<out Any?>? {
        if (data.isEmpty() || data.all { it is ExamPaper }) {
            return SimpleAdapter(data as List<ExamPaper>) {
                WrongBookIndexExamHolder(inflateView(R.layout.item_wrong_book_index_exam, it)) {
                    // A paper with `item_num` of 0 or less shows a toast and does not navigate.
                    // Otherwise the paper id is passed as a Long along with the child id.
                    if (it.item_num <= 0) {
                        showShortToast("该科目暂无错题")
                        return@WrongBookIndexExamHolder
                    }
                    findNavController().navigate(AppDirections.idPairAction6(it.id.toLong(), args.childId))
                }
            }
        }


        if (data.all { it is WrongBookCount }) {
            return SimpleAdapter(data as List<WrongBookCount>) {
                WrongBookIndexSubjectHolder(
                    inflateView(R.layout.item_wrong_book_index_subject, it) ,
                ) {
                    // A subject with a count of 0 or less shows a toast instead of opening the
                    // hybrid activity for that course.
                    if (it.count <= 0) {
                        showShortToast("该科目暂无错题")
                        return@WrongBookIndexSubjectHolder
                    }
                    IoTUnionHybridActivity.startWithChildCourse(requireContext(),
                        args.childId,it.course_id)
                }
            }
        }
        return null

    }


    override fun getViewLayoutId(): Int = R.layout.fragment_wrong_book_index

    override fun configPage(config: IBaseCommonPage.ConfigBasePage) {
        super.configPage(config)
        config.apply {
            setPageTitle("")
            setPageInitDefaultCallbackView(true)
        }
    }

    /**
     * Has a single view type: every row is made by `factory` and bound with the item at its
     * position. Replacing `items` does not by itself redraw the list.
     */
    class SimpleAdapter<T>(
        var items: List<T>,
        private val factory: (parent: ViewGroup) -> WrongBookIndexCommonHolder<T>
    ) : RecyclerView.Adapter<WrongBookIndexCommonHolder<T>>() {
        override fun onBindViewHolder(holder: WrongBookIndexCommonHolder<T>, position: Int) {
            holder.bind(items[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WrongBookIndexCommonHolder<T> {
            return factory.invoke(parent)
        }

        override fun getItemCount(): Int {
            return items.size
        }

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from a detail screen reloads the counts.
        viewModel.fetchIndexData(args.childId)
    }

}
