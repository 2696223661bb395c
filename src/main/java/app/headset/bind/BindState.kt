/*
 * Events of the headset binding flow, one data class per step, such as connect, handshake,
 * signature, version info, the server bind check and bind, device info and finish. Each carries a
 * success flag with a message or code, beside timeout, conflict, tip and navigation states.
 * Because the class is sealed, a when over it can cover every case without an else branch.
 */
package app.headset.bind

import com.syronix.iot.union.mid.app_api.bean.Device

sealed class BindState {
    //连接结果
    data class Connect(val success: Boolean, val msg: String) : BindState()

    data class HandShake(val success: Boolean, val code: Int) : BindState()

    data class GetSig(val success: Boolean, val msg: String) : BindState()

    data class GetVersisonInfo(val success: Boolean, val msg: String) : BindState()

    data class CheckServerBleBind(
        val success: Boolean, val alreadyBind: Boolean, val msg: String?
    ) : BindState()

    data class ServerBleBind(val success: Boolean, val msg: String?) : BindState()

    data class RetrieveDeviceInfo(val success: Boolean, val msg: String?) : BindState()

    data class BleBindFinishCnf(val success: Boolean, val msg: String?) : BindState()

    data class BlePrepareBindTimeOut(val msg: String?) : BindState()

    /**
     * BLE 资源被其他人占用，请解绑后重试
     */
    data class BondingWithOtherPhone(val msg: String?) : BindState()

    /**
     * BLE自动扫描匹配超时
     */
    data class BleAutoScanMatchTimeOut(val timeout: Boolean = true) : BindState()

    //提示信息
    data class Tips(var code: Int, var msg: String? = null) : BindState()

    data class UserIdMotMatch(val command: Int, val msg: String) :
        BindState()

    /**
     * Holds what opening the device detail needs; childGrade is mutable and non-null, unlike the
     * other fields.
     */
    data class Go2DeviceDetail(
        val childId: Long?,
        val childName: String?,
        val device: Device?,
        var childGrade: Int
    ) : BindState()
}
