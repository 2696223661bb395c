package com.syronix.iot.union.ui.correctsearch.view.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.audio.HanziAudioPlayer
import app.common.log.Logger2
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.call.VideoCallViewModel
import com.syronix.iot.union.mid.app_api.bean.WordDetail
import com.syronix.iot.union.ui.audiocall.viewmodel.AudioCallViewModel
import com.syronix.iot.union.ui.correctsearch.view.adapter.WordDetailStyleAdapter
import com.syronix.iot.union.ui.videocall.PadVideoCallViewModel
import com.syronix.iot.union.zoomimagelib2.R
import org.koin.android.ext.android.inject

class WordDetailFragment : BaseFragment() {

    private lateinit var rvWordDetail: RecyclerView
    private lateinit var styleAdapter: WordDetailStyleAdapter

    var wordDetail: WordDetail? = null
    private val audioCallViewModel: AudioCallViewModel by inject()
    private val videoCallViewModel: VideoCallViewModel by inject()
    private val padVideoCallViewModel: PadVideoCallViewModel by inject()

    override fun isStatusBarPaddingEnabled(): Boolean {
        return parentFragment == null
    }

    companion object {
        fun newInstance(wordDetail: WordDetail): WordDetailFragment {
            val fragment = WordDetailFragment()
            val args = Bundle()
            args.putSerializable("word_detail", wordDetail)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        wordDetail = arguments?.getSerializable("word_detail") as? WordDetail
    }

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_word_detail
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rvWordDetail = view.findViewById(R.id.rv_word_detail)
        styleAdapter = WordDetailStyleAdapter(wordDetail = wordDetail) {
            handleDuyinClick(it)
        }
        rvWordDetail.apply {
            setHasFixedSize(true)
            itemAnimator = DefaultItemAnimator()
            attachRecycledViewPool(this)
            adapter = styleAdapter
        }

    }

    // Playback is skipped while any kind of call is in progress
    private fun handleDuyinClick(wordDetail: WordDetail?) {
        if (audioCallViewModel.isCalling()) {
            Logger2.log("handle click duyin , but audio is calling")
            return
        }
        if (videoCallViewModel.isCalling()){
            Logger2.log("handle click duyin , but video is calling")
            return
            }
        if (padVideoCallViewModel.isCalling()) {
            Logger2.log("handle click duyin , but pad is calling")
            return
        }
        if (wordDetail?.includeChars?.mapNotNull {
                it?.duyin
            }.isNullOrEmpty()) return
        HanziAudioPlayer.playWordDetail(context ?: return, wordDetail)
    }

    // Reuses the view pool shared by the parent pager's pages
    private fun attachRecycledViewPool(recyclerView: RecyclerView) {
        (parentFragment as? WordDetailPagerFragment)?.sharedRecyclerViewPool?.let { pool ->
            recyclerView.setRecycledViewPool(pool)
            (recyclerView.layoutManager as? LinearLayoutManager)?.let {
                it.recycleChildrenOnDetach = false
            }
        }
    }
}
