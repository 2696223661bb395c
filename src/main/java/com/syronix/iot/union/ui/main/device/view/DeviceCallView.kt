/*
 * Shows the device call switch and a help link, and reports the user's switch toggles to the host
 * as 1 or 0 through onReqSwitch. The host pushes the current state in through setData. setListener
 * wires the switch to onCheckedChanged and the help link to a hybrid page opened through the
 * navigation controller.
 */
package com.syronix.iot.union.ui.main.device.view

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton
import android.widget.TextView
import androidx.navigation.findNavController
import app.navigation.directions.AppDirections
import app.network.NetworkHelper
import app.common.log.Logger2
import app.ui.util2.showShortToast
import com.syronix.iot.union.ui.view.SuperItemView
import com.syronix.iot.union.ui.watch.view.CustomWidthSwitch
import com.syronix.iot.union.zoomimagelib2.R
import com.syronix.page.model.BaseHybridParamsInfo
import dialog.IotPageUrls

class DeviceCallView(context: Context, attrs: AttributeSet?) : SuperItemView<Int?>(context, attrs),
    CompoundButton.OnCheckedChangeListener {

    //开关切换回调 1-开启，0-关闭
    var onReqSwitch: ((Int) -> Unit)? = null

    private var swRealtimeOnline: CustomWidthSwitch? = null

    private var tvAppNotificationHelp: TextView? = null

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Only real presses go on from here; a check set in code, where isPressed is false, stops
        // at this line. A null buttonView is not stopped by this test.
        if (buttonView?.isPressed == false) return
        if (!NetworkHelper.isConnected(context)) {
            // Offline, the switch is flipped back so it keeps showing the last known state, and
            // onReqSwitch is not called.
            buttonView?.isChecked = !isChecked
            showShortToast(context.getString(R.string.app_net_error_toast))
            return
        }
        onReqSwitch?.invoke(if (isChecked) 1 else 0)
    }

    override fun getResLayoutId(): Int {
        return R.layout.item_device_call_view
    }

    override fun initView() {
        tvAppNotificationHelp = findViewById(R.id.tv_app_notification_help) //查看开启教程
        swRealtimeOnline = findViewById(R.id.sw_realtime_online) //通话开关
    }

    override fun setListener() {
        super.setListener()
        swRealtimeOnline?.setOnCheckedChangeListener(this)
        tvAppNotificationHelp?.setOnClickListener {
            findNavController().navigate(AppDirections.hybridAction(BaseHybridParamsInfo.buildHybridParamsInfo(IotPageUrls.infoPage18Url())))
        }
    }

    override fun setData(data: Int?) {
        super.setData(data)

        Logger2.log(".DeviceCallView...online...$data")

        // The listener is detached around each isChecked write so that showing the host's value is
        // not treated as a user toggle. Any value other than 1 or 0, including null, leaves the
        // switch unchanged.
        if (data == 1) {
            swRealtimeOnline?.setOnCheckedChangeListener(null)
            swRealtimeOnline?.isChecked = true
            swRealtimeOnline?.setOnCheckedChangeListener(this)
        } else if (data == 0) {
            swRealtimeOnline?.setOnCheckedChangeListener(null)
            swRealtimeOnline?.isChecked = false
            swRealtimeOnline?.setOnCheckedChangeListener(this)
        }
    }
}
