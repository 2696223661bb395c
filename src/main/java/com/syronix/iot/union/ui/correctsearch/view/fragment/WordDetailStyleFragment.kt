/*
 * Shows the word details of one correction in a RecyclerView and plays their pronunciation audio
 * on click. onCreate parses the correction JSON from the navigation arguments and hands it to
 * WordDetailStyleViewModel. onViewCreated builds the adapter with that same correction, so
 * onCreate must run first. The view model's list LiveData feeds the adapter, and its refresh
 * result either shows a network-error view or a toast. onResume starts the first load, and tapping
 * the error view reloads.
 */
package com.syronix.iot.union.ui.correctsearch.view.fragment

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.audio.HanziAudioPlayer
import app.common.log.Logger2
import app.net.model.ApiResult
import app.ui.click2.ThrottledClickListener
import app.ui.util2.showErrorToast2
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.call.VideoCallViewModel
import com.syronix.iot.union.mid.app_api.bean.Correction
import com.syronix.iot.union.mid.app_api.bean.WordDetail
import com.syronix.iot.union.ui.audiocall.viewmodel.AudioCallViewModel
import com.syronix.iot.union.ui.correctsearch.view.adapter.WordDetailStyleAdapter
import com.syronix.iot.union.ui.correctsearch.viewmodel.WordDetailStyleViewModel
import com.syronix.iot.union.ui.videocall.PadVideoCallViewModel
import com.syronix.iot.union.zoomimagelib2.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class WordDetailStyleFragment : BaseFragment() {
    companion object {
        fun newInstance(correctionStr: String?,deviceId:Long): WordDetailStyleFragment {
            return WordDetailStyleFragment().apply {
                this.arguments = Bundle().apply {
                    putString("correctionStr", correctionStr)
                    putLong("deviceId", deviceId)
                }
            }
        }
    }

    lateinit var styleAdapter: WordDetailStyleAdapter
    private lateinit var rvWordDetailStyle: RecyclerView
    private lateinit var clNetworkError: ConstraintLayout
    private val args: WordDetailStyleFragmentArgs by navArgs()

    var correction:Correction? = null

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_word_detail_style
    }

    override fun isStatusBarPaddingEnabled() = false

    private val viewModel: WordDetailStyleViewModel by viewModel()
    private val audioCallViewModel: AudioCallViewModel by inject()
    private val videoCallViewModel: VideoCallViewModel by inject()
    private val padVideoCallViewModel: PadVideoCallViewModel by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Malformed JSON leaves correction null instead of crashing, and that null still goes to
        // the view model and later to the adapter.
        correction = try {
            Gson().fromJson(args.getCorrectionStr(), Correction::class.java)
        } catch (e: JsonSyntaxException) {
            null
        }
        viewModel.correction = correction
    }

    override fun onResume() {
        super.onResume()
        //首次进来加载list数据
        if (isVisible && viewModel.isWordDetailListEmpty()) {
            viewModel.refresh(400)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered before styleAdapter is assigned below; LiveData delivers only once the view
        // lifecycle has started, which is after onViewCreated returns.
        viewModel.wordDetailListLiveData.observe(viewLifecycleOwner) {
            styleAdapter.wordDetails = it
        }

        viewModel.refreshWordDetailListResource.observe(viewLifecycleOwner) {
            // Read before branching so the failure case can tell whether the page is blank.
            val productListEmpty = viewModel.isWordDetailListEmpty()

            when (it) {
                is ApiResult.Success -> {
                    clNetworkError.visibility = View.GONE
                }
                is ApiResult.Failure -> {
                    val isNetworkError = it.isNetworkError()

                    // A network failure on an empty list shows the error view and keeps the
                    // failure. Any other failure hides that view, shows a toast and clears the
                    // result, which then arrives as the else case.
                    if (productListEmpty && isNetworkError) {
                        //页面空白无数据时展示网络异常view
                        clNetworkError.visibility = View.VISIBLE
                    } else {
                        clNetworkError.visibility = View.GONE
                        this.showErrorToast2(it)

                        //处理后清除错误态结果
                        viewModel.clearWordDetailResource()
                    }
                }
                else -> {} // the cleared result (clearWordDetailResource posts null)
            }
        }

        rvWordDetailStyle = view.findViewById(R.id.rv_word_detail_style)
        clNetworkError = view.findViewById(R.id.cl_network_error)
        styleAdapter = WordDetailStyleAdapter(correction,
            handleClickDuyin = {
                playDuyin(it)
            })
        rvWordDetailStyle.apply {
            setHasFixedSize(true)
            itemAnimator = DefaultItemAnimator()
            //配置复用池
            setSharedRecycledViewPool(this)
            adapter = styleAdapter
        }
        clNetworkError.setOnClickListener(ThrottledClickListener {
            viewModel.refresh()
        })
    }
    //播放音频
    private fun playDuyin(detail: WordDetail?) {
        // Audio is skipped while any of the three call view models reports a call, and each logs
        // which one blocked it.
        if (audioCallViewModel.isCalling()) {
            Logger2.log("handle click duyin , but audio is calling")
            return
        }
        if (videoCallViewModel.isCalling()) {
            Logger2.log("handle click duyin , but video is calling")
            return
        }
        if (padVideoCallViewModel.isCalling()) {
            Logger2.log("handle click duyin , but pad is calling")
            return
        }

        var duyinList:ArrayList<String>? = null

        // Example: two chars with duyin x and null give a one-item list, so audio plays; all-null
        // duyin values or null includeChars give no playback. The whole detail, not this list,
        // goes to the player.
        detail?.includeChars?.let {
            duyinList = ArrayList()
            for (item in it) {
                // The !! is needed because a local var changed inside a lambda is not smart-cast.
                item?.duyin?.let { duyin -> duyinList!!.add(duyin) }
            }
        }
        if (!duyinList.isNullOrEmpty()) {
            HanziAudioPlayer.playWordDetail(requireContext(), detail)
        }
    }

    private fun setSharedRecycledViewPool(rvWordDetailStyle: RecyclerView) {
        // Shares the pool only when the parent is a CorrectSearchHistoryDetailFragment with a
        // non-null pool; otherwise the RecyclerView keeps its own.
        val parentFragment = parentFragment as? CorrectSearchHistoryDetailFragment
        parentFragment?.sharedRecyclerViewPool?.let {
            rvWordDetailStyle.setRecycledViewPool(it)
            val layoutManager = rvWordDetailStyle.layoutManager
            if (layoutManager is LinearLayoutManager) {
                // With this off, the layout manager does not recycle its children into the shared
                // pool when it is detached from the RecyclerView.
                layoutManager.recycleChildrenOnDetach = false
            }
        }
    }
}
