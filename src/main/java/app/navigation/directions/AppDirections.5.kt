package app.navigation.directions

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.syronix.iot.mid.gaiable.ScanSuccessResult
import com.syronix.iot.union.mid.app_api.bean.AddDeviceModel
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.zoomimagelib2.R
import com.syronix.page.model.BaseHybridParamsInfo
import java.io.Serializable

// Holder of navigation argument classes for global actions on pad, lamp and related screens.
object AppDirections {
    class ActionPadTimeManager(
        public val deviceId: Long
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_padTimeManagerFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            // The key "deviceId" must match the argument name the destination reads, or the value
            // will not be found there.
            result.putLong("deviceId", this.deviceId)
            return result
        }

        /**
         * Equality covers exactly the constructor values, so two actions for the same deviceId
         * compare equal and share a hash.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionPadTimeManager) return false

            if (deviceId != other.deviceId) return false

            return true

        }

        override fun hashCode(): Int {
            // Long.hashCode folds the two 32-bit halves with xor. deviceId 5 hashes to 5, and so
            // does 0x1_00000004 (1 xor 4), so different ids can share a hash while equals still
            // tells them apart.
            val result = deviceId.hashCode()
            return result
        }

        override fun toString(): String =
                "ActionGlobalPadTimeManagerFragment(deviceId=$deviceId)"
    }

    class ActionPadEyeFragment(
        public val deviceId: Long
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_padEyeSightFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putLong("deviceId", this.deviceId)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // The is-check also rejects other action classes that carry only a deviceId, so
            // ActionPadEyeFragment(1) never equals ActionPadTimeManager(1).
            if (other == null || other !is ActionPadEyeFragment) return false

            if (deviceId != other.deviceId) return false

            return true

        }

        override fun hashCode(): Int {
            val result = deviceId.hashCode()
            return result
        }

        override fun toString(): String =
                "ActionGlobalPadEyeSightFragment(deviceId=$deviceId)"
    }

    class ActionPadLockStateFragment(
        public val deviceId: Long
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_padLockStateFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putLong("deviceId", this.deviceId)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionPadLockStateFragment) return false

            if (deviceId != other.deviceId) return false

            return true

        }

        override fun hashCode(): Int {
            val result = deviceId.hashCode()
            return result
        }

        override fun toString(): String =
                "ActionGlobalPadLockStateFragment(deviceId=$deviceId)"
    }

    class ActionPadControlManagementFragment(
        public val deviceId: Long
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_padControlManagementFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putLong("deviceId", this.deviceId)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionPadControlManagementFragment) return false

            if (deviceId != other.deviceId) return false

            return true

        }

        override fun hashCode(): Int {
            val result = deviceId.hashCode()
            return result
        }

        override fun toString(): String =
                "ActionGlobalPadControlManagementFragment(deviceId=$deviceId)"
    }

    class ActionInputPasswordForUnbindPadFragment(
        public val cid: String,
        public val deviceId: Long
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_inputPasswordForUnbindPadFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("cid", this.cid)
            result.putLong("deviceId", this.deviceId)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionInputPasswordForUnbindPadFragment) return false

            if (cid != other.cid) return false

            if (deviceId != other.deviceId) return false

            return true

        }

        override fun hashCode(): Int {
            // Fields are combined in declaration order with multiplier 31. For example, cid "a"
            // (hash 97) and deviceId 2 give 31 * 97 + 2 = 3009. Reordering the lines changes the
            // hash value but not equality.
            var result = cid.hashCode()
            result = 31 * result + deviceId.hashCode()
            return result
        }

        override fun toString(): String =
                "ActionGlobalInputPasswordForUnbindPadFragment(cid=$cid, deviceId=$deviceId)"
    }

    /**
     * When the caller omits selectTab it defaults to -1. The value is always written, so the
     * destination sees -1 rather than a missing key.
     */
    class ActionMessageCenter(
        public val selectTab: Int = -1
    ) : NavDirections {
        /**
         * Each action id is a generated resource id and must exist in the navigation graph as a
         * global action, or navigating with it fails at run time.
         */
        override fun getActionId(): Int = R.id.action_global_MessageCenter

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putInt("selectTab", this.selectTab)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionMessageCenter) return false

            if (selectTab != other.selectTab) return false

            return true

        }

        override fun hashCode(): Int {
            val result = selectTab.hashCode()
            return result
        }

        override fun toString(): String =
                "ActionGlobalMessageCenter(selectTab=$selectTab)"
    }

    class ActionLampBindFragment(
        public val mScanResult: ScanSuccessResult,
        public val mDeviceInfo: AddDeviceModel
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_lampBindFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            // The type check is made on the declared class, not on the runtime object, so the
            // branch taken is fixed for ScanSuccessResult. Parcelable is tried first, so a type
            // implementing both is stored as Parcelable. A type with neither throws here, when the
            // arguments are read, not when the action is constructed.
            if (Parcelable::class.java.isAssignableFrom(ScanSuccessResult::class.java)) {
                result.putParcelable("mScanResult", this.mScanResult as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ScanSuccessResult::class.java)) {
                result.putSerializable("mScanResult", this.mScanResult as Serializable)
            } else {
                throw UnsupportedOperationException(ScanSuccessResult::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // Same rule for AddDeviceModel. If this branch throws, the Bundle already holding
            // mScanResult is dropped and nothing is returned.
            if (Parcelable::class.java.isAssignableFrom(AddDeviceModel::class.java)) {
                result.putParcelable("mDeviceInfo", this.mDeviceInfo as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(AddDeviceModel::class.java)) {
                result.putSerializable("mDeviceInfo", this.mDeviceInfo as Serializable)
            } else {
                throw UnsupportedOperationException(AddDeviceModel::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionLampBindFragment) return false

            // Equality delegates to the equals of ScanSuccessResult and AddDeviceModel, so two
            // actions match only as far as those types define it.
            if (mScanResult != other.mScanResult) return false

            if (mDeviceInfo != other.mDeviceInfo) return false

            return true

        }

        override fun hashCode(): Int {
            // Same 31-based combination, with the scan result first and the device model second.
            var result = mScanResult.hashCode()
            result = 31 * result + mDeviceInfo.hashCode()
            return result
        }

        override fun toString(): String =
                "ActionGlobalLampBindFragment(mScanResult=$mScanResult, mDeviceInfo=$mDeviceInfo)"
    }

    /**
     * requestCode defaults to 0 and is always put into the Bundle under "requestCode".
     */
    class ParentModeArgs(
        public val requestCode: Int = 0
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_parentModeFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putInt("requestCode", this.requestCode)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ParentModeArgs) return false

            if (requestCode != other.requestCode) return false

            return true

        }

        override fun hashCode(): Int {
            // An Int is its own hash, so requestCode 7 hashes to 7.
            val result = requestCode
            return result
        }

        override fun toString(): String =
                "ActionGlobalParentModeFragment(requestCode=$requestCode)"
    }

    class AnswerQuestionDetailWebArgs(
        public val hybridInfo: BaseHybridParamsInfo,
        public val childId: String,
        public val tId: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_answerQustionDetailWebFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            // hybridInfo follows the same Parcelable-before-Serializable rule; childId and tId are
            // plain strings written after it.
            if (Parcelable::class.java.isAssignableFrom(BaseHybridParamsInfo::class.java)) {
                result.putParcelable("hybridInfo", this.hybridInfo as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(BaseHybridParamsInfo::class.java)) {
                result.putSerializable("hybridInfo", this.hybridInfo as Serializable)
            } else {
                throw UnsupportedOperationException(BaseHybridParamsInfo::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            result.putString("childId", this.childId)
            result.putString("tId", this.tId)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is AnswerQuestionDetailWebArgs) return false

            if (hybridInfo != other.hybridInfo) return false

            if (childId != other.childId) return false

            if (tId != other.tId) return false

            return true

        }

        override fun hashCode(): Int {
            // Three fields are folded in declaration order: ((h(hybridInfo) * 31) + h(childId)) *
            // 31 + h(tId).
            var result = hybridInfo.hashCode()
            result = 31 * result + childId.hashCode()
            result = 31 * result + tId.hashCode()
            return result
        }

        override fun toString(): String =
                "ActionGlobalAnswerQustionDetailWebFragment(hybridInfo=$hybridInfo, childId=$childId, tId=$tId)"
    }

    class DeviceSingleAction(
            val device: Device
    ) : NavDirections {

        /**
         * The return type is inferred as Int from the generated resource id.
         */
        override fun getActionId() = R.id.action_global_lampSetting4Z021


        override fun getArguments(): Bundle {
            // apply runs the puts on the new Bundle and returns that Bundle, so result is the
            // filled Bundle unless the else branch throws.
            val result = Bundle().apply {
                // Same storage rule for Device, applied inside apply on the new Bundle.
                if (Parcelable::class.java.isAssignableFrom(Device::class.java)) {
                    putParcelable("device", device as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Device::class.java)) {
                    putSerializable("device", device as Serializable)
                } else {
                    throw UnsupportedOperationException(Device::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            }
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is DeviceSingleAction) return false

            if (device != other.device) return false

            return true

        }

        override fun hashCode(): Int {
            val result = device.hashCode()
            return result
        }

        override fun toString(): String =
                "ActionGlobalLampSetting4Z021(device=$device)"

    }

    class ActionAddDeviceSnFragment(
        public val mDeviceInfo: AddDeviceModel,
        public val sn: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_lampWifiListFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            // AddDeviceModel is stored by the same Parcelable-before-Serializable rule; sn is only
            // written after that check has passed.
            if (Parcelable::class.java.isAssignableFrom(AddDeviceModel::class.java)) {
                result.putParcelable("mDeviceInfo", this.mDeviceInfo as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(AddDeviceModel::class.java)) {
                result.putSerializable("mDeviceInfo", this.mDeviceInfo as Serializable)
            } else {
                throw UnsupportedOperationException(AddDeviceModel::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // sn is written under the key "sn", while ActionLampDeviceBindingFragment uses "mSn".
            // Each destination must read the key its own action writes.
            result.putString("sn", this.sn)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionAddDeviceSnFragment) return false

            if (mDeviceInfo != other.mDeviceInfo) return false

            if (sn != other.sn) return false

            return true

        }

        override fun hashCode(): Int {
            var result = mDeviceInfo.hashCode()
            result = 31 * result + sn.hashCode()
            return result
        }

        override fun toString(): String =
                "ActionGlobalLampWifiListFragment(mDeviceInfo=$mDeviceInfo, sn=$sn)"
    }

    class ActionLampDeviceBindingFragment(
        public val mDeviceInfo: AddDeviceModel,
        public val ssid: String,
        public val bssid: String,
        public val pwd: String,
        public val mDeviceSig: String,
        public val mVersion: String,
        public val mSn: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_lampDeviceBinding

        override fun getArguments(): Bundle {
            val result = Bundle()
            // The model is written first. If its type is neither Parcelable nor Serializable, the
            // call throws before any of the six strings are written.
            if (Parcelable::class.java.isAssignableFrom(AddDeviceModel::class.java)) {
                result.putParcelable("mDeviceInfo", this.mDeviceInfo as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(AddDeviceModel::class.java)) {
                result.putSerializable("mDeviceInfo", this.mDeviceInfo as Serializable)
            } else {
                throw UnsupportedOperationException(AddDeviceModel::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            result.putString("ssid", this.ssid)
            result.putString("bssid", this.bssid)
            result.putString("pwd", this.pwd)
            result.putString("mDeviceSig", this.mDeviceSig)
            result.putString("mVersion", this.mVersion)
            result.putString("mSn", this.mSn)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionLampDeviceBindingFragment) return false

            if (mDeviceInfo != other.mDeviceInfo) return false

            if (ssid != other.ssid) return false

            if (bssid != other.bssid) return false

            if (pwd != other.pwd) return false

            if (mDeviceSig != other.mDeviceSig) return false

            if (mVersion != other.mVersion) return false

            if (mSn != other.mSn) return false

            return true

        }

        override fun hashCode(): Int {
            // The seven fields are folded in declaration order. Each further field multiplies the
            // running value by 31, and Int overflow simply wraps.
            var result = mDeviceInfo.hashCode()
            result = 31 * result + ssid.hashCode()
            result = 31 * result + bssid.hashCode()
            result = 31 * result + pwd.hashCode()
            result = 31 * result + mDeviceSig.hashCode()
            result = 31 * result + mVersion.hashCode()
            result = 31 * result + mSn.hashCode()
            return result
        }

        override fun toString(): String =
                "ActionGlobalLampDeviceBinding(mDeviceInfo=$mDeviceInfo, ssid=$ssid, bssid=$bssid, pwd=$pwd, mDeviceSig=$mDeviceSig, mVersion=$mVersion, mSn=$mSn)"
    }

    class ActionLampWifiPasswordFragment(
        public val ssid: String,
        public val bssid: String,
        public val mDeviceInfo: AddDeviceModel,
        public val sn: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_lampWifiPasswordFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            // Bundle keys are unordered, so writing the strings before the model does not change
            // what the destination reads.
            result.putString("ssid", this.ssid)
            result.putString("bssid", this.bssid)
            if (Parcelable::class.java.isAssignableFrom(AddDeviceModel::class.java)) {
                result.putParcelable("mDeviceInfo", this.mDeviceInfo as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(AddDeviceModel::class.java)) {
                result.putSerializable("mDeviceInfo", this.mDeviceInfo as Serializable)
            } else {
                throw UnsupportedOperationException(AddDeviceModel::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            result.putString("sn", this.sn)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionLampWifiPasswordFragment) return false

            if (ssid != other.ssid) return false

            if (bssid != other.bssid) return false

            if (mDeviceInfo != other.mDeviceInfo) return false

            if (sn != other.sn) return false

            return true

        }

        override fun hashCode(): Int {
            // The hash starts from ssid because that is the first constructor field here; equals
            // checks the same four fields.
            var result = ssid.hashCode()
            result = 31 * result + bssid.hashCode()
            result = 31 * result + mDeviceInfo.hashCode()
            result = 31 * result + sn.hashCode()
            return result
        }

        override fun toString(): String =
                "ActionGlobalLampWifiPasswordFragment(ssid=$ssid, bssid=$bssid, mDeviceInfo=$mDeviceInfo, sn=$sn)"
    }

    /**
     * deviceVersion is the only nullable argument in this holder; every other value must be
     * non-null at construction.
     */
    class ActionLampOtaFragment(
        public val deviceId: Long,
        public val deviceVersion: String?,
        public val deviceSn: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_lampOtaFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putLong("deviceId", this.deviceId)
            // putString accepts null, so the "deviceVersion" key is present with a null value
            // rather than being absent.
            result.putString("deviceVersion", this.deviceVersion)
            result.putString("deviceSn", this.deviceSn)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionLampOtaFragment) return false

            if (deviceId != other.deviceId) return false

            // Two null versions compare equal through Kotlin's null-safe !=.
            if (deviceVersion != other.deviceVersion) return false

            if (deviceSn != other.deviceSn) return false

            return true

        }

        override fun hashCode(): Int {
            var result = deviceId.hashCode()
            // A null deviceVersion contributes 0, which keeps the hash consistent with equals when
            // both versions are null.
            result = 31 * result + (deviceVersion?.hashCode() ?: 0)
            result = 31 * result + deviceSn.hashCode()
            return result
        }

        override fun toString(): String =
                "ActionGlobalLampOtaFragment(deviceId=$deviceId, deviceVersion=$deviceVersion, deviceSn=$deviceSn)"
    }
}
