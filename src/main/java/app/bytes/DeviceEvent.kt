/*
 * Defines the closed set of events that a device link reports: send failures and ack timeouts that
 * carry the affected Packet (possibly null), command rejections that carry the command code and a
 * mutable message, replies that carry a status with their payload, and indications the device
 * raises on its own. Most of the cases are data classes, so they get generated equality, hashing
 * and text. Three cases write these by hand: the two notification replies, which print the event
 * code in hex, and WifiScanResult.
 */
package app.bytes

import app.protocol.Packet

/**
 * Every case is nested in this sealed class. A `when` over a DeviceEvent subject can therefore be
 * exhaustive without an else branch, and it stops compiling when a new case is added here until
 * that case is handled.
 */
sealed class DeviceEvent {
    /**
     * 发送失败
     */
    data class SendFailed(val packet: Packet?) : DeviceEvent()

    /**
     * 等待ack超时
     */
    data class AckTimeOut(val packet: Packet?) : DeviceEvent()

    /**
     * 命令不支持
     */
    data class CommandNotSupported(val command: Int, var msg: String) : DeviceEvent()

    /**
     * 命令鉴权中
     */
    data class CommandAuthenticating(val command: Int, var msg: String) : DeviceEvent()

    /**
     * 命令未鉴权
     */
    data class CommandNotAuthenticated(val command: Int, var msg: String) : DeviceEvent()

    /**
     * 命令状态不正确
     */
    data class CommandInCorrectState(val command: Int, var msg: String) : DeviceEvent()

    /**
     *  命令资源不够
     */
    data class CommandInSufficientResources(val command: Int, var msg: String) : DeviceEvent()

    /**
     * 命令参数不正确
     */
    data class CommandInvalidParameter(val command: Int, var msg: String) : DeviceEvent()

    /**
     * 命令正在处理中
     */
    data class CommandInProgress(val command: Int, var msg: String) : DeviceEvent()

    /**
     * 命令不是状态类
     */
    data class CommandNotStatus(val command: Int, var msg: String) : DeviceEvent()

    /**
     * 用户ID不匹配
     */
    data class UserIdNotMatch(val command: Int, var msg: String) : DeviceEvent()


    /**
     * 发送内部握手指令回复
     */
    data class HandShakeCnf constructor(val status: Int,
                                        val protocolVersion: Int,
                                        val timezone: Int,
                                        val deviceActive: Int,
                                        val sn: String) : DeviceEvent()

    /**
     * 发送内部获取签名指令回复
     */
    data class SigCnf constructor(val status: Int,
                                  val sig: String) : DeviceEvent()

    /**
     * 发送内部解绑指令回复
     */
    data class UnBindCnf constructor(val status: Int) : DeviceEvent()


    /**
     * 发送内部获取设备信息指令回复
     */
    data class DeviceInfoCnf constructor(val status: Int,
                                         val battery: Int,
                                         val charging: Int,
                                         val version: String,
                                         var productVersion: String,
                                         val isBind: Int) : DeviceEvent()

    /**
     * 内部获取设备信息事件
     */
    data class DeviceInfoInd constructor(val battery: Int,
                                         val charging: Int,
                                         val version: Int,
                                         var productVersion: String,
                                         val isBind: Int) : DeviceEvent()

    /**
     * 设备绑定完成回复
     */
    data class DeviceBindFinishCnf(val msg: String = "empty") : DeviceEvent()

    /**
     * 设备绑定完成指示
     */
    data class DeviceBindFinishInd(val msg: String = "DeviceBindFinishInd") : DeviceEvent()

    /**
     * 心跳指示
     */
    data class HeartBeatInd(val msg: String = "empty") : DeviceEvent()

    /**
     * 获取设备版本回复
     */
    data class DeviceVersionCnf constructor(var status: Int,
                                            val version: String,
                                            val productVersion: String) : DeviceEvent()

    /**
     * 获取设备名称回复
     */
    data class DeviceNameCnf constructor(var status: Int,
                                         val deviceName: String) : DeviceEvent()

    /**
     * 设置设备名称回复
     */
    data class SetDeviceNameCnf constructor(val status: Int,
                                            val deviceName: String) : DeviceEvent()

    /**
     * 设备音量变化上报
     */
    data class DeviceVolumeInd constructor(val volume: Int) : DeviceEvent()

    /**
     * 设置设备音量回复
     */
    data class DeviceVolumeCnf constructor(val status: Int,
                                           val volume: Int) : DeviceEvent()

    /**
     * 设置设备音量回复
     */
    data class ChangeDeviceVolumeCnf constructor(val status: Int,
                                                 val volume: Int) : DeviceEvent()


    /**
     * 获取设备佩戴状态回复
     */
    data class DeviceWearStateCnf constructor(val status: Int,
                                              val wear: Int) : DeviceEvent()

    /**
     * 获取设备佩戴状态指示
     */
    data class DeviceWearStateInd constructor(val wear: Int) : DeviceEvent()

    /**
     * 获取最大音量回复
     */
    data class MaxDbCnf constructor(val status: Int,
                                    val maxDb: Int) : DeviceEvent()

    /**
     * 设置最大音量回复
     */
    data class SetMaxDbCnf constructor(val status: Int,
                                       val maxDb: Int) : DeviceEvent()

    /**
     * 获取降噪模式回复
     */
    data class DenoiseModeCnf constructor(val status: Int,
                                          val ancmode: Int) : DeviceEvent()

    /**
     * 设置降噪模式回复
     */
    data class SetDeNoiseModeCnf constructor(val status: Int,
                                             val ancmode: Int) : DeviceEvent()

    /**
     * 设备主动上报降噪模式
     */
    data class SetDeNoiseModeInd constructor(val ancmode: Int) : DeviceEvent()


    /**
     * 注册通知回复
     */
    class RegisterNotificationCnf constructor(val status: Int,
                                              val notificationEvent: Int) : DeviceEvent() {
        // Prints notificationEvent through Integer.toHexString, in lowercase and with no 0x
        // prefix. For example, 255 prints as ff. A negative code prints as its unsigned 32-bit
        // form, so -1 prints as ffffffff.
        override fun toString(): String {
            // The buffer gets a single append, so the result is just the interpolated template
            // text.
            val result = StringBuffer()
                    .append("RegisterNotificationCnf(status=$status,notificationEvent=${Integer.toHexString(
                            notificationEvent
                    )})")
            return result.toString()
        }

        // Two replies are equal only when both status and notificationEvent match. This agrees
        // with hashCode, which reads the same two fields.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // The class is final, so this check admits only RegisterNotificationCnf itself. An
            // UnRegisterNotificationCnf with the same numbers is never equal to it.
            if (other !is RegisterNotificationCnf) return false
            return (status == other.status && notificationEvent == other.notificationEvent)
        }

        // Combines the two fields as 31 * status + notificationEvent, and Int arithmetic wraps
        // silently on overflow. For example, status 1 with event 2 gives 33, and status 0 with
        // event 33 also gives 33. Such collisions are allowed because equals still separates the
        // two.
        override fun hashCode(): Int {
            val result = 31 * status
            return result + notificationEvent
        }
    }

    /**
     * 注销通知回复
     */
    class UnRegisterNotificationCnf constructor(val status: Int,
                                                val notificationEvent: Int) : DeviceEvent() {
        /**
         * Uses the same hex rendering as RegisterNotificationCnf, with only the class label
         * changed. Log readers can tell the two apart only by that label.
         */
        override fun toString(): String {
            val result = StringBuffer()
                    .append("UnRegisterNotificationCnf(status=$status,notificationEvent=${Integer.toHexString(
                            notificationEvent
                    )})")
            return result.toString()
        }

        /**
         * Compares the same two fields as the register reply, and the type check keeps the two
         * reply kinds unequal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UnRegisterNotificationCnf) return false
            return status == other.status && notificationEvent == other.notificationEvent
        }

        /**
         * Uses the same formula as RegisterNotificationCnf.hashCode. A register and an unregister
         * reply with equal numbers therefore share a hash code but do not compare equal.
         */
        override fun hashCode(): Int {
            val result = 31 * status
            return result + notificationEvent
        }
    }


    /**
     * 开始扫描wifi回复
     */
    data class WifiStartScanCnf constructor(val status: Int) : DeviceEvent()

    /**
     * 停止扫描wifi回复
     */
    data class WifiStopScanCnf constructor(val status: Int) : DeviceEvent()

    /**
     * wifi扫描结果，相等性按各字段比较
     */
    class WifiScanResult constructor(val sessionId: Int,
                                     val index: Int,
                                     val listSize: Int,
                                     var ssid: String,
                                     val bssid: String,
                                     val membered: Int,
                                     val signalLevel: Int,
                                     val isNeedPassword: Int,
                                     val isConnectedSsid: Int) : DeviceEvent() {
        /**
         * Equality covers all nine constructor fields, so two reports of the same network with
         * different index or sessionId values are different events.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is WifiScanResult) return false
            // ssid is a var, so the comparison uses whatever value ssid holds at call time.
            return sessionId == other.sessionId && index == other.index && listSize == other.listSize &&
                    ssid == other.ssid && bssid == other.bssid && membered == other.membered &&
                    signalLevel == other.signalLevel && isNeedPassword == other.isNeedPassword &&
                    isConnectedSsid == other.isConnectedSsid
        }

        /**
         * Folds the fields in declaration order with the usual 31 multiplier, and the order must
         * stay in step with equals. For example, sessionId 1 and index 2 give 31 * 1 + 2 = 33
         * after the second step. Adding listSize 3 then gives 31 * 33 + 3 = 1026.
         */
        override fun hashCode(): Int {
            var result = sessionId
            result = 31 * result + index
            result = 31 * result + listSize
            // The string fields contribute String.hashCode. Since ssid can be reassigned, the hash
            // follows its current value.
            result = 31 * result + ssid.hashCode()
            result = 31 * result + bssid.hashCode()
            result = 31 * result + membered
            result = 31 * result + signalLevel
            result = 31 * result + isNeedPassword
            // The last multiply and add can overflow. Int arithmetic wraps, which keeps the result
            // deterministic.
            return 31 * result + isConnectedSsid
        }

        /**
         * Builds the text from the runtime simple class name followed by every field. bssid
         * appears under the label bssidArray, and listSize and ssid use a colon where the other
         * fields use an equals sign.
         */
        override fun toString(): String {
            val result = StringBuffer()
                    .append("${WifiScanResult::class.java.simpleName}(" +
                            "sessionId=$sessionId," +
                            "index=$index," +
                            "listSize:$listSize," +
                            "ssid:$ssid," +
                            "bssidArray=$bssid," +
                            ",membered=$membered," +
                            "signalLevel=$signalLevel," +
                            "isNeedPassword=$isNeedPassword," +
                            "isConnectedSsid=$isConnectedSsid)")
            return result.toString()
        }
    }

    /**
     * 连接wifi回复
     */
    data class WifiConnectCnf constructor(val status: Int) : DeviceEvent()

    /**
     * wifi连接状态变化指示
     */
    data class WifiConnectStateInd constructor(val state: Int, val ssid: String) : DeviceEvent()

    /**
     * wifi 需求身份验证通知
     */
    data class WifiNeedAuth constructor(val ssid: String) : DeviceEvent()

    /**
     * 发送内部设定mtu事件
     */
    data class MtuCnf(val status: Int, val mtu: Int) : DeviceEvent()

}
