/*
 * Shows a full-screen, bottom-anchored dialog that loads one question's detail into a list and
 * lets the user play its videos. onCreate passes the child_id and tid arguments to the view model
 * before any view exists. onViewCreated then observes two LiveData values: detail fills the
 * adapter, and request decides which error panel to show. Swipe-to-refresh and a tap on the
 * network-error panel both call loadDetail on the view model. The adapter's video callbacks route
 * back to the two play methods, which start VideoPlayerActivity and post traces.
 */
package com.syronix.iot.union.ui.wrongbook.dialogfragment

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.syronix.iot.union.appbasedialog.BaseDialogFragment
import com.syronix.iot.union.dot.TraceDot
import com.syronix.iot.union.mid.app_api.bean.KeyPoint
import com.syronix.iot.union.ui.VideoPlayerActivity
import com.syronix.iot.union.ui.audiocall.viewmodel.AudioCallViewModel
import com.syronix.iot.union.ui.wrongbook.adpter.WrongBookQuestionDetailAdapter
import com.syronix.iot.union.ui.wrongbook.viewmodel.WrongBookQuestionDetailViewModel
import com.syronix.iotunion.R

import lib.common.app.base.data.net.result.RequestResult
import lib.common.app.base.data.video.VideoPlayerHelper
import lib.nlog.StatLogger
import lib.common.app.base.ui.click.ViewClickListener
import lib.common.app.base.ui.error.showRequestError

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class WrongBookQuestionDetailDialogFragment : BaseDialogFragment() {

    private val viewModel: WrongBookQuestionDetailViewModel by viewModel()

    private val audioCallViewModel: AudioCallViewModel by inject()

    private lateinit var ivCloseDialog: ImageView
    private lateinit var srlWrongBookQuestionDetail: SwipeRefreshLayout
    private lateinit var rcWrongBookQuestionDetail: RecyclerView
    private lateinit var clNetworkError: ConstraintLayout
    private lateinit var clServerError: ConstraintLayout
    private lateinit var clNoData: ConstraintLayout
    private lateinit var detailAdapter: WrongBookQuestionDetailAdapter

    /**
     * 点击知识点观看视频
     */
    private fun playKeyPointVideo(
        keyPoint: KeyPoint,
        videoUrlList: List<String>,
        videoPlayId: String?,
        videoPlayFrom: String
    ) {
        // If an audio or video call is active, the method returns before launching anything, so no
        // trace or stat event is posted for the tap.
        if (audioCallViewModel.checkAudioOrVideoCalling()) return
        VideoPlayerHelper.launch(context, keyPoint.name, videoUrlList)
        startActivity(Intent(context, VideoPlayerActivity::class.java))
        val trace = TraceDot.Trace()
        trace.setFrom(videoPlayFrom)
        trace.setId(videoPlayId)
        trace.post()
        // The tid event is reported only when an id exists. The analysis-video path below reports
        // an empty string instead.
        videoPlayId?.let { StatLogger.reportEvent(videoPlayFrom, "tid", it) }
    }

    /**
     * 视频解析播放
     */
    private fun playAnalysisVideo(
        videoUrlList: List<String>,
        videoPlayFrom: String,
        videoPlayId: String?
    ) {
        if (audioCallViewModel.checkAudioOrVideoCalling()) return
        VideoPlayerHelper.launch(context, "视频解析", videoUrlList)
        startActivity(Intent(context, VideoPlayerActivity::class.java))
        val trace = TraceDot.Trace()
        trace.setFrom(videoPlayFrom)
        trace.setId(videoPlayId)
        trace.post()
        // A null id becomes an empty string here, so this event is reported on every successful
        // launch.
        StatLogger.reportEvent(videoPlayFrom, "id", videoPlayId.orEmpty())
    }

    override fun getLayoutId(): Int = R.layout.dialog_fragment_wrong_book_question_detail

    override fun getGravity(): Int = Gravity.BOTTOM

    override fun getWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.apply {
            // Bundle.getLong returns 0 when the key is missing, so this is null only when the
            // dialog has no arguments at all.
            childId(arguments?.getLong("child_id"))
            tid(arguments?.getString("tid"))
            // The page event is reported only when the view model returns a tid. The page trace
            // below is posted either way.
            getTid()?.let { StatLogger.reportPageEvent("F8A_001", "tid", it) }
        }
        val trace = TraceDot.Trace()
        trace.setPage("wrong_book_detail")
        trace.post()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.apply {
            // Observers are registered before the lateinit views are bound. This works because
            // LiveData delivers values only once the view lifecycle is STARTED, which comes after
            // onViewCreated returns.
            detail.observe(viewLifecycleOwner, {
                detailAdapter.setSearchDetail(it?.searchDetail)
            })
            request.observe(viewLifecycleOwner, {
                // Full-page error states are used only while nothing has been loaded. For example,
                // a network failure during refresh, with detail already shown, goes to the else
                // branch, so the content stays visible with an error message.
                val noSearchDetail = detail.value?.searchDetail == null
                when (it) {
                    is RequestResult.Success -> showErrorState(isNoData = noSearchDetail)  // 无数据
                    is RequestResult.Failure -> {
                        if (noSearchDetail && it.isNetworkError()) {
                            showErrorState(isNetworkError = true)    // 网络错误
                        } else if (noSearchDetail && it.isServerError()) {
                            showErrorState(isServerError = true)    // 服务器错误
                        } else {
                            showRequestError(this@WrongBookQuestionDetailDialogFragment, it)
                            onLoadFailed()
                        }
                    }
                }
                // Every request outcome stops the refresh spinner, including the ones that show
                // only a message.
                srlWrongBookQuestionDetail.isRefreshing = false
            })
        }
        ivCloseDialog = view.findViewById(R.id.iv_close_dialog)
        srlWrongBookQuestionDetail = view.findViewById(R.id.srl_wrong_book_question_detail)
        rcWrongBookQuestionDetail = view.findViewById(R.id.rc_wrong_book_question_detail)
        clNetworkError = view.findViewById(R.id.cl_network_error)
        val tvRefresh: TextView = view.findViewById(R.id.tv_refresh)
        clServerError = view.findViewById(R.id.cl_server_error)
        clNoData = view.findViewById(R.id.cl_no_data)
        val tvNoData: TextView = view.findViewById(R.id.tv_no_data)

        ivCloseDialog.setOnClickListener(ViewClickListener {
            dismissAllowingStateLoss()
        })

        srlWrongBookQuestionDetail.apply {
            setColorSchemeResources(R.color.swipe_refresh_layout_color_theme_ff5528)
            setOnRefreshListener {
                viewModel.loadDetail()
            }
        }
        // The adapter gets the pic_url argument as maskUrl. The two callbacks order their id and
        // from parameters differently, so each lambda passes them straight through in the matching
        // order.
        detailAdapter = WrongBookQuestionDetailAdapter(
            maskUrl = arguments?.getString("pic_url"),
            onAnalysisVideoClicked = { videoUrlList, videoPlayFrom, videoPlayId ->
                playAnalysisVideo(videoUrlList, videoPlayFrom, videoPlayId)
            },
            onKeyPointVideoClicked = { keyPoint, videoUrlList, videoPlayId, videoPlayFrom ->
                playKeyPointVideo(keyPoint, videoUrlList, videoPlayId, videoPlayFrom)
            }
        )
        rcWrongBookQuestionDetail.apply {
            // setHasFixedSize assumes that adapter content changes do not resize the RecyclerView
            // itself.
            setHasFixedSize(true)
            itemAnimator = DefaultItemAnimator()
            adapter = detailAdapter
        }

        // Only the network-error panel retries on tap. The server-error and no-data panels have no
        // listener here.
        clNetworkError.setOnClickListener(ViewClickListener {
            viewModel.loadDetail()
        })
    }

    /**
     * Each flag controls exactly one panel, and any flag left out hides its panel. Calling with no
     * arguments clears all three; nothing stops several panels from being visible at once.
     */
    fun showErrorState(
        isNetworkError: Boolean = false,
        isServerError: Boolean = false,
        isNoData: Boolean = false
    ) {
        clNetworkError.visibility = if (isNetworkError) View.VISIBLE else View.GONE
        clServerError.visibility = if (isServerError) View.VISIBLE else View.GONE
        clNoData.visibility = if (isNoData) View.VISIBLE else View.GONE
    }
}
