package app.navigation.directions

import android.os.Bundle
import androidx.navigation.NavDirections
import com.syronix.iot.union.zoomimagelib2.R

/**
 * Holder for the navigation actions used by this module. The private constructor blocks instances,
 * so callers only build the nested direction classes. Each class pairs one action id with the
 * Bundle of arguments that action carries.
 */
class AppDirections private constructor() {
    /**
     * Empty companion object with no members of its own.
     */
    companion object

    class ActionGlobalSplashFragment(
        val shouldDelayJump: Boolean = true
    ) : NavDirections {
        /**
         * NavController looks this id up on the current destination's actions first, then on the
         * graph's. If neither defines it, navigate throws IllegalArgumentException.
         */
        override val actionId: Int = R.id.action_global_splashFragment

        override val arguments: Bundle
            get() {
                // A new Bundle is built on every read, so changing a returned Bundle never affects
                // later reads or other callers.
                val result = Bundle()
                // This key must match the argument name declared for the destination, or the
                // receiver falls back to its own default. The value is always written, even when
                // it equals the constructor default of true.
                result.putBoolean("shouldDelayJump", this.shouldDelayJump)
                return result
            }

        /**
         * Two directions are equal when they have the same class and the same field values. Any
         * field added to the constructor must also be added here, in hashCode, and in arguments,
         * or equal objects could send different Bundles.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionGlobalSplashFragment) return false
            if (shouldDelayJump != other.shouldDelayJump) return false
            return true
        }

        override fun hashCode(): Int {
            // A single Boolean field gives only two hash values, 1 for true and 0 for false.
            var result = if(shouldDelayJump) 1 else 0
            return result
        }

        override fun toString(): String = "ActionGlobalSplashFragment(shouldDelayJump=$shouldDelayJump)"
    }

    /**
     * fakeNumber may be null. putString then stores a null under the key, so the receiving Bundle
     * still contains "fakeNumber" but getString returns null.
     */
    class ActionGlobalOnePassLogInFragment(
        val fakeNumber: String?,
        val mobileServiceType: Int
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_onePassLogInFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("fakeNumber", this.fakeNumber)
                result.putInt("mobileServiceType", this.mobileServiceType)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionGlobalOnePassLogInFragment) return false
            if (fakeNumber != other.fakeNumber) return false
            if (mobileServiceType != other.mobileServiceType) return false
            return true
        }

        override fun hashCode(): Int {
            // A null fakeNumber adds 0. For example, (null, 2) hashes to 31 * 0 + 2 = 2.
            var result = fakeNumber?.hashCode() ?: 0
            result = 31 * result + mobileServiceType
            return result
        }

        override fun toString(): String =
            "ActionGlobalOnePassLogInFragment(fakeNumber=$fakeNumber, mobileServiceType=$mobileServiceType)"
    }

    /**
     * showBack defaults to false, but the key is still written explicitly whenever this class is
     * used.
     */
    class ActionGlobalPhoneLoginFragment(
        val showBack: Boolean = false
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_phoneLoginFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("showBack", this.showBack)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionGlobalPhoneLoginFragment) return false
            if (showBack != other.showBack) return false
            return true
        }

        override fun hashCode(): Int {
            var result = if(showBack) 1 else 0
            return result
        }

        override fun toString(): String = "ActionGlobalPhoneLoginFragment(showBack=$showBack)"
    }

    /**
     * phone is non-null here, so the receiver always gets a non-null string under "phone".
     */
    class ActionGlobalVerificationCodeFragment(
        val phone: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_verificationCodeFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("phone", this.phone)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionGlobalVerificationCodeFragment) return false
            if (phone != other.phone) return false
            return true
        }

        override fun hashCode(): Int {
            // With one field, the hash is just that string's hash.
            var result = phone.hashCode()
            return result
        }

        override fun toString(): String = "ActionGlobalVerificationCodeFragment(phone=$phone)"
    }

    class ActionGlobalUpdateUserProfileFragment(
        val userType: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_updateUserProfileFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("userType", this.userType)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionGlobalUpdateUserProfileFragment) return false
            if (userType != other.userType) return false
            return true
        }

        override fun hashCode(): Int {
            var result = userType.hashCode()
            return result
        }

        override fun toString(): String = "ActionGlobalUpdateUserProfileFragment(userType=$userType)"
    }

    /**
     * bindstatus, bindtips, qrcode and deviceType are required. The four device and qrcode fields
     * in between may be null and are stored as null values under their keys.
     */
    class ActionGlobalBindQrcodeFragment(
        val bindstatus: Int,
        val bindtips: String,
        val qrcode: String,
        val qrcodeType: String?,
        val deviceProfile: String?,
        val deviceName: String?,
        val deviceSeries: String?,
        val deviceType: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_bindQrcodeFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putInt("bindstatus", this.bindstatus)
                result.putString("bindtips", this.bindtips)
                result.putString("qrcode", this.qrcode)
                result.putString("qrcodeType", this.qrcodeType)
                result.putString("deviceProfile", this.deviceProfile)
                result.putString("deviceName", this.deviceName)
                result.putString("deviceSeries", this.deviceSeries)
                result.putString("deviceType", this.deviceType)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionGlobalBindQrcodeFragment) return false
            if (bindstatus != other.bindstatus) return false
            if (bindtips != other.bindtips) return false
            if (qrcode != other.qrcode) return false
            if (qrcodeType != other.qrcodeType) return false
            if (deviceProfile != other.deviceProfile) return false
            if (deviceName != other.deviceName) return false
            if (deviceSeries != other.deviceSeries) return false
            if (deviceType != other.deviceType) return false
            return true
        }

        override fun hashCode(): Int {
            // The Int field seeds the hash directly. Each later field is folded in as 31 * result
            // + fieldHash, with null fields adding 0. Int overflow simply wraps around, which is
            // acceptable for hashing.
            var result = bindstatus
            result = 31 * result + bindtips.hashCode()
            result = 31 * result + qrcode.hashCode()
            result = 31 * result + (qrcodeType?.hashCode() ?: 0)
            result = 31 * result + (deviceProfile?.hashCode() ?: 0)
            result = 31 * result + (deviceName?.hashCode() ?: 0)
            result = 31 * result + (deviceSeries?.hashCode() ?: 0)
            result = 31 * result + deviceType.hashCode()
            return result
        }

        override fun toString(): String = "ActionGlobalBindQrcodeFragment(" +
                "bindstatus=$bindstatus, " +
                "bindtips=$bindtips, " +
                "qrcode=$qrcode, " +
                "qrcodeType=$qrcodeType, " +
                "deviceProfile=$deviceProfile, " +
                "deviceName=$deviceName, " +
                "deviceSeries=$deviceSeries, " +
                "deviceType=$deviceType)"
    }

    class ActionGlobalSettingFragment(
        val mmjBind: Int,
        val childId: Long,
        val url: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_settingFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The Bundle key "mmj_bind" differs from the property name mmjBind. The
                // destination must read "mmj_bind", and renaming either side alone breaks the
                // handoff.
                result.putInt("mmj_bind", this.mmjBind)
                result.putLong("childId", this.childId)
                result.putString("url", this.url)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionGlobalSettingFragment) return false
            if (mmjBind != other.mmjBind) return false
            if (childId != other.childId) return false
            if (url != other.url) return false
            return true
        }

        override fun hashCode(): Int {
            var result = mmjBind
            // Long.hashCode folds the high 32 bits into the low 32 bits with xor. For values below
            // 2^32 it equals the value, so mmjBind = 1 and childId = 5 give 31 * 1 + 5 = 36 before
            // url is added.
            result = 31 * result + childId.hashCode()
            result = 31 * result + url.hashCode()
            return result
        }

        override fun toString(): String =
            "ActionGlobalSettingFragment(mmjBind=$mmjBind, childId=$childId, url=$url)"
    }

    /**
     * childId, deviceId and photo are required. The four Boolean flags are passed separately, and
     * each one takes part in equals and hashCode.
     */
    class ActionGlobalLocationFragment(
        val childId: Long,
        val deviceId: Long,
        val photo: String,
        val isOnline: Boolean,
        val supportOnline: Boolean,
        val isPenDevice: Boolean,
        val fromCompanionMachine: Boolean
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_locationFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putLong("childId", this.childId)
                result.putLong("deviceId", this.deviceId)
                result.putString("photo", this.photo)
                result.putBoolean("isOnline", this.isOnline)
                result.putBoolean("supportOnline", this.supportOnline)
                result.putBoolean("isPenDevice", this.isPenDevice)
                result.putBoolean("fromCompanionMachine", this.fromCompanionMachine)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionGlobalLocationFragment) return false
            if (childId != other.childId) return false
            if (deviceId != other.deviceId) return false
            if (photo != other.photo) return false
            if (isOnline != other.isOnline) return false
            if (supportOnline != other.supportOnline) return false
            if (isPenDevice != other.isPenDevice) return false
            if (fromCompanionMachine != other.fromCompanionMachine) return false
            return true
        }

        override fun hashCode(): Int {
            var result = childId.hashCode()
            result = 31 * result + deviceId.hashCode()
            result = 31 * result + photo.hashCode()
            // The if-expression runs to the end of the line. Anything appended after the 0 would
            // belong to the else branch only, so wrap the if in parentheses before adding terms.
            result = 31 * result + if(isOnline) 1 else 0
            result = 31 * result + if(supportOnline) 1 else 0
            result = 31 * result + if(isPenDevice) 1 else 0
            result = 31 * result + if(fromCompanionMachine) 1 else 0
            return result
        }

        override fun toString(): String = "ActionGlobalLocationFragment(" +
                "childId=$childId, " +
                "deviceId=$deviceId, " +
                "photo=$photo, " +
                "isOnline=$isOnline, " +
                "supportOnline=$supportOnline, " +
                "isPenDevice=$isPenDevice, " +
                "fromCompanionMachine=$fromCompanionMachine)"
    }

    class ActionGlobalSetEmergencyContactFragment(
        val childId: Long,
        val deviceId: Long
    ) : NavDirections {
        /**
         * This id uses snake_case, unlike the camelCase ids around it. It must match the action id
         * defined in the navigation graph exactly.
         */
        override val actionId: Int = R.id.action_global_set_emergency_contactFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putLong("childId", this.childId)
                result.putLong("deviceId", this.deviceId)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionGlobalSetEmergencyContactFragment) return false
            if (childId != other.childId) return false
            if (deviceId != other.deviceId) return false
            return true
        }

        override fun hashCode(): Int {
            var result = childId.hashCode()
            result = 31 * result + deviceId.hashCode()
            return result
        }

        override fun toString(): String =
            "ActionGlobalSetEmergencyContactFragment(childId=$childId, deviceId=$deviceId)"
    }

    /**
     * The id is resolved the same way as the global actions. If the current destination cannot
     * reach action_find_watchFragment, navigate throws instead of silently doing nothing.
     */
    class ActionFindWatchFragment(
        val childId: Long,
        val deviceId: Long,
        val photo: String,
        val isOnline: Boolean
    ) : NavDirections {
        override val actionId: Int = R.id.action_find_watchFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putLong("childId", this.childId)
                result.putLong("deviceId", this.deviceId)
                result.putString("photo", this.photo)
                result.putBoolean("isOnline", this.isOnline)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionFindWatchFragment) return false
            if (childId != other.childId) return false
            if (deviceId != other.deviceId) return false
            if (photo != other.photo) return false
            if (isOnline != other.isOnline) return false
            return true
        }

        override fun hashCode(): Int {
            var result = childId.hashCode()
            result = 31 * result + deviceId.hashCode()
            result = 31 * result + photo.hashCode()
            // Booleans add 1 or 0. For example, childId = 1, deviceId = 2, isOnline true hashes to
            // 31 * (31 * (31 * 1 + 2) + photoHash) + 1.
            result = 31 * result + if(isOnline) 1 else 0
            return result
        }

        override fun toString(): String =
            "ActionFindWatchFragment(childId=$childId, deviceId=$deviceId, photo=$photo, isOnline=$isOnline)"
    }

    /**
     * Carries the same ids as ActionFindWatchFragment but no photo, so the two classes never
     * compare equal even when their shared fields match.
     */
    class ActionPlaySoundFragment(
        val childId: Long,
        val deviceId: Long,
        val isOnline: Boolean
    ) : NavDirections {
        override val actionId: Int = R.id.action_play_soundFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putLong("childId", this.childId)
                result.putLong("deviceId", this.deviceId)
                result.putBoolean("isOnline", this.isOnline)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionPlaySoundFragment) return false
            if (childId != other.childId) return false
            if (deviceId != other.deviceId) return false
            if (isOnline != other.isOnline) return false
            return true
        }

        override fun hashCode(): Int {
            var result = childId.hashCode()
            result = 31 * result + deviceId.hashCode()
            result = 31 * result + if(isOnline) 1 else 0
            return result
        }

        override fun toString(): String =
            "ActionPlaySoundFragment(childId=$childId, deviceId=$deviceId, isOnline=$isOnline)"
    }

    /**
     * This class and the next two hold the same two Long fields. equals still checks the exact
     * class, so instances of different classes are never equal, even with identical values.
     */
    class ActionLeaveMessageFragment(
        val childId: Long,
        val deviceId: Long
    ) : NavDirections {
        override val actionId: Int = R.id.action_leave_messageFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putLong("childId", this.childId)
                result.putLong("deviceId", this.deviceId)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionLeaveMessageFragment) return false
            if (childId != other.childId) return false
            if (deviceId != other.deviceId) return false
            return true
        }

        override fun hashCode(): Int {
            var result = childId.hashCode()
            result = 31 * result + deviceId.hashCode()
            return result
        }

        override fun toString(): String =
            "ActionLeaveMessageFragment(childId=$childId, deviceId=$deviceId)"
    }

    class ActionClassForbiddenFragment(
        val childId: Long,
        val deviceId: Long
    ) : NavDirections {
        override val actionId: Int = R.id.action_class_forbiddenFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putLong("childId", this.childId)
                result.putLong("deviceId", this.deviceId)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionClassForbiddenFragment) return false
            if (childId != other.childId) return false
            if (deviceId != other.deviceId) return false
            return true
        }

        override fun hashCode(): Int {
            var result = childId.hashCode()
            result = 31 * result + deviceId.hashCode()
            return result
        }

        override fun toString(): String =
            "ActionClassForbiddenFragment(childId=$childId, deviceId=$deviceId)"
    }

    class ActionLongEnduranceFragment(
        val childId: Long,
        val deviceId: Long,
        val isOnline: Boolean
    ) : NavDirections {
        override val actionId: Int = R.id.action_long_enduranceFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putLong("childId", this.childId)
                result.putLong("deviceId", this.deviceId)
                result.putBoolean("isOnline", this.isOnline)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionLongEnduranceFragment) return false
            if (childId != other.childId) return false
            if (deviceId != other.deviceId) return false
            if (isOnline != other.isOnline) return false
            return true
        }

        override fun hashCode(): Int {
            var result = childId.hashCode()
            result = 31 * result + deviceId.hashCode()
            result = 31 * result + if(isOnline) 1 else 0
            return result
        }

        override fun toString(): String =
            "ActionLongEnduranceFragment(childId=$childId, deviceId=$deviceId, isOnline=$isOnline)"
    }

    class ActionAutoSwitchFragment(
        val childId: Long,
        val deviceId: Long
    ) : NavDirections {
        override val actionId: Int = R.id.action_autoSwitchFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putLong("childId", this.childId)
                result.putLong("deviceId", this.deviceId)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionAutoSwitchFragment) return false
            if (childId != other.childId) return false
            if (deviceId != other.deviceId) return false
            return true
        }

        override fun hashCode(): Int {
            var result = childId.hashCode()
            result = 31 * result + deviceId.hashCode()
            return result
        }

        override fun toString(): String =
            "ActionAutoSwitchFragment(childId=$childId, deviceId=$deviceId)"
    }

    /**
     * deviceId alone identifies the target. No childId is sent, so the destination has no
     * "childId" key to read.
     */
    class ActionAppManagerFragment(
        val deviceId: Long
    ) : NavDirections {
        override val actionId: Int = R.id.action_app_managerFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putLong("deviceId", this.deviceId)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionAppManagerFragment) return false
            if (deviceId != other.deviceId) return false
            return true
        }

        override fun hashCode(): Int {
            // For deviceId = 7 the hash is 7. Values at or above 2^32 fold their high bits into
            // the result.
            var result = deviceId.hashCode()
            return result
        }

        override fun toString(): String = "ActionAppManagerFragment(deviceId=$deviceId)"
    }
}
