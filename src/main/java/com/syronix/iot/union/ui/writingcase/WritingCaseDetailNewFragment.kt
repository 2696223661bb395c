/*
 * Shows the detail page for a writing device: a body view is inflated once and added as the list
 * header, and the call view in it is shown or hidden by whether audio calls are enabled.
 * PenDetailViewModel is created for the current device; it loads switch status when the page
 * requests data and answer status on every resume. Its pen-status and study-mode LiveData update
 * the call view and the answer label. Listeners use views found in initView, so if setListener ran
 * first those safe calls would skip them.
 */
package com.syronix.iot.union.ui.writingcase

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.ui.devicecontrol.pen.PenDetailViewModel
import com.syronix.iot.union.ui.main.device.AbsDeviceDetailFragment
import com.syronix.iot.union.ui.main.device.DevicePageUtils
import com.syronix.iot.union.ui.main.device.view.DeviceCallView
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import com.syronix.iot.union.zoomimagelib2.R

import e.a0.a.adapter.createListAdapter
import app.util2.hide
import app.util2.show
import app.ui.click2.ThrottledClickListener
import app.log.init.Logger
import app.event.bus.MessageBus

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * 写作业detail fragment
 */
class WritingCaseDetailNewFragment : AbsDeviceDetailFragment<String>() {

    private var callView: DeviceCallView? = null
    /**
     * Becomes true only after the user asks to switch from the call view, and pen-status updates
     * show online tips only after that.
     */
    private var showAnswer: Boolean = false
    /**
     * Lazy, so the layout is inflated on first use in initView, and this same instance is the list
     * header.
     */
    private val bodyView: View by lazy { inflateLayout(R.layout.fragment_device_write_case_body_root) }
    private var answerControlLayout: ConstraintLayout? = null
    private var openText: TextView? = null
    private var deviceManageLayout: ConstraintLayout? = null

    /**
     * The device is passed as a parameter when the view model is first used, so it is read at that
     * moment.
     */
    private val penDetailViewModel by viewModel<PenDetailViewModel> { parametersOf(device) }

    override fun getListAdapter(): BaseQuickAdapter<String, *> {
        // The binder does nothing, so rows show only what the item layout itself holds.
        return createListAdapter<String>(R.layout.item_device_line_view) { _, _, _ ->

        }
    }

    override fun initView(view: View) {
        super.initView(view)

        answerControlLayout = bodyView.findViewById(R.id.cl_answer_control)
        openText = bodyView.findViewById(R.id.tv_open)
        deviceManageLayout = bodyView.findViewById(R.id.cl_device_manage)
        val tvExpire = bodyView.findViewById<TextView>(R.id.tv_expire)
        callView = bodyView.findViewById(R.id.device_callview)

        // If the adapter is null, the header is never added and the body views stay off screen.
        adapter?.addHeaderView(bodyView)

        device?.let {
            setItemData(it)
        }
    }

    override fun onRequestData() {
        super.onRequestData()

        device?.let {
            penDetailViewModel.retrieveSwitchStatusResource(it, 100)
        }
    }

    override fun onResume() {
        super.onResume()
        device?.let {
            // Runs on every resume, so the answer status is fetched again after returning from
            // another page.
            penDetailViewModel.retrieveAnswerStatusResource(it, 100)
        }
    }

    override fun setItemData(device: Device) {
        super.setItemData(device)

        val available = DevicePageUtils.isAudioCallEnabled(device)
        if (available) {
            callView?.show()
        } else if (!available) {
            callView?.hide()
        }
    }

    override fun setListener() {
        super.setListener()
        // The requested value from the call view is sent as the RealTimeOnline switch for this
        // device.
        callView?.onReqSwitch = {
            showAnswer = true
            penDetailViewModel.setSwitchStatus(device?.id, null, it, PenDetailViewModel.PenSwitch.RealTimeOnline)
        }

        penDetailViewModel.getPenStatus().observe(this) {
            if (showAnswer) {
                getOnlineStatusTips(it, "5")
            }
            // The call view gets the online status on every update, whether or not tips are shown.
            callView?.setData(it.online_status)
        }

        penDetailViewModel.getStudyModeLiveData().observe(this) {
            updateOpenText(it)
        }

        answerControlLayout?.setOnClickListener(ThrottledClickListener {
            invokeDeviceAction()
        })

        deviceManageLayout?.setOnClickListener(ThrottledClickListener {
            openDetailPage()
        })

        // A second source for the same label; the last event from here or from study mode wins.
        MessageBus.get("refresh_answer_title", Boolean::class.java).observe(this) {
            updateOpenText(it)
        }
    }

    private fun updateOpenText(open: Boolean) {
        openText?.text = if (open) "显示解答已开启" else "显示解答已关闭"
    }

    override fun configPage(config: IBaseCommonPage.PageConfig) {
        super.configPage(config)
        config.pageInitOnRefreshData = true
    }

    companion object {
        /**
         * Returns null if creating the fragment throws, and the exception is only logged; the
         * device goes in the arguments as a Serializable under "device_info".
         */
        fun newInstance(dev: Device): WritingCaseDetailNewFragment? {
            var fragment: Fragment? = null
            try {
                val bundle = Bundle()
                bundle.putSerializable("device_info", dev)
                fragment = WritingCaseDetailNewFragment::class.java.newInstance()
                fragment?.arguments = bundle
            } catch (e: Exception) {
                Logger.log("Fragment newCurrInstance...$e")
            }
            return fragment as WritingCaseDetailNewFragment?
        }
    }
}
