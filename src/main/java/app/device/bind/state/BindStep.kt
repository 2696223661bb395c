package app.device.bind.state

import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.ui.devicebind.lamp.State

/**
 * Each subclass overrides state and success, and gives state a default, so a step normally fixes
 * its own State and callers pass only success and payload. Prepare4Wifi defaults to State.Idle,
 * and DeviceBind defaults to State.DeviceBindCheck. Defaults also cover success: code 0 and msg ""
 * when nothing failed. InputWifiPassword, WifiConnecting and Go2DeviceDetail default success to
 * true. InputWifiPassword has mutable fields and a null password until one is set.
 */
sealed class BindStep(
    open val state: State,
    open val success: Boolean
) {
    /**
     * 准备 Wi-Fi 的步骤结果
     * @param state 当前步骤状态
     * @param success 当前步骤是否成功
     * @param code 失败时的 code
     */
    data class Prepare4Wifi(
        override val state: State = State.Idle,
        override val success: Boolean,
        val code: Int = 0
    ) : BindStep(
        state = state,
        success = success
    )

    /**
     * 输入 Wi-Fi 密码
     * @param ssid 当前步骤结果，Wi-Fi Name
     * @param bssid 当前步骤结果，Wi-Fi MAC
     */
    data class InputWifiPassword(
        override val state: State = State.InputWifiPassword,
        override val success: Boolean = true,
        var ssid: String?,
        var bssid: String?,
        var password: String? = null
    ) : BindStep(
        state = state,
        success = success
    )

    /**
     * 扫描出来的 Wi-Fi 列表
     * @param success 当前步骤是否成功
     */
    data class ScanWifiList(
        override val state: State = State.WifiListScanning,
        override val success: Boolean,
    ) : BindStep(
        state = state,
        success = success
    )

    /**
     * 连接 Wi-Fi 中
     * @param success 当前步骤是否成功
     */
    data class WifiConnecting(
        override val state: State = State.WifiConnecting,
        override val success: Boolean = true,
    ) : BindStep(
        state = state,
        success = success
    )

    /**
     * 根据连接 Wi-Fi 的结果，返回不同的状态展示
     * @param success 当前步骤是否成功
     * @param code 当前步骤失败时的 code
     */
    data class WifiConnectResult(
        override val state: State = State.WifiConnectResult,
        override val success: Boolean,
        val code: Int,
    ) : BindStep(
        state = state,
        success = success
    )

    /**
     * 跳转到设备详情
     * @param childId 当前步骤成功后，拿到对应孩子的 id
     * @param childName 当前步骤成功后，拿到对应孩子的 name
     * @param device 当前步骤成功后，拿到创建的设备实例
     */
    data class Go2DeviceDetail(
        override val state: State = State.Go2DeviceDetail,
        override val success: Boolean = true,
        val childId: Long?,
        val childName: String?,
        val device: Device?,
        var childGrade: Int,
    ) : BindStep(
        state = state,
        success = success
    )

    /**
     * 设备绑定结果
     * @param code 当前步骤失败时的 code
     * @param msg 当前步骤失败时的 msg
     */
    data class DeviceBind(
        override val state: State = State.DeviceBindCheck,
        override val success: Boolean,
        val code: Int = 0,
        var msg: String = "",
    ) : BindStep(
        state = state,
        success = success
    )
}
