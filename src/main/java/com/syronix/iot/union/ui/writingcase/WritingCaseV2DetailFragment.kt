/*
 * Builds the detail page for one Device as a header view placed above a list whose rows show
 * nothing of their own. initView finds the header's sections and adds the header to the adapter.
 * setItemData shows or hides the call view, and setListener wires the section clicks, penViewModel
 * observers and an event-bus subscription. Switch status is requested on each data request and
 * answer status on every resume; the view model's LiveData then update the call view and the
 * answer title.
 */
package com.syronix.iot.union.ui.writingcase

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.ui.devicecontrol.pen.PenDetailViewModel
import com.syronix.iot.union.ui.main.device.AbsDeviceDetailFragment
import com.syronix.iot.union.ui.main.device.DevicePageUtils
import com.syronix.iot.union.ui.main.device.view.DeviceCallView
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage.ConfigBasePage
import e.a0.a.adapter.createListAdapter
import app.navigation.directions.AppDirections
import app.common.log.Logger2
import app.ui.click2.ThrottledClickListener
import app.util2.hide
import app.ui.util2.navigateWithAnim
import app.util2.show
import liveeventbus.api.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class WritingCaseV2DetailFragment : AbsDeviceDetailFragment<String>() {

    /**
     * Stays false until the call view requests a switch; after that, every pen status update also
     * triggers getOnlineStatusTips with "5".
     */
    private var answerShown = false
    private var manageLayout: ConstraintLayout? = null
    private var deviceManageLayout: ConstraintLayout? = null
    private var functionalLayout: ConstraintLayout? = null
    private var answerTitleView: TextView? = null
    private var callView: DeviceCallView? = null

    /**
     * The view model receives the current device as its parameter, so device should already be set
     * when penViewModel is first accessed.
     */
    private val penViewModel: PenDetailViewModel by viewModel { parametersOf(device) }

    /**
     * Inflated once on first access, so initView and every later use work on the same header
     * instance.
     */
    private val bodyView by lazy { inflateLayout(R.layout.fragment_device_write_case_v2_body_root) }

    private fun updateAnswerTitle(isOpen: Boolean) {
        answerTitleView?.text = if (isOpen) "显示解答已开启" else "显示解答已关闭"
    }

    override fun configPage(config: ConfigBasePage) {
        super.configPage(config)
        config.setPageInitOnRefreshData(true)
    }

    override fun getListAdapter(): BaseQuickAdapter<String, *> {
        // The bind callback ignores every item, so rows show the item layout unchanged and the
        // page content lives in the header.
        return createListAdapter<String>(R.layout.item_device_line_view) { _, _, _ -> }
    }

    override fun initView(view: View) {
        super.initView(view)
        deviceManageLayout = bodyView.findViewById<ConstraintLayout>(R.id.cl_device_manage)
        manageLayout = bodyView.findViewById<ConstraintLayout>(R.id.cl_answer_control)
        answerTitleView = bodyView.findViewById(R.id.tv_open)
        val expireView = bodyView.findViewById<TextView>(R.id.tv_expire)

        functionalLayout = bodyView.findViewById(R.id.cl_functional_control)

        callView = bodyView.findViewById(R.id.device_callview)

        // When adapter is null the header is never attached, so none of its sections appear.
        adapter?.run {
            this.addHeaderView(bodyView)
        }
        // Applies the call view's visibility for the current device as soon as the views are
        // found.
        device?.let { setItemData(it) }
    }

    override fun onRequestData() {
        super.onRequestData()
        device?.let {
            penViewModel.retrieveSwitchStatusResource(it, 100L)
        }
    }

    override fun onResume() {
        super.onResume()
        device?.let {
            penViewModel.retrieveAnswerStatusResource(it, 100L)
        }
    }

    override fun setItemData(device: Device) {
        super.setItemData(device)
        val isCallEnabled = DevicePageUtils.isAudioCallEnabled(device)
        // The two branches cover every case: the call view is shown exactly when DevicePageUtils
        // reports audio calls enabled.
        when {
            isCallEnabled -> {
                callView?.show()
            }
            !isCallEnabled -> {
                callView?.hide()
            }
        }
    }

    override fun setListener() {
        super.setListener()

        // The callback's value goes through as the third argument, with RealTimeOnline as the
        // requested switch status.
        callView?.onReqSwitch = {
            answerShown = true
            val status = PenDetailViewModel.PenSwitch.RealTimeOnline
            penViewModel.setSwitchStatus(device?.id, null, it, status)
        }

        penViewModel.getPenStatus().observe(this) {
            if (answerShown) {
                getOnlineStatusTips(it, "5")
            }

            // Runs on every status update, whether or not answerShown is set.
            callView?.setData(it.online_status)
        }

        penViewModel.getStudyModeLiveData().observe(this) {
            updateAnswerTitle(it)
        }

        manageLayout?.setOnClickListener(ThrottledClickListener {
            invokeDeviceAction()
        })

        deviceManageLayout?.setOnClickListener(ThrottledClickListener {
            openDetailPage()
        })

        functionalLayout?.setOnClickListener(ThrottledClickListener {
            device?.let {
                // Opens the child page for the first bound child id, falling back to 0 when
                // bindChildIds is null or empty.
                navigateWithAnim(AppDirections.deviceChildAction(it, it.bindChildIds?.firstOrNull() ?: 0L))
            }
        })

        // A Boolean posted under this key updates the title the same way the study-mode LiveData
        // does.
        EventBus.getTyped("refresh_answer_title", Boolean::class.java).observe(this) {
            updateAnswerTitle(it)
        }
    }


    companion object {
        // Returns null when the fragment could not be created.
        fun newInstance(dev: Device): WritingCaseV2DetailFragment? {
            // Any exception while building the fragment is logged and leaves fragment null, so the
            // cast on return yields null.
            var fragment: Fragment? = null
            try {
                val bundle = Bundle()
                bundle.putSerializable("device_info", dev)
                fragment = WritingCaseV2DetailFragment::class.java.newInstance()
                fragment?.arguments = bundle
            } catch (e: Exception) {
                Logger2.log("Fragment newCurrInstance...$e")
            }
            return fragment as WritingCaseV2DetailFragment?
        }
    }
}
