/*
 * Popup that lets the user pick the device's de-noise mode from three rows, each pairing a title
 * with a radio button. Tapping a row checks its button. The group's change listener then sends the
 * matching status to MallAudioGradePagerViewModel and closes the popup. Status updates from the
 * view model's LiveData flow back into the titles and the checked button while the listener is
 * detached, so only user choices are sent.
 */
package com.syronix.iot.union.ui.mallaudio.popwindow

import android.content.Context
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import app.common.log.Logger2
import app.ui.click2.ThrottledClickListener
import app.ui.popup2.BasePopupWindow
import com.syronix.iot.union.ui.mallaudio.viewmodel.MallAudioGradePagerViewModel
import com.syronix.iot.union.zoomimagelib2.R

/**
 * The LiveData observer is bound to viewLifecycleOwner, so it receives updates only while that
 * owner is active and is removed when the owner is destroyed.
 */
class DeviceDeNoiseStatusPopWindow(context: Context,viewModel:MallAudioGradePagerViewModel,viewLifecycleOwner: LifecycleOwner) : BasePopupWindow(context) {

    // De-noise status values: 0 = off, 1 = on, 2 = transparent
    val checkedChangeListener: RadioGroup.OnCheckedChangeListener =
        RadioGroup.OnCheckedChangeListener { group, checkedId ->
            Logger2.log("setOnCheckedChangeListener :"+(checkedId == R.id.rb_de_noise_status_on)+","+(checkedId == R.id.rb_de_noise_status_transparent)+",," +
        ""+(checkedId == R.id.rb_de_noise_status_off))
            // An id outside the three buttons, such as -1 after the group is cleared, sends
            // nothing but still dismisses.
            when (checkedId) {
                R.id.rb_de_noise_status_on -> {
                    viewModel.setDeNoiseStatus(1)
                }
                R.id.rb_de_noise_status_transparent -> {
                    viewModel.setDeNoiseStatus(2)
                }
                R.id.rb_de_noise_status_off -> {
                    viewModel.setDeNoiseStatus(0)
                }
            }
            // RadioGroup fires only on a change, so tapping the row of the mode that is already
            // checked neither sends a command nor closes the popup.
            dismiss()
        }
    override fun getLayoutId(): Int {
        return R.layout.pop_window_device_de_noise_status
    }
    init {
        val llOn:LinearLayout = view.findViewById(R.id.ll_de_noise_status_on)
        val titleOn:TextView = view.findViewById(R.id.tv_de_noise_status_on_title)

        val llTransparent:LinearLayout = view.findViewById(R.id.ll_de_noise_status_transparent)
        val titleTransparent:TextView = view.findViewById(R.id.tv_de_noise_status_transparent_title)

        val llOff:LinearLayout = view.findViewById(R.id.ll_de_noise_status_off)
        val titleOff:TextView = view.findViewById(R.id.tv_de_noise_status_off_title)

        val noiseStatusRadioGroup = view.findViewById<RadioGroup>(R.id.rg_de_noise_status)
        val rbOn = view.findViewById<RadioButton>(R.id.rb_de_noise_status_on)
        val rbTransparent = view.findViewById<RadioButton>(R.id.rb_de_noise_status_transparent)
        val rbOff = view.findViewById<RadioButton>(R.id.rb_de_noise_status_off)

        // Each row only checks its radio button; checkedChangeListener sends the command.
        llOn.setOnClickListener(ThrottledClickListener {
            rbOn.isChecked = true
        })
        llTransparent.setOnClickListener(ThrottledClickListener {
            rbTransparent.isChecked = true
        })
        llOff.setOnClickListener(ThrottledClickListener {
            rbOff.isChecked = true
        })
        viewModel.getDeNoiseStatusLiveData().observe(viewLifecycleOwner){status->
            // Detach the listener so that syncing the UI does not send a command back
            noiseStatusRadioGroup.setOnCheckedChangeListener(null)
            // A status other than 0, 1 or 2 deselects all three titles and leaves the checked
            // button as it was.
            titleOn.isSelected = status == 1
            titleTransparent.isSelected = status == 2
            titleOff.isSelected = status == 0
            when (status) {
                1 ->{
                    noiseStatusRadioGroup.check(R.id.rb_de_noise_status_on)
                }
                2->{
                    noiseStatusRadioGroup.check(R.id.rb_de_noise_status_transparent)
                }
                0 ->{
                    noiseStatusRadioGroup.check(R.id.rb_de_noise_status_off)
                }
            }
            noiseStatusRadioGroup.setOnCheckedChangeListener(checkedChangeListener)
        }
        // Also attached here so that user choices are sent before the LiveData emits anything.
        noiseStatusRadioGroup.setOnCheckedChangeListener(checkedChangeListener)
    }
}
