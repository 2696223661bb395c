package com.syronix.iot.union.ui.garvavia.fragment

import android.content.Intent
import androidx.fragment.app.Fragment
import app.device.config.DeviceLookup
import com.syronix.iot.union.ext.launchForResult
import com.syronix.iot.union.mid.app_api.bean.DeviceInfo
import com.syronix.iot.union.ui.lanletia.QRScanActivity

/** 添加设备列表：设备配置的 findExecute 作用于选中的设备，扫码结果交给绑定流程 */
class AddDeviceListFragment : Fragment() {

    private var selectedDevice: DeviceInfo? = null

    fun getSelectedDevice(): DeviceInfo? = selectedDevice

    fun startQrScan(device: DeviceInfo) {
        selectedDevice = device
        val intent = Intent(requireActivity(), QRScanActivity::class.java)
            .putExtra("deviceName", device.showName.toString())
            .putExtra("deviceSeries", device.series.toString())
            .putExtra("deviceType", device.model.toString())
        launchForResult(intent) { DeviceLookup.handleBindQrResult(it, this, "AddDeviceList") }
    }
}
