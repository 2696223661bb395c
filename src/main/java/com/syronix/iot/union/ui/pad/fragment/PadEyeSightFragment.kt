/*
 * Shows five device eye-protection switches and keeps them in sync with PadEyeSightViewModel for
 * the deviceId taken from navigation args. View-model LiveData drives the switches: a refresh flag
 * disables them, the loaded settings set their checked state, and failures become error toasts. A
 * user toggle of any switch sends all five current states back through postPadEyeSight, so each
 * save reports the full set rather than only the changed switch.
 */
package com.syronix.iot.union.ui.pad.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.navigation.fragment.navArgs
import app.net.model.ApiResult
import app.ui.click2.ThrottledClickListener
import app.ui.util2.navigateBack
import app.ui.util2.showErrorToast
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.ui.pad.viewmodel.PadEyeSightViewModel
import com.syronix.iot.union.zoomimagelib2.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PadEyeSightFragment : BaseFragment() {
    private val args: PadEyeSightFragmentArgs by navArgs()
    /**
     * The deviceId is read from args only when the view model is first created, so navArgs must
     * already hold it by then.
     */
    private val viewModel: PadEyeSightViewModel by viewModel { parametersOf(args.deviceId) }

    override fun getViewLayoutId(): Int = R.layout.fragment_pad_eye_sight

    private lateinit var ivBack: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var swEye: SwitchCompat
    private lateinit var swProximity: SwitchCompat
    private lateinit var swReverse: SwitchCompat
    private lateinit var swShake: SwitchCompat
    private lateinit var swReadMode: SwitchCompat

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These observers are attached before the lateinit views below are assigned; this works
        // because LiveData only delivers to a started owner, which viewLifecycleOwner is not yet
        // during onViewCreated.
        with(viewModel) {
            isRefreshingLiveData.observe(viewLifecycleOwner) { isRefreshing ->
                swEye.isEnabled = !isRefreshing
                swProximity.isEnabled = !isRefreshing
                swReverse.isEnabled = !isRefreshing
                swShake.isEnabled = !isRefreshing
                swReadMode.isEnabled = !isRefreshing
            }
            // A null response or a null field unchecks its switch, so null data clears all five.
            eyeSightRespDataLiveData.observe(viewLifecycleOwner) {
                swEye.isChecked = it?.eye == true
                swProximity.isChecked = it?.proximity == true
                swReverse.isChecked = it?.reverse == true
                swShake.isChecked = it?.shake == true
                swReadMode.isChecked = it?.readMode == true
            }
            toastResourceLiveData.observe(viewLifecycleOwner) { handleEvent(it) }
        }

        ivBack = view.findViewById(R.id.iv_back)
        tvTitle = view.findViewById(R.id.tv_title)
        swEye = view.findViewById(R.id.sw_eye)
        swProximity = view.findViewById(R.id.sw_proximity)
        swReverse = view.findViewById(R.id.sw_reverse)
        swShake = view.findViewById(R.id.sw_shake)
        swReadMode = view.findViewById(R.id.sw_read_mode)

        ivBack.setOnClickListener(ThrottledClickListener {
            navigateBack()
        })
        tvTitle.text = "视力保护"

        // The switches are reset before the listeners are attached, so these assignments trigger
        // no save.
        swEye.isChecked = false
        swProximity.isChecked = false
        swReverse.isChecked = false
        swShake.isChecked = false
        swReadMode.isChecked = false

        // Only user presses save; programmatic updates from the observers are ignored.
        swEye.setOnCheckedChangeListener { _, isChecked ->
            onEyeCheckChanged()
        }
        swProximity.setOnCheckedChangeListener { _, isChecked ->
            onProximityCheckChanged()
        }
        swReverse.setOnCheckedChangeListener { _, isChecked ->
            onReverseCheckChanged()
        }
        swShake.setOnCheckedChangeListener { _, isChecked ->
            onShakeCheckChanged()
        }
        swReadMode.setOnCheckedChangeListener { _, isChecked ->
            onReadModeCheckChanged()
        }
    }

    private fun onEyeCheckChanged() {
        if (swEye.isPressed) {
            saveSettings()
        }
    }

    private fun onProximityCheckChanged() {
        if (swProximity.isPressed) {
            saveSettings()
        }
    }

    private fun onReverseCheckChanged() {
        if (swReverse.isPressed) {
            saveSettings()
        }
    }

    private fun onShakeCheckChanged() {
        if (swShake.isPressed) {
            saveSettings()
        }
    }

    private fun onReadModeCheckChanged() {
        if (swReadMode.isPressed) {
            saveSettings()
        }
    }

    /**
     * Values are passed by position as eye, read mode, proximity, reverse, shake, which is not the
     * switch order above, so keep this order matched to postPadEyeSight's parameters. Each switch
     * maps to 1 when checked and 0 otherwise.
     */
    private fun saveSettings() {
        viewModel.postPadEyeSight(
            if (swEye.isChecked) 1 else 0,
            if (swReadMode.isChecked) 1 else 0,
            if (swProximity.isChecked) 1 else 0,
            if (swReverse.isChecked) 1 else 0,
            if (swShake.isChecked) 1 else 0,
        )
    }

    /**
     * Clearing after showing keeps the same failure from being toasted again when LiveData
     * re-delivers its latest value to a new observer; a null event does nothing.
     */
    private fun handleEvent(event: ApiResult.Failure?) {
        event?.run {
            showErrorToast(this)
            viewModel.clearToastResource()
        }
    }
}
