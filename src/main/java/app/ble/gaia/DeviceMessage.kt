/*
 * Defines the closed set of message types that carry device events and replies, each a plain class
 * holding received values. Each nested class overrides equals, hashCode and toString by hand,
 * giving field-by-field value equality much like a data class, though copy() and componentN() are
 * not generated. Because the base class is sealed, a `when` over DeviceMessage can cover every
 * subtype without an else branch. Each hashCode folds the same fields that its equals compares, so
 * equal messages hash equally. Several fields are `var`, and reassigning one changes the hash of
 * an object already used as a HashMap key or HashSet element.
 */
package app.ble.gaia

import e.r.a.a.b.d.a as Packet

/**
 * Subtypes are final by Kotlin default, so each `is` check in an equals below matches exactly one
 * class and keeps equality symmetric between subtypes.
 */
sealed class DeviceMessage {
    /**
     * Carries a possibly null Packet; two SendFailed values are equal when their packets are
     * equal, including when both are null.
     */
    class SendFailed(val packet: Packet?) : DeviceMessage() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SendFailed) return false

            // Kotlin's `!=` on nullable operands is null-aware: null against null counts as equal,
            // and null against a packet counts as different, without a NullPointerException.
            if (packet != other.packet) return false

            return true
        }

        override fun hashCode(): Int {
            // A null packet hashes to 0, so SendFailed(null) and AckTimeOut(null) share hash 0 yet
            // stay unequal because of the class check in equals.
            return packet?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "SendFailed(packet=$packet)"
        }
    }

    /**
     * Same shape as SendFailed, but the `is AckTimeOut` check means AckTimeOut(p) never equals
     * SendFailed(p) for the same packet p.
     */
    class AckTimeOut(val packet: Packet?) : DeviceMessage() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AckTimeOut) return false

            if (packet != other.packet) return false

            return true
        }

        override fun hashCode(): Int {
            return packet?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "AckTimeOut(packet=$packet)"
        }
    }

    /**
     * Pairs a command number with a text; `msg` is mutable and feeds both equals and hashCode, so
     * reassigning it changes the object's identity as a hash key.
     */
    class CommandNotSupported(val command: Int, var msg: String) : DeviceMessage() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CommandNotSupported) return false

            if (command != other.command) return false
            if (msg != other.msg) return false

            return true
        }

        override fun hashCode(): Int {
            // Hash is command times 31 plus the text hash; for command 2 that is 62 +
            // msg.hashCode(), with Int overflow wrapping silently instead of failing.
            var result = command
            result = 31 * result + msg.hashCode()
            return result
        }

        override fun toString(): String {
            return "CommandNotSupported(command=$command, msg=$msg)"
        }
    }
    /**
     * Same (command, msg) layout as CommandNotSupported; values with equal fields but different
     * subtypes compare unequal because equals checks the exact class.
     */
    class CommandAuthenticating(val command: Int,var msg: String) : DeviceMessage() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CommandAuthenticating) return false

            if (command != other.command) return false
            if (msg != other.msg) return false

            return true
        }

        override fun hashCode(): Int {
            var result = command
            result = 31 * result + msg.hashCode()
            return result
        }

        override fun toString(): String {
            return "CommandAuthenticating(command=$command, msg=$msg)"
        }

    }
    /**
     * Another (command, msg) variant; its hash formula matches the others, so equal fields across
     * these subtypes give equal hashes but never equality.
     */
    class CommandNotAuthenticated(val command: Int,var msg: String) : DeviceMessage() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CommandNotAuthenticated) return false

            if (command != other.command) return false
            if (msg != other.msg) return false

            return true
        }

        override fun hashCode(): Int {
            var result = command
            result = 31 * result + msg.hashCode()
            return result
        }

        override fun toString(): String {
            return "CommandNotAuthenticated(command=$command, msg=$msg)"
        }

    }
    /**
     * Same (command, msg) layout and the same 31-based hash as the other command variants.
     */
    class CommandInCorrectState(val command: Int,var msg: String) : DeviceMessage() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CommandInCorrectState) return false

            if (command != other.command) return false
            if (msg != other.msg) return false

            return true
        }

        override fun hashCode(): Int {
            var result = command
            result = 31 * result + msg.hashCode()
            return result
        }

        override fun toString(): String {
            return "CommandInCorrectState(command=$command, msg=$msg)"
        }

    }
    /**
     * Same (command, msg) layout; equality needs both the command number and the text to match.
     */
    class CommandInSufficientResources(val command: Int,var msg: String) : DeviceMessage() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CommandInSufficientResources) return false

            if (command != other.command) return false
            if (msg != other.msg) return false

            return true
        }

        override fun hashCode(): Int {
            var result = command
            result = 31 * result + msg.hashCode()
            return result
        }

        override fun toString(): String {
            return "CommandInSufficientResources(command=$command, msg=$msg)"
        }

    }
    /**
     * Same (command, msg) layout; a differing `msg` alone makes two otherwise equal values
     * unequal.
     */
    class CommandInvalidParameter(val command: Int,var msg: String) : DeviceMessage() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CommandInvalidParameter) return false

            if (command != other.command) return false
            if (msg != other.msg) return false

            return true
        }

        override fun hashCode(): Int {
            var result = command
            result = 31 * result + msg.hashCode()
            return result
        }

        override fun toString(): String {
            return "CommandInvalidParameter(command=$command, msg=$msg)"
        }

    }
    /**
     * Same (command, msg) layout; because `msg` is a var, the text carried can change after
     * construction.
     */
    class CommandInProgress(val command: Int,var msg: String) : DeviceMessage() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CommandInProgress) return false

            if (command != other.command) return false
            if (msg != other.msg) return false

            return true
        }

        override fun hashCode(): Int {
            var result = command
            result = 31 * result + msg.hashCode()
            return result
        }

        override fun toString(): String {
            return "CommandInProgress(command=$command, msg=$msg)"
        }
    }
    /**
     * Same (command, msg) layout and hash as the other command-number variants.
     */
    class CommandNotStatus(val command: Int,var msg: String) : DeviceMessage() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CommandNotStatus) return false

            if (command != other.command) return false
            if (msg != other.msg) return false

            return true
        }

        override fun hashCode(): Int {
            var result = command
            result = 31 * result + msg.hashCode()
            return result
        }

        override fun toString(): String {
            return "CommandNotStatus(command=$command, msg=$msg)"
        }
    }
    /**
     * Same (command, msg) layout; distinct from the other command variants only by its class.
     */
    class UserIdNotMatch(val command: Int,var msg: String) : DeviceMessage() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UserIdNotMatch) return false

            if (command != other.command) return false
            if (msg != other.msg) return false

            return true
        }

        override fun hashCode(): Int {
            var result = command
            result = 31 * result + msg.hashCode()
            return result
        }

        override fun toString(): String {
            return "UserIdNotMatch(command=$command, msg=$msg)"
        }

    }
    /**
     * Holds five fields; all five take part in equals and hashCode, in declaration order.
     */
    class HandShakeCnf(
        val status:Int,
        val protocolVersion:Int,
        val timezone: Int,
        val deviceActive:Int,
        val sn:String
    ) : DeviceMessage() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is HandShakeCnf) return false

            if (status != other.status) return false
            if (protocolVersion!=other.protocolVersion) return false
            if (timezone!=other.timezone) return false
            if (deviceActive!=other.deviceActive) return false
            if (sn!=other.sn) return false

            return true
        }

        override fun hashCode(): Int {
            // Fields fold left to right; for status 0, protocolVersion 1, timezone 8, deviceActive
            // 1 the running value is 0, 1, 39, 1210, ending at 37510 + sn.hashCode().
            var result = status
            result = 31 * result + protocolVersion
            result = 31 * result + timezone
            result = 31 * result + deviceActive
            result = 31 * result + sn.hashCode()
            return result
        }

        override fun toString(): String {
            return "HandShakeCnf(status=$status, protocolVersion=$protocolVersion, timezone=$timezone, deviceActive=$deviceActive, sn=$sn)"
        }

    }
    /**
     * Holds a status and a text; both must match for equality.
     */
    class SigCnf(
        val status:Int,
        val sig:String
    ) : DeviceMessage() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SigCnf) return false

            if (status != other.status) return false
            if (sig != other.sig) return false

            return true
        }

        override fun hashCode(): Int {
            // For status 1 the result is 31 + sig.hashCode(), overflow wrapping as usual for Int.
            var result = status
            result = 31 * result + sig.hashCode()
            return result
        }

        override fun toString(): String {
            return "SigCnf(status=$status, sig=$sig)"
        }
    }
    /**
     * Single-field message; equality is just status equality.
     */
    class UnBindCnf(
        val status: Int
    ) : DeviceMessage() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UnBindCnf) return false

            if (status != other.status) return false

            return true
        }

        override fun hashCode(): Int {
            // An Int's hashCode is the value itself, so this returns the same number as the
            // `return status` used by the other single-int classes.
            return status.hashCode()
        }

        override fun toString(): String {
            return "UnBindCnf(status=$status)"
        }
    }
    /**
     * Six fields, with `version` as a String here while DeviceInfoInd stores `version` as an Int;
     * only `productVersion` is mutable.
     */
    class DeviceInfoCnf(
        val status:Int,
        val battery:Int,
        val charging:Int,
        val version:String,
        var productVersion:String,
        val isBind:Int
    ) : DeviceMessage() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DeviceInfoCnf) return false

            if (status != other.status) return false
            if (battery != other.battery) return false
            if (charging != other.charging) return false
            if (version != other.version) return false
            if (productVersion != other.productVersion) return false
            if (isBind != other.isBind) return false

            return true
        }

        override fun hashCode(): Int {
            // Strings contribute their own hashCode and Ints their raw value; for status 0,
            // battery 50, charging 1 the running value is 0, 50, 1551 before the strings are
            // folded in.
            var result = status
            result = 31 * result + battery
            result = 31 * result + charging
            result = 31 * result + version.hashCode()
            result = 31 * result + productVersion.hashCode()
            result = 31 * result + isBind
            return result
        }

        override fun toString(): String {
            return "DeviceInfoCnf(status=$status, battery=$battery, charging=$charging, version=$version, productVersion=$productVersion, isBind=$isBind)"
        }
    }
    /**
     * Carries no status field, unlike DeviceInfoCnf; its Int `version` enters the hash directly
     * rather than through a String hash.
     */
    class DeviceInfoInd(
        val battery:Int,
        val charging:Int,
        val version:Int,
        var productVersion: String,
        val isBind:Int
    ) : DeviceMessage() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DeviceInfoInd) return false

            if (battery != other.battery) return false
            if (charging != other.charging) return false
            if (version != other.version) return false
            if (productVersion != other.productVersion) return false
            if (isBind != other.isBind) return false

            return true
        }

        override fun hashCode(): Int {
            // Starts from battery, so for battery 80, charging 0 the value after two steps is
            // 2480, then version is added after another multiply by 31.
            var result = battery
            result = 31 * result + charging
            result = 31 * result + version
            result = 31 * result + productVersion.hashCode()
            result = 31 * result + isBind
            return result
        }

        override fun toString(): String {
            return "DeviceInfoInd(battery=$battery, charging=$charging, version=$version, productVersion=$productVersion, isBind=$isBind)"
        }

    }
    /**
     * The default text means two instances built with no argument compare equal and hash the same.
     */
    class DeviceBindFinishCnf(
        val msg:String="empty"
    ) : DeviceMessage() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DeviceBindFinishCnf) return false

            if (msg != other.msg) return false

            return true
        }

        override fun hashCode(): Int {
            // With the default argument this equals the hash of "empty", the same value
            // HeartBeatInd() produces, though the two are never equal.
            return msg.hashCode()
        }

        override fun toString(): String {
            return "DeviceBindFinishCnf(msg=$msg)"
        }
    }
    /**
     * Its default text differs from DeviceBindFinishCnf's default, so the no-argument instances of
     * these two classes also differ in hash.
     */
    class DeviceBindFinishInd(
        val msg:String="DeviceBindFinishInd"
    ) : DeviceMessage() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DeviceBindFinishInd) return false

            if (msg != other.msg) return false

            return true
        }

        override fun hashCode(): Int {
            return msg.hashCode()
        }

        override fun toString(): String {
            return "DeviceBindFinishInd(msg=$msg)"
        }
    }
    /**
     * Default text matches DeviceBindFinishCnf's; only the class check in equals keeps the two
     * apart.
     */
    class HeartBeatInd(
        val msg:String="empty"
    ) : DeviceMessage() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is HeartBeatInd) return false

            if (msg != other.msg) return false

            return true
        }

        override fun hashCode(): Int {
            return msg.hashCode()
        }

        override fun toString(): String {
            return "HeartBeatInd(msg=$msg)"
        }
    }
    /**
     * Here `status` is a var, so it may be rewritten after construction, changing both equality
     * and hash.
     */
    class DeviceVersionCnf(
        var status:Int,
        val version:String,
        val productVersion:String
    ) : DeviceMessage() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DeviceVersionCnf) return false

            if (status != other.status) return false
            if (version != other.version) return false
            if (productVersion != other.productVersion) return false

            return true
        }

        override fun hashCode(): Int {
            // For status 0 the result is 31 * version.hashCode() + productVersion.hashCode(), so
            // swapping the two strings usually changes the hash.
            var result = status
            result = 31 * result + version.hashCode()
            result = 31 * result + productVersion.hashCode()
            return result
        }

        override fun toString(): String {
            return "DeviceVersionCnf(status=$status, version=$version, productVersion=$productVersion)"
        }
    }
    /**
     * `status` is mutable here, whereas the field of the same name in SetDeviceNameCnf is
     * read-only.
     */
    class DeviceNameCnf(
        var status:Int,
        val deviceName:String
    ) : DeviceMessage() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DeviceNameCnf) return false

            if (status != other.status) return false
            if (deviceName != other.deviceName) return false

            return true
        }

        override fun hashCode(): Int {
            var result = status
            result = 31 * result + deviceName.hashCode()
            return result
        }

        override fun toString(): String {
            return "DeviceNameCnf(status=$status, deviceName=$deviceName)"
        }
    }
    /**
     * Same two fields as DeviceNameCnf, but a distinct class, so equal field values in the two
     * types still compare unequal.
     */
    class SetDeviceNameCnf(
        val status:Int,
        val deviceName:String
    ) : DeviceMessage() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SetDeviceNameCnf) return false

            if (status != other.status) return false
            if (deviceName != other.deviceName) return false

            return true
        }

        override fun hashCode(): Int {
            var result = status
            result = 31 * result + deviceName.hashCode()
            return result
        }

        override fun toString(): String {
            return "SetDeviceNameCnf(status=$status, deviceName=$deviceName)"
        }
    }
    /**
     * Single Int field used as the whole hash; volume 7 hashes to 7.
     */
    class DeviceVolumeInd(
        val volume: Int
    ) : DeviceMessage() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DeviceVolumeInd) return false

            if (volume != other.volume) return false

            return true
        }

        override fun hashCode(): Int {
            return volume
        }

        override fun toString(): String {
            return "DeviceVolumeInd(volume=$volume)"
        }
    }
    /**
     * Holds status and volume; for status 0 and volume 7 the hash is 7, for status 1 and volume 7
     * it is 38.
     */
    class DeviceVolumeCnf(
        val status:Int,
        val volume: Int
    ) : DeviceMessage() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DeviceVolumeCnf) return false

            if (status != other.status) return false
            if (volume != other.volume) return false

            return true
        }

        override fun hashCode(): Int {
            var result = status
            result = 31 * result + volume
            return result
        }

        override fun toString(): String {
            return "DeviceVolumeCnf(status=$status, volume=$volume)"
        }
    }
    /**
     * Identical fields and hash formula to DeviceVolumeCnf; only the exact class separates
     * equal-looking values.
     */
    class ChangeDeviceVolumeCnf(
        val status: Int,
        val volume: Int)
        : DeviceMessage() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ChangeDeviceVolumeCnf) return false

            if (status != other.status) return false
            if (volume != other.volume) return false

            return true
        }

        override fun hashCode(): Int {
            var result = status
            result = 31 * result + volume
            return result
        }

        override fun toString(): String {
            return "ChangeDeviceVolumeCnf(status=$status, volume=$volume)"
        }

    }
    /**
     * Holds status and wear, both compared in equals and folded with 31 in hashCode.
     */
    class DeviceWearStateCnf(
        val status:Int,
        val wear: Int
    ) : DeviceMessage() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DeviceWearStateCnf) return false

            if (status != other.status) return false
            if (wear != other.wear) return false

            return true
        }

        override fun hashCode(): Int {
            var result = status
            result = 31 * result + wear
            return result
        }

        override fun toString(): String {
            return "DeviceWearStateCnf(status=$status, wear=$wear)"
        }

    }
    /**
     * Single-field message; the hash is the wear value itself.
     */
    class DeviceWearStateInd(
        val wear: Int
    ) : DeviceMessage() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DeviceWearStateInd) return false

            if (wear != other.wear) return false

            return true
        }

        override fun hashCode(): Int {
            return wear
        }

        override fun toString(): String {
            return "DeviceWearStateInd(wear=$wear)"
        }


    }
    /**
     * Holds status and maxDb; for status 0 the hash reduces to maxDb.
     */
    class MaxDbCnf(
        val status: Int,
        val maxDb: Int
    ) : DeviceMessage() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MaxDbCnf) return false

            if (status != other.status) return false
            if (maxDb != other.maxDb) return false

            return true
        }

        override fun hashCode(): Int {
            var result = status
            result = 31 * result + maxDb
            return result
        }

        override fun toString(): String {
            return "MaxDbCnf(status=$status, maxDb=$maxDb)"
        }


    }
    /**
     * Same fields and hash as MaxDbCnf, kept apart from it by the class check in equals.
     */
    class SetMaxDbCnf(
        val status:Int,
        val maxDb: Int
    ) : DeviceMessage() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SetMaxDbCnf) return false

            if (status != other.status) return false
            if (maxDb != other.maxDb) return false

            return true
        }

        override fun hashCode(): Int {
            var result = status
            result = 31 * result + maxDb
            return result
        }

        override fun toString(): String {
            return "SetMaxDbCnf(status=$status, maxDb=$maxDb)"
        }

    }
    /**
     * Holds status and ancmode, both compared and hashed with the usual 31 multiplier.
     */
    class DenoiseModeCnf(
        val status:Int,
        val ancmode: Int
    ) : DeviceMessage() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DenoiseModeCnf) return false

            if (status != other.status) return false
            if (ancmode != other.ancmode) return false

            return true
        }

        override fun hashCode(): Int {
            var result = status
            result = 31 * result + ancmode
            return result
        }

        override fun toString(): String {
            return "DenoiseModeCnf(status=$status, ancmode=$ancmode)"
        }

    }
    /**
     * Same layout as DenoiseModeCnf; distinct class, so equal fields across the two never compare
     * equal.
     */
    class SetDeNoiseModeCnf(
        val status: Int,
        val ancmode: Int
    ) : DeviceMessage() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SetDeNoiseModeCnf) return false

            if (status != other.status) return false
            if (ancmode != other.ancmode) return false

            return true
        }

        override fun hashCode(): Int {
            var result = status
            result = 31 * result + ancmode
            return result
        }

        override fun toString(): String {
            return "SetDeNoiseModeCnf(status=$status, ancmode=$ancmode)"
        }

    }
    /**
     * Single-field message; the hash is the ancmode value itself.
     */
    class SetDeNoiseModeInd(
        val ancmode: Int
    ) : DeviceMessage() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SetDeNoiseModeInd) return false

            if (ancmode != other.ancmode) return false

            return true
        }

        override fun hashCode(): Int {
            return ancmode
        }

        override fun toString(): String {
            return "SetDeNoiseModeInd(ancmode=$ancmode)"
        }

    }
    /**
     * Holds status and an event number; equals and hashCode use the raw Int, only toString changes
     * its form.
     */
    class RegisterNotificationCnf(
        val status: Int,
        val notificationEvent: Int
    ) : DeviceMessage() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RegisterNotificationCnf) return false

            if (status != other.status) return false
            if (notificationEvent != other.notificationEvent) return false

            return true
        }

        override fun hashCode(): Int {
            var result = status
            result = 31 * result + notificationEvent
            return result
        }

        override fun toString(): String {
            // Integer.toHexString prints the event as unsigned lowercase hex with no prefix: 255
            // becomes ff and -1 becomes ffffffff.
            return "RegisterNotificationCnf(status=$status,notificationEvent=${Integer.toHexString(this.notificationEvent)})"
        }


    }
    /**
     * Same fields, hash and hex printing as RegisterNotificationCnf, distinguished only by class.
     */
    class UnRegisterNotificationCnf(
        val status: Int,
        val notificationEvent: Int
    ) : DeviceMessage() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UnRegisterNotificationCnf) return false

            if (status != other.status) return false
            if (notificationEvent != other.notificationEvent) return false

            return true
        }

        override fun hashCode(): Int {
            var result = status
            result = 31 * result + notificationEvent
            return result
        }

        override fun toString(): String {
            return "UnRegisterNotificationCnf(status=$status,notificationEvent=${Integer.toHexString(this.notificationEvent)})"
        }

    }
    /**
     * Single status field; hash equals the status value.
     */
    class WifiStartScanCnf(
        val status:Int
    ) : DeviceMessage() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is WifiStartScanCnf) return false

            if (status != other.status) return false

            return true
        }

        override fun hashCode(): Int {
            return status
        }

        override fun toString(): String {
            return "WifiStartScanCnf(status=$status)"
        }

    }
    /**
     * Same single-status shape as WifiStartScanCnf but a different class.
     */
    class WifiStopScanCnf(
        val status: Int
    ) : DeviceMessage() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is WifiStopScanCnf) return false

            if (status != other.status) return false

            return true
        }

        override fun hashCode(): Int {
            return status
        }

        override fun toString(): String {
            return "WifiStopScanCnf(status=$status)"
        }

    }
    /**
     * Nine fields, all compared; because sessionId, index and listSize take part, the same network
     * reported at another index or in another session is a different value. Only `ssid` is
     * mutable.
     */
    class WifiScanInfo(
        val sessionId:Int,
        val index: Int,
        val listSize:Int,
        var ssid:String,
        val bssid: String,
        val membered: Int,
        val signalLevel: Int,
        val isNeedPassword:Int,
        val isConnectedSsid:Int
    ) : DeviceMessage() {


        // 重写 equals：比较各字段
        override fun equals(other: Any?): Boolean {
            // Same identity-then-class guard as every other equals here; a subclass cannot slip
            // past it because the class is final.
            if (this === other) return true
            if (other !is WifiScanInfo) return false

            if (sessionId != other.sessionId) return false
            if (index != other.index) return false
            if (listSize != other.listSize) return false
            if (ssid != other.ssid) return false
            if (bssid != other.bssid) return false
            if (membered != other.membered) return false
            if (signalLevel != other.signalLevel) return false
            if (isNeedPassword != other.isNeedPassword) return false
            if (isConnectedSsid != other.isConnectedSsid) return false

            return true
        }

        // 重写 hashCode：按各字段计算，与 equals 保持一致
        override fun hashCode(): Int {
            // Folds nine fields in declaration order; strings contribute hashCode() and Ints their
            // raw values, so reassigning `ssid` changes the result.
            var result = sessionId
            result = 31 * result + index
            result = 31 * result + listSize
            result = 31 * result + ssid.hashCode()
            result = 31 * result + bssid.hashCode()
            result = 31 * result + membered
            result = 31 * result + signalLevel
            result = 31 * result + isNeedPassword
            result = 31 * result + isConnectedSsid
            return result
        }

        override fun toString(): String {
            // A StringBuffer built with one append yields the same text as the string template
            // alone; the simple name resolves to WifiScanInfo through the class reference.
            return StringBuffer().apply {
                // The bssid value is printed under the label bssidArray, and listSize and ssid use
                // colons instead of equals signs, so log searches must match these labels.
                append(WifiScanInfo::class.java.simpleName+"(sessionId=$sessionId,index=$index,listSize:$listSize,ssid:$ssid,bssidArray=$bssid,,membered=$membered,signalLevel=$signalLevel,isNeedPassword=$isNeedPassword,isConnectedSsid=$isConnectedSsid)")
            }.toString()
        }
    }

    /**
     * Single status field; the hash is the status value itself.
     */
    class WifiConnectCnf(
        val status: Int
    ) : DeviceMessage() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is WifiConnectCnf) return false

            if (status != other.status) return false

            return true
        }

        override fun hashCode(): Int {
            return status
        }

        override fun toString(): String {
            return "WifiConnectCnf(status=$status)"
        }

    }
    /**
     * Holds a state and an ssid; both must match for equality, and the hash is 31 * state plus the
     * ssid hash.
     */
    class WifiConnectStateInd(
        val state: Int,
        val ssid: String
    ) : DeviceMessage() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is WifiConnectStateInd) return false

            if (state != other.state) return false
            if (ssid != other.ssid) return false

            return true
        }

        override fun hashCode(): Int {
            var result = state
            result = 31 * result + ssid.hashCode()
            return result
        }

        override fun toString(): String {
            return "WifiConnectStateInd(state=$state, ssid=$ssid)"
        }

    }
    /**
     * Single String field; equality and hash are those of ssid.
     */
    class WifiNeedAuth(
        val ssid: String
    ) : DeviceMessage() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is WifiNeedAuth) return false

            if (ssid != other.ssid) return false

            return true
        }

        override fun hashCode(): Int {
            return ssid.hashCode()
        }

        override fun toString(): String {
            return "WifiNeedAuth(ssid=$ssid)"
        }

    }
    /**
     * Holds status and mtu; for status 0 and mtu 247 the hash is 247, while status 1 with the same
     * mtu gives 278.
     */
    class MtuCnf(val status:Int,
        val mtu: Int
    ) : DeviceMessage() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MtuCnf) return false

            if (status != other.status) return false
            if (mtu != other.mtu) return false

            return true
        }

        override fun hashCode(): Int {
            var result = status
            result = 31 * result + mtu
            return result
        }

        override fun toString(): String {
            return "MtuCnf(status=$status, mtu=$mtu)"
        }

    }
}
