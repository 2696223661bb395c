/*
 * Voice call screen that shows either a call control or hang-up plus duration controls, depending
 * on the view model's calling state, and toasts the join and leave results. Clicks call the view
 * model's join and leave methods, and results come back through LiveData observed on the view
 * lifecycle.
 */
package com.syronix.iot.union.ui.audiocall.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.syronix.iot.agora.AudioCallViewModel
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iotunion.R
import app.util2.BlockClickListener
import app.iot.union.common.util.toast.ToastHelper
import org.koin.android.ext.android.inject

/**
 * 语音聊天页
 */
class AudioCallFragment : BaseFragment() {
    private val viewModel by inject<AudioCallViewModel>()

    override fun getViewLayoutId(): Int = R.layout.fragment_audio_call

    private lateinit var tvCall: TextView
    private lateinit var tvHangUp: TextView
    private lateinit var tvDuration: TextView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //语音通话中
        viewModel.isAudioCallingLiveData.observe(viewLifecycleOwner, Observer { isAudioCalling ->
            if(isAudioCalling) {
                // While calling, only hang-up and duration are shown; otherwise only the call
                // button is.
                tvCall.visibility = View.GONE
                tvHangUp.visibility = View.VISIBLE
                tvDuration.visibility = View.VISIBLE
            } else {
                tvCall.visibility = View.VISIBLE
                tvHangUp.visibility = View.GONE
                tvDuration.visibility = View.GONE
            }
        })
        //语音通话时长
        viewModel.audioCallDurationLiveData.observe(viewLifecycleOwner, Observer {
            // Shows the value's toString as is, with no formatting.
            tvDuration.text = it.toString()
        })

        //加入频道结果
        viewModel.joinChannelResultLiveData.observe(viewLifecycleOwner, Observer { isSuccess ->
            if(isSuccess == true) {
                // A null result matches neither branch and shows nothing; each true or false
                // result is toasted, then cleared through the view model.
                ToastHelper.showToast(this@AudioCallFragment,"加入频道成功！")
                viewModel.clearJoinResult()
            } else if(isSuccess == false) {
                ToastHelper.showToast(this@AudioCallFragment,"加入频道失败！")
                viewModel.clearJoinResult()
            }
        })

        //离开频道结果
        viewModel.leaveChannelResultLiveData.observe(viewLifecycleOwner, Observer { isSuccess ->
            if(isSuccess == true) {
                ToastHelper.showToast(this@AudioCallFragment,"离开频道成功！")
                viewModel.clearLeaveResult()
            } else if(isSuccess == false) {
                ToastHelper.showToast(this@AudioCallFragment,"离开频道失败！")
                viewModel.clearLeaveResult()
            }
        })

        // Views are bound after the observers are registered. LiveData delivers only once the view
        // lifecycle is started, which happens after onViewCreated returns, so the lateinit fields
        // are set before any observer reads them.
        tvCall = view.findViewById(R.id.tv_call)
        tvHangUp = view.findViewById(R.id.tv_hang_up)
        tvDuration = view.findViewById(R.id.tv_duration)
        tvCall.setOnClickListener(BlockClickListener {
            viewModel.joinChannel("YOUR_AGORA_TOKEN", "test")
        })
        tvHangUp.setOnClickListener(BlockClickListener {
            viewModel.leaveChannel()
        })
    }
}
