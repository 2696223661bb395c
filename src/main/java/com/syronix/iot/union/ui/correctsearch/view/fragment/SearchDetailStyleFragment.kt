/*
 * Shows a correction's search detail in a RecyclerView, with a network-error panel that retries
 * the request when tapped. The correction arrives as a JSON navigation argument and is parsed into
 * the view model's constructor parameter. The view model's LiveData streams then fill the adapter,
 * toggle the error panel and raise toasts for wrong-book additions and deletions. The adapter
 * receives this fragment's video and dialog methods as callbacks. LiveData delivers only after the
 * view lifecycle reaches STARTED, so the lateinit views and adapter set at the end of
 * onViewCreated exist before any observer runs.
 */
package com.syronix.iot.union.ui.correctsearch.view.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.net.model.ApiResult
import app.common.lib.core.data.video.VideoPlayHelper
import app.common.lib.core.router.FuncJumpController
import app.common.lib.core.stat.event.EventLogger
import app.common.lib.core.ui.click.OnViewClickListener
import app.ui.util2.navigateTo
import app.common.lib.core.ui.ext.toast
import app.common.lib.core.ui.ext.toastError
import app.common.lib.core.widget.dialog.action.PositiveAction
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.dot.TraceDot
import com.syronix.iot.union.mid.app_api.bean.Correction
import com.syronix.iot.union.mid.app_api.bean.KeyPoint
import com.syronix.iot.union.ui.VideoPlayerActivity
import com.syronix.iot.union.ui.audiocall.viewmodel.AudioCallViewModel
import com.syronix.iot.union.ui.correctsearch.view.adapter.SearchDetailStyleAdapter
import com.syronix.iot.union.ui.correctsearch.viewmodel.SearchDetailStyleViewModel
import com.syronix.iot.union.ui.dialog.NormalDialogFragment
import com.syronix.iot.union.ui.identitymode.viewModel.GlobalIdentityViewModel
import com.syronix.iotunion.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

@Deprecated("Since 1.7.3", ReplaceWith("SearchDetailStyleH5Fragment"))
class SearchDetailStyleFragment : BaseFragment() {

    private val navArgs: SearchDetailStyleFragmentArgs by navArgs()

    private val viewModel: SearchDetailStyleViewModel by viewModel<SearchDetailStyleViewModel>(
        parameters = {
            val correction: Correction? = try {
                // If the argument is not valid JSON, the view model is built with a null
                // correction instead of the fragment crashing.
                Gson().fromJson<Correction>(navArgs.correction, Correction::class.java)
            } catch (e: JsonSyntaxException) {
                null
            }
            parametersOf(correction)
        },
    )

    /**
     * Set only in onViewCreated; reading these earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var clNetworkError: ConstraintLayout
    private lateinit var rvSearchDetailStyle: RecyclerView
    private lateinit var styleAdapter: SearchDetailStyleAdapter

    /**
     * These come from Koin rather than this fragment's ViewModel store, so their sharing follows
     * their Koin definitions.
     */
    private val audioCallViewModel: AudioCallViewModel by inject()

    private val globalIdentityViewModel: GlobalIdentityViewModel by inject()


    override fun getLayoutId(): Int {
        return R.layout.fragment_search_detail_style
    }

    override fun isOptionEnabled(): Boolean {
        return false
    }

    // 播放视频回调
    fun playKeyPointVideo(keyPoint: KeyPoint, videoUrlList: List<String>?, videoPlayId: String?, videoPlayFrom: String?) {
        // While an audio call is busy, nothing happens: no player starts and no tracking event is
        // sent.
        if (audioCallViewModel.audioCallIsBusy()) {
            return
        }
        VideoPlayHelper.setVideoInfo(
                context,
                keyPoint.name,
                videoUrlList
        )

        // The intent carries no extras, so the player depends on the info stored by
        // VideoPlayHelper just above.
        startActivity(Intent(context, VideoPlayerActivity::class.java))

        // 视频播放埋点
        TraceDot.Builder().apply {
            key(videoPlayFrom)
            tid(videoPlayId)
        }.send()

        // A null id is logged as an empty string under the parameter name "tid".
        EventLogger.logEvent(videoPlayFrom, "tid", videoPlayId ?: "")
    }

    // 观看视频回调
    fun playVideoAnalysis(videoUrlList: List<String>?, videoPlayFrom: String?, videoPlayId: String?) {
        if (audioCallViewModel.audioCallIsBusy()) {
            return
        }
        VideoPlayHelper.setVideoInfo(
                context,
                "视频解析",
                videoUrlList
        )

        startActivity(Intent(context, VideoPlayerActivity::class.java))

        TraceDot.Builder().apply {
            key(videoPlayFrom)
            tid(videoPlayId)
        }.send()

        // This path logs the id under "id", whereas the key-point path uses "tid".
        EventLogger.logEvent(videoPlayFrom, "id", videoPlayId ?: "")
    }

    /**
     * 身份模式提示弹窗
     */
    fun showIdentityHintDialog() {
        // When nested, the dialog is shown from the parent fragment; otherwise it is shown from
        // this one.
        val hostFragment = parentFragment ?: this
        NormalDialogFragment.Builder().apply {
            setTitle(getString(R.string.app_identity_hint_dialog_title))
            setContent(getString(R.string.app_identity_hint_dialog_content))
            setCancelText(getString(R.string.app_identity_hint_dialog_cancel))
            setConfirmText(getString(R.string.app_identity_hint_dialog_confirm))
            setOnActionListener {
                // Only the positive action navigates to the identity screen; any other action does
                // nothing here.
                if (it is PositiveAction) {
                    this@SearchDetailStyleFragment.navigateTo(FuncJumpController.buildIdentityDirection())
                }
            }
        }.build()
            .showDialog(hostFragment)
    }

    /**
     * 共用父页面的 RecycledViewPool，Item 销毁时要复用资源，所以 recycleChildrenOnDetach 设为 false
     */
    fun shareRecycledViewPool(recyclerView: RecyclerView) {
        val parent = parentFragment
        // The shared pool is used only when the parent is a CorrectSearchHistoryDetailFragment
        // that returns a non-null pool; otherwise the RecyclerView keeps its own pool.
        if (parent is CorrectSearchHistoryDetailFragment) {
            parent.sharedRecycledViewPool()?.let {
                recyclerView.setRecycledViewPool(it)
                (recyclerView.layoutManager as? LinearLayoutManager)?.run {
                    recycleChildrenOnDetach = false
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // A reload is scheduled only when the fragment is visible and nothing has loaded yet, so
        // resuming over existing data does not refetch.
        if (isVisible && viewModel.isDataEmpty()) {
            viewModel.reloadDelayed(400)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.searchDetailList().observe(viewLifecycleOwner, { searchDetailList ->
            styleAdapter.setSearchDetailList(searchDetailList)
        })
        viewModel.searchDetailState().observe(viewLifecycleOwner, { response ->

            val isUserVisible = viewModel.isDataEmpty()

            when (response) {
                is ApiResult.Success -> clNetworkError.visibility = View.GONE
                is ApiResult.Failure -> {
                    if (isUserVisible && response.isNetworkError()) {
                        clNetworkError.visibility = View.VISIBLE
                    } else {
                        clNetworkError.visibility = View.GONE
                        toastError(response)
                        // This runs only in the toast branch, not when the error panel is shown.
                        viewModel.onSearchDetailError()
                    }
                }
            }
        })
        viewModel.searchDetailUpdate().observe(viewLifecycleOwner, { searchDetail ->
            styleAdapter.setSearchDetail(searchDetail)
        })
        viewModel.refreshEvent().observe(viewLifecycleOwner, {
            styleAdapter.notifyDataSetChanged()

        })
        viewModel.addWrongBookResult().observe(viewLifecycleOwner, { result ->
            when (result) {
                is ApiResult.Success -> {
                    toast("添加成功")
                    // The view model is notified on success and on failure alike, right after the
                    // toast.
                    viewModel.onAddWrongBookHandled()
                }
                is ApiResult.Failure -> {
                    toastError(result)
                    viewModel.onAddWrongBookHandled()
                }
            }
        })
        viewModel.deleteWrongBookResult().observe(viewLifecycleOwner, { result ->
            when (result) {
                is ApiResult.Success -> {
                    toast("删除成功")
                    viewModel.onDeleteWrongBookHandled()
                }
                is ApiResult.Failure -> {
                    toastError(result)
                    viewModel.onDeleteWrongBookHandled()
                }
            }
        })
        // A new request is made only when both states equal 1; a null info is ignored.
        globalIdentityViewModel.identityState().observe(viewLifecycleOwner, { info ->
            if (info != null && info.modeState() == 1 && info.syncState() == 1) {
                // 身份模式开启且同步开启时重新请求
                viewModel.requestSearchDetail()
            }
        })
        rvSearchDetailStyle = view.findViewById(R.id.rv_search_detail_style)
        clNetworkError = view.findViewById(R.id.cl_network_error)
        // The adapter takes the correction value as it is at this moment. Its three callbacks run
        // the methods of this fragment.
        styleAdapter = SearchDetailStyleAdapter(
            viewModel.correction().value as Correction?,
            viewModel,
            ::playVideoAnalysis,
            ::playKeyPointVideo,
            ::showIdentityHintDialog
        )
        rvSearchDetailStyle.apply {
            setHasFixedSize(true)
            itemAnimator = DefaultItemAnimator()
            // The pool is swapped before the adapter is attached, so the views the adapter creates
            // go into the shared pool from the start.
            shareRecycledViewPool(this)
            adapter = styleAdapter
        }
        clNetworkError.setOnClickListener(
            OnViewClickListener {
                // The outcome returns through the searchDetailState observer, which hides the
                // panel on success.
                viewModel.requestSearchDetail()
            }
        )
    }
}
