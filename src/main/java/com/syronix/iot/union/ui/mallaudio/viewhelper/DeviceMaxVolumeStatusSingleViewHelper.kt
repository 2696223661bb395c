/*
 * Binds a card with three selectable max-volume rows to a view model. bind looks up each row's
 * layout, texts and radio button and makes a tap on a row check its radio button. It then wires
 * three LiveData streams: de-noise support hides or shows the card, connection state goes to a
 * VolumeStatusObserver, and the max-volume status drives the selection. User checks reach the view
 * model through onMaxVolumeChecked as index 0, 1 or 2, and view-model values come back through
 * updateSelection. The radioGroup and checkedChangeListener fields are shared by bind,
 * updateSelection, attachListener and detachListener, so the listener can be removed while the
 * code checks buttons itself.
 */
package com.syronix.iot.union.ui.mallaudio.viewhelper

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.common.log.Logger2
import app.device.volume.VolumeStatusObserver
import app.ui.click2.ThrottledClickListener
import app.ui.util2.DensityUtils
import com.syronix.iot.mid.gaiable.ConnState
import com.syronix.iot.union.ui.main.customview.ShadowConstraintLayout
import com.syronix.iot.union.ui.mallaudio.viewmodel.MallAudioGradePagerViewModel
import com.syronix.iot.union.zoomimagelib2.R

@Suppress("KotlinConstantConditions")
class DeviceMaxVolumeStatusSingleViewHelper {
    /**
     * Set by bind. While it is null (before bind, or after detachListener), attachListener and the
     * listener toggling in updateSelection do nothing.
     */
    var radioGroup: RadioGroup? = null
    /**
     * Built by bind and forwards each check to onMaxVolumeChecked. It stays null until bind runs.
     */
    var checkedChangeListener: RadioGroup.OnCheckedChangeListener? = null

    /**
     * After this call attachListener has no effect until bind stores a group again, because the
     * reference is dropped along with the listener.
     */
    fun detachListener() {
        radioGroup?.setOnCheckedChangeListener(null)
        radioGroup = null
    }

    /**
     * Reinstalls the stored listener. It only does anything after bind, because both fields start
     * out null.
     */
    fun attachListener() {
        radioGroup?.setOnCheckedChangeListener(checkedChangeListener)
    }

    fun bind(
        view: View,
        viewModel: MallAudioGradePagerViewModel,
        viewLifecycleOwner: LifecycleOwner
    ) {
        // Only the outer card is looked up from the root view. Every other view is searched for
        // inside that card, so all of these ids must sit within it.
        val sclDeviceMaxVolumeStatusSingle =
            view.findViewById<ShadowConstraintLayout>(R.id.scl_device_max_volume_status_single)
        val tvMaxVolumeTip = sclDeviceMaxVolumeStatusSingle.findViewById<TextView>(R.id.tv_max_volume_hint)

        val llMaxVolumeFirst = sclDeviceMaxVolumeStatusSingle.findViewById<LinearLayout>(R.id.ll_max_volume_first)
        val tvMaxVolumeTitleFirst = sclDeviceMaxVolumeStatusSingle.findViewById<TextView>(R.id.tv_max_volume_title_first)
        val tvMaxVolumeSubtitleFirst = sclDeviceMaxVolumeStatusSingle.findViewById<TextView>(R.id.tv_max_volume_subtitle_first)

        val llMaxVolumeSecond = sclDeviceMaxVolumeStatusSingle.findViewById<LinearLayout>(R.id.ll_max_volume_second)
        val tvMaxVolumeTitleSecond = sclDeviceMaxVolumeStatusSingle.findViewById<TextView>(R.id.tv_max_volume_title_second)
        val tvMaxVolumeSubtitleSecond = sclDeviceMaxVolumeStatusSingle.findViewById<TextView>(R.id.tv_max_volume_subtitle_second)

        val llMaxVolumeThird = sclDeviceMaxVolumeStatusSingle.findViewById<LinearLayout>(R.id.ll_max_volume_third)
        val tvMaxVolumeTitleThird = sclDeviceMaxVolumeStatusSingle.findViewById<TextView>(R.id.tv_max_volume_title_third)
        val tvMaxVolumeSubtitleThird = sclDeviceMaxVolumeStatusSingle.findViewById<TextView>(R.id.tv_max_volume_subtitle_third)

        val rgSound1 = sclDeviceMaxVolumeStatusSingle.findViewById<RadioGroup>(R.id.rg_max_volume)
        val rbMaxVolumeTitleFirst =
            sclDeviceMaxVolumeStatusSingle.findViewById<RadioButton>(R.id.rb_max_volume_first)
        val rbMaxVolumeTitleSecond =
            sclDeviceMaxVolumeStatusSingle.findViewById<RadioButton>(R.id.rb_max_volume_second)
        val rbMaxVolumeTitleThird =
            sclDeviceMaxVolumeStatusSingle.findViewById<RadioButton>(R.id.rb_max_volume_third)

        // Keeps the group so the listener can later be removed and restored from outside bind.
        radioGroup = rgSound1

        // A tap on a row checks that row's radio button. Inside a RadioGroup this unchecks the
        // other two buttons and fires the group's checked-change listener if one is installed,
        // which leads to onMaxVolumeChecked.
        llMaxVolumeFirst.setOnClickListener(ThrottledClickListener {
            rbMaxVolumeTitleFirst.isChecked = true
        })
        llMaxVolumeSecond.setOnClickListener(ThrottledClickListener {
            rbMaxVolumeTitleSecond.isChecked = true
        })
        llMaxVolumeThird.setOnClickListener(ThrottledClickListener {
            rbMaxVolumeTitleThird.isChecked = true
        })

        // The card is hidden while de-noise is supported and shown while it is not.
        viewModel.getDeNoiseSupportedLiveData().observe(viewLifecycleOwner) {
            updateStatusVisibility(sclDeviceMaxVolumeStatusSingle, view, it)
        }
        // One observer gets the hint text plus the layout, title, subtitle and radio button of
        // each row, so connection changes reach the whole card.
        viewModel.getConnStateLiveData().observe(viewLifecycleOwner, VolumeStatusObserver(
            tvMaxVolumeTip,
            rbMaxVolumeTitleFirst,
            llMaxVolumeFirst,
            tvMaxVolumeTitleFirst,
            tvMaxVolumeSubtitleFirst,

            rbMaxVolumeTitleSecond,
            llMaxVolumeSecond,
            tvMaxVolumeTitleSecond,
            tvMaxVolumeSubtitleSecond,

            rbMaxVolumeTitleThird,
            llMaxVolumeThird,
            tvMaxVolumeTitleThird,
            tvMaxVolumeSubtitleThird
        ))
        // The listener is only created here, not installed on the group. It becomes active through
        // attachListener or at the end of each updateSelection call. It is assigned before the
        // status observer below, so it is ready even if that observer is called straight away.
        checkedChangeListener =
            RadioGroup.OnCheckedChangeListener { group: RadioGroup, checkedId: Int ->
                onMaxVolumeChecked(viewModel, group, checkedId)
            }
        // Every status value goes through updateSelection, which leaves the listener installed
        // afterwards.
        viewModel.getMaxVolumeStatusLiveData().observe(
            viewLifecycleOwner,
            Observer {
                updateSelection(
                    this,
                    sclDeviceMaxVolumeStatusSingle,
                    tvMaxVolumeTitleFirst,
                    tvMaxVolumeTitleSecond,
                    tvMaxVolumeTitleThird,
                    rbMaxVolumeTitleFirst,
                    rbMaxVolumeTitleSecond,
                    rbMaxVolumeTitleThird,
                    it
                )
            }
        )
    }

    companion object {

        /**
         * If supported is true the card is GONE; if false it is VISIBLE. Only when visible does
         * the sibling container get 16 dp of padding on the left, top and right, 0 at the bottom,
         * and a zero top margin when its layout params allow margins.
         */
        fun updateStatusVisibility(
            sclDeviceMaxVolumeStatusSingle: ShadowConstraintLayout,
            root: View,
            supported: Boolean
        ) {
            sclDeviceMaxVolumeStatusSingle.visibility = if (supported) View.GONE else View.VISIBLE
            // This reads back the value just set, so it amounts to !supported.
            if (sclDeviceMaxVolumeStatusSingle.visibility == View.VISIBLE) {
                val scl_device_de_noise_and_max_volume_status =
                    root.findViewById<ConstraintLayout>(R.id.scl_device_de_noise_and_max_volume_status)
                val leftPadding = DensityUtils.dpToPx(root.context, 16.0f)
                val topPadding = DensityUtils.dpToPx(root.context, 16.0f)
                val rightPadding = DensityUtils.dpToPx(root.context, 16.0f)
                val bottomPadding = 0
                (scl_device_de_noise_and_max_volume_status as ViewGroup).setPadding(
                    leftPadding,
                    topPadding,
                    rightPadding,
                    bottomPadding
                )
                (scl_device_de_noise_and_max_volume_status.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin =
                    0
            }
        }


        /**
         * Maps the three radio ids to the indices 0, 1 and 2, always passing true as the second
         * argument. Any other id, such as the -1 a RadioGroup reports when its check is cleared,
         * is logged and ignored.
         */
        fun onMaxVolumeChecked(
            viewModel: MallAudioGradePagerViewModel,
            radioGroup: RadioGroup,
            checkedId: Int
        ) {
            Logger2.log(
                "setOnCheckedChangeListener,checkedId:$checkedId,${checkedId == R.id.rb_max_volume_first},${checkedId == R.id.rb_max_volume_second},${checkedId == R.id.rb_max_volume_third}"
            )
            when (checkedId) {
                R.id.rb_max_volume_first -> viewModel.setMaxVolumeStatus(0, true)
                R.id.rb_max_volume_second -> viewModel.setMaxVolumeStatus(1, true)
                R.id.rb_max_volume_third -> viewModel.setMaxVolumeStatus(2, true)
            }
        }

        /**
         * Passes every argument unchanged to applyConnectionEnabled.
         */
        fun setConnectionEnabled(
            tvMaxVolumeTitleFirst: TextView,
            rbMaxVolumeTitleFirst: RadioButton,
            llMaxVolumeFirst: LinearLayout,
            tvMaxVolumeTitleFirst1: TextView,
            tvMaxVolumeSubtitleFirst: TextView,
            rbMaxVolumeTitleSecond: RadioButton,
            llMaxVolumeSecond: LinearLayout,
            tvMaxVolumeTitleSecond: TextView,
            tvMaxVolumeSubtitleSecond: TextView,
            rbMaxVolumeTitleThird: RadioButton,
            llMaxVolumeThird: LinearLayout,
            tvMaxVolumeTitleThird: TextView,
            tvMaxVolumeSubtitleThird: TextView,
            it: ConnState
        ) {
            applyConnectionEnabled(
                tvMaxVolumeTitleFirst,
                rbMaxVolumeTitleFirst,
                llMaxVolumeFirst,
                tvMaxVolumeTitleFirst1,
                tvMaxVolumeSubtitleFirst,
                rbMaxVolumeTitleSecond,
                llMaxVolumeSecond,
                tvMaxVolumeTitleSecond,
                tvMaxVolumeSubtitleSecond,
                rbMaxVolumeTitleThird,
                llMaxVolumeThird,
                tvMaxVolumeTitleThird,
                tvMaxVolumeSubtitleThird,
                it
            )
        }

        fun applyConnectionEnabled(
            tvMaxVolumeTitleFirst: TextView,
            rbMaxVolumeTitleFirst: RadioButton,
            llMaxVolumeFirst: LinearLayout,
            tvMaxVolumeTitleFirst1: TextView,
            tvMaxVolumeSubtitleFirst: TextView,
            rbMaxVolumeTitleSecond: RadioButton,
            llMaxVolumeSecond: LinearLayout,
            tvMaxVolumeTitleSecond: TextView,
            tvMaxVolumeSubtitleSecond: TextView,
            rbMaxVolumeTitleThird: RadioButton,
            llMaxVolumeThird: LinearLayout,
            tvMaxVolumeTitleThird: TextView,
            tvMaxVolumeSubtitleThird: TextView,
            it: ConnState
        ) {
            // Only CONNECTED enables the views. Any other state disables all thirteen views it was
            // given.
            val enabled = it == ConnState.CONNECTED
            tvMaxVolumeTitleFirst.isEnabled = enabled
            rbMaxVolumeTitleFirst.isEnabled = enabled
            llMaxVolumeFirst.isEnabled = enabled
            tvMaxVolumeTitleFirst1.isEnabled = enabled
            tvMaxVolumeSubtitleFirst.isEnabled = enabled
            rbMaxVolumeTitleSecond.isEnabled = enabled
            llMaxVolumeSecond.isEnabled = enabled
            tvMaxVolumeTitleSecond.isEnabled = enabled
            tvMaxVolumeSubtitleSecond.isEnabled = enabled
            rbMaxVolumeTitleThird.isEnabled = enabled
            llMaxVolumeThird.isEnabled = enabled
            tvMaxVolumeTitleThird.isEnabled = enabled
            tvMaxVolumeSubtitleThird.isEnabled = enabled
        }

        /**
         * Example: with the card visible and it = 1, only the second title is selected and the
         * second radio is checked. With it = null or 3, all three titles are deselected and the
         * group's check is left as it was. With the card hidden, only the log and the listener
         * toggling take place.
         */
        fun updateSelection(
            helper: DeviceMaxVolumeStatusSingleViewHelper,
            sclDeviceMaxVolumeStatusSingle: ShadowConstraintLayout,
            tvMaxVolumeTitleFirst: TextView,
            tvMaxVolumeTitleSecond: TextView,
            tvMaxVolumeTitleThird: TextView,
            rbMaxVolumeTitleFirst: RadioButton,
            rbMaxVolumeTitleSecond: RadioButton,
            rbMaxVolumeTitleThird: RadioButton,
            it: Int?
        ) {
            // Detach the listener while syncing so programmatic checks are not sent back to the view model
            helper.radioGroup?.setOnCheckedChangeListener(null)
            Logger2.log("deviceMaxVolumeStatus.observe :$it，visible:${sclDeviceMaxVolumeStatusSingle.visibility == View.VISIBLE}")
            if (sclDeviceMaxVolumeStatusSingle.visibility == View.VISIBLE) {
                tvMaxVolumeTitleFirst.isSelected = it == 0
                tvMaxVolumeTitleSecond.isSelected = it == 1
                tvMaxVolumeTitleThird.isSelected = it == 2
                when (it) {
                    0 -> rbMaxVolumeTitleFirst.isChecked = true
                    1 -> rbMaxVolumeTitleSecond.isChecked = true
                    2 -> rbMaxVolumeTitleThird.isChecked = true

                }
            }
            // Reinstalls the stored listener, so user checks reach the view model after any status
            // update. If detachListener has run, radioGroup is null and nothing is reinstalled.
            helper.radioGroup?.setOnCheckedChangeListener(helper.checkedChangeListener)
        }

    }
}
