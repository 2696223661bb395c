/*
 * Builds the detail page for a pen-type device. It inflates one body view, adds it as the list
 * adapter's header, and shows or hides its sections from the device's config and from state loaded
 * through PenDetailViewModel. onRequestData asks for switch and SIM state, and the observer
 * registered in setListener marks the page initialized, reports to the StateChangedCallback,
 * records SIM presence and re-renders through setItemData. onResume separately requests answer
 * status. Event-bus messages update the answer title, refresh the device list after a successful
 * payment, or re-render with a new Device.
 */
package com.syronix.iot.union.ui.devicecontrol.pen

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.syronix.iot.union.config.device.Device333
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.ui.IoTUnionHybridActivity
import com.syronix.iot.union.ui.main.device.AbsDeviceDetailFragment
import com.syronix.iot.union.ui.main.device.DevicePageUtils
import com.syronix.iot.union.ui.main.device.StateChangedCallback
import com.syronix.iot.union.ui.main.device.view.DeviceCallView
import com.syronix.iot.union.ui.web.action.AppIotVipPaymentAction
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import e.a0.a.adapter.createListAdapter
import app.base.DeviceRegistry
import app.device.config.Device334
import app.device.config.Device335
import app.device.config.Device337
import app.device.config.Device339
import app.device.config.Device340
import app.device.config.DeviceType343
import app.device.config.DeviceTypeBase3xx
import app.common.log.Logger2
import app.time.TimeFormatter
import app.ui.click2.ThrottledClickListener
import app.util2.hide
import app.util2.show
import liveeventbus.api.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PenDetailNewFragment : AbsDeviceDetailFragment<String>() {
    private var callView: DeviceCallView? = null

    companion object {
        /**
         * Stores the device under "device_info" in the arguments. Any exception while creating the
         * fragment is logged, and then null is returned instead of a fragment.
         */
        fun newInstance(dev: Device): PenDetailNewFragment? {
            var fragment: Fragment? = null
            try {
                val bundle = Bundle()
                bundle.putSerializable("device_info", dev)
                fragment = PenDetailNewFragment::class.java.newInstance()
                fragment?.arguments = bundle
            } catch (e: Exception) {
                Logger2.e("Fragment newCurrInstance...$e")
            }
            return fragment as PenDetailNewFragment?
        }
    }

    /**
     * Picks the enabled or disabled label. It has no effect until initView has found openTextView.
     */
    private fun updateAnswerTitle(studyMode: Boolean) {
        openTextView?.text =
            if (studyMode) "显示解答已开启" else "显示解答已关闭"
    }

    /**
     * Set only when the call view requests a switch change. From then on, every successful
     * switch/SIM result also shows online-status tips.
     */
    private var refreshAnswerOnInit = false
    /**
     * Inflated on first access, so findViewById in initView and the adapter header both use this
     * same instance.
     */
    private val bodyViewLazy = lazy { inflateLayout(R.layout.fragment_device_pen_body) }

    private val bodyView: View
        get() = bodyViewLazy.value

    private var flowServiceLayout: ConstraintLayout? = null
    private var answerControlLayout: ConstraintLayout? = null
    private var deviceManageLayout: ConstraintLayout? = null
    private var openTextView: TextView? = null
    private var expireTextView: TextView? = null

    /**
     * Stays false until a switch/SIM result reports hasSim == true; a null hasSim also gives
     * false. setItemData uses it to show or hide the flow service section.
     */
    private var answerEnabled = false
    private val penDetailViewModel by viewModel<PenDetailViewModel> { parametersOf(device) }
    private var stateCallback: StateChangedCallback? = null
    /**
     * Reset by onRequestData and set true only by a successful switch/SIM result. isInitialized
     * reports it.
     */
    private var initialized = false

    override fun getListAdapter(): BaseQuickAdapter<String, *> {
        return createListAdapter<String>(R.layout.item_device_line_view) { _, _, _ ->
        }
    }

    /**
     * Returns true when the config for this type and series is an instance of any of the eight
     * listed classes, including their subclasses. A null config matches none, so the result is
     * false.
     */
    override fun disableScroll(): Boolean {
        val config = DeviceRegistry.findDeviceConfig(device?.deviceType, device?.series)
        return setOf(
            DeviceTypeBase3xx::class.java,
            Device339::class.java,
            Device340::class.java,
            DeviceType343::class.java,
            Device337::class.java,
            Device335::class.java,
            Device334::class.java,
            Device333::class.java
        ).any { it.isInstance(config) }
    }

    override fun configPage(config: IBaseCommonPage.PageConfig) {
        super.configPage(config)
        // Assigned after super.configPage, so the base configuration cannot overwrite it.
        config.pageInitOnRefreshData = true
    }

    override fun isInitialized(): Boolean {
        return initialized
    }

    override fun onRequestData() {
        super.onRequestData()
        initialized = false
        device?.let {
            // The result arrives through getSwitchAndSimState, which setListener observes.
            penDetailViewModel.retrieveSwitchStatusAndSimStateResource(it, 100)
        }
    }

    override fun onResume() {
        super.onResume()
        device?.let {
            // Answer status is fetched on every resume, not only when page data is requested.
            penDetailViewModel.retrieveAnswerStatusResource(it, 100)
        }
    }

    override fun retry() {
        onRequestData()
    }

    override fun setCallback(callback: StateChangedCallback) {
        stateCallback = callback
    }

    /**
     * Re-renders the sections from the current answerEnabled and the device config. For example, a
     * null or 0 simExpireTime skips the expiry update, so the previous text stays. A positive
     * stamp is formatted as yyyy-MM-dd and put into the valid-until string.
     */
    override fun setItemData(device: Device) {
        super.setItemData(device)

        (device.simExpireTime ?: 0L).let {
            if (it > 0) {
                val formattedDate = TimeFormatter.formatStampCn(it, "yyyy-MM-dd")
                expireTextView?.text =
                    String.format(getString(R.string.app_vip_state_valid_new), formattedDate)
            }
        }
        if (answerEnabled) {
            flowServiceLayout?.show()
        } else {
            flowServiceLayout?.hide()
        }
        val config = DeviceRegistry.findDeviceConfig(device.deviceType, device.series)
        if (DevicePageUtils.isAudioCallEnabled(device)) {
            callView?.show()
        } else {
            callView?.hide()
        }
        if (config.supportAnswerCtl) {
            answerControlLayout?.show()
        } else {
            answerControlLayout?.hide()
        }
        // Logs the inputs that decided visibility: type, series, answer-control support, audio
        // call and SIM state.
        Logger2.e("Pen---->Loaded---->[${device.deviceType}, ${device.series}]---->[${config.supportAnswerCtl}, ${DevicePageUtils.isAudioCallEnabled(device)}, $answerEnabled]")
    }

    /**
     * Finds the section views inside the lazily inflated body view, and then attaches the body to
     * the adapter.
     */
    override fun initView(view: View) {
        super.initView(view)
        flowServiceLayout = bodyView.findViewById(R.id.cl_flow_service)
        answerControlLayout = bodyView.findViewById(R.id.cl_answer_control)
        openTextView = bodyView.findViewById(R.id.tv_open)
        deviceManageLayout = bodyView.findViewById(R.id.cl_device_manage)
        expireTextView = bodyView.findViewById(R.id.tv_expire)
        callView = bodyView.findViewById(R.id.device_callview)
        Logger2.e("Pen---->Init---->[false, false, false]")
        // All three sections start hidden, so they stay hidden when the device, its type or its
        // series is missing.
        flowServiceLayout?.hide()
        answerControlLayout?.hide()
        callView?.hide()
        // Adding the body as a header makes it scroll together with the list items.
        adapter?.let {
            it.addHeaderView(bodyView)
        }
        adapter?.addFooterView(inflateLayout(R.layout.item_device_footer_view))
        device?.let {
            Logger2.e("Pen---->Init---->[${it.deviceType}, ${it.series}]")
            // The device config is only looked up when both type and series are non-empty.
            if (!TextUtils.isEmpty(it.deviceType) && !TextUtils.isEmpty(it.series)) {
                it.let {
                    val config = DeviceRegistry.findDeviceConfig(it.deviceType, it.series)
                    val deviceType = it.deviceType
                    val series = it.series
                    val supportAnswerCtl = config.supportAnswerCtl
                    Logger2.e("Pen---->Init---->[${deviceType}, ${series}]---->[${supportAnswerCtl}, ${DevicePageUtils.isAudioCallEnabled(it)}, $answerEnabled]")
                    if (DevicePageUtils.isAudioCallEnabled(it)) {
                        callView?.show()
                    } else {
                        callView?.hide()
                    }
                    if (config.supportAnswerCtl) {
                        answerControlLayout?.show()
                    } else {
                        answerControlLayout?.hide()
                    }
                }
            }

        }
        // Each subscription is tied to this fragment's lifecycle through observe(this).
        EventBus.getTyped("refresh_answer_title", Boolean::class.java)
            .observe(this) {
                updateAnswerTitle(it)
            }
        EventBus.getTyped("pay_action", AppIotVipPaymentAction.PayStatusData::class.java)
            .observe(this) {
                // Only success == 1 triggers a refresh; every other value is ignored.
                if (it.success == 1) {
                    penDetailViewModel.refreshDeviceList()
                }
            }
        EventBus.getTyped("device_List_refresh", Device::class.java).observe(this) {
            setItemData(it)
        }
    }

    override fun setListener() {
        super.setListener()
        // Raises the refresh flag before sending the request, so the resulting state update also
        // shows the online-status tips.
        callView?.onReqSwitch = {
            refreshAnswerOnInit = true
            penDetailViewModel.setSwitchStatus(device?.id, null, it, PenDetailViewModel.PenSwitch.RealTimeOnline)
        }
        penDetailViewModel.getSwitchAndSimState().observe(this) { state ->
            if (state.isServerError || state.isNetworkError) {
                stateCallback?.onInitError(state.isServerError, state.isNetworkError)
            } else {
                initialized = true
                stateCallback?.onInitSuccess()
                if (refreshAnswerOnInit) {
                    getOnlineStatusTips(state.switch, "3")
                }
                // Passes the online status to the call view; this can be null when switch is null.
                callView?.setData(state.switch?.online_status)
                // Updated before setItemData, so the flow service visibility reflects the new SIM
                // state.
                answerEnabled = state.hasSim == true
                device?.let {
                    setItemData(it)
                }
            }
        }
        penDetailViewModel.getStudyModeLiveData().observe(this) {
            updateAnswerTitle(it)
        }
        flowServiceLayout?.setOnClickListener {
            // If device is null, id 0L is passed.
            IoTUnionHybridActivity.startWithDeviceId(requireContext(), device?.id ?: 0L)
        }
        answerControlLayout?.setOnClickListener(
            ThrottledClickListener {
                invokeDeviceAction()
            }
        )
        // Uses the same ThrottledClickListener wrapper as the answer control, here opening the
        // detail page.
        deviceManageLayout?.setOnClickListener(
            ThrottledClickListener {
                openDetailPage()
            }
        )

    }
}
