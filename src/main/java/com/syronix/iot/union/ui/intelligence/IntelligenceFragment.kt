/*
 * Shows and edits a device child's smart settings: two on/off switches keyed "sitSwitch" and
 * "upSwitch", a delay, and a start-end time window. onRequestData loads the status, and
 * observeData binds it to the switches and texts. Each user change records lastAction and then
 * calls viewModel.updateUnionSet with a key and value. The set-result observer reads lastAction to
 * decide whether to revert a switch or refresh the layout. The time window is edited on another
 * screen, and the chosen window returns through the "take_effect_value" event bus channel.
 */
package com.syronix.iot.union.ui.intelligence

import android.os.Bundle
import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.navArgs
import com.syronix.iot.union.mid.app_api.bean.IntelligenceSet
import com.syronix.iot.union.mid.app_api.bean.IntelligenceStatus
import com.syronix.iot.union.ui.dialog.LongSitTimeDialogFragment
import com.brivolix.iot_lib_common_page.BaseCommonFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import com.brivolix.iot_lib_common_page.page.IStatePageObserver
import app.navigation.directions.AppNavDirections
import app.analytics.EventTracker
import app.ui.util2.navigateWithAnim
import app.util2.show
import app.util2.hide
import app.ui.util2.showShortToast
import app.ui.click2.ThrottledClickListener
import app.device.control.contact.DeviceOfflineSettingDialogHelper
import app.common.log.Logger2
import app.network.NetworkHelper
import liveeventbus.api.EventBus
import com.syronix.iot.union.zoomimagelib2.R
import java.util.regex.Pattern
import org.koin.androidx.viewmodel.ext.android.viewModel

class IntelligenceFragment : BaseCommonFragment() {
    private val navArgs by navArgs<IntelligenceFragmentArgs>()
    private val viewModel by viewModel<IntelligenceViewModel>()
    private val presenter = DeviceOfflineSettingDialogHelper()
    private lateinit var sitSwitch: Switch
    private lateinit var upAutoCloseSwitch: Switch
    private lateinit var takeEffectTimeLayout: ConstraintLayout
    private lateinit var sitAutoOpenLayout: ConstraintLayout
    private lateinit var delayTimeLayout: ConstraintLayout
    private lateinit var delayTimeText: TextView
    private lateinit var upAutoCloseLayout: ConstraintLayout
    private lateinit var takeEffectTimeText: TextView
    /**
     * Minutes shown in the delay row; bindStatus replaces the default of 5 with the server delay
     * converted from seconds.
     */
    private var delayMinutes = 5L
    /**
     * Only one pending action is held, so the set-result observer handles each result according to
     * whichever request was sent last.
     */
    private var lastAction = "sitSwitch"
    /**
     * Holds the picked delay label until the server confirms the change; it is copied to
     * delayTimeText only on success.
     */
    private var delayText = ""
    /**
     * A single dialog instance is reused for every click, so the selection listener set once in
     * bindListeners stays attached.
     */
    private val longSitTimeDialog: LongSitTimeDialogFragment by lazy { LongSitTimeDialogFragment() }

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_intelligence
    }

    override fun initView(view: View) {
        sitSwitch = view.findViewById(R.id.sw_sit_auto_open)
        upAutoCloseSwitch = view.findViewById(R.id.sw_up_auto_close)
        takeEffectTimeText = view.findViewById(R.id.tv_take_effect_time)
        takeEffectTimeLayout = view.findViewById(R.id.cl_take_effect_time)
        sitAutoOpenLayout = view.findViewById(R.id.cl_sit_auto_open)
        delayTimeText = view.findViewById(R.id.tv_delay_time)
        delayTimeLayout = view.findViewById(R.id.cl_delay_time)
        upAutoCloseLayout = view.findViewById(R.id.cl_up_auto_close)
    }

    override fun onRequestData() {
        viewModel.loadAutoSenseInfo(navArgs.deviceId, navArgs.childId)
    }

    /**
     * observeData runs before bindListeners, so results are observed before any request can be
     * sent.
     */
    override fun setListener() {
        EventTracker.trackEvent("")

        observeData()
        bindListeners()
    }

    private fun bindListeners() {
        sitSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (!sitSwitch.isPressed) return@setOnCheckedChangeListener
            if (!NetworkHelper.instance.isConnected(requireContext())) {
                showShortToast(R.string.net_no_connect)
                // With no network, the switch is flipped back to its previous position and nothing
                // is sent.
                sitSwitch.toggle()
                return@setOnCheckedChangeListener
            }
            EventTracker.trackEvent("", "", if (isChecked) "1" else "0")
            lastAction = "sitSwitch"
            showLoading()
            // The new state is sent as "1" for on and "0" for off.
            viewModel.updateUnionSet(
                navArgs.deviceId,
                navArgs.childId,
                "sitSwitch",
                if (isChecked) "1" else "0"
            )
        }
        upAutoCloseSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (!upAutoCloseSwitch.isPressed) return@setOnCheckedChangeListener
            if (!NetworkHelper.instance.isConnected(requireContext())) {
                showShortToast(R.string.net_no_connect)
                upAutoCloseSwitch.toggle()
                return@setOnCheckedChangeListener
            }
            EventTracker.trackEvent("", "", if (isChecked) "1" else "0")
            lastAction = "upSwitch"
            showLoading()
            viewModel.updateUnionSet(
                navArgs.deviceId,
                navArgs.childId,
                "upSwitch",
                if (isChecked) "1" else "0"
            )
        }
        delayTimeLayout.setOnClickListener(
            ThrottledClickListener {
                EventTracker.trackEvent("")
                val bundle = Bundle().apply {
                    // Passes the currently shown delay text so the dialog can start from it.
                    putString("time", delayTimeText.text.toString())
                }
                longSitTimeDialog.arguments = bundle
                // requireArguments cannot fail here because the bundle was assigned on the line
                // above.
                longSitTimeDialog.requireArguments().putBoolean("showDelete", false)
                // The selectable range is 1 to 30.
                longSitTimeDialog.setStartHour(1)
                longSitTimeDialog.setEndHour(30)
                longSitTimeDialog.tryShowFragment(this)
            }
        )

        longSitTimeDialog.setOnLinkageSelectedListener { _, selected, _ ->
            if (selected is String) {
                if (!NetworkHelper.instance.isConnected(requireContext())) {
                    showShortToast(R.string.net_no_connect)
                    return@setOnLinkageSelectedListener
                }

                // For example, a selection of "15 min" parses to 15 minutes, which is sent as 900
                // seconds.
                val minutes = parseMinutes(selected)
                // the delay is sent in seconds
                val delayValue = minutes * 60
                // A result of zero is dropped without a request or loading state.
                if (delayValue > 0) {
                    delayText = selected
                    showLoading()
                    lastAction = "delay"
                    viewModel.updateUnionSet(
                        navArgs.deviceId,
                        navArgs.childId,
                        "delay",
                        delayValue.toString()
                    )
                }
            }
        }

        takeEffectTimeLayout.setOnClickListener(
            ThrottledClickListener {
                val shownTimeText = takeEffectTimeText.text.toString()
                // Splits on the first dash, so "22:00-07:00" gives "22:00" and "07:00". With no
                // dash, both values are passed as empty strings.
                val dashIndex = shownTimeText.indexOf("-")
                var openTimeStart = ""
                var openTimeEnd = ""
                if (shownTimeText.isNotEmpty() && dashIndex != -1) {
                    openTimeStart = shownTimeText.substring(0, dashIndex)
                    openTimeEnd = shownTimeText.substring(dashIndex + 1, shownTimeText.length)
                }
                EventTracker.trackEvent("")

                navigateWithAnim(
                    AppNavDirections.takeEffectTimeSegmentAction(navArgs.childId, navArgs.deviceId, openTimeStart, openTimeEnd)
                )
            }
        )
        // logPageView runs for every event, but the text changes only when the array holds at
        // least a start and an end value.
        EventBus.getTyped("take_effect_value", Array<String>::class.java).observe(this) {
            logPageView()
            if (it != null && it.size >= 2) {
                takeEffectTimeText.text = it[0] + "-" + it[1]
            }
        }
    }

    private fun observeData() {
        viewModel.intelligenceStatusLiveData.observe(
            this,
            object : IStatePageObserver<IntelligenceStatus>(loadService) {
                override fun onDataSuccess(data: IntelligenceStatus?) {
                    bindStatus(data)
                }
            }
        )

        viewModel.intelligenceSetLiveData.observe(
            this,
            object : IStatePageObserver<IntelligenceSet>(loadService) {
                override fun onDataSuccess(data: IntelligenceSet?) {
                    // A null result or any r other than 1 counts as a failure.
                    val isSuccess = data?.r?.toInt() == 1
                    if (!isSuccess) {
                        showShortToast("")
                        Logger2.log("IntelligenceFragment", data.toString())
                        // On failure, a switch change is undone by toggling it back. A failed
                        // delay change leaves the old text because delayText is not applied.
                        when (lastAction) {
                            "sitSwitch" -> sitSwitch.toggle()
                            "upSwitch" -> upAutoCloseSwitch.toggle()
                        }
                    } else {
                        Logger2.log("IntelligenceFragment", "")
                        // On success, a switch change shows or hides its dependent row, and a
                        // delay change takes on the picked label.
                        when (lastAction) {
                            "sitSwitch" -> updateTakeEffectLayout()
                            "upSwitch" -> updateDelayLayout()
                            "delay" -> if (delayText.isNotEmpty()) {
                                delayTimeText.text = delayText
                            }
                        }
                        logPageView()
                    }
                }

                // The page returns to its content state after every request, whether it succeeded
                // or failed.
                override fun onComplete(currState: Int) {
                    showSuccess()
                }
            }
        )
    }

    override fun configPage(config: IBaseCommonPage.PageConfig) {
        config.pageTitle = getString(R.string.intelligence)
        config.pageInitOnRefreshData = true
        config.pageInitDefaultCallbackView = true
    }

    private fun bindStatus(data: IntelligenceStatus?) {
        if (data == null) {
            return
        }
        Logger2.log("IntelligenceFragment", data.toString())
        sitSwitch.isChecked = data.sitSwitch == 1
        upAutoCloseSwitch.isChecked = data.upSwitch == 1
        // The delay arrives in seconds: 300 becomes 5, and 90 truncates to 1. A null delay falls
        // back to 5.
        delayMinutes = data.delay?.div(60L) ?: 5L
        delayTimeText.text = String.format(getString(R.string.minute), delayMinutes)
        // The window text and its row layout are refreshed only when autoOpenTime is present;
        // otherwise that row keeps its current visibility.
        data.autoOpenTime?.let {
            takeEffectTimeText.text = it.openTimeStart + "-" + it.openTimeEnd
            updateTakeEffectLayout()
        }
        updateDelayLayout()
    }

    /**
     * When the upSwitch is on, the delay row is shown under it, and the two rows get bottom- and
     * top-rounded backgrounds so they read as one card. When it is off, the switch row alone gets
     * a fully rounded background.
     */
    private fun updateDelayLayout() {
        if (upAutoCloseSwitch.isChecked) {
            delayTimeLayout.show()
            delayTimeLayout.setBackgroundResource(R.drawable.bg_bottom_radius)
            upAutoCloseLayout.setBackgroundResource(R.drawable.bg_top_radius)
        } else {
            delayTimeLayout.hide()
            upAutoCloseLayout.setBackgroundResource(R.drawable.bg_radius_white)
        }
    }

    /**
     * Same card layout as updateDelayLayout, driven by the sitSwitch and the time window row.
     */
    private fun updateTakeEffectLayout() {
        if (sitSwitch.isChecked) {
            takeEffectTimeLayout.show()
            takeEffectTimeLayout.setBackgroundResource(R.drawable.bg_bottom_radius)
            sitAutoOpenLayout.setBackgroundResource(R.drawable.bg_top_radius)
        } else {
            takeEffectTimeLayout.hide()
            sitAutoOpenLayout.setBackgroundResource(R.drawable.bg_radius_white)
        }
    }

    /**
     * Strips every non-digit and joins the digits that remain, so "1 h 30" gives 130. Text with no
     * digits makes toLong throw NumberFormatException.
     */
    private fun parseMinutes(text: String): Long {
        val numberRex = Pattern.compile("[^0-9]")
        val matcher = numberRex.matcher(text)
        val number = matcher.replaceAll("")
        return number.toLong()
    }

    /**
     * Delegates to presenter.showOfflineSettingSuccessDialog with the device id and the fixed code
     * "8". It is called after each successful update and on each time-window event.
     */
    private fun logPageView() {
        presenter.showOfflineSettingSuccessDialog(this, navArgs.deviceId, "8")
    }
}
