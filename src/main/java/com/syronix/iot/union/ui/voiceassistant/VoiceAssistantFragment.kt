/*
 * Shows a device's voice assistant on/off state with its help tips, and lets the user switch it.
 * onRequestData asks the view model for the status using the navigation deviceId and childId, and
 * the status observer sets the switch and tip text. A user toggle is checked for network, then
 * sent through unionSet, and the set observer shows a dialog or rolls the switch back. mSwTurnOn
 * is lateinit, so initView must run before setListener and onDestroy touch it.
 */
package com.syronix.iot.union.ui.voiceassistant

import android.content.Context
import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.navArgs
import app.analytics.EventTracker
import app.device.control.contact.DeviceOfflineSettingDialogHelper
import app.common.log.Logger2
import app.ui.util2.showShortToast
import app.network.NetworkHelper
import liveeventbus.api.EventBus
import com.jeremyliao.liveeventbus.core.Observable
import com.syronix.iot.union.mid.app_api.bean.VoiceAssistantSet
import com.syronix.iot.union.mid.app_api.bean.VoiceAssistantStatus
import com.syronix.iot.union.ui.desk.fragment.DeskDetailFragment
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.BaseCommonFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import com.brivolix.iot_lib_common_page.basic.IStatePage
import com.syronix.iot.union.base.ui.OnFragmentVisibilityListener
import com.brivolix.iot_lib_common_page.page.IStatePageObserver
import org.koin.androidx.viewmodel.ext.android.viewModel

class VoiceAssistantFragment : BaseCommonFragment() {

    /**
     * deviceId and childId from here key both the status request and every set call.
     */
    private val navArgs: VoiceAssistantFragmentArgs by navArgs()
    private val viewModel: VoiceAssistantViewModel by viewModel()
    private val mHelpTips: ArrayList<String> by lazy {
        ArrayList<String>()
    }
    /**
     * Reused buffer, cleared before each rebuild so tip text from an earlier status never carries
     * over.
     */
    private val mSb: StringBuilder by lazy {
        StringBuilder()
    }
    private lateinit var mTvTurnOn: TextView
    private lateinit var mTvSay: TextView
    private lateinit var mTvVoice: TextView
    private lateinit var mSwTurnOn: Switch

    /**
     * String.format template applied to every help tip except the last; lazy because getString
     * needs the fragment attached.
     */
    private val mHelpTip: String by lazy {
        getString(R.string.help_tip)
    }

    override fun configPage(config: IBaseCommonPage.PageConfig) {
        config.pageTitle = getString(R.string.voice_assistant)
        config.pageInitDefaultCallbackView = true
        config.pageInitOnRefreshData = true
    }

    override fun initView(view: View) {
        EventTracker.trackView("FL9_001")
        mTvTurnOn = view.findViewById(R.id.tv_turn_on)
        mTvSay = view.findViewById(R.id.tv_say)
        mTvVoice = view.findViewById(R.id.tv_voice)
        mSwTurnOn = view.findViewById(R.id.sw_turn_on)
        val clVoice: ConstraintLayout = view.findViewById(R.id.cl_voice)
        mTvTurnOn.paint.isFakeBoldText = true
        mTvSay.paint.isFakeBoldText = true
    }

    private val visibilityListener: OnFragmentVisibilityListener =
        object : OnFragmentVisibilityListener {
            override fun onFragmentVisibilityChanged(visibility: Boolean) {

            }
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Added on attach and removed in onDetach, so each attach registers the listener exactly
        // once.
        addVisibilityListener(visibilityListener)
    }

    override fun onDestroy() {
        // Tell the desk detail page the current power state
        val liveEventDeskPower: Observable<Any> =
            EventBus.get(DeskDetailFragment.pageTag)
        // Posts 1 when the switch is on and 0 otherwise, on the bus channel keyed by
        // DeskDetailFragment.pageTag.
        liveEventDeskPower.post(if (mSwTurnOn.isChecked) 1 else 0)
        super.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()
        removeVisibilityListener(visibilityListener)
    }

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_voice_assistant
    }

    /**
     * The reply arrives through the mVoiceAssistantStatus observer in observeData, not as a return
     * value.
     */
    override fun onRequestData() {
        viewModel.voiceAssistantInfo(navArgs.deviceId, navArgs.childId)
    }

    override fun setListener() {
        observeData()
        bindSwitchListener()
    }

    private val voiceHelper: DeviceOfflineSettingDialogHelper = DeviceOfflineSettingDialogHelper()

    private fun bindSwitchListener() {
        mSwTurnOn.setOnCheckedChangeListener { _, isChecked ->
            // Only react to changes made by the user
            if (mSwTurnOn.isPressed.not()) {
                return@setOnCheckedChangeListener
            }
            if (!NetworkHelper.isConnected(requireContext())) {
                showShortToast(this, R.string.net_no_connect)
                // Offline: puts the switch back where it was and sends no request.
                mSwTurnOn.isChecked = !isChecked
                return@setOnCheckedChangeListener
            }
            EventTracker.trackEvent("FL9_002", "deskstatus", (if (isChecked) 1 else 0).toString())
            // Loading stays visible until the set observer's onComplete calls showSuccess.
            showLoading()
            // Sends key "state" with the string "1" or "0"; the outcome is delivered to
            // mVoiceAssistantSet.
            viewModel.unionSet(
                navArgs.deviceId,
                navArgs.childId,
                "state",
                (if (isChecked) 1 else 0).toString()
            )
        }
    }

    private fun observeData() {
        viewModel.mVoiceAssistantSet.observe(this, object :
            IStatePageObserver<VoiceAssistantSet>(loadService) {
            override fun onDataSuccess(data: VoiceAssistantSet?) {
                // Only r equal to 1 counts as success; null data or any other r falls to the
                // failure branch.
                val result = data?.r != null && data.r == 1
                if (result) {
                    voiceHelper.showOfflineSettingSuccessDialog(this@VoiceAssistantFragment, navArgs.deviceId, "8")
                    Logger2.log("VoiceAssistantFragment", "修改成功")
                } else {
                    showShortToast(this@VoiceAssistantFragment, "修改失败，请稍后重试")
                    // Roll the switch back when the change failed
                    mSwTurnOn.isChecked = !mSwTurnOn.isChecked
                    Logger2.log("VoiceAssistantFragment", data.toString())
                }
            }

            override fun onComplete(currState: Int) {
                // Runs after either branch, clearing the loading shown when the switch was
                // toggled.
                showSuccess()
            }

            override fun configPageState(config: IStatePage.StatePageConfig) {
                config.pageIsShowEmpty = false
            }

        })
        viewModel.mVoiceAssistantStatus.observe(this, object :
            IStatePageObserver<VoiceAssistantStatus>(loadService) {
            override fun configPageState(config: IStatePage.StatePageConfig) {
                config.pageIsShowEmpty = false
            }

            override fun onDataSuccess(data: VoiceAssistantStatus?) {
                // Null data leaves the switch and tip text as they were.
                data ?: return
                Logger2.log("VoiceAssistantFragment", data.toString())
                // A null or non-1 state shows the switch as off.
                mSwTurnOn.isChecked = data.state != null && data.state == 1
                val tipsNow = data.helpTips
                // With no tips the previous text in mTvVoice is kept.
                if (tipsNow.isNullOrEmpty()) return
                mSb.clear()
                // Every tip but the last is formatted and followed by a line break
                tipsNow.forEachIndexed { index, tip ->
                    if (index < tipsNow.size - 1) {
                        // Example: tips a, b, c give format(a), newline, format(b), newline, then
                        // c as is.
                        val text = String.format(this@VoiceAssistantFragment.mHelpTip, tip)
                        mSb.append(text).append("\n")
                    } else {
                        mSb.append(tip)
                    }
                }
                mTvVoice.text = mSb.toString()
            }
        })
    }
}
