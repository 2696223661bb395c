/*
 * Shows a drop-down list of three max-volume rows backed by a radio group. It preselects the row
 * matching the view model's current max-volume value, then writes the user's choice back to the
 * view model and closes. Row clicks only check their radio button. The radio group's change
 * listener is the one place that stores the value and dismisses, so it is attached only after the
 * preselection below, which therefore neither saves nor closes.
 */
package com.syronix.iot.union.ui.mallaudio.popwindow

import android.content.Context
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import app.common.log.Logger2
import app.ui.click2.ThrottledClickListener
import app.ui.popup2.BasePopupWindow
import com.syronix.iot.union.ui.mallaudio.viewmodel.MallAudioGradePagerViewModel
import com.syronix.iot.union.zoomimagelib2.R

/**
 * The view model is used only inside init. It is read once for the preselection and written from
 * the radio group listener.
 */
class DeviceMaxVolumeStatusPopWindow(
    context: Context,
    viewModel: MallAudioGradePagerViewModel
) : BasePopupWindow(context) {

    override fun getLayoutId(): Int {
        return R.layout.pop_window_device_max_volume_status
    }

    init {
        val maxVolumeStatus0 = view.findViewById<LinearLayout>(R.id.ll_max_volume_status_0)
        val maxVolumeStatus0Title = view.findViewById<TextView>(R.id.tv_max_volume_status_0_title)

        val maxVolumeStatus1 = view.findViewById<LinearLayout>(R.id.ll_max_volume_status_1)
        val maxVolumeStatus1Title = view.findViewById<TextView>(R.id.tv_max_volume_status_1_title)

        val maxVolumeStatus2 = view.findViewById<LinearLayout>(R.id.ll_max_volume_status_2)
        val maxVolumeStatus2Title = view.findViewById<TextView>(R.id.tv_max_volume_status_2_title)

        val maxVolumeStatusRadioGroup = view.findViewById<RadioGroup>(R.id.rg_max_volume_status)
        val rbMaxVolumeStatus0 = view.findViewById<RadioButton>(R.id.rb_max_volume_status_0)
        val rbMaxVolumeStatus1 = view.findViewById<RadioButton>(R.id.rb_max_volume_status_1)
        val rbMaxVolumeStatus2 = view.findViewById<RadioButton>(R.id.rb_max_volume_status_2)

        // Clicking anywhere on a row checks its radio button. If that button is already checked
        // nothing changes, so the group listener does not fire and the popup stays open.
        maxVolumeStatus0.setOnClickListener(ThrottledClickListener {
            rbMaxVolumeStatus0.isChecked = true
        })

        maxVolumeStatus1.setOnClickListener(ThrottledClickListener {
            rbMaxVolumeStatus1.isChecked = true
        })

        maxVolumeStatus2.setOnClickListener(ThrottledClickListener {
            rbMaxVolumeStatus2.isChecked = true
        })

        // This reads a one-time snapshot of the LiveData, and the title highlights set here are
        // not updated later. A null value, or any number other than 0, 1 or 2, falls to else and
        // leaves no radio button checked.
        when (viewModel.getMaxVolumeStatusLiveData().value) {
            0 -> {
                rbMaxVolumeStatus0.isChecked = true //默认选中的
                maxVolumeStatus0Title.isSelected = true
                maxVolumeStatus1Title.isSelected = false
                maxVolumeStatus2Title.isSelected = false
            }
            1 -> {
                rbMaxVolumeStatus1.isChecked = true
                maxVolumeStatus0Title.isSelected = false
                maxVolumeStatus1Title.isSelected = true
                maxVolumeStatus2Title.isSelected = false
            }
            2 -> {
                rbMaxVolumeStatus2.isChecked = true
                maxVolumeStatus0Title.isSelected = false
                maxVolumeStatus1Title.isSelected = false
                maxVolumeStatus2Title.isSelected = true
            }
            else -> {
                // Example: a value of 3 leaves all three titles unhighlighted and the group empty,
                // so a click on any row counts as a change and is saved.
                maxVolumeStatus0Title.isSelected = false
                maxVolumeStatus1Title.isSelected = false
                maxVolumeStatus2Title.isSelected = false
            }
        }

        //修改选中状态
        maxVolumeStatusRadioGroup.setOnCheckedChangeListener { _, checkedId ->

            Logger2.log(
                "rgMaxVolumeStatus setOnCheckedChangeListener ," +
                        "checkedId:$checkedId,${checkedId == R.id.rb_max_volume_status_0},${checkedId == R.id.rb_max_volume_status_1},${checkedId == R.id.rb_max_volume_status_2},rb_max_volume_status_0:${R.id.rb_max_volume_status_0},rb_max_volume_status_1;${R.id.rb_max_volume_status_1},rb_max_volume_status_2:${R.id.rb_max_volume_status_2}"
            )

            // This runs only on real check changes, which after the preselection come from user
            // clicks. For example, switching from row 0 to row 2 stores 2. An id outside the three
            // buttons stores nothing.
            when (checkedId) {
                R.id.rb_max_volume_status_0 -> {
                    viewModel.setMaxVolumeStatus(0)
                }
                R.id.rb_max_volume_status_1 -> {
                    viewModel.setMaxVolumeStatus(1)
                }
                R.id.rb_max_volume_status_2 -> {
                    viewModel.setMaxVolumeStatus(2)
                }
            }
            // The popup is dismissed after every check change, so it closes as soon as a new value
            // is chosen.
            dismiss()
        }
    }

}
