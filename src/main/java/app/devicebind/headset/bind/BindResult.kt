/*
 * Models every outcome the headset binding flow can report as one sealed type, one data class per
 * step: connection, handshake, sig and version fetches, server bind checks, device info, final
 * bind, timeouts, tips, user-ID mismatch and navigation to device details. Consumers can branch on
 * the subclass with an exhaustive `when`. Each subclass replaces the generated toString with a
 * short tag, while equals, hashCode and copy stay generated from the constructor properties.
 */
package app.devicebind.headset.bind

import com.syronix.iot.union.mid.app_api.bean.Device

/**
 * Sealed, so every subtype is declared in this file and a `when` over BindResult needs no else
 * branch.
 */
sealed class BindResult {

    /**
     * 蓝牙连接结果
     */
    data class ConnectResult(val success: Boolean, val msg: String) : BindResult() {
        /**
         * The printed tag is fixed text and need not match the class name, so search logs by the
         * tag string shown here.
         */
        override fun toString(): String {
            return "Connect(success=$success, msg=$msg)"
        }
    }

    /**
     * 握手结果
     */
    data class HandShakeResult(val success: Boolean, val code: Int) : BindResult() {
        override fun toString(): String {
            return "HandShake(success=$success, code=$code)"
        }
    }

    /**
     * 获取 sig 结果
     */
    data class GetSigResult(val success: Boolean, val msg: String) : BindResult() {
        override fun toString(): String {
            return "GetSig(success=$success, msg=$msg)"
        }
    }

    /**
     * 获取版本结果
     */
    data class GetVersionInfoResult(val success: Boolean, val msg: String) : BindResult() {
        override fun toString(): String {
            return "GetVersisonInfo(success=$success, msg=$msg)"
        }
    }

    /**
     * 检查耳机是否已经绑定
     */
    data class CheckServerBleBindResult(val success: Boolean, val alreadyBind: Boolean, val msg: String?) : BindResult() {
        /**
         * Unlike the other server results, this one carries a second flag, alreadyBind, beside
         * success, and its msg may be null.
         */
        override fun toString(): String {
            return "CheckServerBleBind(success=$success, alreadyBind=$alreadyBind, msg=$msg)"
        }
    }

    /**
     * blebind server
     */
    data class ServerBleBindResult(val success: Boolean, val msg: String?) : BindResult() {
        override fun toString(): String {
            return "ServerBleBind(success=$success, msg=$msg)"
        }
    }

    /**
     * 获取设备信息
     */
    data class RetrieveDeviceInfoResult(val success: Boolean,  val msg: String?) :
        BindResult() {
        override fun toString(): String {
            return "RetrieveDeviceInfo(success=$success, msg=$msg)"
        }
    }

    /**
     * 最终绑定结果
     */
    data class BleBindFinishResult(val success: Boolean,  val msg: String?) :
        BindResult() {
        override fun toString(): String {
            return "BleBindFinishCnf(success=$success, msg=$msg)"
        }
    }

    /**
     * 准备绑定阶段超时
     */
    data class BlePrepareBindTimeOutResult(val msg: String?) : BindResult() {
        override fun toString(): String {
            return "BlePrepareBindTimeOut(msg=$msg)"
        }
    }

    /**
     * 耳机被其他手机绑定
     */
    data class BondingWithOtherPhoneResult(val msg: String?) :
        BindResult() {
        override fun toString(): String {
            return "BondingWithOtherPhone(msg=$msg)"
        }
    }

    /**
     * BLE扫描阶段匹配耳机超时
     */
    data class BleAutoScanMatchTimeOutResult(val timeout: Boolean = true) : BindResult() {
        /**
         * timeout defaults to true, so BleAutoScanMatchTimeOutResult() alone already signals the
         * timeout.
         */
        override fun toString(): String {
            return "BleAutoScanMatchTimeOut(timeout=$timeout)"
        }
    }

    /**
     * Both properties are var with defaults, so TipsResult() gives code 0 and an empty msg.
     * Because they feed the generated equals and hashCode, changing them after the instance is
     * placed in a set or map changes its equality.
     */
    data class TipsResult(var code: Int = 0, var msg: String = "") : BindResult() {
        override fun toString(): String {
            return "Tips(code=$code, msg=$msg)"
        }
    }

    /**
     * 用户 ID 不匹配
     */
    data class UserIdMotMatchResult(val command: Int, val msg: String) : BindResult() {
        override fun toString(): String {
            return "UserIdMotMatch(command=$command, msg=$msg)"
        }
    }

    /**
     * 跳转设备详情页面
     */
    data class DeviceDetailResult(
        val childId: Long?,
        val childName: String?,
        val device: Device?,
        var childGrade: Int
    ) : BindResult() {
        /**
         * childGrade is the only mutable field here, and the device part prints through Device's
         * own toString.
         */
        override fun toString(): String {
            return "Go2DeviceDetail(childId=$childId, " +
                    "childName=$childName, device=$device, childGrade=$childGrade)"
        }
    }
}
