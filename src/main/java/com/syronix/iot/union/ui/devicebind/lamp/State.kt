/*
 * Ordered stages of the lamp bind flow, each with a private integer value; no stage has the value
 * 6.
 */
package com.syronix.iot.union.ui.devicebind.lamp

enum class State(private val value: Int) {
    Idle(0),
    Connect(1),
    SetMtu(2),
    HandShake(3),
    GetSig(4),
    GetDeviceInfo(5),
    InputWifiPassword(7),
    WifiListScanning(8),
    WifiScanningFinish(9),
    WifiConnecting(10),
    WifiConnectResult(11),
    DeviceBindCheck(12),
    DeviceServerBind(13),
    RetrieveUserInfo(14),
    BindFinish(15),
    Go2DeviceDetail(16);
}
