/*
 * Models the Wi-Fi binding flow as a closed set of states, each tagged with a State value and a
 * success flag. Callers can read state and success from any case without knowing its subclass. The
 * subclasses add the data that step needs, such as ssid and password, a result code, or the bound
 * device.
 */
package app.devicebind.wifi

import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.ui.devicebind.lamp.State

/**
 * The constructor parameters are not stored; state and success are read through the abstract
 * members that each subclass overrides. As data classes, the var fields (ssid, bssid, password,
 * childGrade, msg) take part in equality.
 */
sealed class WifiBindState(state: State, success: Boolean) {
    /**
     * Each subclass defaults this to its matching State, but a caller may pass a different one.
     */
    abstract val state: State
    /**
     * This defaults to true in InputWifiPassword, Go2DeviceDetail and WifiConnecting;
     * Prepare4Wifi, ScanWifiList, WifiConnectResult and DeviceBind must be given it explicitly.
     */
    abstract val success: Boolean

    //流程状态 Idle
    data class Prepare4Wifi(
        override val state: State = State.Idle,
        override val success: Boolean,
        val code: Int = 0
    ) : WifiBindState(state, success)

    //流程状态 InputWifiPassword，输入WiFi密码
    data class InputWifiPassword(
        override val state: State = State.InputWifiPassword,
        override val success: Boolean = true,
        var ssid: String?,
        var bssid: String?,
        var password: String? = null,
    ) : WifiBindState(state, success)

    //流程状态 WifiListScanning
    data class ScanWifiList(
        override val state: State = State.WifiListScanning,
        override val success: Boolean
    ) : WifiBindState(state, success)

    //流程状态 Go2DeviceDetail
    data class Go2DeviceDetail(
        override val state: State = State.Go2DeviceDetail,
        override val success: Boolean = true,
        val childId: Long?,
        val childName: String?,
        val device: Device?,
        var childGrade: Int,
    ) : WifiBindState(state, success)

    //流程状态 WifiConnectResult
    data class WifiConnectResult(
        override val state: State = State.WifiConnectResult,
        override val success: Boolean,
        val code: Int
    ) : WifiBindState(state, success)

    //流程状态 WifiConnecting
    data class WifiConnecting(
        override val state: State = State.WifiConnecting,
        override val success: Boolean = true
    ) : WifiBindState(state, success)

    //流程状态 DeviceBindCheck
    data class DeviceBind(
        override val state: State = State.DeviceBindCheck,
        override val success: Boolean,
        val code: Int = 0,
        var msg: String = ""
    ) : WifiBindState(state, success)
}
