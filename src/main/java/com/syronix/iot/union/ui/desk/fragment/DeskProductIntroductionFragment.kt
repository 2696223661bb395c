/*
 * Shows a product introduction screen with two lists, text introductions and videos, both filled
 * from one view-model result. The fragment reads childId and deviceId from its arguments, which
 * newInstance sets, and passes them to the view model on each data request. It observes the view
 * model's introduction result and loads both adapters from it. Tapping an introduction item routes
 * that item's link, while tapping a video item hands the video to VideoPlayerHelper and then opens
 * VideoPlayerActivity.
 */
package com.syronix.iot.union.ui.desk.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.router2.RouterHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.syronix.iot.union.mid.app_api.bean.IntroductionBean
import com.syronix.iot.union.mid.app_api.bean.IntroductionVideoBean
import com.syronix.iot.union.ui.VideoPlayerActivity
import com.syronix.iot.union.ui.desk.adapter.DeskProductIntroductionAdapter
import com.syronix.iot.union.ui.desk.adapter.DeskProductIntroductionVideoAdapter
import com.syronix.iot.union.ui.desk.viewmodel.DeskProductIntroductionViewModel
import com.syronix.iot.union.utils.VideoPlayerHelper
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.BaseCommonFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage.PageConfig
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeskProductIntroductionFragment : BaseCommonFragment() {

    private val viewModel by viewModel<DeskProductIntroductionViewModel>()

    private val deskProductIntroductionAdapter by lazy { DeskProductIntroductionAdapter() }
    private val deskProductIntroductionVideoAdapter by lazy { DeskProductIntroductionVideoAdapter() }

    private var introductionRecycler: RecyclerView? = null
    private var videoRecycler: RecyclerView? = null

    /**
     * Both ids stay 0 until initView reads them from the arguments.
     */
    private var childId: Long = 0L
    private var deviceId: Long = 0L

    private fun onVideoItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int,
    ) {
        (deskProductIntroductionVideoAdapter.data[position] as IntroductionVideoBean).apply {
            playVideo(video, title)
        }
    }

    private fun onIntroductionItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int,
    ) {
        (deskProductIntroductionAdapter.data[position] as IntroductionBean).apply {
            // The link goes to the router as it is, together with the hosting activity, which may
            // be null once the fragment is detached.
            RouterHelper.handleUrl(activity, link)
        }
    }

    /**
     * 播放视频
     */
    private fun playVideo(video: String?, title: String?) {
        // Playback needs both a video and a title; if either is null or empty, nothing plays and
        // no activity starts.
        if (video.isNullOrEmpty() || title.isNullOrEmpty()) {
            return
        }

        // The player helper gets a one-item playlist holding only this video, and
        // VideoPlayerActivity is launched after that.
        mutableListOf(video).also {
            VideoPlayerHelper.play(activity, title, it)
        }
        activity?.startActivity(Intent(activity, VideoPlayerActivity::class.java))
    }

    override fun configPage(config: PageConfig) {
        super.configPage(config)
        with(config) {
            pageIsOpenPaddingStatusHeight = false
            pageInitOnRefreshData = true
            pageInitDefaultCallbackView = true
        }
    }

    override fun initView(view: View) {
        // A missing key and null arguments both give 0, so a fragment created without newInstance
        // requests data for ids 0 and 0.
        childId = arguments?.getLong("childId") ?: 0L
        deviceId = arguments?.getLong("deviceId") ?: 0L

        introductionRecycler = view.findViewById(R.id.rv_introduction)
        introductionRecycler?.adapter = deskProductIntroductionAdapter
        introductionRecycler?.layoutManager = LinearLayoutManager(context)

        videoRecycler = view.findViewById(R.id.rv_videos)
        videoRecycler?.adapter = deskProductIntroductionVideoAdapter
        videoRecycler?.layoutManager = LinearLayoutManager(context)
    }

    override fun onRequestData() {
        viewModel.requestData(childId, deviceId)
    }

    override fun setListener() {
        super.setListener()
        val data = viewModel.introduction
        data.observeDataResult(this, pageConfig) {
            onDataSuccess {
                // A null list leaves the adapter's previous items in place instead of clearing
                // them.
                it?.introductions?.let {
                    deskProductIntroductionAdapter.setList(it)
                }
                it?.videos?.let {
                    deskProductIntroductionVideoAdapter.setList(it)
                }
            }

            customNoDataInfoEmptyState {
                it.pageEmptyTips = "近7天暂无坐姿数据"
                // The empty-state tip text is set, but the empty view itself is kept hidden.
                it.pageIsShowEmpty = false
            }

            customCheckEmpty {
                // The result counts as empty only when both lists are null or empty; for example,
                // no introductions but one video still counts as data.
                it?.value?.introductions?.isEmpty() ?: true
                        && it?.value?.videos?.isEmpty() ?: true
            }
        }

        deskProductIntroductionVideoAdapter.setOnItemClickListener { adapter, view, position ->
            onVideoItemClick(adapter, view, position)
        }
        deskProductIntroductionAdapter.setOnItemClickListener { adapter, view, position ->
            onIntroductionItemClick(adapter, view, position)
        }
    }

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_desk_product_introduction
    }

    companion object {
        /**
         * The ids are stored under the same keys that initView reads them from.
         */
        fun newInstance(childId: Long, deviceId: Long): DeskProductIntroductionFragment {
            val bundle = Bundle()
            val fragment = DeskProductIntroductionFragment()
            bundle.putLong("childId", childId)
            bundle.putLong("deviceId", deviceId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
