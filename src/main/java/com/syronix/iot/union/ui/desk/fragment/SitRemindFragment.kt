/*
 * Shows and edits a device's long-sitting reminder: an on/off switch, an eye-care switch, a sit
 * duration and a rest duration. initData asks the view model to load the settings, and
 * longSitLiveData fills the views. Each user change checks the network, shows loading and sends
 * one key and string value through editLongSit. Results on switchLiveData are matched by key name:
 * a failed switch edit is flipped back, and a successful time edit updates its label. Failures on
 * errorLiveData end the loading state and show an error toast. Durations are sent as seconds.
 */
package com.syronix.iot.union.ui.desk.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.navigation.fragment.navArgs
import app.network.NetworkHelper
import app.net.model.ApiResult
import app.time.TimeFormatter
import app.device.control.contact.DeviceOfflineSettingDialogHelper
import app.analytics.EventTracker
import app.ui.util2.showErrorToast2
import app.ui.util2.showShortToast
import com.syronix.iot.union.mid.app_api.bean.LongSitData
import com.syronix.iot.union.mid.app_api.bean.SwitchType
import com.syronix.iot.union.ui.desk.viewmodel.SitRemindVideModel
import com.syronix.iot.union.ui.dialog.LongSitTimeDialogFragment
import com.syronix.iot.union.ui.watch.view.CustomWidthSwitch
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.BaseCommonFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import com.syronix.iot.union.base.ui.OnFragmentVisibilityListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.regex.Pattern

class SitRemindFragment : BaseCommonFragment() {

    private val args: SitRemindFragmentArgs by navArgs()

    private val viewModel: SitRemindVideModel by viewModel()
    /**
     * Used only to show a success dialog after any edit that reports success.
     */
    private val statTracker = DeviceOfflineSettingDialogHelper()

    private lateinit var swOpen: CustomWidthSwitch
    private lateinit var rlErr: RelativeLayout
    private lateinit var llSet: LinearLayout
    private lateinit var tvLongTime: TextView
    private lateinit var tvRestTime: TextView
    private lateinit var swEye: CustomWidthSwitch
    /**
     * A separate instance from relaxTimeDialog, so each dialog keeps its own selection listener
     * and index range; it is created when setListener registers that listener.
     */
    private val longSitTimeDialog: LongSitTimeDialogFragment by lazy {
        LongSitTimeDialogFragment()
    }
    private val relaxTimeDialog: LongSitTimeDialogFragment by lazy {
        LongSitTimeDialogFragment()
    }

    override fun getViewLayoutId(): Int = R.layout.fragment_sit_remind

    override fun initView(view: View) {
        super.initView(view)
        EventTracker.trackView("FLA_001")
        swOpen = view.findViewById(R.id.sw_open)
        rlErr = view.findViewById(R.id.rl_err)
        llSet = view.findViewById(R.id.ll_set)
        tvLongTime = view.findViewById(R.id.tv_long_time)
        tvRestTime = view.findViewById(R.id.tv_rest_time)
        swEye = view.findViewById(R.id.sw_eye)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Added on attach and removed in onDetach, so the listener is registered only while the
        // fragment is attached.
        addVisibilityListener(visibilityListener)
    }

    override fun onDetach() {
        super.onDetach()
        removeVisibilityListener(visibilityListener)
    }

    class VisibilityListener : OnFragmentVisibilityListener {
        override fun onFragmentVisibilityChanged(visibility: Boolean) {

        }
    }

    override fun configPage(config: IBaseCommonPage.ConfigBasePage) {
        config.setPageTitle("久坐提醒")
        config.setPageInitDefaultCallbackView(true)
    }

    override fun initData() {
        super.initData()
        // showSuccess runs without waiting for the load; the views get their values when
        // longSitLiveData emits.
        viewModel.getSitData(args.childId, args.deviceId)
        showSuccess()
    }

    @SuppressLint("SetTextI18n")
    override fun setListener() {
        super.setListener()

        viewModel.longSitLiveData.observe(this) { data ->
            bindLongSitData(data)
        }

        viewModel.switchLiveData.observe(this) { type ->
            handleSwitchResult(type)
        }

        viewModel.errorLiveData.observe(this) { result ->
            handleCommandResult(result)
        }

        swOpen.setOnCheckedChangeListener { buttonView, isChecked ->
            onOpenSwitchChanged(buttonView, isChecked)
        }

        swEye.setOnCheckedChangeListener { buttonView, isChecked ->
            onEyeSwitchChanged(buttonView, isChecked)
        }

        tvLongTime.setOnClickListener {
            onLongTimeClicked(it)
        }

        tvRestTime.setOnClickListener {
            onRestTimeClicked(it)
        }

        // The dialogs hand back three selections typed Any?; the sit handler reads the first two
        // and the rest handler reads only the second.
        longSitTimeDialog.setOnLinkageSelectedListener { index1, index2, index3 ->
            onLongTimeConfirmed(index1, index2, index3)
        }
        relaxTimeDialog.setOnLinkageSelectedListener { index1, index2, index3 ->
            onRestTimeConfirmed(index1, index2, index3)
        }
    }

    /**
     * Null data leaves every view unchanged, and a state other than 0 or 1 leaves the main switch
     * and panel visibility as they were. Setting isChecked here fires the switch listeners, but
     * those return early because the button is not pressed, so no edit is sent back. When a
     * formatter returns an empty string, a fixed 45-minute or 10-minute label is shown instead.
     */
    private fun bindLongSitData(data: LongSitData?) {
        data?.run {
            when (state) {
                1 -> {
                    swOpen.isChecked = true
                    llSet.visibility = View.VISIBLE
                    rlErr.visibility = View.GONE
                }
                0 -> {
                    swOpen.isChecked = false
                    llSet.visibility = View.GONE
                    rlErr.visibility = View.VISIBLE
                }
            }
            swEye.isChecked = eyeExecs == 1

            val formatHoursAndMinutes =
                TimeFormatter.formatHoursAndMinutes(sitTime)
            if (formatHoursAndMinutes.isNotEmpty()) {
                tvLongTime.text = formatHoursAndMinutes
            } else {
                tvLongTime.text = "45分钟"
            }
            val formatMinuteOnly = TimeFormatter.formatMinutesOnly(restTime)
            if (formatMinuteOnly.isNotEmpty()) {
                tvRestTime.text = formatMinuteOnly
            } else {
                tvRestTime.text = "10分钟"
            }
        }
    }

    /**
     * The switches have already moved when the user tapped them, so a failed result flips the
     * matching switch back. For the state key, the panel then follows the switch. For example,
     * turning the reminder on and getting a failure sets the switch back to off, hides llSet and
     * shows rlErr. Time labels change only on success, by parsing type.value with toLong as
     * seconds. A non-numeric value would throw.
     */
    private fun handleSwitchResult(type: SwitchType) {
        if (type.isSuccess) {
            statTracker.showOfflineSettingSuccessDialog(this, args.deviceId, "8")

        }
        when (type.name) {
            viewModel.stateKey -> {
                if (!type.isSuccess) {
                    swOpen.isChecked = !swOpen.isChecked
                }

                if (swOpen.isChecked) {
                    llSet.visibility = View.VISIBLE
                    rlErr.visibility = View.GONE
                } else {
                    llSet.visibility = View.GONE
                    rlErr.visibility = View.VISIBLE
                }
            }

            viewModel.eyeExecsKey -> {
                if (!type.isSuccess) {
                    swEye.isChecked = !swEye.isChecked
                }
            }

            viewModel.sitTimeKey -> {
                if (type.isSuccess) {
                    tvLongTime.text = TimeFormatter.formatHoursAndMinutes(type.value.toLong())
                }
            }

            viewModel.restTimeKey -> {
                if (type.isSuccess) {
                    tvRestTime.text = TimeFormatter.formatMinutesOnly(type.value.toLong())
                }
            }
        }
        // Ends the loading state that each edit handler started.
        showSuccess()
    }

    /**
     * Loading is cleared first so the error toast is not left behind a loading view.
     */
    private fun handleCommandResult(result: ApiResult.Failure) {
        showSuccess()
        showErrorToast2(this, result)
    }

    private fun onOpenSwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Only a user touch counts as a change. Programmatic isChecked updates from binding or
        // rollback return here, so they do not send a new edit.
        if (!buttonView.isPressed) {
            return
        }

        if (!NetworkHelper.isConnected(buttonView.context)) {
            showShortToast(R.string.net_no_connect)
            // Nothing was sent, so the switch is put back to its state before the touch.
            swOpen.isChecked = !isChecked
            return
        }
        showLoading()
        if (isChecked) {
            viewModel.editLongSit(
                args.childId, args.deviceId, viewModel.stateKey, "1"
            )
        } else {
            viewModel.editLongSit(
                args.childId, args.deviceId, viewModel.stateKey, "0"
            )
        }
        // Tracked after the request is sent, with the new state as "1" or "0".
        EventTracker.trackEvent("FLA_002", "deskstatus", if (isChecked) "1" else "0")
    }

    private fun onEyeSwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (!buttonView.isPressed) {
            return
        }
        if (!NetworkHelper.isConnected(buttonView.context)) {
            showShortToast(R.string.net_no_connect)
            swEye.isChecked = !isChecked
            return
        }
        EventTracker.trackEvent("FLA_005", "deskstatus", if (isChecked) "1" else "0")
        showLoading()
        if (isChecked) {
            viewModel.editLongSit(
                args.childId, args.deviceId, viewModel.eyeExecsKey, "1"
            )
        } else {
            viewModel.editLongSit(
                args.childId, args.deviceId, viewModel.eyeExecsKey, "0"
            )
        }
    }

    private fun onLongTimeClicked(v: View) {
        val bundleLongSitTime = Bundle()
        // A label of 60 minutes is passed to the dialog as one hour; any other label is passed
        // unchanged as the preset text.
        if (tvLongTime.text.toString() == "60分钟") {
            bundleLongSitTime.putString("time", "1小时")
        } else {
            bundleLongSitTime.putString(
                "time", tvLongTime.text.toString()
            )
        }
        longSitTimeDialog.arguments = bundleLongSitTime
        longSitTimeDialog.setShowDelete(true)
        longSitTimeDialog.tryShowFragment(this, 2)
        EventTracker.trackEvent("FLA_003")
    }

    private fun onRestTimeClicked(v: View) {
        val bundleLongSitTime = Bundle()
        bundleLongSitTime.putString(
            "time", tvRestTime.text.toString()
        )
        relaxTimeDialog.arguments = bundleLongSitTime
        relaxTimeDialog.setShowDelete(false)
        // The rest picker's range is set again each time the dialog opens, before it is shown.
        relaxTimeDialog.setEndIndex(60)
        relaxTimeDialog.setStartIndex(5)
        relaxTimeDialog.tryShowFragment(this, 2)
        EventTracker.trackEvent("FLA_004")
    }


    /**
     * Builds the sit time in seconds from the hour text (index1) and minute text (index2). An hour
     * string starting with "0" uses only the minutes: "0小时" with "30分钟" gives 30*60 = 1800.
     * Otherwise "1小时" with "30分钟" gives 30*60 + 1*3600 = 5400, and "2小时" with "00分钟" gives 2*3600
     * = 7200. If either selection is not a String, nothing happens.
     */
    private fun onLongTimeConfirmed(index1: Any?, index2: Any?, index3: Any?) {
        if (!NetworkHelper.isConnected(requireContext())) {
            showShortToast(R.string.net_no_connect)
            return
        }
        if (index1 is String && index2 is String) {
            var time = 0L
            time = if (index1.startsWith("0")) {
                index2.parseDigits().toLong() * 60
            } else {
                if (!index2.startsWith("0")) {
                    index2.parseDigits().toLong() * 60 + index1.parseDigits()
                        .toLong() * 60 * 60
                } else {
                    index1.parseDigits().toLong() * 60 * 60
                }
            }

            // A result of zero, such as "0小时" with "0分钟", is rejected with a one-minute-minimum
            // toast and is not sent.
            if (time == 0L) {
                showShortToast("最小值为1分钟")
                hideLoadingDialog()
                return
            }
            showLoading()
            viewModel.editLongSit(
                args.childId, args.deviceId, viewModel.sitTimeKey, "$time"
            )
        }
    }

    /**
     * Only the minute text counts: "10分钟" becomes 10*60 = 600 seconds.
     */
    private fun onRestTimeConfirmed(index1: Any?, index2: Any?, index3: Any?) {
        if (!NetworkHelper.isConnected(requireContext())) {
            showShortToast(R.string.net_no_connect)
            return
        }
        showLoading()
        if (index2 is String) {
            val time = index2.parseDigits().toLong() * 60
            viewModel.editLongSit(
                args.childId, args.deviceId, viewModel.restTimeKey, "$time"
            )
        }
    }

    /**
     * Initialized when the fragment is constructed, so it already exists when onAttach registers
     * it.
     */
    private val visibilityListener = VisibilityListener()

    /**
     * Removes every non-digit and parses what is left, so "1小时" gives 1 and "30分钟" gives 30. A
     * string with no digits, or with too many digits for a Long, throws NumberFormatException.
     */
    private fun String.parseDigits(): Long {
        return Pattern.compile("[^0-9]").matcher(this).replaceAll("").toLong()
    }
}
