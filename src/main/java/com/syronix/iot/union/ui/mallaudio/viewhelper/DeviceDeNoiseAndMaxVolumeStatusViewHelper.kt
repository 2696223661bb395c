/*
 * Binds the combined noise-reduction and max-volume card to the view model. Each half opens its
 * own drop-down selector anchored under the whole card. LiveData observers keep the card's
 * visibility, its enabled state and the two status labels in step with the view model. The
 * observers are registered on viewLifecycleOwner, so they stop with that lifecycle, and each call
 * to onViewCreated adds a new set.
 */
package com.syronix.iot.union.ui.mallaudio.viewhelper

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import app.ui.click2.ThrottledClickListener
import com.syronix.iot.mid.gaiable.ConnState
import com.syronix.iot.union.ui.main.customview.ShadowConstraintLayout
import com.syronix.iot.union.ui.mallaudio.popwindow.DeviceDeNoiseStatusPopWindow
import com.syronix.iot.union.ui.mallaudio.popwindow.DeviceMaxVolumeStatusPopWindow
import com.syronix.iot.union.ui.mallaudio.viewmodel.MallAudioGradePagerViewModel
import com.syronix.iot.union.zoomimagelib2.R

/**
 * Holds no state of its own; all views and listeners live only in the closures created by
 * onViewCreated.
 */
class DeviceDeNoiseAndMaxVolumeStatusViewHelper {
    fun onViewCreated(view: View, viewModel: MallAudioGradePagerViewModel, viewLifecycleOwner: LifecycleOwner) {
        val sclDeviceDeNoiseAndMaxVolumeStatus: ConstraintLayout =
            view.findViewById(R.id.scl_device_de_noise_and_max_volume_status)

        val sclDeviceDeNoiseStatus: ShadowConstraintLayout =
            sclDeviceDeNoiseAndMaxVolumeStatus.findViewById(R.id.scl_device_de_noise_status)
        val tvDeNoiseHint: TextView = sclDeviceDeNoiseAndMaxVolumeStatus.findViewById(R.id.tv_de_noise_hint)
        val tvDeNoiseStatus: TextView = sclDeviceDeNoiseAndMaxVolumeStatus.findViewById(R.id.tv_de_noise_status)

        val sclDeviceMaxVolumeStatus: ShadowConstraintLayout =
            sclDeviceDeNoiseAndMaxVolumeStatus.findViewById(R.id.scl_device_max_volume_status)
        val tvMaxVolumeHint: TextView = sclDeviceDeNoiseAndMaxVolumeStatus.findViewById(R.id.tv_max_volume_hint)
        val tvMaxVolumeStatus: TextView = sclDeviceDeNoiseAndMaxVolumeStatus.findViewById(R.id.tv_max_volume_status)

        // Each click builds a fresh popup, so the selector reads the view model's current value at
        // that moment. The popup spans the full width and opens directly below the combined card,
        // not below the tapped half.
        sclDeviceDeNoiseStatus.setOnClickListener(ThrottledClickListener {
            val deNoiseStatusPopWindow =
                DeviceDeNoiseStatusPopWindow(it.context, viewModel, viewLifecycleOwner)
            deNoiseStatusPopWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
            deNoiseStatusPopWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
            deNoiseStatusPopWindow.showAsDropDown(sclDeviceDeNoiseAndMaxVolumeStatus, 0, 0)
        })
        sclDeviceMaxVolumeStatus.setOnClickListener(ThrottledClickListener {
            val maxVolumeStatusPopWindow = DeviceMaxVolumeStatusPopWindow(it.context, viewModel)
            maxVolumeStatusPopWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
            maxVolumeStatusPopWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
            maxVolumeStatusPopWindow.showAsDropDown(sclDeviceDeNoiseAndMaxVolumeStatus, 0, 0)
        })
        // Hides the whole card, including the max-volume half, when noise reduction is not
        // supported.
        viewModel.getDeNoiseSupportedLiveData().observe(viewLifecycleOwner) { supported ->
            sclDeviceDeNoiseAndMaxVolumeStatus.visibility = if (supported) View.VISIBLE else View.GONE
        }
        // Any state other than CONNECTED disables every part of the card. Under standard View
        // behaviour a disabled container does not run its click listener, so no popup opens while
        // disconnected.
        viewModel.getConnStateLiveData().observe(viewLifecycleOwner) { state ->
            val enabled = state == ConnState.CONNECTED
            tvMaxVolumeHint.isEnabled = enabled
            sclDeviceDeNoiseStatus.isEnabled = enabled
            tvDeNoiseHint.isEnabled = enabled
            tvDeNoiseStatus.isEnabled = enabled
            sclDeviceMaxVolumeStatus.isEnabled = enabled
            tvMaxVolumeHint.isEnabled = enabled
            tvMaxVolumeStatus.isEnabled = enabled
        }
        /**
         * 降噪
         * 0-关闭
         * 1-降噪
         * 2-通透
         */
        viewModel.getDeNoiseStatusLiveData().observe(viewLifecycleOwner) { deNoiseStatus ->
            val deNoiseStatusStr = when (deNoiseStatus) {
                0 -> "关闭"
                1 -> "降噪"
                2 -> "通透"
                else -> ""
            }
            // An unknown value clears the label rather than keeping the previous text.
            tvDeNoiseStatus.text = deNoiseStatusStr
        }
        /** 最大音量
         * 0-75分贝
         * 1-85分贝
         * 2-94分贝
         */
        viewModel.getMaxVolumeStatusLiveData().observe(viewLifecycleOwner) { maxVolumeStatus ->
            val maxVolumeStatusStr = when (maxVolumeStatus) {
                0 -> "75分贝"
                1 -> "85分贝"
                2 -> "94分贝"
                else -> ""
            }
            // As with noise reduction, a value outside 0 to 2 clears the label.
            tvMaxVolumeStatus.text = maxVolumeStatusStr
        }
    }
}
