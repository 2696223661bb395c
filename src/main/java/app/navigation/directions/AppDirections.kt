/*
 * Gathers the app's navigation directions. Each nested class implements the Navigation library's
 * NavDirections and pairs one action id from R.id with a Bundle built from its constructor values.
 * A NavController reads both when the object is passed to navigate(directions). getArguments
 * builds a fresh Bundle on each call, so the key strings written there, not the property names,
 * are what destination screens read. Values of model types go through a runtime
 * Parcelable-then-Serializable check on their declared class. Depending on the class, a type that
 * fits neither interface either throws UnsupportedOperationException or is left out of the Bundle.
 * Plain classes hand-write equals, hashCode and toString, data classes get them generated, and the
 * companion object holds the named factory functions, several of which are aliases that build the
 * same direction.
 */
package app.navigation.directions

import android.os.Bundle
import androidx.navigation.NavDirections
import com.syronix.iot.union.zoomimagelib2.R
import android.os.Parcelable
import com.syronix.iot.union.mid.app_api.bean.AddDeviceModel
import com.syronix.iot.union.mid.app_api.bean.AppOtaInfoRespData
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.mid.app_api.bean.LanleTiaCheckRespData
import com.syronix.iot.union.ui.devicebind.scan.BleScanItem
import com.syronix.iot.union.ui.devicebind.scan.BleScanViewModel
import com.syronix.page.model.BaseHybridParamsInfo
import java.io.Serializable
import com.syronix.iot.mid.gaiable.ScanSuccessResult
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.mid.app_api.bean.PoemDetail
import com.syronix.iot.union.ui.devicebind.headset.binding.BindMode
import com.syronix.iot.union.mid.app_api.bean.CaptchaSendType
import com.syronix.iot.union.mid.app_api.bean.ContactList
import com.syronix.iot.union.mid.app_api.bean.PadSegmentTime
import com.syronix.iot.union.mid.app_api.bean.RiskTags
import com.syronix.iot.union.mid.app_api.bean.UseTime
import com.syronix.iot.union.mid.app_api.bean.PadSuperControl
import androidx.navigation.ActionOnlyNavDirections
import app.nav.directions.NavDirectionsHolder.ActionGlobalHeadsetBindIntroFragment
import app.nav.directions.NavDirectionsHolder.ActionGlobalPadLockStateFragment
import app.nav.directions.NavDirectionsHolder.ActionGlobalPadTimeManagerFragment
import app.nav.directions.NavDirectionsHolder.ActionOtaFragment
import app.nav.directions.NavDirectionsHolder
import app.nav.graph.directions.NavGraphDirections.BindTipsAction
import app.nav.graph.directions.NavGraphDirections.DeviceChildAction
import app.nav.graph.directions.NavGraphDirections.DeviceChildBindAction
import app.nav.graph.directions.NavGraphDirections.FeatureControlDetailAction
import app.nav.graph.directions.NavGraphDirections.GlobalAnswerListAction
import app.nav.graph.directions.NavGraphDirections.GlobalWritingCaseV2FunDetailAction
import app.nav.graph.directions.NavGraphDirections.GlobalWrongBookDetailPreviewAction
import app.nav.graph.directions.NavGraphDirections.MachineAppDetailAction
import app.nav.graph.directions.NavGraphDirections.MachineImageGalleryAction
import app.nav.graph.directions.NavGraphDirections.MachineInstallAppListAction
import app.nav.graph.directions.NavGraphDirections.MachineNetHistoryAction
import app.nav.graph.directions.NavGraphDirections.MachineRemoteInstallAction
import app.nav.graph.directions.NavGraphDirections.MachineSchoolInspectorAction

/**
 * Only a holder: the private constructor means no AppDirections instance can be created outside
 * the class. Callers reach the nested classes by type name, as in AppDirections.ActionLogin(true),
 * and the companion functions through AppDirections.factory.
 */
class AppDirections private constructor() {



    /**
     * Direction to the splash destination. shouldDelayJump defaults to true, so
     * ActionGlobalSplashFragment() and ActionGlobalSplashFragment(true) build equal objects with
     * identical Bundles; only an explicit false changes the argument.
     */
    class ActionGlobalSplashFragment(
        val shouldDelayJump: Boolean = true
    ) : NavDirections {
        /**
         * The NavController looks this id up from its current destination when
         * navigate(directions) runs. An id the graph cannot reach makes navigate throw
         * IllegalArgumentException, so an action renamed in the graph must be renamed here too.
         */
        override fun getActionId(): Int = R.id.action_global_splashFragment

        /**
         * A new Bundle is built on every call, so a caller that edits the returned Bundle does not
         * change this object. The destination finds the flag under the key shouldDelayJump.
         */
        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putBoolean("shouldDelayJump", this.shouldDelayJump)
                return result
            }

        /**
         * Equality follows the single flag. The identity test is only a shortcut. null and objects
         * of other types fail the second test, because null is never an instance of this class, so
         * the explicit null check adds nothing but does no harm.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionGlobalSplashFragment) return false
            if (shouldDelayJump != other.shouldDelayJump) return false
            return true
        }

        override fun hashCode(): Int {
            // true hashes to 1 and false to 0, so the two possible objects get different hashes,
            // and equal objects get equal ones as HashMap and HashSet require.
            var result = if(shouldDelayJump) 1 else 0
            return result
        }

        override fun toString(): String = "ActionGlobalSplashFragment(shouldDelayJump=$shouldDelayJump)"
    }

    /**
     * Direction to the one-pass login destination with a nullable fakeNumber string and an Int
     * mobileServiceType. Both are copied into the Bundle unchanged under their own names, and
     * stringCodeAction in the companion builds this class.
     */
    class ActionGlobalOnePassLogInFragment(
        val fakeNumber: String?,
        val mobileServiceType: Int
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_onePassLogInFragment

        override fun getArguments(): Bundle {
                val result = Bundle()
                // Bundle.putString with a null value still records the key with a null mapping, so
                // containsKey("fakeNumber") is true on the destination side even when no number
                // was given.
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
            // A null fakeNumber contributes 0, then mobileServiceType is folded in as 31 * result
            // + value; e.g. (null, 3) hashes to 31 * 0 + 3 = 3 and (null, 4) to 4, matching the
            // field-by-field equals above.
            var result = fakeNumber?.hashCode() ?: 0
            result = 31 * result + mobileServiceType
            return result
        }

        override fun toString(): String =
            "ActionGlobalOnePassLogInFragment(fakeNumber=$fakeNumber, mobileServiceType=$mobileServiceType)"
    }

    /**
     * Direction to the phone login destination. showBack defaults to false, and phoneLoginAction
     * in the companion relies on that by calling the constructor with no argument.
     */
    class ActionGlobalPhoneLoginFragment(
        val showBack: Boolean = false
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_phoneLoginFragment

        override fun getArguments(): Bundle {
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
     * Direction to the verification code destination carrying one phone string. The type forbids
     * null, so Kotlin callers cannot build it without a number and the Bundle entry always holds a
     * string; phoneAction in the companion is its factory.
     */
    class ActionGlobalVerificationCodeFragment(
        val phone: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_verificationCodeFragment

        override fun getArguments(): Bundle {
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
            var result = phone.hashCode()
            return result
        }

        override fun toString(): String = "ActionGlobalVerificationCodeFragment(phone=$phone)"
    }

    /**
     * Direction to the profile update destination with one non-null userType string, written under
     * the key userType; userTypeAction in the companion passes it by name.
     */
    class ActionGlobalUpdateUserProfileFragment(
        val userType: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_updateUserProfileFragment

        override fun getArguments(): Bundle {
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
     * Direction to the QR-code bind destination. bindstatus, bindtips, qrcode and deviceType must
     * be given and the other four strings may be null. qrTypeAction in the companion passes its
     * parameters in this same order.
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
        override fun getActionId(): Int = R.id.action_global_bindQrcodeFragment

        /**
         * All eight values are primitives or Strings, so no type check is needed. Each key equals
         * its property name, including the all-lowercase bindstatus and bindtips, and the nullable
         * strings become null entries when absent.
         */
        override fun getArguments(): Bundle {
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

        /**
         * Compares field by field in declaration order and returns false at the first difference,
         * so the Int comparison runs before any string comparison and equal objects pass all eight
         * checks.
         */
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
            // Starts from bindstatus itself and folds each later field in as 31 * result + hash,
            // with null strings counting as 0. E.g. bindstatus 1 and bindtips "a" (hash 97) give
            // 31 * 1 + 97 = 128 after the second step.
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

    /**
     * Direction to the setting destination with an Int mmjBind, a Long childId and a url string.
     * urlAction in the companion forwards all three in this order.
     */
    class ActionGlobalSettingFragment(
        val mmjBind: Int,
        val childId: Long,
        val url: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_settingFragment

        override fun getArguments(): Bundle {
                val result = Bundle()
                // The Bundle key is mmj_bind with an underscore, not the property name mmjBind, so
                // the destination must read mmj_bind; renaming the key or the property on one side
                // alone loses the value.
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
            // Long.hashCode folds the high half into the low half as (value xor (value ushr
            // 32)).toInt(). A childId of 5 therefore contributes 5, and only ids beyond the Int
            // range mix in upper bits.
            result = 31 * result + childId.hashCode()
            result = 31 * result + url.hashCode()
            return result
        }

        override fun toString(): String =
            "ActionGlobalSettingFragment(mmjBind=$mmjBind, childId=$childId, url=$url)"
    }

    /**
     * Direction to the location destination with two Long ids, a photo string and four independent
     * flags. photoCaptureAction in the companion passes all seven values in this order.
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
        override fun getActionId(): Int = R.id.action_global_locationFragment

        /**
         * Every value is a primitive or a String, so each key maps straight to its property name.
         * The four Booleans are separate keys rather than one combined value, so a destination can
         * read any one of them alone.
         */
        override fun getArguments(): Bundle {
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

        /**
         * Folds childId, deviceId and the photo hash first, then each of the four flags as 1 or 0,
         * in the same order that equals compares them.
         */
        override fun hashCode(): Int {
            var result = childId.hashCode()
            result = 31 * result + deviceId.hashCode()
            result = 31 * result + photo.hashCode()
            // The if-expression takes the rest of the line as its else branch, so 1 or 0 is added
            // as one term. A term written after the 0 would land inside the else branch and be
            // skipped whenever the flag is true, so new fields belong on their own line or in
            // parentheses.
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

    /**
     * Direction to the emergency contact destination with childId and deviceId under keys of the
     * same names. idPairAction, emergencyContactAction and actionToEmergencyContact in the
     * companion all build this class.
     */
    class ActionGlobalSetEmergencyContactFragment(
        val childId: Long,
        val deviceId: Long
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_set_emergency_contactFragment

        override fun getArguments(): Bundle {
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

        /**
         * For childId 1 and deviceId 2: 1.hashCode() is 1, then 31 * 1 + 2 = 33. Swapping the ids
         * gives 31 * 2 + 1 = 63, so the order of the fields matters to the hash.
         */
        override fun hashCode(): Int {
            var result = childId.hashCode()
            result = 31 * result + deviceId.hashCode()
            return result
        }

        override fun toString(): String =
            "ActionGlobalSetEmergencyContactFragment(childId=$childId, deviceId=$deviceId)"
    }

    /**
     * Direction to the find-watch destination; photoFlagAction and actionToFindWatch build it. It
     * carries the same four values as ActionInkLocationFragment, but a different action id.
     */
    class ActionFindWatchFragment(
        val childId: Long,
        val deviceId: Long,
        val photo: String,
        val isOnline: Boolean
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_find_watchFragment

        override fun getArguments(): Bundle {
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
            result = 31 * result + if(isOnline) 1 else 0
            return result
        }

        override fun toString(): String =
            "ActionFindWatchFragment(childId=$childId, deviceId=$deviceId, photo=$photo, isOnline=$isOnline)"
    }

    /**
     * Direction to the play-sound destination; flagIdAction in the companion builds it.
     * ActionLongEnduranceFragment carries the same three values to another action id, so the
     * factory name decides the destination.
     */
    class ActionPlaySoundFragment(
        val childId: Long,
        val deviceId: Long,
        val isOnline: Boolean
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_play_soundFragment

        override fun getArguments(): Bundle {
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

        /**
         * For (1, 2, true): start at 1, then 31 * 1 + 2 = 33, then 31 * 33 + 1 = 1024. With
         * isOnline false the last step gives 1023.
         */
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
     * Direction to the leave-message destination with childId and deviceId. The two-argument
     * idAction overload in the companion builds it, while the one-argument idAction builds a cloud
     * files search direction.
     */
    class ActionLeaveMessageFragment(
        val childId: Long,
        val deviceId: Long
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_leave_messageFragment

        override fun getArguments(): Bundle {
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

    /**
     * Direction to the class-forbidden destination with childId and deviceId; ownerAction and
     * actionToSchoolBan in the companion both build it.
     */
    class ActionClassForbiddenFragment(
        val childId: Long,
        val deviceId: Long
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_class_forbiddenFragment

        override fun getArguments(): Bundle {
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

    /**
     * Direction to the long-endurance destination with childId, deviceId and the online flag;
     * flagIdsAction and actionToLongEndurance build it.
     */
    class ActionLongEnduranceFragment(
        val childId: Long,
        val deviceId: Long,
        val isOnline: Boolean
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_long_enduranceFragment

        override fun getArguments(): Bundle {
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

    /**
     * Direction to the auto-switch destination with childId and deviceId; pairAction in the
     * companion builds it.
     */
    class ActionAutoSwitchFragment(
        val childId: Long,
        val deviceId: Long
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_autoSwitchFragment

        override fun getArguments(): Bundle {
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
     * Direction to the app manager destination carrying only deviceId; singleIdAction and
     * actionToAppManage in the companion build it.
     */
    class ActionAppManagerFragment(
        val deviceId: Long
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_app_managerFragment

        override fun getArguments(): Bundle {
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

        /**
         * With a single Long field the hash is just deviceId folded to an Int, so deviceId 7
         * hashes to 7.
         */
        override fun hashCode(): Int {
            var result = deviceId.hashCode()
            return result
        }

        override fun toString(): String = "ActionAppManagerFragment(deviceId=$deviceId)"
    }

    /**
     * A data class: equals, hashCode, toString and copy are generated from the four constructor
     * properties, so only the action id and the Bundle are written out. copy(isOnline = false)
     * gives a variant with one value changed. serialNumberAction and actionToAppCenter build it.
     */
    data class ActionAppCenterFragment(
        val childId: Long,
        val deviceId: Long,
        val sn: String,
        val isOnline: Boolean
    ) :
       NavDirections {
        override fun getActionId(): Int = R.id.action_app_centerFragment

        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putLong("childId", this.childId)
                result.putLong("deviceId", this.deviceId)
                result.putString("sn", this.sn)
                result.putBoolean("isOnline", this.isOnline)
                return result
            }
    }

    /**
     * Data class direction to the app-center setting destination with childId and deviceId.
     * centerSettingAction in the companion builds it, and its generated equals compares both ids.
     */
    data class ActionAppCenterSettingFragment(
        val childId: Long,
        val deviceId: Long
    ) :
        NavDirections {
        override fun getActionId(): Int = R.id.action_app_centerSettingFragment

        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putLong("childId", this.childId)
                result.putLong("deviceId", this.deviceId)
                return result
            }

    }

    /** 应用商城-详情  */
    data class ActionAppDetailFragment(
        val appId: Long,
        val deviceId: Long,
        val isOnline: Boolean,
        val name: String
    ) :
        NavDirections {
        /**
         * namedAction in the companion builds this class, passing appId, deviceId, isOnline and
         * name in constructor order. Each value goes under the key of the same name.
         */
        override fun getActionId(): Int = R.id.action_app_detailFragment

        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putLong("appId", this.appId)
                result.putLong("deviceId", this.deviceId)
                result.putBoolean("isOnline", this.isOnline)
                result.putString("name", this.name)
                return result
            }
    }

    /**
     * OTA相关
     */
    data class OtaAction(val appOtaInfo: AppOtaInfoRespData?, val device: Device):NavDirections{
        /**
         * OtaAction overrides only toString; equals and hashCode are generated by the data class
         * and cover both appOtaInfo and device.
         */
        override fun getActionId(): Int = R.id.action_otaFragment

        /**
         * The branch depends only on the declared class AppOtaInfoRespData, not on the value, so a
         * null appOtaInfo still takes the chosen branch and is stored as a null entry. The key is
         * appOtaInfoRespData, not the property name appOtaInfo.
         */
        override fun getArguments(): Bundle {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(AppOtaInfoRespData::class.java)) {
                    result.putParcelable("appOtaInfoRespData", appOtaInfo as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(AppOtaInfoRespData::class.java)) {
                    result.putSerializable("appOtaInfoRespData", appOtaInfo as Serializable?)
                } else {
                    // Reached only when the type implements neither interface.
                    // NavController.navigate(directions) reads the arguments, so the exception
                    // would come out of the navigate call rather than out of the constructor.
                    throw UnsupportedOperationException(AppOtaInfoRespData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // device is non-null, so this cast has no question mark. The same Parcelable-first
                // order applies, so a Device that implemented both interfaces would be parcelled.
                if (Parcelable::class.java.isAssignableFrom(Device::class.java)) {
                    result.putParcelable("device", device as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Device::class.java)) {
                    result.putSerializable("device", device as Serializable)
                } else {
                    throw UnsupportedOperationException(Device::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        /**
         * The text names ActionOtaFragment rather than OtaAction, so log searches must use that
         * name; the field appears as appOtaInfoRespData, matching the Bundle key.
         */
        override fun toString(): String =
            "ActionOtaFragment(appOtaInfoRespData=$appOtaInfo, device=$device)"
    }

    /**
     * Data class direction to the ink-location destination. photoAction in the companion builds it
     * from the same four values that photoFlagAction sends to the find-watch destination.
     */
    data class ActionInkLocationFragment(
        val childId: Long,
        val deviceId: Long,
        val photo: String,
        val isOnline: Boolean
    ) :
            NavDirections {
        override fun getActionId(): Int = R.id.action_ink_location_fragment

        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putLong("childId", this.childId)
                result.putLong("deviceId", this.deviceId)
                result.putString("photo", this.photo)
                result.putBoolean("isOnline", this.isOnline)
                return result
            }

    }

    /**
     * Carries one Int type to the account cancellation destination; intAction in the companion
     * builds it and the generated equals compares only that value.
     */
    data class ActionGlobalAccountCancellationFragment(val type: Int) :
        NavDirections {
        override fun getActionId(): Int = R.id.action_global_accountCancellationFragment

        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putInt("type", this.type)
                return result
            }
    }

    /**
     * Carries a BaseHybridParamsInfo to the IoTUnion hybrid destination, and hybridAction builds
     * it. ActionGlobalIotHybridFragment further down takes the same argument under the same key,
     * but it has a different action id and hand-written equality.
     */
    data class ActionGlobalIoTUnionHybridFragment(val hybridInfo: BaseHybridParamsInfo) :
        NavDirections {
        override fun getActionId(): Int = R.id.action_global_ioTUnionHybridFragment

        override fun getArguments(): Bundle {
                val result = Bundle()
                // Parcelable is tried first, so a type implementing both interfaces is parcelled.
                // Only when it is neither does the third branch throw, before any Bundle is
                // returned.
                if (Parcelable::class.java.isAssignableFrom(BaseHybridParamsInfo::class.java)) {
                    result.putParcelable("hybridInfo", hybridInfo as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(BaseHybridParamsInfo::class.java)) {
                    result.putSerializable("hybridInfo", hybridInfo as Serializable)
                } else {
                    throw UnsupportedOperationException(BaseHybridParamsInfo::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    /**
     * Data class direction to the audio album detail destination with a Long childId, an Int
     * albumId and two flags; flagsAction in the companion builds it in this order.
     */
    data class ActionGlobalMallAudioAlbumDetailFragment(
        val childId: Long,
        val albumId: Int,
        val isFromWatch: Boolean,
        val isWatchVIP: Boolean
    ) :
        NavDirections {
        override fun getActionId(): Int = R.id.action_global_mallAudioAlbumDetailFragment

        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putLong("childId", this.childId)
                result.putInt("albumId", this.albumId)
                result.putBoolean("isFromWatch", this.isFromWatch)
                result.putBoolean("isWatchVIP", this.isWatchVIP)
                return result
            }
    }

    /**
     * initPage defaults to 0, and codeAction in the companion passes an explicit page. mainAction
     * and homeAction use a bare action with this same id and send no initPage at all.
     */
    data class ActionGlobalMainPagerFragment(val initPage: Int = 0) :
        NavDirections {
        override fun getActionId(): Int = R.id.action_global_mainPagerFragment

        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putInt("initPage", this.initPage)
                return result
            }
    }

    /**
     * Takes the same arguments as ActionGlobalBindQrcodeFragment plus a required
     * LanleTiaCheckRespData, inserted just before deviceType. The comment on lanleTiaAction in the
     * companion describes the same order.
     */
    data class ActionGlobalAddDeviceApplyAuthorizeFragment(
        val bindstatus: Int,
        val bindtips: String,
        val qrcode: String,
        val qrcodeType: String?,
        val deviceProfile: String?,
        val deviceName: String?,
        val deviceSeries: String?,
        val lanleTiaCheckRespData: LanleTiaCheckRespData,
        val deviceType: String
        ) : NavDirections {
            override fun getActionId(): Int = R.id.action_global_addDeviceApplyAuthorizeFragment

            override fun getArguments(): Bundle {
                    // The seven plain values are written first, the checked object next and
                    // deviceType last. Bundle does not depend on the order of puts, only on the
                    // keys.
                    val result = Bundle()
                    result.putInt("bindstatus", this.bindstatus)
                    result.putString("bindtips", this.bindtips)
                    result.putString("qrcode", this.qrcode)
                    result.putString("qrcodeType", this.qrcodeType)
                    result.putString("deviceProfile", this.deviceProfile)
                    result.putString("deviceName", this.deviceName)
                    result.putString("deviceSeries", this.deviceSeries)
                    // The only object-typed value. It is required, so the cast has no question
                    // mark, and a type fitting neither interface throws before deviceType is
                    // written.
                    if (Parcelable::class.java.isAssignableFrom(LanleTiaCheckRespData::class.java)) {
                        result.putParcelable("lanleTiaCheckRespData",
                            this.lanleTiaCheckRespData as Parcelable
                        )
                    } else if (Serializable::class.java.isAssignableFrom(LanleTiaCheckRespData::class.java)
                    ) {
                        result.putSerializable("lanleTiaCheckRespData",
                            this.lanleTiaCheckRespData as Serializable
                        )
                    } else {
                        throw UnsupportedOperationException(LanleTiaCheckRespData::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                    result.putString("deviceType", this.deviceType)
                    return result
                }
        }

    /**
     * Direction to the BLE scan destination. Both arguments have defaults, no initial list and
     * Mode.Scan4Result, so ActionGlobalBleScanFragment() starts with no list in that mode;
     * bleScanAction in the companion passes both explicitly.
     */
    data class ActionGlobalBleScanFragment(
        val initialDeviceList: Array<BleScanItem>? = null,
        val mode: BleScanViewModel.Mode = BleScanViewModel.Mode.Scan4Result
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_bleScanFragment

        override fun getArguments(): Bundle {
                val result = Bundle()
                // Stored under initial_device_list, not the property name. putParcelableArray
                // accepts a null array, and the call compiles only because BleScanItem is a
                // Parcelable type.
                result.putParcelableArray("initial_device_list", this.initialDeviceList)
                // Unlike the other checks in this class family there is no third branch. If Mode
                // were neither Parcelable nor Serializable, the mode key would be left out without
                // any exception, and the destination would find no value.
                if (Parcelable::class.java.isAssignableFrom(BleScanViewModel.Mode::class.java)) {
                    result.putParcelable("mode", this.mode as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(BleScanViewModel.Mode::class.java)) {
                    result.putSerializable("mode", this.mode as Serializable)
                }
                return result
            }
    }

    /**
     * Sends an AddDeviceModel to the headset bind intro destination under the key mDeviceInfo. The
     * companion's addDeviceAction builds the imported ActionGlobalHeadsetBindIntroFragment, not
     * this class.
     */
    data class AddDeviceAction(val mDeviceInfo: AddDeviceModel) :
            NavDirections {
        override fun getActionId(): Int = R.id.action_global_headsetBindIntroFragment

        override fun getArguments(): Bundle {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(AddDeviceModel::class.java)) {
                    // The key mDeviceInfo keeps the property's m prefix, the same key every
                    // AddDeviceModel direction in this file uses.
                    result.putParcelable("mDeviceInfo", this.mDeviceInfo as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(AddDeviceModel::class.java)) {
                    result.putSerializable("mDeviceInfo", this.mDeviceInfo as Serializable)
                } else {
                    throw UnsupportedOperationException(AddDeviceModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        /**
         * Reports itself under the action's name, ActionGlobalHeadsetBindIntroFragment, not as
         * AddDeviceAction, so log lines show the action name.
         */
        override fun toString(): String =
            "ActionGlobalHeadsetBindIntroFragment(mDeviceInfo=$mDeviceInfo)"
    }


  /**
   * Carries a BindMode plus an optional scan result and optional device info to the headset
   * binding destination. The three Bundle keys add an m prefix to the property names: mBindMode,
   * mScanResult and mDeviceInfo.
   */
  public class BindModeAction(
    public val bindMode: BindMode,
    public val scanResult: ScanSuccessResult?,
    public val deviceInfo: AddDeviceModel?,
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_global_headsetBindingFragment

    public override fun getArguments(): Bundle {
        val result = Bundle()
        // No third branch here. If BindMode were neither Parcelable nor Serializable the mBindMode
        // key would simply be missing, unlike mDeviceInfo below, which throws in that case.
        if (Parcelable::class.java.isAssignableFrom(BindMode::class.java)) {
          result.putParcelable("mBindMode", this.bindMode as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(BindMode::class.java)) {
          result.putSerializable("mBindMode", this.bindMode as Serializable)
        }
        if (Parcelable::class.java.isAssignableFrom(ScanSuccessResult::class.java)) {
          // scanResult is passed without a cast, which compiles only because ScanSuccessResult is
          // a Parcelable type, so this first branch is the one taken. A null scanResult becomes a
          // null entry under mScanResult.
          result.putParcelable("mScanResult", this.scanResult)
        } else if (Serializable::class.java.isAssignableFrom(ScanSuccessResult::class.java)) {
          result.putSerializable("mScanResult", this.scanResult as Serializable?)
        }
        if (Parcelable::class.java.isAssignableFrom(AddDeviceModel::class.java)) {
          // Optional too, so the cast is to Parcelable?. Of the three values this is the only one
          // that throws when its type fits neither interface.
          result.putParcelable("mDeviceInfo", this.deviceInfo as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(AddDeviceModel::class.java)) {
          result.putSerializable("mDeviceInfo", this.deviceInfo as Serializable?)
        } else {
          throw UnsupportedOperationException(AddDeviceModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      // Compares exact runtime classes. Because BindModeAction is final, this gives the same
      // result as the is-check used by the older classes, and the as-cast after it only narrows
      // the type for the field reads.
      if (other == null || other::class != this::class) return false

      other as BindModeAction

      if (bindMode != other.bindMode) return false
      if (scanResult != other.scanResult) return false
      if (deviceInfo != other.deviceInfo) return false

      return true
    }

    public override fun hashCode(): Int {
      // Nullable fields count as 0, so a direction with no scan result and no device info hashes
      // to 31 * 31 * bindMode.hashCode(), i.e. 961 times the mode's hash, wrapping on Int
      // overflow.
      var result = bindMode.hashCode()
      result = 31 * result + (scanResult?.hashCode() ?: 0)
      result = 31 * result + (deviceInfo?.hashCode() ?: 0)
      return result
    }

    /**
     * Names the action ActionGlobalHeadsetBindingFragment and the fields by their m-prefixed
     * Bundle keys, so the log text matches what the destination reads.
     */
    public override fun toString(): String =
        "ActionGlobalHeadsetBindingFragment(" +
            "mBindMode=$bindMode" +
            ", mScanResult=$scanResult" +
            ", mDeviceInfo=$deviceInfo" +
            ")"
  }

  /**
   * Sends deviceId, an optional version string and the serial to the headset firmware-check
   * destination. All three keys equal the property names, and ActionLampOtaFragment carries the
   * same three values to another action.
   */
  public class BindDeviceSnAction(
    public val deviceId: Long,
    public val deviceVersion: String?,
    public val deviceSn: String,
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_global_checkFirmwareForHeadsetFragment

    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putLong("deviceId", this.deviceId)
        result.putString("deviceVersion", this.deviceVersion)
        result.putString("deviceSn", this.deviceSn)
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other::class != this::class) return false

      other as BindDeviceSnAction

      if (deviceId != other.deviceId) return false
      if (deviceVersion != other.deviceVersion) return false
      if (deviceSn != other.deviceSn) return false

      return true
    }

    /**
     * A null deviceVersion contributes 0 in the middle position. (1, null, sn) hashes to 31 * (31
     * * 1 + 0) + sn.hashCode() = 961 + the serial's hash.
     */
    public override fun hashCode(): Int {
      var result = deviceId.hashCode()
      result = 31 * result + (deviceVersion?.hashCode() ?: 0)
      result = 31 * result + deviceSn.hashCode()
      return result
    }

    public override fun toString(): String =
        "ActionGlobalCheckFirmwareForHeadsetFragment(" +
            "deviceId=$deviceId" +
            ", deviceVersion=$deviceVersion" +
            ", deviceSn=$deviceSn" +
            ")"
  }

  /**
   * Carries the values of the headset firmware update destination: device id, the current version
   * (nullable), download url, md5, target version and serial. firmwareAction in the companion
   * passes them by name.
   */
  public class FirmwareAction(
    public val deviceId: Long,
    public val deviceVersion: String?,
    public val firmwareUrl: String,
    public val md5: String,
    public val targetVersion: String,
    public val deviceSn: String,
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_global_firmwareUpdateForHeadsetFragment

    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putLong("deviceId", this.deviceId)
        result.putString("deviceVersion", this.deviceVersion)
        result.putString("firmwareUrl", this.firmwareUrl)
        result.putString("md5", this.md5)
        result.putString("targetVersion", this.targetVersion)
        result.putString("deviceSn", this.deviceSn)
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other::class != this::class) return false

      other as FirmwareAction

      if (deviceId != other.deviceId) return false
      if (deviceVersion != other.deviceVersion) return false
      if (firmwareUrl != other.firmwareUrl) return false
      if (md5 != other.md5) return false
      if (targetVersion != other.targetVersion) return false
      if (deviceSn != other.deviceSn) return false

      return true
    }

    public override fun hashCode(): Int {
      var result = deviceId.hashCode()
      result = 31 * result + (deviceVersion?.hashCode() ?: 0)
      result = 31 * result + firmwareUrl.hashCode()
      result = 31 * result + md5.hashCode()
      result = 31 * result + targetVersion.hashCode()
      result = 31 * result + deviceSn.hashCode()
      return result
    }

    public override fun toString(): String =
        "ActionGlobalFirmwareUpdateForHeadsetFragment(" +
            "deviceId=$deviceId" +
            ", deviceVersion=$deviceVersion" +
            ", firmwareUrl=$firmwareUrl" +
            ", md5=$md5" +
            ", targetVersion=$targetVersion" +
            ", deviceSn=$deviceSn" +
            ")"
  }

  /**
   * Sends three Long ids, an optional content string, the Long tidStamp and the fromPisouDetail
   * flag to the correct-search history detail destination. multiIdAction in the companion maps its
   * flag parameter, default false, onto fromPisouDetail.
   */
  public class MultiIdAction(
    public val childId: Long,
    public val historyId: Long,
    public val deviceId: Long,
    public val content: String?,
    public val tidStamp: Long,
    public val fromPisouDetail: Boolean,
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_global_correctSearchHistoryDetailFragment

    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putLong("childId", this.childId)
        result.putLong("historyId", this.historyId)
        result.putLong("deviceId", this.deviceId)
        result.putString("content", this.content)
        result.putLong("tidStamp", this.tidStamp)
        result.putBoolean("fromPisouDetail", this.fromPisouDetail)
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other::class != this::class) return false

      other as MultiIdAction

      if (childId != other.childId) return false
      if (historyId != other.historyId) return false
      if (deviceId != other.deviceId) return false
      if (content != other.content) return false
      if (tidStamp != other.tidStamp) return false
      if (fromPisouDetail != other.fromPisouDetail) return false

      return true
    }

    public override fun hashCode(): Int {
      var result = childId.hashCode()
      result = 31 * result + historyId.hashCode()
      result = 31 * result + deviceId.hashCode()
      result = 31 * result + (content?.hashCode() ?: 0)
      result = 31 * result + tidStamp.hashCode()
      // Here the if-expression is in parentheses, so a term appended after it would stay outside
      // the else branch, unlike the unparenthesised folds in the earlier classes.
      result = 31 * result + (if (fromPisouDetail) 1 else 0)
      return result
    }

    public override fun toString(): String =
        "ActionGlobalCorrectSearchHistoryDetailFragment(" +
            "childId=$childId" +
            ", historyId=$historyId" +
            ", deviceId=$deviceId" +
            ", content=$content" +
            ", tidStamp=$tidStamp" +
            ", fromPisouDetail=$fromPisouDetail" +
            ")"
  }

  /**
   * Both parameters have defaults, so ChildIndexAction2() sends a null child and type -1 to the
   * user profile destination. equals and hashCode treat the null child as a regular value.
   */
  public class ChildIndexAction2(
    public val child: Child? = null,
    public val type: Int = -1,
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_global_userProfileFragment

    public override fun getArguments(): Bundle {
        val result = Bundle()
        // No third branch. If Child fit neither interface, the child key would be missing rather
        // than an exception being thrown; a null child is written as a null entry.
        if (Parcelable::class.java.isAssignableFrom(Child::class.java)) {
          result.putParcelable("child", this.child as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Child::class.java)) {
          result.putSerializable("child", this.child as Serializable?)
        }
        result.putInt("type", this.type)
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other::class != this::class) return false

      other as ChildIndexAction2

      if (child != other.child) return false
      if (type != other.type) return false

      return true
    }

    public override fun hashCode(): Int {
      var result = child?.hashCode() ?: 0
      // type is an Int and is added as is. With no child the hash equals type, e.g. 31 * 0 + (-1)
      // = -1 for the default object.
      result = 31 * result + type
      return result
    }

    public override fun toString(): String =
        "ActionGlobalUserProfileFragment(" +
            "child=$child" +
            ", type=$type" +
            ")"
  }

  /**
   * Carries an optional child, the relationship text and an Int type to the relationship
   * destination. relationshipAction in the companion passes them by name, and child is checked
   * without a throw branch.
   */
  public class RelationshipAction(
    public val child: Child?,
    public val relationship: String,
    public val type: Int,
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_global_relationshipFragment

    public override fun getArguments(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(Child::class.java)) {
          result.putParcelable("child", this.child as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Child::class.java)) {
          result.putSerializable("child", this.child as Serializable?)
        }
        result.putString("relationship", this.relationship)
        result.putInt("type", this.type)
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other::class != this::class) return false

      other as RelationshipAction

      if (child != other.child) return false
      if (relationship != other.relationship) return false
      if (type != other.type) return false

      return true
    }

    public override fun hashCode(): Int {
      var result = child?.hashCode() ?: 0
      result = 31 * result + relationship.hashCode()
      result = 31 * result + type
      return result
    }

    public override fun toString(): String =
        "ActionGlobalRelationshipFragment(" +
            "child=$child" +
            ", relationship=$relationship" +
            ", type=$type" +
            ")"
  }

  /**
   * Carries an array of nullable PoemDetail items and the index shown first to the poem detail
   * pager destination. equals, hashCode and toString all treat the array by content.
   */
  public class PoemListAction(
    public val poemDetailList: Array<PoemDetail?>,
    public val defaultCurrentItem: Int,
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_global_poemDetailPagerFragment

    public override fun getArguments(): Bundle {
        val result = Bundle()
        // putParcelableArray compiles here only because PoemDetail is a Parcelable type. Null
        // elements stay null in the stored array, and the array is stored by reference, not
        // copied.
        result.putParcelableArray("poemDetailList", this.poemDetailList)
        result.putInt("defaultCurrentItem", this.defaultCurrentItem)
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other::class != this::class) return false

      other as PoemListAction

      // contentEquals compares element by element, so two directions built from different arrays
      // holding equal items are equal; != on arrays would compare references only.
      if (!poemDetailList.contentEquals(other.poemDetailList)) return false
      if (defaultCurrentItem != other.defaultCurrentItem) return false

      return true
    }

    public override fun hashCode(): Int {
      // contentHashCode agrees with contentEquals, so equal contents give equal hashes. Changing
      // an element of the shared array after construction changes this hash too.
      var result = poemDetailList.contentHashCode()
      result = 31 * result + defaultCurrentItem
      return result
    }

    /**
     * contentToString lists the elements, where plain interpolation of an array would print only
     * its type and identity hash.
     */
    public override fun toString(): String =
        "ActionGlobalPoemDetailPagerFragment(" +
            "poemDetailList=${poemDetailList.contentToString()}" +
            ", defaultCurrentItem=$defaultCurrentItem" +
            ")"
  }

  /**
   * Carries a nullable wordDetailListStr and a starting index to the word detail pager
   * destination; stringIntAction in the companion builds it.
   */
  public class StringIntAction(
    public val wordDetailListStr: String?,
    public val defaultCurrentItem: Int,
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_global_wordDetailPagerFragment

    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("wordDetailListStr", this.wordDetailListStr)
        result.putInt("defaultCurrentItem", this.defaultCurrentItem)
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other::class != this::class) return false

      other as StringIntAction

      if (wordDetailListStr != other.wordDetailListStr) return false
      if (defaultCurrentItem != other.defaultCurrentItem) return false

      return true
    }

    public override fun hashCode(): Int {
      var result = wordDetailListStr?.hashCode() ?: 0
      result = 31 * result + defaultCurrentItem
      return result
    }

    public override fun toString(): String =
        "ActionGlobalWordDetailPagerFragment(" +
            "wordDetailListStr=$wordDetailListStr" +
            ", defaultCurrentItem=$defaultCurrentItem" +
            ")"
  }

  /**
   * Sends one required Device to the lamp detail destination under the key device;
   * deviceSingleAction in the companion builds it.
   */
  public class DeviceSingleAction(
    public val device: Device,
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_global_lampDetailFragment

    public override fun getArguments(): Bundle {
        val result = Bundle()
        // The Parcelable check comes first. Because the field is non-null the cast has no question
        // mark, and a Device fitting neither interface throws.
        if (Parcelable::class.java.isAssignableFrom(Device::class.java)) {
          result.putParcelable("device", this.device as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Device::class.java)) {
          result.putSerializable("device", this.device as Serializable)
        } else {
          throw UnsupportedOperationException(Device::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other::class != this::class) return false

      other as DeviceSingleAction

      if (device != other.device) return false

      return true
    }

    /**
     * Delegates to Device.hashCode, so the pair of equals and hashCode here is only as consistent
     * as Device's own pair.
     */
    public override fun hashCode(): Int = device.hashCode()

    public override fun toString(): String =
        "ActionGlobalLampDetailFragment(" +
            "device=$device" +
            ")"
  }

  /**
   * Sends a Device and the autoOta flag to the lamp setting destination; deviceFlagAction in the
   * companion builds it.
   */
  public class DeviceFlagAction(
    public val device: Device,
    public val autoOta: Boolean,
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_global_lampSettingFragment

    public override fun getArguments(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(Device::class.java)) {
          result.putParcelable("device", this.device as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Device::class.java)) {
          result.putSerializable("device", this.device as Serializable)
        } else {
          throw UnsupportedOperationException(Device::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("autoOta", this.autoOta)
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other::class != this::class) return false

      other as DeviceFlagAction

      if (device != other.device) return false
      if (autoOta != other.autoOta) return false

      return true
    }

    public override fun hashCode(): Int {
      var result = device.hashCode()
      result = 31 * result + (if (autoOta) 1 else 0)
      return result
    }

    public override fun toString(): String =
        "ActionGlobalLampSettingFragment(" +
            "device=$device" +
            ", autoOta=$autoOta" +
            ")"
  }

  /**
   * Sends childId to the wrong-book index destination; longIdAction in the companion builds it,
   * and both equals and hashCode look only at childId.
   */
  public class LongIdAction(
    public val childId: Long,
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_global_wrongBookIndexFragment

    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putLong("childId", this.childId)
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other::class != this::class) return false

      other as LongIdAction

      if (childId != other.childId) return false

      return true
    }

    public override fun hashCode(): Int = childId.hashCode()

    public override fun toString(): String =
        "ActionGlobalWrongBookIndexFragment(" +
            "childId=$childId" +
            ")"
  }

  /**
   * Sends the cloud files index arguments. sourceKeyAction in the companion supplies defaults for
   * the last three: pickMode false, deviceId 0 and maxCnt 20.
   */
  public class CloudfilesIndexAction(
    public val childId: Long,
    public val sourceKey: String,
    public val pickMode: Boolean,
    public val deviceId: Long,
    public val maxCnt: Int,
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_global_cloudfilesIndexFragment

    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putLong("childId", this.childId)
        result.putString("sourceKey", this.sourceKey)
        result.putBoolean("pickMode", this.pickMode)
        result.putLong("deviceId", this.deviceId)
        result.putInt("maxCnt", this.maxCnt)
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other::class != this::class) return false

      other as CloudfilesIndexAction

      if (childId != other.childId) return false
      if (sourceKey != other.sourceKey) return false
      if (pickMode != other.pickMode) return false
      if (deviceId != other.deviceId) return false
      if (maxCnt != other.maxCnt) return false

      return true
    }

    public override fun hashCode(): Int {
      var result = childId.hashCode()
      result = 31 * result + sourceKey.hashCode()
      result = 31 * result + (if (pickMode) 1 else 0)
      result = 31 * result + deviceId.hashCode()
      // maxCnt is added as its own value. With the defaults, the last two steps are 31 * result +
      // 0 for deviceId and then 31 * result + 20.
      result = 31 * result + maxCnt
      return result
    }

    public override fun toString(): String =
        "ActionGlobalCloudfilesIndexFragment(" +
            "childId=$childId" +
            ", sourceKey=$sourceKey" +
            ", pickMode=$pickMode" +
            ", deviceId=$deviceId" +
            ", maxCnt=$maxCnt" +
            ")"
  }

  /**
   * Sends childId to the cloud files search destination. The one-argument idAction overload builds
   * it, while the two-argument one builds ActionLeaveMessageFragment.
   */
  public class CloudfilesSearchAction(
    public val childId: Long,
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_global_cloudfilesSearchFragment

    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putLong("childId", this.childId)
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other::class != this::class) return false

      other as CloudfilesSearchAction

      if (childId != other.childId) return false

      return true
    }

    public override fun hashCode(): Int = childId.hashCode()

    public override fun toString(): String =
        "ActionGlobalCloudfilesSearchFragment(" +
            "childId=$childId" +
            ")"
  }
    /**
     * From here the data classes build the Bundle with apply, which runs the block with the new
     * Bundle as receiver and then returns that Bundle.
     */
    data class ActionGlobalCloudfilePdfFragment(
        val pdfPath: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_cloudfilePdfFragment

        override fun getArguments(): Bundle = Bundle().apply {
            // Inside apply the unlabelled receiver is the new Bundle, so
            // this@ActionGlobalCloudfilePdfFragment names the direction itself; pdfAction in the
            // companion builds it.
            putString("pdfPath", this@ActionGlobalCloudfilePdfFragment.pdfPath)
        }
    }

    /**
     * Sends childId to the cloud files trash destination; idAction2 in the companion builds it.
     */
    data class ActionGlobalCloudfilesTrashFragment(
        val childId: Long
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_cloudfilesTrashFragment

        override fun getArguments(): Bundle = Bundle().apply {
            putLong("childId", this@ActionGlobalCloudfilesTrashFragment.childId)
        }
    }

    /**
     * Sends childId and deviceSn, and deviceSnIdAction builds it.
     * ActionGlobalCloudfileBaiduYunAuthFragment takes the same two values but has its own action
     * id.
     */
    data class ActionGlobalCloudfileWXFragment(
        val childId: Long,
        val deviceSn: String,
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_cloudfileWXFragment

        override fun getArguments(): Bundle = Bundle().apply {
            putLong("childId", this@ActionGlobalCloudfileWXFragment.childId)
            putString("deviceSn", this@ActionGlobalCloudfileWXFragment.deviceSn)
        }
    }

    /**
     * Built by the two-value deviceSnAction(childId, deviceSn). The three-value overload of that
     * name builds DeviceSnAction, so the argument list picks the destination.
     */
    data class ActionGlobalCloudfileBaiduYunAuthFragment(
        val childId: Long,
        val deviceSn: String,
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_cloudfileBaiduYunAuthFragment

        override fun getArguments(): Bundle = Bundle().apply {
            putLong("childId", this@ActionGlobalCloudfileBaiduYunAuthFragment.childId)
            putString("deviceSn", this@ActionGlobalCloudfileBaiduYunAuthFragment.deviceSn)
        }
    }

    /**
     * Sends the hybrid info to the BaiduYun list destination; the one-argument hybridInfoAction
     * overload builds it.
     */
    data class ActionGlobalCloudfileBaiduYunListFragment(
        val hybridInfo: BaseHybridParamsInfo
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_cloudfileBaiduYunListFragment

        override fun getArguments(): Bundle = Bundle().apply {
            // The same Parcelable-first check, written inside apply. The throw leaves apply early,
            // so no Bundle is returned at all.
            if (Parcelable::class.java.isAssignableFrom(BaseHybridParamsInfo::class.java)) {
                putParcelable("hybridInfo", this@ActionGlobalCloudfileBaiduYunListFragment.hybridInfo as Parcelable)
            } else
            if (Serializable::class.java.isAssignableFrom(BaseHybridParamsInfo::class.java)) {
                putSerializable("hybridInfo", this@ActionGlobalCloudfileBaiduYunListFragment.hybridInfo as Serializable)
            } else {
                throw UnsupportedOperationException(BaseHybridParamsInfo::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
        }
    }

    /**
     * Sends childId to the vocabulary destination; vocabularyAction in the companion builds it.
     */
    data class ActionGlobalVocabularyFragment(
        val childId: Long
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_vocabularyFragment

        override fun getArguments(): Bundle = Bundle().apply {
            putLong("childId", this@ActionGlobalVocabularyFragment.childId)
        }
    }

    /**
     * Sends the starting index and childId to the Chinese pager destination. Only toString is
     * overridden, naming the action rather than the class; equals and hashCode stay generated.
     */
    data class ActionChinesePager(
        val index: Int,
        val childId: Long,
    ) : NavDirections {

        override fun getActionId(): Int = R.id.action_global_chinesePagerFragment

        override fun getArguments(): Bundle = Bundle().apply {
            putInt("index", this@ActionChinesePager.index)
            putLong("childId", this@ActionChinesePager.childId)
        }

        override fun toString(): String =
            "ActionGlobalChinesePagerFragment(index=$index, childId=$childId)"
    }

    /**
     * Same values and keys as ActionChinesePager, sent to the English pager destination instead.
     * indexIdAction builds it with index first.
     */
    data class ActionGlobalEnglishPagerFragment(
        val index: Int,
        val childId: Long,
    ) : NavDirections {

        override fun getActionId(): Int = R.id.action_global_englishPagerFragment

        override fun getArguments(): Bundle = Bundle().apply {
            putInt("index", this@ActionGlobalEnglishPagerFragment.index)
            putLong("childId", this@ActionGlobalEnglishPagerFragment.childId)
        }
    }

    /**
     * Carries parentId, childId and an optional child name, a null name becoming a null entry;
     * childNameAction in the companion builds it.
     */
    data class ActionGlobalChildDeviceAndCallLogListFragment(
        val parentId: Long,
        val childId: Long,
        val childName: String?,
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_childDeviceAndCallLogListFragment
        override fun getArguments(): Bundle = Bundle().apply {
            putLong("parentId", this@ActionGlobalChildDeviceAndCallLogListFragment.parentId)
            putLong("childId", this@ActionGlobalChildDeviceAndCallLogListFragment.childId)
            putString("childName", this@ActionGlobalChildDeviceAndCallLogListFragment.childName)
        }
    }

    /**
     * Carries qrcode, type, cids and series as non-null strings, and qrCodeAction with a capital C
     * builds it. ActionGlobalConfirmNewPasswordForBindPadFragment takes the same four plus
     * password.
     */
    data class ActionGlobalInputNewPasswordForBindPadFragment(
        val qrcode: String,
        val type: String,
        val cids: String,
        val series: String,
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_inputNewPasswordForBindPadFragment
        override fun getArguments(): Bundle = Bundle().apply {
            putString("qrcode", this@ActionGlobalInputNewPasswordForBindPadFragment.qrcode)
            putString("type", this@ActionGlobalInputNewPasswordForBindPadFragment.type)
            putString("cids", this@ActionGlobalInputNewPasswordForBindPadFragment.cids)
            putString("series", this@ActionGlobalInputNewPasswordForBindPadFragment.series)
        }
    }

    /**
     * The four strings of the class above plus password. qrcodeAction with a lowercase c builds
     * it, while qrCodeAction builds the four-value class, so the spelling decides the destination.
     */
    data class ActionGlobalConfirmNewPasswordForBindPadFragment(
        val qrcode: String,
        val type: String,
        val cids: String,
        val series: String,
        val password: String,
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_confirmNewPasswordForBindPadFragment
        override fun getArguments(): Bundle = Bundle().apply {
            putString("qrcode", this@ActionGlobalConfirmNewPasswordForBindPadFragment.qrcode)
            putString("type", this@ActionGlobalConfirmNewPasswordForBindPadFragment.type)
            putString("cids", this@ActionGlobalConfirmNewPasswordForBindPadFragment.cids)
            putString("series", this@ActionGlobalConfirmNewPasswordForBindPadFragment.series)
            putString("password", this@ActionGlobalConfirmNewPasswordForBindPadFragment.password)
        }
    }

    /**
     * Carries cid and deviceId; cidAction in the companion builds it.
     * ActionInputPasswordForUnbindPadFragment takes the same pair to another destination.
     */
    data class ActionGlobalInputPasswordForModifyPasswordFragment(
        val cid: String,
        val deviceId: Long,
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_inputPasswordForModifyPasswordFragment
        override fun getArguments(): Bundle = Bundle().apply {
            putString("cid", this@ActionGlobalInputPasswordForModifyPasswordFragment.cid)
            putLong("deviceId", this@ActionGlobalInputPasswordForModifyPasswordFragment.deviceId)
        }
    }

    /**
     * cid and password are nullable and become null entries when absent. sendType is the only
     * checked object; captchaSendAction builds this class.
     */
    data class ActionGlobalInputPhoneNumberForPadFragment(
        val cid: String?,
        val deviceId: Long,
        val sendType: CaptchaSendType,
        val password: String?,
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_inputPhoneNumberForPadFragment
        override fun getArguments(): Bundle = Bundle().apply {
            putString("cid", this@ActionGlobalInputPhoneNumberForPadFragment.cid)
            putLong("deviceId", this@ActionGlobalInputPhoneNumberForPadFragment.deviceId)
            // CaptchaSendType goes through the Parcelable-then-Serializable check. If it is
            // neither, getArguments throws before password is written.
            if (Parcelable::class.java.isAssignableFrom(CaptchaSendType::class.java)) {
                putParcelable("sendType", this@ActionGlobalInputPhoneNumberForPadFragment.sendType as Parcelable)
            } else
            if (Serializable::class.java.isAssignableFrom(CaptchaSendType::class.java)) {
                putSerializable("sendType", this@ActionGlobalInputPhoneNumberForPadFragment.sendType as Serializable)
            } else {
                throw UnsupportedOperationException(CaptchaSendType::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            putString("password", this@ActionGlobalInputPhoneNumberForPadFragment.password)
        }
    }

    /**
     * Adds a required phoneNumber to the values of ActionGlobalInputPhoneNumberForPadFragment;
     * captchaPhoneAction builds it with the number third.
     */
    data class ActionGlobalInputVerificationCodeForPadFragment(
        val cid: String?,
        val deviceId: Long,
        val phoneNumber: String,
        val sendType: CaptchaSendType,
        val password: String?,
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_inputVerificationCodeForPadFragment
        override fun getArguments(): Bundle = Bundle().apply {
            putString("cid", this@ActionGlobalInputVerificationCodeForPadFragment.cid)
            putLong("deviceId", this@ActionGlobalInputVerificationCodeForPadFragment.deviceId)
            putString("phoneNumber", this@ActionGlobalInputVerificationCodeForPadFragment.phoneNumber)
            if (Parcelable::class.java.isAssignableFrom(CaptchaSendType::class.java)) {
                putParcelable("sendType", this@ActionGlobalInputVerificationCodeForPadFragment.sendType as Parcelable)
            } else
            if (Serializable::class.java.isAssignableFrom(CaptchaSendType::class.java)) {
                putSerializable("sendType", this@ActionGlobalInputVerificationCodeForPadFragment.sendType as Serializable)
            } else {
                throw UnsupportedOperationException(CaptchaSendType::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            putString("password", this@ActionGlobalInputVerificationCodeForPadFragment.password)
        }
    }

    /**
     * Sends only deviceId. The confirm variant below adds the password, and passwordAction in the
     * companion builds that one.
     */
    data class ActionGlobalInputNewPasswordForModifyPasswordFragment(
        val deviceId: Long,
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_inputNewPasswordForModifyPasswordFragment
        override fun getArguments(): Bundle = Bundle().apply {
            putLong("deviceId", this@ActionGlobalInputNewPasswordForModifyPasswordFragment.deviceId)
        }
    }

    data class ActionGlobalConfirmNewPasswordForModifyPasswordFragment(
        val deviceId: Long,
        val password: String,
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_confirmNewPasswordForModifyPasswordFragment
        override fun getArguments(): Bundle = Bundle().apply {
            putLong("deviceId", this@ActionGlobalConfirmNewPasswordForModifyPasswordFragment.deviceId)
            putString("password", this@ActionGlobalConfirmNewPasswordForModifyPasswordFragment.password)
        }
    }

    /**
     * Hand-written like the early classes, sending deviceId under deviceId. padTimeManager in the
     * companion builds the imported ActionGlobalPadTimeManagerFragment, not this class.
     */
    class ActionPadTimeManager(
        public val deviceId: Long
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_padTimeManagerFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putLong("deviceId", this.deviceId)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionPadTimeManager) return false

            if (deviceId != other.deviceId) return false

            return true

        }

        override fun hashCode(): Int {
            // A single Long field, so the hash is that Long folded to an Int: deviceId 7 gives 7,
            // equal to what equals compares.
            val result = deviceId.hashCode()
            return result
        }

        override fun toString(): String =
                "ActionGlobalPadTimeManagerFragment(deviceId=$deviceId)"
    }

    /**
     * Sends deviceId to the pad eyesight destination. The companion's deviceAction builds a
     * PadEyeSightArgs, not this class.
     */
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

    /**
     * Sends deviceId to the pad lock state destination. padLockState in the companion builds the
     * imported ActionGlobalPadLockStateFragment, not this nested class.
     */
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

    /**
     * Sends deviceId to the pad control management destination; deviceDetailAction in the
     * companion builds a PadControlManagementArgs rather than this class.
     */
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

    /**
     * Sends cid and deviceId to the unbind password destination; toChildDetailFragment in the
     * companion builds it.
     */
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
            var result = cid.hashCode()
            result = 31 * result + deviceId.hashCode()
            return result
        }

        override fun toString(): String =
                "ActionGlobalInputPasswordForUnbindPadFragment(cid=$cid, deviceId=$deviceId)"
    }

    /**
     * selectTab defaults to -1, so ActionMessageCenter() sends -1. An Int hashes to itself, so the
     * default object hashes to -1.
     */
    class ActionMessageCenter(
        public val selectTab: Int = -1
    ) : NavDirections {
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

    /**
     * Sends a required scan result and device info to the lamp bind destination. Both object
     * values throw when their type fits neither interface, the scan result being checked first.
     */
    class ActionLampBindFragment(
        public val mScanResult: ScanSuccessResult,
        public val mDeviceInfo: AddDeviceModel
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_lampBindFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(ScanSuccessResult::class.java)) {
                result.putParcelable("mScanResult", this.mScanResult as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ScanSuccessResult::class.java)) {
                result.putSerializable("mScanResult", this.mScanResult as Serializable)
            } else {
                throw UnsupportedOperationException(ScanSuccessResult::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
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

            if (mScanResult != other.mScanResult) return false

            if (mDeviceInfo != other.mDeviceInfo) return false

            return true

        }

        override fun hashCode(): Int {
            var result = mScanResult.hashCode()
            result = 31 * result + mDeviceInfo.hashCode()
            return result
        }

        override fun toString(): String =
                "ActionGlobalLampBindFragment(mScanResult=$mScanResult, mDeviceInfo=$mDeviceInfo)"
    }

    /**
     * Sends requestCode, default 0. indexAction in the companion builds it, passing its index as
     * the requestCode.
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
            // An Int hashes to itself, so requestCode 3 gives 3 and the default object gives 0.
            val result = requestCode
            return result
        }

        override fun toString(): String =
                "ActionGlobalParentModeFragment(requestCode=$requestCode)"
    }

    /**
     * Sends the hybrid info with childId and tId as Strings, unlike most classes here, where
     * childId is a Long. hybridChildAction builds it.
     */
    class AnswerQuestionDetailWebArgs(
        public val hybridInfo: BaseHybridParamsInfo,
        public val childId: String,
        public val tId: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_answerQustionDetailWebFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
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
            var result = hybridInfo.hashCode()
            result = 31 * result + childId.hashCode()
            result = 31 * result + tId.hashCode()
            return result
        }

        override fun toString(): String =
                "ActionGlobalAnswerQustionDetailWebFragment(hybridInfo=$hybridInfo, childId=$childId, tId=$tId)"
    }



    /**
     * Sends device info and a serial to the lamp Wi-Fi list destination; the serial goes under sn,
     * and the device info throws when its type fits neither interface.
     */
    class ActionAddDeviceSnFragment(
        public val mDeviceInfo: AddDeviceModel,
        public val sn: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_lampWifiListFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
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

    /**
     * Carries device info, the chosen network's ssid, bssid and pwd, plus the device signature,
     * version and serial, to the lamp binding destination. wifiProvisionAction takes the same
     * parameters in the same order but builds LampDeviceBindingArgs.
     */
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
            if (Parcelable::class.java.isAssignableFrom(AddDeviceModel::class.java)) {
                result.putParcelable("mDeviceInfo", this.mDeviceInfo as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(AddDeviceModel::class.java)) {
                result.putSerializable("mDeviceInfo", this.mDeviceInfo as Serializable)
            } else {
                throw UnsupportedOperationException(AddDeviceModel::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // The six plain strings are written after the checked object. The keys mDeviceSig,
            // mVersion and mSn keep the m prefix of the properties.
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

    /**
     * Sends ssid and bssid before the device info and serial. ssidBssidAction takes the same order
     * but builds LampWifiPasswordArgs.
     */
    class ActionLampWifiPasswordFragment(
        public val ssid: String,
        public val bssid: String,
        public val mDeviceInfo: AddDeviceModel,
        public val sn: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_lampWifiPasswordFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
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
     * Same three values and keys as BindDeviceSnAction, sent to the lamp OTA destination; a null
     * version hashes as 0 in the middle position.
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
            result.putString("deviceVersion", this.deviceVersion)
            result.putString("deviceSn", this.deviceSn)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionLampOtaFragment) return false

            if (deviceId != other.deviceId) return false

            if (deviceVersion != other.deviceVersion) return false

            if (deviceSn != other.deviceSn) return false

            return true

        }

        override fun hashCode(): Int {
            var result = deviceId.hashCode()
            result = 31 * result + (deviceVersion?.hashCode() ?: 0)
            result = 31 * result + deviceSn.hashCode()
            return result
        }

        override fun toString(): String =
                "ActionGlobalLampOtaFragment(deviceId=$deviceId, deviceVersion=$deviceVersion, deviceSn=$deviceSn)"
    }


    


    /**
     * Sends the hybrid info to the Iot hybrid destination; hybridPageAction in the companion
     * builds it.
     */
    class ActionGlobalIotHybridFragment(
        
        val
        hybridInfo: BaseHybridParamsInfo
    ) : NavDirections {

        /**
         * The annotation silences Kotlin's warning for casts it judges impossible. Only the branch
         * matching BaseHybridParamsInfo's declared supertypes runs, so the other cast is not
         * executed.
         */
        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(BaseHybridParamsInfo::class.java)) {
                result.putParcelable("hybridInfo", this.hybridInfo as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(BaseHybridParamsInfo::class.java)) {
                result.putSerializable("hybridInfo", this.hybridInfo as Serializable)
            } else {
                throw UnsupportedOperationException(BaseHybridParamsInfo::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // The is-check also rejects null, so no separate null test is needed before the field
            // comparison.
            if (other !is ActionGlobalIotHybridFragment) return false
            if (
            	hybridInfo != other.hybridInfo) {
                return false
            }

            return true
        }

        override fun getActionId(): Int = R.id.action_global_iotHybridFragment

        override fun hashCode(): Int {
            var result = hybridInfo.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionGlobalIotHybridFragment(hybridInfo=$hybridInfo)"
        }

    }

    

    /**
     * Sends the hybrid info plus imageUrl, childId and tId as Strings; the four-argument
     * hybridInfoAction overload builds it.
     */
    class ActionGlobalWrongBookQuestionDetailWebFragment(
        
        val
        hybridInfo: BaseHybridParamsInfo,
        
        val
        imageUrl: String,
        
        val
        childId: String,
        
        val
        tId: String
    ) : NavDirections {

        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(BaseHybridParamsInfo::class.java)) {
                result.putParcelable("hybridInfo", this.hybridInfo as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(BaseHybridParamsInfo::class.java)) {
                result.putSerializable("hybridInfo", this.hybridInfo as Serializable)
            } else {
                throw UnsupportedOperationException(BaseHybridParamsInfo::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            result.putString("imageUrl", this.imageUrl)
            result.putString("childId", this.childId)
            result.putString("tId", this.tId)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionGlobalWrongBookQuestionDetailWebFragment) return false
            if (
            	hybridInfo != other.hybridInfo) {
                return false
            }
            if (
            	imageUrl != other.imageUrl) {
                return false
            }
            if (
            	childId != other.childId) {
                return false
            }
            if (
            	tId != other.tId) {
                return false
            }

            return true
        }

        override fun getActionId(): Int = R.id.action_global_wrongBookQuestionDetailWebFragment

        override fun hashCode(): Int {
            var result = hybridInfo.hashCode()
            result = 31 * result + imageUrl.hashCode()
            result = 31 * result + childId.hashCode()
            result = 31 * result + tId.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionGlobalWrongBookQuestionDetailWebFragment(hybridInfo=" +
                                "$hybridInfo, imageUrl=$imageUrl, childId=$childId, tId=$tId)"
        }

    }

    

    /**
     * Sends a Device to the control guide destination; deviceAction2 in the companion builds it.
     */
    class ActionGlobalControlGuideFragment(
        
        val
        device: Device
    ) : NavDirections {

        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(Device::class.java)) {
                result.putParcelable("device", this.device as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Device::class.java)) {
                result.putSerializable("device", this.device as Serializable)
            } else {
                throw UnsupportedOperationException(Device::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionGlobalControlGuideFragment) return false
            if (
            	device != other.device) {
                return false
            }

            return true
        }

        override fun getActionId(): Int = R.id.action_global_controlGuideFragment

        override fun hashCode(): Int {
            var result = device.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionGlobalControlGuideFragment(device=$device)"
        }

    }

    

    /**
     * Sends a required Child to the share-send destination. ActionGlobalShareContactListFragment
     * has the same shape and key with another action id.
     */
    class ActionGlobalShareSendFragment(
        
        val
        child: Child
    ) : NavDirections {

        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(Child::class.java)) {
                // Child is checked with a throw branch here, unlike in ChildIndexAction2 and
                // RelationshipAction, which leave the key out when the type fits neither
                // interface.
                result.putParcelable("child", this.child as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Child::class.java)) {
                result.putSerializable("child", this.child as Serializable)
            } else {
                throw UnsupportedOperationException(Child::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionGlobalShareSendFragment) return false
            if (
            	child != other.child) {
                return false
            }

            return true
        }

        override fun getActionId(): Int = R.id.action_global_shareSendFragment

        override fun hashCode(): Int {
            var result = child.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionGlobalShareSendFragment(child=$child)"
        }

    }

    

    class ActionGlobalShareContactListFragment(
        
        val
        child: Child
    ) : NavDirections {

        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(Child::class.java)) {
                result.putParcelable("child", this.child as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Child::class.java)) {
                result.putSerializable("child", this.child as Serializable)
            } else {
                throw UnsupportedOperationException(Child::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionGlobalShareContactListFragment) return false
            if (
            	child != other.child) {
                return false
            }

            return true
        }

        override fun getActionId(): Int = R.id.action_global_shareContactListFragment

        override fun hashCode(): Int {
            var result = child.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionGlobalShareContactListFragment(child=$child)"
        }

    }

    /**
     * Sends childId and deviceId to the watch contact destination; idPairAction4, pairDetailAction
     * and actionToContacts build it.
     */
    class ActionWatchContact(
        val
        childId: Long,
        val
        deviceId: Long
    ) : NavDirections {

        override fun getActionId(): Int = R.id.action_watch_contact

        override fun getArguments(): Bundle {
            val result = Bundle()
            // The keys are snake_case child_id and device_id, so the destination must read those
            // names; reading childId here would find nothing.
            result.putLong("child_id", this.childId)
            result.putLong("device_id", this.deviceId)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionWatchContact) return false
            if (
            	childId != other.childId) {
                return false
            }
            if (
            	deviceId != other.deviceId) {
                return false
            }

            return true
        }

        override fun hashCode(): Int {
            var result = childId.hashCode()
            result = 31 * result + deviceId.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionWatchContact(childId=$childId, deviceId=$deviceId)"
        }

    }

    /**
     * Adds a required ContactList to the watch contact ids, with the same snake_case id keys;
     * contactAction in the companion builds it.
     */
    class ActionContactDetail(
        val
        childId: Long,
        val
        deviceId: Long,
        val
        contact: ContactList
    ) : NavDirections {

        override fun getActionId(): Int = R.id.action_contact_detail

        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putLong("child_id", this.childId)
            result.putLong("device_id", this.deviceId)
            if (Parcelable::class.java.isAssignableFrom(ContactList::class.java)) {
                result.putParcelable("contact", this.contact as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ContactList::class.java)) {
                result.putSerializable("contact", this.contact as Serializable)
            } else {
                throw UnsupportedOperationException(ContactList::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionContactDetail) return false
            if (
            	childId != other.childId) {
                return false
            }
            if (
            	deviceId != other.deviceId) {
                return false
            }
            if (
            	contact != other.contact) {
                return false
            }

            return true
        }

        override fun hashCode(): Int {
            var result = childId.hashCode()
            result = 31 * result + deviceId.hashCode()
            result = 31 * result + contact.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionContactDetail(childId=$childId, deviceId=$deviceId, contact=$contact)"
        }

    }

    /**
     * Sends the two ids under child_id and device_id to the SMS manager destination.
     * idPairAction2, messageManageAction and actionToMessageManage build it.
     */
    class ActionSmsManager(
        val
        childId: Long,
        val
        deviceId: Long
    ) : NavDirections {

        override fun getActionId(): Int = R.id.action_sms_manager

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putLong("child_id", this.childId)
            result.putLong("device_id", this.deviceId)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionSmsManager) return false
            if (
            	childId != other.childId) {
                return false
            }
            if (
            	deviceId != other.deviceId) {
                return false
            }

            return true
        }

        override fun hashCode(): Int {
            var result = childId.hashCode()
            result = 31 * result + deviceId.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionSmsManager(childId=$childId, deviceId=$deviceId)"
        }

    }

    /**
     * Sends a Device and childId to the writing-case manager destination; deviceIdAction6 in the
     * companion builds it.
     */
    class ActionWritingCaseManager(
        val
        device: Device,
        val
        childId: Long
    ) : NavDirections {

        override fun getActionId(): Int = R.id.action_writing_case_manager

        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(Device::class.java)) {
                result.putParcelable("device", this.device as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Device::class.java)) {
                result.putSerializable("device", this.device as Serializable)
            } else {
                throw UnsupportedOperationException(Device::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            result.putLong("childId", this.childId)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionWritingCaseManager) return false
            if (
            	device != other.device) {
                return false
            }
            if (
            	childId != other.childId) {
                return false
            }

            return true
        }

        override fun hashCode(): Int {
            // For a device hash d and childId 5 the result is 31 * d + 5. The manager classes
            // below use the same fold.
            var result = device.hashCode()
            result = 31 * result + childId.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionWritingCaseManager(device=$device, childId=$childId)"
        }

    }

    /**
     * Same Device-plus-childId shape as the other manager classes, sent to the lamp manager
     * destination; deviceTimeAction builds it.
     */
    class ActionLampManager(
        val
        device: Device,
        val
        childId: Long
    ) : NavDirections {

        override fun getActionId(): Int = R.id.action_lamp_manager

        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(Device::class.java)) {
                result.putParcelable("device", this.device as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Device::class.java)) {
                result.putSerializable("device", this.device as Serializable)
            } else {
                throw UnsupportedOperationException(Device::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            result.putLong("childId", this.childId)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionLampManager) return false
            if (
            	device != other.device) {
                return false
            }
            if (
            	childId != other.childId) {
                return false
            }

            return true
        }

        override fun hashCode(): Int {
            var result = device.hashCode()
            result = 31 * result + childId.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionLampManager(device=$device, childId=$childId)"
        }

    }

    /**
     * Same shape, sent to the pen manager destination; deviceIdAction3 builds it.
     */
    class ActionPenManager(
        val
        device: Device,
        val
        childId: Long
    ) : NavDirections {

        override fun getActionId(): Int = R.id.action_pen_manager

        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(Device::class.java)) {
                result.putParcelable("device", this.device as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Device::class.java)) {
                result.putSerializable("device", this.device as Serializable)
            } else {
                throw UnsupportedOperationException(Device::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            result.putLong("childId", this.childId)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionPenManager) return false
            if (
            	device != other.device) {
                return false
            }
            if (
            	childId != other.childId) {
                return false
            }

            return true
        }

        override fun hashCode(): Int {
            var result = device.hashCode()
            result = 31 * result + childId.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionPenManager(device=$device, childId=$childId)"
        }

    }

    /**
     * Same shape, sent to the pad manager destination; deviceIdAction2 builds it.
     */
    class ActionPadManager(
        val
        device: Device,
        val
        childId: Long
    ) : NavDirections {

        override fun getActionId(): Int = R.id.action_pad_manager

        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(Device::class.java)) {
                result.putParcelable("device", this.device as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Device::class.java)) {
                result.putSerializable("device", this.device as Serializable)
            } else {
                throw UnsupportedOperationException(Device::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            result.putLong("childId", this.childId)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionPadManager) return false
            if (
            	device != other.device) {
                return false
            }
            if (
            	childId != other.childId) {
                return false
            }

            return true
        }

        override fun hashCode(): Int {
            var result = device.hashCode()
            result = 31 * result + childId.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionPadManager(device=$device, childId=$childId)"
        }

    }

    /**
     * Same shape, sent to the headset manager destination; deviceIdAction7 builds it.
     */
    class ActionHeadsetManager(
        val
        device: Device,
        val
        childId: Long
    ) : NavDirections {

        override fun getActionId(): Int = R.id.action_headset_manager

        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(Device::class.java)) {
                result.putParcelable("device", this.device as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Device::class.java)) {
                result.putSerializable("device", this.device as Serializable)
            } else {
                throw UnsupportedOperationException(Device::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            result.putLong("childId", this.childId)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionHeadsetManager) return false
            if (
            	device != other.device) {
                return false
            }
            if (
            	childId != other.childId) {
                return false
            }

            return true
        }

        override fun hashCode(): Int {
            var result = device.hashCode()
            result = 31 * result + childId.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionHeadsetManager(device=$device, childId=$childId)"
        }

    }

    /**
     * Same shape, sent to the watch manager destination; deviceIdAction4 builds it.
     */
    class ActionWatchManager(
        val
        device: Device,
        val
        childId: Long
    ) : NavDirections {

        override fun getActionId(): Int = R.id.action_watch_manager

        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(Device::class.java)) {
                result.putParcelable("device", this.device as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Device::class.java)) {
                result.putSerializable("device", this.device as Serializable)
            } else {
                throw UnsupportedOperationException(Device::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            result.putLong("childId", this.childId)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionWatchManager) return false
            if (
            	device != other.device) {
                return false
            }
            if (
            	childId != other.childId) {
                return false
            }

            return true
        }

        override fun hashCode(): Int {
            var result = device.hashCode()
            result = 31 * result + childId.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionWatchManager(device=$device, childId=$childId)"
        }

    }

    /**
     * Same shape, sent to the watch setting destination; deviceIdAction5 and
     * actionToDeviceSettings build it.
     */
    class ActionWatchSetting(
        val
        device: Device,
        val
        childId: Long
    ) : NavDirections {

        override fun getActionId(): Int = R.id.action_watch_setting

        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(Device::class.java)) {
                result.putParcelable("device", this.device as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Device::class.java)) {
                result.putSerializable("device", this.device as Serializable)
            } else {
                throw UnsupportedOperationException(Device::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            result.putLong("childId", this.childId)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionWatchSetting) return false
            if (
            	device != other.device) {
                return false
            }
            if (
            	childId != other.childId) {
                return false
            }

            return true
        }

        override fun hashCode(): Int {
            var result = device.hashCode()
            result = 31 * result + childId.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionWatchSetting(device=$device, childId=$childId)"
        }

    }



    /**
     * Sends one UseTime to the segment time edit destination; useTimeAction in the companion
     * builds the same class.
     */
    data class ActionTimeControlEditSegmentTimeFragment(
        val useTime: UseTime
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_timeControlEditSegmentTimeFragment

        override fun getArguments(): Bundle = Bundle().apply {
            if (Parcelable::class.java.isAssignableFrom(UseTime::class.java)) {
                putParcelable("useTime", this@ActionTimeControlEditSegmentTimeFragment.useTime as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(UseTime::class.java)) {
                // useTime is passed without a cast, which compiles only because UseTime is
                // Serializable. Parcelable is still tried first.
                putSerializable("useTime", this@ActionTimeControlEditSegmentTimeFragment.useTime)
            } else {
                throw UnsupportedOperationException(UseTime::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
        }
    }

    /**
     * Sends deviceId, childId and fromMsg to the machine super destination; machineSuperAction in
     * the companion passes them by name.
     */
    data class ActionMachineSuperFragment(
        val deviceId: Long,
        val childId: Long,
        val fromMsg: Int
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_machineSuperFragment

        override fun getArguments(): Bundle = Bundle().apply {
            putLong("deviceId", this@ActionMachineSuperFragment.deviceId)
            putLong("childId", this@ActionMachineSuperFragment.childId)
            putInt("fromMsg", this@ActionMachineSuperFragment.fromMsg)
        }
    }

    /**
     * Returns the data class typed as NavDirections, so the caller depends only on the interface.
     */
    fun actionTimeControlEditSegmentTimeFragment(useTime: UseTime):
            NavDirections = ActionTimeControlEditSegmentTimeFragment(useTime)

    fun actionMachineSuperFragment(
        deviceId: Long,
        childId: Long,
        fromMsg: Int
    ): NavDirections = ActionMachineSuperFragment(deviceId, childId, fromMsg)

    /**
     * Carries the two ids, childName, fromMsg, preInstall, the app's id and name, and its
     * RiskTags. riskTagsAction in the companion builds the same class in the same order.
     */
    data class ActionMachineAppConfigFragment(
        val deviceId: Long,
        val childId: Long,
        val childName: String,
        val fromMsg: Int,
        val preInstall: Int,
        val appId: Long,
        val appName: String,
        val tags: RiskTags
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_machineAppConfigFragment

        override fun getArguments(): Bundle = Bundle().apply {
            putLong("deviceId", this@ActionMachineAppConfigFragment.deviceId)
            putLong("childId", this@ActionMachineAppConfigFragment.childId)
            putString("childName", this@ActionMachineAppConfigFragment.childName)
            putInt("fromMsg", this@ActionMachineAppConfigFragment.fromMsg)
            putInt("preInstall", this@ActionMachineAppConfigFragment.preInstall)
            putLong("appId", this@ActionMachineAppConfigFragment.appId)
            putString("appName", this@ActionMachineAppConfigFragment.appName)
            if (Parcelable::class.java.isAssignableFrom(RiskTags::class.java)) {
                putParcelable("tags", this@ActionMachineAppConfigFragment.tags as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(RiskTags::class.java)) {
                // tags is passed without a cast, which compiles only because RiskTags is
                // Serializable. Parcelable is still preferred if RiskTags also implements it.
                putSerializable("tags", this@ActionMachineAppConfigFragment.tags)
            } else {
                throw UnsupportedOperationException(RiskTags::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
        }
    }

    fun actionMachineAppConfigFragment(
        deviceId: Long,
        childId: Long,
        childName: String,
        fromMsg: Int,
        preInstall: Int,
        appId: Long,
        appName: String,
        tags: RiskTags
    ): NavDirections = ActionMachineAppConfigFragment(deviceId, childId, childName, fromMsg,
        preInstall, appId, appName, tags)

    /**
     * Sends a PadSegmentTime and the Int preInstall; padSegmentTimeAction in the companion builds
     * it.
     */
    data class ActionAppConfigEditSegmentTimeFragment(
        val padSegmentTime: PadSegmentTime,
        val preInstall: Int
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_appConfigEditSegmentTimeFragment

        override fun getArguments(): Bundle = Bundle().apply {
            if (Parcelable::class.java.isAssignableFrom(PadSegmentTime::class.java)) {
                putParcelable("padSegmentTime",
                    this@ActionAppConfigEditSegmentTimeFragment.padSegmentTime as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(PadSegmentTime::class.java)) {
                putSerializable("padSegmentTime", this@ActionAppConfigEditSegmentTimeFragment.padSegmentTime)
            } else {
                throw UnsupportedOperationException(PadSegmentTime::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            putInt("preInstall", this@ActionAppConfigEditSegmentTimeFragment.preInstall)
        }
    }

    fun actionAppConfigEditSegmentTimeFragment(
        padSegmentTime: PadSegmentTime,
        preInstall: Int
    ): NavDirections =
        ActionAppConfigEditSegmentTimeFragment(padSegmentTime, preInstall)

    /**
     * Sends the ids, the serial and a Long pid to the green app list destination; snLongAction
     * builds it.
     */
    data class ActionMachineGreenAppListFragment(
        val deviceId: Long,
        val childId: Long,
        val sn: String,
        val pid: Long
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_machineGreenAppListFragment

        override fun getArguments(): Bundle = Bundle().apply {
            putLong("deviceId", this@ActionMachineGreenAppListFragment.deviceId)
            putLong("childId", this@ActionMachineGreenAppListFragment.childId)
            putString("sn", this@ActionMachineGreenAppListFragment.sn)
            putLong("pid", this@ActionMachineGreenAppListFragment.pid)
        }
    }

    fun actionMachineGreenAppListFragment(
        deviceId: Long,
        childId: Long,
        sn: String,
        pid: Long
    ): NavDirections = ActionMachineGreenAppListFragment(deviceId, childId, sn, pid)

    /**
     * Sends the ids and the serial to the apply history destination; snIdsAction builds it.
     */
    data class ActionMachineApplyHistoryFragment(
        val deviceId: Long,
        val childId: Long,
        val sn: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_machineApplyHistoryFragment

        override fun getArguments(): Bundle = Bundle().apply {
            putLong("deviceId", this@ActionMachineApplyHistoryFragment.deviceId)
            putLong("childId", this@ActionMachineApplyHistoryFragment.childId)
            putString("sn", this@ActionMachineApplyHistoryFragment.sn)
        }
    }

    fun actionMachineApplyHistoryFragment(
        deviceId: Long,
        childId: Long,
        sn: String
    ): NavDirections = ActionMachineApplyHistoryFragment(deviceId, childId, sn)

    /**
     * childNameIndexFlagAction builds it, with showClickNext defaulting to false there. This
     * constructor has no defaults, so direct callers pass all five.
     */
    data class ActionMachineTimeFragment(
        val deviceId: Long,
        val childId: Long,
        val childName: String,
        val fromMsg: Int,
        val showClickNext: Boolean
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_machineTimeFragment

        override fun getArguments(): Bundle = Bundle().apply {
            putLong("deviceId", this@ActionMachineTimeFragment.deviceId)
            putLong("childId", this@ActionMachineTimeFragment.childId)
            putString("childName", this@ActionMachineTimeFragment.childName)
            putInt("fromMsg", this@ActionMachineTimeFragment.fromMsg)
            putBoolean("showClickNext", this@ActionMachineTimeFragment.showClickNext)
        }
    }

    fun actionMachineTimeFragment(
        deviceId: Long,
        childId: Long,
        childName: String,
        fromMsg: Int,
        showClickNext: Boolean
    ): NavDirections = ActionMachineTimeFragment(deviceId, childId, childName, fromMsg,
        showClickNext)

    /**
     * Sends the ids and fromMsg to the machine app destination; idIntAction builds it.
     */
    data class ActionMachineAppFragment(
        val deviceId: Long,
        val childId: Long,
        val fromMsg: Int
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_machineAppFragment

        override fun getArguments(): Bundle = Bundle().apply {
            putLong("deviceId", this@ActionMachineAppFragment.deviceId)
            putLong("childId", this@ActionMachineAppFragment.childId)
            putInt("fromMsg", this@ActionMachineAppFragment.fromMsg)
        }
    }

    fun actionMachineAppFragment(
        deviceId: Long,
        childId: Long,
        fromMsg: Int
    ): NavDirections = ActionMachineAppFragment(deviceId, childId, fromMsg)

    /**
     * childSnAction builds it. pid is a Long here, while namedSnAction and namedSnFlagAction take
     * pid as a String.
     */
    data class ActionMachineDownloadFragment(
        val deviceId: Long,
        val childId: Long,
        val childName: String,
        val fromMsg: Int,
        val pid: Long,
        val sn: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_machineDownloadFragment

        override fun getArguments(): Bundle = Bundle().apply {
            putLong("deviceId", this@ActionMachineDownloadFragment.deviceId)
            putLong("childId", this@ActionMachineDownloadFragment.childId)
            putString("childName", this@ActionMachineDownloadFragment.childName)
            putInt("fromMsg", this@ActionMachineDownloadFragment.fromMsg)
            putLong("pid", this@ActionMachineDownloadFragment.pid)
            putString("sn", this@ActionMachineDownloadFragment.sn)
        }
    }

    fun actionMachineDownloadFragment(
        deviceId: Long,
        childId: Long,
        childName: String,
        fromMsg: Int,
        pid: Long,
        sn: String
    ): NavDirections = ActionMachineDownloadFragment(deviceId, childId, childName, fromMsg,
        pid, sn)

    /**
     * Sends childId and deviceId to the sit-check destination; idPairAction3 builds it.
     */
    data class ActionSitCheckFragment(
        val childId: Long,
        val deviceId: Long
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_sit_checkFragment

        override fun getArguments(): Bundle = Bundle().apply {
            putLong("childId", this@ActionSitCheckFragment.childId)
            putLong("deviceId", this@ActionSitCheckFragment.deviceId)
        }
    }

    fun actionSitCheckFragment(childId: Long, deviceId: Long): NavDirections =
            ActionSitCheckFragment(childId, deviceId)

    /**
     * showBindBtn defaults to false, here and in the member function below. boolFlagAction in the
     * companion passes it explicitly.
     */
    data class ActionDeviceList(
        val showBindBtn: Boolean = false
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_device_list

        override fun getArguments(): Bundle = Bundle().apply {
            putBoolean("showBindBtn", this@ActionDeviceList.showBindBtn)
        }
    }

    fun actionDeviceList(showBindBtn: Boolean = false): NavDirections =
            ActionDeviceList(showBindBtn)

    /**
     * Sends childId to the wrong-paper destination; wrongPaperAction builds it.
     */
    data class ActionWrongPaperFragment(
        val childId: Long
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_wrongPaperFragment

        override fun getArguments(): Bundle = Bundle().apply {
            putLong("childId", this@ActionWrongPaperFragment.childId)
        }
    }

    fun actionWrongPaperFragment(childId: Long): NavDirections =
            ActionWrongPaperFragment(childId)

    /**
     * The id names a destination rather than an action. NavController.navigate accepts either
     * kind, resolving a destination id directly, so this works as long as the graph contains that
     * destination. namedIdsAction builds it.
     */
    data class ChildPhoneNumberEditFragment(
            val phone: String?,
            val deviceId: Long,
            val childId: Long
    ) : NavDirections {
        override fun getActionId(): Int = R.id.childPhoneNumberEditFragment

        override fun getArguments(): Bundle = Bundle().apply {
            putString("phone", this@ChildPhoneNumberEditFragment.phone)
            putLong("deviceId", this@ChildPhoneNumberEditFragment.deviceId)
            putLong("childId", this@ChildPhoneNumberEditFragment.childId)
        }
    }

    fun actionChildPhoneNumberEdit(phone: String?, deviceId: Long, childId: Long): NavDirections =
            ChildPhoneNumberEditFragment(phone, deviceId, childId)

    /**
     * Sends childId and a Long date to the motion record destination; moveDetailAction and
     * actionToSports build it.
     */
    data class ActionMotionRecordFragment(val childId: Long, val date: Long) : NavDirections {
        override fun getActionId(): Int = R.id.action_motion_record_fragment

        override fun getArguments(): Bundle = Bundle().apply {
            putLong("childId", this@ActionMotionRecordFragment.childId)
            putLong("date", this@ActionMotionRecordFragment.date)
        }
    }

    fun actionMotionRecordFragment(childId: Long, date: Long): NavDirections =
            ActionMotionRecordFragment(childId, date)

    /**
     * Adds a title and an Int type to the motion record values; titleAction in the companion
     * builds it.
     */
    data class ActionMotionRecordDetailFragment(
            val childId: Long,
            val date: Long,
            val title: String,
            val type: Int
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_motionRecordDetailFragment

        override fun getArguments(): Bundle = Bundle().apply {
            putLong("childId", this@ActionMotionRecordDetailFragment.childId)
            putLong("date", this@ActionMotionRecordDetailFragment.date)
            putString("title", this@ActionMotionRecordDetailFragment.title)
            putInt("type", this@ActionMotionRecordDetailFragment.type)
        }
    }

    fun actionMotionRecordDetailFragment(childId: Long, date: Long, title: String, type: Int)
            : NavDirections = ActionMotionRecordDetailFragment(childId, date, title, type)
    /**
     * From here the apply blocks use bare property names. They resolve to this object because
     * Bundle declares no member with those names; a name that Bundle did declare would bind to the
     * Bundle instead.
     */
    data class ActionCommonNetFragment(
        val isShowClose: Boolean
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_common_change_network

        override fun getArguments(): Bundle = Bundle().apply {
                putBoolean("isShowClose", isShowClose)
            }
    }

    /**
     * Three keys differ from the property names: fromMsgRouter goes under from_msg_router, fromMsg
     * under from_msg and highRisk under high_risk. The other five keys match their properties.
     */
    data class ActionMachineNetFragment(
        val deviceId: Long,
        val childId: Long,
        val childName: String,
        val fromMsgRouter: Boolean,
        val id: Int,
        val fromMsg: Int,
        val tab: Int,
        val highRisk: Boolean
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_machineNetFragment

        override fun getArguments(): Bundle = Bundle().apply {
                putLong("deviceId", deviceId)
                putLong("childId", childId)
                putString("childName", childName)
                putBoolean("from_msg_router", fromMsgRouter)
                putInt("id", id)
                putInt("from_msg", fromMsg)
                putInt("tab", tab)
                putBoolean("high_risk", highRisk)
            }
    }

    /**
     * The property device_name keeps its snake_case name and is written under the same key.
     * from_msg_router is the key ActionMachineNetFragment also uses.
     */
    data class ActionMachinePreBindFragment(
        val fromMsgRouter: Boolean,
        val id: Int,
        val device_name: String,
        val scene: Int
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_machine_pre_bind

        override fun getArguments(): Bundle = Bundle().apply {
                putBoolean("from_msg_router", fromMsgRouter)
                putInt("id", id)
                putString("device_name", device_name)
                putInt("scene", scene)
            }
    }

    /**
     * dType is written under the lowercase key dtype, the same key the two ChooseStand first-page
     * classes below use.
     */
    data class ActionChooseStandFragment(
        val dType: Int,
        val scene: Int
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_chooseStandFragment

        override fun getArguments(): Bundle = Bundle().apply {
                putInt("dtype", dType)
                putInt("scene", scene)
            }
    }

    /**
     * Same values and keys as ActionCD500PlusChooseStandFirstFragment; only the action id differs.
     */
    data class ActionChooseStandFirstFragment(
        val isShowClose: Boolean,
        val dType: Int
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_ChooseStand_FirstFragment

        override fun getArguments(): Bundle = Bundle().apply {
                putBoolean("isShowClose", isShowClose)
                putInt("dtype", dType)
            }
    }

    data class ActionCD500PlusChooseStandFirstFragment(
        val isShowClose: Boolean,
        val dType: Int
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_CL500PlusChooseStand_FirstFragment

        override fun getArguments(): Bundle = Bundle().apply {
                putBoolean("isShowClose", isShowClose)
                putInt("dtype", dType)
            }
    }

    /**
     * fromPage is written under from_page.
     */
    data class ActionUsageGuideFragment(
        val fromPage: Int
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_usageGuideFragment

        override fun getArguments(): Bundle = Bundle().apply {
                putInt("from_page", fromPage)
            }
    }

    /**
     * Sends the ids, childName and fromMsg to the feature control destination.
     */
    data class ActionMachineFeatureControlFragment(
        val deviceId: Long,
        val childId: Long,
        val childName: String,
        val fromMsg: Int
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_machineFeatureControlFragment

        override fun getArguments(): Bundle = Bundle().apply {
                putLong("deviceId", deviceId)
                putLong("childId", childId)
                putString("childName", childName)
                putInt("fromMsg", fromMsg)
            }
    }

    /**
     * isFromMsg is an Int, not a Boolean, and is written with putInt under its own name.
     */
    data class ActionMessageToDevice(
        val isFromMsg: Int,
        val deviceId: Long
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_message_to_device

        override fun getArguments(): Bundle = Bundle().apply {
                putInt("isFromMsg", isFromMsg)
                putLong("deviceId", deviceId)
            }
    }

    /**
     * Both values have defaults, so ActionDeviceNavChild() sends childId 0. The device id travels
     * as the String deviceIdStr, not as a Long.
     */
    data class ActionDeviceNavChild(
        val childId: Long = 0L,
        val deviceIdStr: String = ""
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_device_to_nav_child

        override fun getArguments(): Bundle = Bundle().apply {
                putLong("childId", childId)
                putString("deviceIdStr", deviceIdStr)
            }
    }

    /**
     * Only deviceBarCode and deviceId are required. bindType and scene default to 1 and
     * isFromDeviceAdd to false, and all six go into the Bundle under their property names.
     */
    data class ActionRegisterDeviceManagerFragment(
        val deviceBarCode: String,
        val deviceId: Long,
        val bindType: Int = 1,
        val scene: Int = 1,
        val md5: String = "",
        val isFromDeviceAdd: Boolean = false
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_register_device_manager

        override fun getArguments(): Bundle = Bundle().apply {
                putString("deviceBarCode", deviceBarCode)
                putLong("deviceId", deviceId)
                putInt("bindType", bindType)
                putInt("scene", scene)
                putString("md5", md5)
                putBoolean("isFromDeviceAdd", isFromDeviceAdd)
            }
    }

    /**
     * device is nullable, and source and scene default to 1. Callers that skip them pass later
     * values such as md5 by name.
     */
    data class ActionMachineManagerFragment(
        val deviceBarcode: String,
        val device: Device?,
        val childId: Long,
        val source: Int = 1,
        val scene: Int = 1,
        val md5: String = "",
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_MachineManagerFragment

        override fun getArguments(): Bundle = Bundle().apply {
                putString("deviceBarcode", deviceBarcode)
                // No third branch. If Device fit neither interface, the device key would be left
                // out; a null device is written as a null entry.
                if (Parcelable::class.java.isAssignableFrom(Device::class.java)) {
                    putParcelable("device", device as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(Device::class.java)) {
                    // device is passed without a cast, which compiles only because Device is
                    // Serializable. Parcelable is still tried first.
                    putSerializable("device", device)
                }
                putLong("childId", childId)
                putInt("source", source)
                putInt("scene", scene)
                putString("md5", md5)
            }
    }

    /**
     * upgradeType, toVersion, hardType and deviceVersion all have defaults. A caller need supply
     * only device, naming it when it skips the defaults before it, e.g.
     * ActionMachineUpgradeFragment(device = d).
     */
    data class ActionMachineUpgradeFragment(
        val upgradeType: Int = 0,
        val toVersion: String = "1.0.2",
        val device: Device,
        val hardType: String = "1",
        val deviceVersion: String = "V1.0"
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_machineUpgradeFragment

        override fun getArguments(): Bundle = Bundle().apply {
                putInt("upgradeType", upgradeType)
                putString("toVersion", toVersion)
                if (Parcelable::class.java.isAssignableFrom(Device::class.java)) {
                    putParcelable("device", device as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Device::class.java)) {
                    putSerializable("device", device)
                }
                putString("hardType", hardType)
                putString("deviceVersion", deviceVersion)
            }
    }

    /**
     * Adds changeModel, default false, to ActionMachineUpgradeFragment's values, sent to the
     * sub-page destination.
     */
    data class ActionSubFragment(
        val upgradeType: Int = 0,
        val toVersion: String = "1.0.2",
        val device: Device,
        val changeModel: Boolean = false,
        val hardType: String = "1",
        val deviceVersion: String = "V1.0"
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_sub_fragment

        override fun getArguments(): Bundle = Bundle().apply {
                putInt("upgradeType", upgradeType)
                putString("toVersion", toVersion)
                if (Parcelable::class.java.isAssignableFrom(Device::class.java)) {
                    putParcelable("device", device as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Device::class.java)) {
                    putSerializable("device", device)
                }
                putBoolean("changeModel", changeModel)
                putString("hardType", hardType)
                putString("deviceVersion", deviceVersion)
            }
    }

    /**
     * Sends a Device with deviceId and scene to the change-device destination; device is checked
     * without a throw branch.
     */
    data class ActionChangeDeviceFragment(
        val device: Device,
        val deviceId: Long,
        val scene: Int
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_change_device

        override fun getArguments(): Bundle = Bundle().apply {
                if (Parcelable::class.java.isAssignableFrom(Device::class.java)) {
                    putParcelable("device", device as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Device::class.java)) {
                    putSerializable("device", device)
                }
                putLong("deviceId", deviceId)
                putInt("scene", scene)
            }
    }

    /**
     * Carries scene, type, from, deviceName and isShowClose. The two booting classes below replace
     * isShowClose with a Long deviceId.
     */
    data class ActionBootingUseDirectionsFragment(
        val scene: Int,
        val type: Int,
        val from: Int,
        val deviceName: String,
        val isShowClose: Boolean
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_booting_use_directions

        override fun getArguments(): Bundle = Bundle().apply {
                putInt("scene", scene)
                putInt("type", type)
                putInt("from", from)
                putString("deviceName", deviceName)
                putBoolean("isShowClose", isShowClose)
            }
    }

    /**
     * Same five values and keys as ActionBootingDirectionsFragment, with another action id.
     */
    data class ActionBootingUseTipsFragment(
        val scene: Int,
        val type: Int,
        val from: Int,
        val deviceId: Long,
        val deviceName: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_booting_use_tips

        override fun getArguments(): Bundle = Bundle().apply {
                putInt("scene", scene)
                putInt("type", type)
                putInt("from", from)
                putLong("deviceId", deviceId)
                putString("deviceName", deviceName)
            }
    }


    data class ActionBootingDirectionsFragment(
        val scene: Int,
        val type: Int,
        val from: Int,
        val deviceId: Long,
        val deviceName: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_booting_directions

        override fun getArguments(): Bundle = Bundle().apply {
                putInt("scene", scene)
                putInt("type", type)
                putInt("from", from)
                putLong("deviceId", deviceId)
                putString("deviceName", deviceName)
            }
    }

    /**
     * Sends the device, childId and an optional parent device. device throws when its type fits
     * neither interface; parentDevice, of the same type, takes the same branch and is a null entry
     * when absent.
     */
    data class ActionCompanionManager(
        val device: Device,
        val childId: Long,
        val parentDevice: Device?
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_companion_manager
        override fun getArguments(): Bundle = Bundle().apply {
                if (Parcelable::class.java.isAssignableFrom(Device::class.java)) {
                    putParcelable("device", device as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Device::class.java)) {
                    putSerializable("device", device)
                } else {
                    throw UnsupportedOperationException(Device::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                putLong("childId", childId)
                // Device's type is checked again, with the same result as the first check, so both
                // values are stored the same way.
                if (Parcelable::class.java.isAssignableFrom(Device::class.java)) {
                    putParcelable("parentDevice", parentDevice as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(Device::class.java)) {
                    putSerializable("parentDevice", parentDevice)
                }
            }
    }

    /**
     * Sends device, childId and an optional Child. Only device has a throw branch; a null child
     * becomes a null entry.
     */
    data class ActionMachineManager(
        val device: Device,
        val childId: Long,
        val child: Child?
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_machine_manager
        override fun getArguments(): Bundle = Bundle().apply {
                if (Parcelable::class.java.isAssignableFrom(Device::class.java)) {
                    putParcelable("device", device as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Device::class.java)) {
                    putSerializable("device", device)
                } else {
                    throw UnsupportedOperationException(Device::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                putLong("childId", childId)
                if (Parcelable::class.java.isAssignableFrom(Child::class.java)) {
                    putParcelable("child", child as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(Child::class.java)) {
                    putSerializable("child", child)
                }
            }
    }

    /**
     * Sends a Device with a throw branch and the childId to the desk manager destination.
     */
    data class ActionDeskManager(
        val device: Device,
        val childId: Long
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_desk_manager
        override fun getArguments(): Bundle = Bundle().apply {
                if (Parcelable::class.java.isAssignableFrom(Device::class.java)) {
                    putParcelable("device", device as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Device::class.java)) {
                    putSerializable("device", device)
                } else {
                    throw UnsupportedOperationException(Device::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                putLong("childId", childId)
            }
    }

    /**
     * Sends deviceId to the all-devices destination.
     */
    data class ActionAlldevices(
        val deviceId: Long,
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_all_devices
        override fun getArguments(): Bundle = Bundle().apply {
                putLong("deviceId", deviceId)
            }
    }

    /**
     * Eight constructor values become seven Bundle keys, because childIds and childId are packed
     * into one LongArray under childIds.
     */
    data class ActionMineToDevice(
        val deviceId: Long,
        val childIds: Long,
        val childId: Long,
        val deviceName: String?,
        val openSitPosture: Boolean,
        val isDxVersion01: Boolean,
        val type: Int,
        val isClose: Boolean

    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_mine_to_device
        override fun getArguments(): Bundle = Bundle().apply {
                putLong("deviceId", deviceId)
                // The array follows the argument order: childIds 7 and childId 9 give [7, 9]. No
                // separate childId key is written.
                putLongArray("childIds", longArrayOf(childIds, childId))
                putString("deviceName", deviceName)
                putBoolean("openSitPosture", openSitPosture)
                putBoolean("isDxVersion01", isDxVersion01)
                putInt("type", type)
                putBoolean("isClose", isClose)

            }

    }

    /**
     * Sends the isClickReLogin flag to the login destination.
     */
    data class ActionLogin(
        val isClickReLogin: Boolean
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_login

        override fun getArguments(): Bundle = Bundle().apply {
                putBoolean("isClickReLogin", isClickReLogin)
            }
    }

    /**
     * deviceId is a Long and deviceId3 a String, each under its own key. The six strings are all
     * non-null.
     */
    data class ActionH5ControllerFragment(
        val deviceId: Long,
        val childId: Long,
        val childName: String,
        val userId: String,
        val seatId: String,
        val version: String,
        val deviceType: String,
        val deviceId3: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_h5_controller

        override fun getArguments(): Bundle = Bundle().apply {
                putLong("deviceId", deviceId)
                putLong("childId", childId)
                putString("childName", childName)
                putString("userId", userId)
                putString("seatId", seatId)
                putString("version", version)
                putString("deviceType", deviceType)
                putString("deviceId3", deviceId3)
            }
    }

    /**
     * Sends deviceId, the Int openCard, childId and childName to the replenish light page
     * destination.
     */
    data class ActionReplenishLightPageFragment(
        val deviceId: Long,
        val openCard: Int,
        val childId: Long,
        val childName: String,
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_replenish_light_page_fragment

        override fun getArguments(): Bundle = Bundle().apply {
                putLong("deviceId", deviceId)
                putInt("openCard", openCard)
                putLong("childId", childId)
                putString("childName", childName)
            }
    }

    /**
     * Sends the sit posture alert flag with the ids and childName. The companion's childFlagAction
     * takes the same parameters but builds ChildFlagAction.
     */
    data class ActionMachineEyesFragment(
        val deviceId: Long,
        val childId: Long,
        val childName: String,
        val showSitPostureAlert: Boolean
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_machineEyesFragment

        override fun getArguments(): Bundle = Bundle().apply {
                putLong("deviceId", deviceId)
                putLong("childId", childId)
                putString("childName", childName)
                putBoolean("showSitPostureAlert", showSitPostureAlert)
            }
    }

    /**
     * Same shape as ActionMachineEyesFragment with showDingXueCtrl as the flag.
     * childNameFlagAction takes the same parameters but builds
     * MachineSupervisedLearningDirections.
     */
    data class ActionMachineSupervisedLearningControlPageFragment(
        val deviceId: Long,
        val childId: Long,
        val childName: String,
        val showDingXueCtrl: Boolean

    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_machineSupervisedLearningControlPageFragment

        override fun getArguments(): Bundle = Bundle().apply {
                putLong("deviceId", deviceId)
                putLong("childId", childId)
                putString("childName", childName)
                putBoolean("showDingXueCtrl", showDingXueCtrl)
            }
    }

    /**
     * childInfo is nullable and goes under the key child_info.
     */
    data class ActionEditHomeChildInfo(
        val childInfo: String?
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_edit_home_child_info

        override fun getArguments(): Bundle = Bundle().apply {
                putString("child_info", childInfo)
            }

    }

    /**
     * Eight values: ipc is a Long, while gce, pqi and gradient are Ints, each written with the
     * matching put call.
     */
    data class ActionCorrectionPageV1Fragment(
        val childId: Long,
        val childName: String,
        val deviceId: Long,
        val type: Int,
        val ipc: Long,
        val gce: Int,
        val pqi: Int,
        val gradient: Int

    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_CorrectionPageV1Fragment

        override fun getArguments(): Bundle = Bundle().apply {
                putLong("childId", childId)
                putString("childName", childName)
                putLong("deviceId", deviceId)
                putInt("type", type)
                putLong("ipc", ipc)
                putInt("gce", gce)
                putInt("pqi", pqi)
                putInt("gradient", gradient)
            }
    }
    /**
     * Sends deviceId, openIndex, tabIndex and childId to the monitor destination.
     */
    data class ActionMonitorFragment(
        val deviceId:Long,
        val openIndex:Int,
        val tabIndex:Int,
        val childId: Long
    ):NavDirections{
        override fun getActionId(): Int = R.id.action_monitorFragment

        override fun getArguments(): Bundle = Bundle().apply {
                putLong("deviceId", deviceId)
                putInt("openIndex", openIndex)
                putInt("tabIndex", tabIndex)
                putLong("childId", childId)
            }
    }
    /**
     * Sends the Int from to the pad server setting destination.
     */
    data class ActionPadSetServerFragment(
        val from: Int
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_padSetServerFragment

        override fun getArguments(): Bundle = Bundle().apply {
                putInt("from", from)
            }
    }

    /**
     * The property is dtype but the key is dType, the reverse of ActionChooseStandFragment, which
     * writes dType under dtype.
     */
    data class ActionPadNetFragment(
        val dtype: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_padNetFragment

        override fun getArguments(): Bundle = Bundle().apply {
                putString("dType", dtype)
            }
    }

    /**
     * Sends only isShowClose, under the same key as ActionPadNetFragmentTip.
     */
    data class ActionCL500PlusNetFragment(
        val isShowClose: Boolean,
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_CL500Plus_Net_Fragment

        override fun getArguments(): Bundle = Bundle().apply {
                putBoolean("isShowClose", isShowClose)
            }
    }

    data class ActionPadNetFragmentTip(
        val isShowClose: Boolean
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_padNetFragmentTip
        override fun getArguments(): Bundle = Bundle().apply {
                putBoolean("isShowClose", isShowClose)
            }
    }

    /**
     * All three values are Strings, including id and fromMsg. ActionPadControlPreViewFragment
     * sends those two as Ints under the same id and from_msg keys.
     */
    data class ActionMineFragmentToPadControlPreViewFragment(
            val url: String,
            val id: String,
            val fromMsg: String,
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_mineFragment_to_padControlPreViewFragment
        override fun getArguments(): Bundle = Bundle().apply {
                putString("url", url)
                putString("id", id)
                putString("from_msg", fromMsg)
            }
    }

    /**
     * Sends childId and the array of devices to the pad control destination.
     */
    data class ActionPadControlFragment(
        val childId: Long,
        val deviceList: Array<Device>
    )  : NavDirections {
        override fun getActionId(): Int = R.id.action_padControlFragment

        override fun getArguments(): Bundle = Bundle().apply {
                putLong("childId", childId)
                // Array<Device> is Serializable as a whole.
                putSerializable("deviceList", deviceList)
            }
    }

    /**
     * Unlike most Device directions, no Parcelable check is made here.
     */
    data class ActionPadControlDetailFragment(
        val childId: Long,
        val device: Device
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_padControlDetailFragment

        override fun getArguments(): Bundle = Bundle().apply {
                putLong("childId", childId)
                // Device is Serializable, so it travels with putSerializable.
                putSerializable("device", device)
            }
    }

    /**
     * padSuperControl goes through the Parcelable-first check with a throw branch. from is an Int
     * and isNotCt10 a flag.
     */
    data class ActionPadInputAppFragment(
        val deviceId: Long,
        val childId: Long,
        val padSuperControl: PadSuperControl,
        val from: Int,
        val isNotCt10: Boolean
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_padInputAppFragment

        override fun getArguments(): Bundle = Bundle().apply {
                putLong("deviceId", deviceId)
                putLong("childId", childId)
                if (Parcelable::class.java.isAssignableFrom(PadSuperControl::class.java)) {
                    putParcelable("padSuperControl", padSuperControl as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PadSuperControl::class.java)) {
                    // padSuperControl is passed without a cast, which compiles only because
                    // PadSuperControl is Serializable.
                    putSerializable("padSuperControl", padSuperControl)
                } else {
                    throw UnsupportedOperationException(PadSuperControl::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                putInt("from", from)
                putBoolean("isNotCt10", isNotCt10)
            }
    }

    /**
     * Same object check as ActionPadInputAppFragment. fromMsg is written before the checked
     * object, and no child name is sent.
     */
    data class ActionSuperControlDetailFragment(
        val deviceId: Long,
        val childId: Long,
        val fromMsg: Int,
        val padSuperControl: PadSuperControl
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_superControlDetailFragment

        override fun getArguments(): Bundle = Bundle().apply {
                putLong("deviceId", deviceId)
                putLong("childId", childId)
                putInt("fromMsg", fromMsg)
                if (Parcelable::class.java.isAssignableFrom(PadSuperControl::class.java)) {
                    putParcelable("padSuperControl", padSuperControl as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PadSuperControl::class.java)) {
                    putSerializable("padSuperControl", padSuperControl)
                } else {
                    throw UnsupportedOperationException(PadSuperControl::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            }
    }

    /**
     * url may be null and is then a null entry, and fromMsg goes under from_msg. stringIdsAction
     * passes the same five values to PadControlPreViewDirections.
     */
    data class ActionPadControlPreViewFragment(
        val url: String?,
        val id: Int,
        val fromMsg: Int,
        val deviceId: Long,
        val childId: Long
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_PadControlPreViewFragment
        override fun getArguments(): Bundle = Bundle().apply {
                putString("url", url)
                putInt("id", id)
                putInt("from_msg", fromMsg)
                putLong("deviceId", deviceId)
                putLong("childId", childId)
            }
    }

    /**
     * Sends a Device, checked with a throw branch, and the childId to the machine writing
     * destination.
     */
    data class ActionMachineWritingFragment(
        val device: Device,
        val childId: Long
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_MachineWritingFragment
        override fun getArguments(): Bundle = Bundle().apply {
                if (Parcelable::class.java.isAssignableFrom(Device::class.java)) {
                    putParcelable("device", device as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Device::class.java)) {
                    putSerializable("device", device)
                } else {
                    throw UnsupportedOperationException(Device::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                putLong("childId", childId)
            }
    }

    /**
     * answerControlAction builds this class, mapping iconOn to openImage and iconOff to
     * closeImage, with showClickNext defaulting to false.
     */
    data class ActionMachineAnswerFragment(
        val device: Device,
        val childId: Long,
        val mainTitle: String,
        val subTitle: String,
        val openImage: Int,
        val closeImage: Int,
        val showClickNext: Boolean
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_MachineAnswerFragment
        override fun getArguments(): Bundle = Bundle().apply {
                if (Parcelable::class.java.isAssignableFrom(Device::class.java)) {
                    putParcelable("device", device as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Device::class.java)) {
                    putSerializable("device", device)
                } else {
                    throw UnsupportedOperationException(Device::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                putLong("childId", childId)
                putString("mainTitle", mainTitle)
                putString("subTitle", subTitle)
                putInt("openImage", openImage)
                putInt("closeImage", closeImage)
                putBoolean("showClickNext", showClickNext)
            }
    }







    /**
     * Hand-written direction whose getArguments uses the local name bundle. equals compares
     * childId after the is-check. homeworkListAction builds it.
     */
    class ActionHomeworkList(val childId: Long) : NavDirections {
        override fun getArguments(): Bundle {
            val bundle = Bundle()
            bundle.putLong("childId", childId)
            return bundle
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionHomeworkList) return false

            return childId == other.childId
        }

        override fun getActionId(): Int {
            return R.id.action_global_homeworkListFragment
        }

        override fun hashCode(): Int {
            return childId.hashCode()
        }

        override fun toString(): String {
            return "ActionGlobalHomeworkListFragment(childId=$childId)"
        }
    }

    /**
     * Holds the factory functions callers use. Most forward straight to a constructor, and several
     * names return equal objects, e.g. actionGlobal, toMainFragment2 and flagAction2 all build
     * ActionGlobalSplashFragment.
     */
    companion object {
        /** The companion under the name its callers use (AppDirections.factory.x). */
        val factory get() = this

        /** Back to the splash page (after the account is cancelled), shouldDelayJump as given. */
        fun actionGlobal(shouldDelayJump: Boolean): NavDirections = ActionGlobalSplashFragment(shouldDelayJump)
        /**
         * Same result as actionGlobal. For equal flags the two objects compare equal, since
         * ActionGlobalSplashFragment's equals looks only at shouldDelayJump.
         */
        fun toMainFragment2(shouldDelayJump: Boolean): NavDirections = ActionGlobalSplashFragment(shouldDelayJump)

        /** The pad's unbind asks for its password first (cid, deviceId). */
        fun toChildDetailFragment(cid: String, deviceId: Long): NavDirections =
            ActionInputPasswordForUnbindPadFragment(cid, deviceId)

        /** The pad detail head's pages. */
        fun actionGlobalPadStudyStatisticsFragment(deviceId: Long): NavDirections = PadDeviceAction(R.id.action_global_padStudyStatisticsFragment, deviceId)
        /**
         * The pad pages share PadDeviceAction and differ only in the action id passed first.
         */
        fun actionGlobalPadUsageHistoryFragment(deviceId: Long): NavDirections = PadDeviceAction(R.id.action_global_padUsageHistoryFragment, deviceId)
        fun actionGlobalPadTerminalInfoFragment(deviceId: Long): NavDirections = PadDeviceAction(R.id.action_global_padTerminalInfoFragment, deviceId)
        fun actionGlobalPadAppManageFragment(deviceId: Long): NavDirections = PadDeviceAction(R.id.action_global_padAppManageFragment, deviceId)
        /**
         * Unlike the three functions above, this one also passes a String childId after the device
         * id.
         */
        fun actionGlobalMachineStudentInfoFragment(childId: String, deviceId: Long): NavDirections =
            PadDeviceAction(R.id.action_global_machineStudentInfoFragment, deviceId, childId)

        /** The watch detail pages' spellings of the watch menu's directions. */
        fun pairDetailAction(childId: Long, deviceId: Long): NavDirections = idPairAction4(childId, deviceId)
        /**
         * Same result as pairDetailAction: both call idPairAction4, which builds
         * ActionWatchContact with the child_id and device_id keys.
         */
        fun actionToContacts(childId: Long, deviceId: Long): NavDirections = idPairAction4(childId, deviceId)
        /**
         * moveDetailAction and actionToSports both build ActionMotionRecordFragment from the same
         * childId and date.
         */
        fun moveDetailAction(childId: Long, date: Long): NavDirections = ActionMotionRecordFragment(childId, date)
        fun actionToSports(childId: Long, date: Long): NavDirections = ActionMotionRecordFragment(childId, date)
        /**
         * childPhotoAction and actionToLocation both forward to NavDirectionsHolder.location with
         * the same four values.
         */
        fun childPhotoAction(childId: Long, deviceId: Long, photo: String, isOnline: Boolean): NavDirections =
            NavDirectionsHolder.location(childId, deviceId, photo, isOnline)
        fun actionToLocation(childId: Long, deviceId: Long, photo: String, isOnline: Boolean): NavDirections =
            NavDirectionsHolder.location(childId, deviceId, photo, isOnline)
        /**
         * Both names go through idPairAction to ActionGlobalSetEmergencyContactFragment, keyed
         * childId and deviceId rather than the watch contact keys.
         */
        fun emergencyContactAction(childId: Long, deviceId: Long): NavDirections = idPairAction(childId, deviceId)
        fun actionToEmergencyContact(childId: Long, deviceId: Long): NavDirections = idPairAction(childId, deviceId)
        /**
         * Both names go through idPairAction2 to ActionSmsManager.
         */
        fun messageManageAction(childId: Long, deviceId: Long): NavDirections = idPairAction2(childId, deviceId)
        fun actionToMessageManage(childId: Long, deviceId: Long): NavDirections = idPairAction2(childId, deviceId)
        /**
         * Forwards to serialNumberAction, which returns ActionAppCenterFragment.
         */
        fun actionToAppCenter(childId: Long, deviceId: Long, sn: String, isOnline: Boolean): NavDirections =
            serialNumberAction(childId, deviceId, sn, isOnline)
        /**
         * Forwards to singleIdAction, so the result is ActionAppManagerFragment(deviceId).
         */
        fun actionToAppManage(deviceId: Long): NavDirections = singleIdAction(deviceId)
        /**
         * Forwards to ownerAction, giving ActionClassForbiddenFragment.
         */
        fun actionToSchoolBan(childId: Long, deviceId: Long): NavDirections = ownerAction(childId, deviceId)
        /**
         * Forwards to flagIdsAction, giving ActionLongEnduranceFragment. flagIdAction, without the
         * s, builds ActionPlaySoundFragment from the same three values.
         */
        fun actionToLongEndurance(childId: Long, deviceId: Long, isOnline: Boolean): NavDirections =
            flagIdsAction(childId, deviceId, isOnline)
        /**
         * Forwards to photoFlagAction, giving ActionFindWatchFragment. photoAction builds
         * ActionInkLocationFragment from the same values.
         */
        fun actionToFindWatch(childId: Long, deviceId: Long, photo: String, isOnline: Boolean): NavDirections =
            photoFlagAction(childId, deviceId, photo, isOnline)
        /**
         * Forwards to deviceIdAction5, giving ActionWatchSetting.
         */
        fun actionToDeviceSettings(device: Device, childId: Long): NavDirections = deviceIdAction5(device, childId)

        /** The answer control page of a device (title, subtitle and the two mode pictures). */
        fun answerControlAction(
            device: Device, childId: Long, title: String, subTitle: String, iconOn: Int, iconOff: Int,
            showClickNext: Boolean = false
        ): NavDirections = ActionMachineAnswerFragment(device, childId, title, subTitle, iconOn, iconOff, showClickNext)



    fun actionLoginToVerificationCode(account: String): NavDirections =
        ActionOnlyNavDirections(R.id.action_login_to_verificationCode).apply {
            arguments.putString("account", account)
        }

    /**
     * An action with no arguments; the library class carries only the id.
     */
    fun actionDeviceLogOut(): NavDirections =
        ActionOnlyNavDirections(R.id.action_device_logOut)

    /**
     * 通用配置
     */
    /**
     * 配网
     */
    /**
     * 设备绑定
     */
    /**
     * 设备选择Spinner
     */
    /**
     * 初次通用配网
     */
    /**
     * 初次CD500配网
     */
    /**
     * 设备佩戴
     */
    /**
     * 设备学习控制
     */
    /**
     * 设备管理
     *
     * @param isFromMsg 是否是从消息中心跳转
     */
    /**
     * 设备绑定
     */
    /**
     * 设备绑定
     * @param bindType 1.伴学仪，2:母机
     * @param scene 1:注册设备面板管理, 2：解绑再绑,3:设置中转绑定,4:合并专业版,5:合并家庭版,6:合并体验版,7:合并无设备,8:强制升级
     * @param md5 md5链接
     */
    /**
     * 设备扫码
     */
    /**
     * 设备机器升级
     */
    /**
     * 升级子页面
     */
    /**
     * 更换设备
     */
    /**
     * 设备开机指引
     */
    /**
     * 设备开机指引
     */
    /**
     * 设备开机指引
     */
    fun actionBindDeviceToBindChild() : NavDirections{
        var action = ActionOnlyNavDirections(R.id.action_bindDeviceToBindChild)
        action.arguments.putBoolean("isFromAddingChild", false)
        return action
    }

    fun actionMineFragmentToNavBindDevice() : NavDirections{
        var action = ActionOnlyNavDirections(R.id.action_mineFragmentToNavBindDevice)
        action.arguments.putBoolean("isFromAddingChild", false)
        return action
    }


        /**
         * 手机验证码输入[VerificationCodeFragment]
         */
        fun phoneAction(phone: String): NavDirections = ActionGlobalVerificationCodeFragment(phone)

        /**
         * Relies on showBack's default, so the login page gets showBack false.
         */
        fun phoneLoginAction(): NavDirections = ActionGlobalPhoneLoginFragment()

        /**
         * mainAction and homeAction build the same bare action. Neither sends initPage, whereas
         * codeAction sends it explicitly.
         */
        fun mainAction(): NavDirections = ActionOnlyNavDirections(R.id.action_global_mainPagerFragment)

        fun homeAction(): NavDirections = ActionOnlyNavDirections(R.id.action_global_mainPagerFragment)

        /**
         * debugAction and developHelper build the same bare action id.
         */
        fun debugAction(): NavDirections = ActionOnlyNavDirections(R.id.action_global_developHelperFragment)

        /**
         * index becomes ParentModeArgs' requestCode, 0 by default.
         */
        fun indexAction(index: Int = 0): NavDirections = ParentModeArgs(index)

        /**
         * 家长添加/绑定关系[RelationshipFragment]
         */
        fun relationshipAction(child: Child?, relationship: String, type: Int): NavDirections =
            RelationshipAction(
                child = child,
                relationship = relationship,
                type = type
            )

        /**
         * Forwards all three values to ActionGlobalSettingFragment, where mmjBind is stored under
         * mmj_bind.
         */
        fun urlAction(mmjBind: Int, childId: Long, url: String): NavDirections =
            ActionGlobalSettingFragment(mmjBind, childId, url)

        /**
         * 用户信息页面[UserProfileFragment]
         */
        fun childIndexAction(child: Child? = null, type: Int = -1): NavDirections =
            UserProfileAction(
                child = child,
                type = type
            )

        /**
         * childAction(Child) and childInfoAction build two different direction classes from the
         * same Child. The childAction(Long) overload below builds an unrelated direction, so the
         * argument type selects the destination.
         */
        fun childAction(child: Child): NavDirections = ChildDirection(child)

        fun childInfoAction(child: Child): NavDirections = ChildInfoDirection(child)

        fun developHelper(): NavDirections = ActionOnlyNavDirections(R.id.action_global_developHelperFragment)

        fun userTypeAction(userType: String): NavDirections =
            ActionGlobalUpdateUserProfileFragment(userType = userType)

        /**
         * idPairAction builds the emergency contact direction, while idPairAction4 builds the
         * watch contact one.
         */
        fun idPairAction(childId: Long, deviceId: Long): NavDirections = ActionGlobalSetEmergencyContactFragment(
            childId = childId,
            deviceId = deviceId
        )

        /**
         * The one-argument idAction builds CloudfilesSearchAction; the two-argument overload
         * builds ActionLeaveMessageFragment.
         */
        fun idAction(childId: Long): NavDirections =
            CloudfilesSearchAction(childId = childId)

        /**
         * flag defaults to false and is passed on as fromPisouDetail.
         */
        fun multiIdAction(
            childId: Long,
            historyId: Long,
            deviceId: Long,
            content: String?,
            tidStamp: Long,
            flag: Boolean = false
        ): NavDirections = MultiIdAction(
            childId = childId,
            historyId = historyId,
            deviceId = deviceId,
            content = content,
            tidStamp = tidStamp,
            fromPisouDetail = flag,
        )

        /**
         * index comes first, as in the constructor.
         */
        fun indexIdAction(index: Int, childId: Long): NavDirections =
            ActionGlobalEnglishPagerFragment(index, childId)

        fun childNameAction(parentId: Long, childId: Long, childName: String?): NavDirections =
            ActionGlobalChildDeviceAndCallLogListFragment(parentId, childId, childName)

        fun titleAction(childId: Long, date: Long, title: String, type: Int): NavDirections =
            ActionMotionRecordDetailFragment(childId, date, title, type)

        /**
         * Takes an array with non-null elements, though PoemListAction accepts nullable ones. It
         * forwards to PoemDetailPagerAction, not to PoemListAction.
         */
        fun poemListAction(poemDetailList: Array<PoemDetail>, defaultCurrentItem: Int): NavDirections =
            PoemDetailPagerAction(poemDetailList, defaultCurrentItem)

        /**
         * 手机号登录页面[PhoneLoginFragment]
         */
        fun flagAction(showBack: Boolean = false): NavDirections =
            ActionGlobalPhoneFragment(
                showBack = showBack
            )

        /**
         * 权限描述[PermissionDescFragment]
         */
        fun permissionDesc(): NavDirections = ActionOnlyNavDirections(R.id.action_global_permissionDescFragment)

        fun useTimeAction(useTime: UseTime): NavDirections =
            ActionTimeControlEditSegmentTimeFragment(useTime = useTime)

        fun addDeviceAction(mDeviceInfo: AddDeviceModel): NavDirections =
            ActionGlobalHeadsetBindIntroFragment(mDeviceInfo = mDeviceInfo)

        /**
         * flagIdAction gives ActionPlaySoundFragment; flagIdsAction gives the long-endurance
         * direction from the same values.
         */
        fun flagIdAction(childId: Long, deviceId: Long, isOnline: Boolean): NavDirections =
            ActionPlaySoundFragment(childId, deviceId, isOnline)

        /**
         * qrcodeAction, with a lowercase c, returns the confirm-password direction and needs
         * password. qrCodeAction further down returns the input-password one.
         */
        fun qrcodeAction(
            qrcode: String,
            type: String,
            cids: String,
            series: String,
            password: String
        ): NavDirections =
            ActionGlobalConfirmNewPasswordForBindPadFragment(qrcode, type, cids, series, password)

        /**
         * deviceSnIdAction gives the WX cloud file direction; deviceSnAction with the same two
         * values gives the BaiduYun auth one.
         */
        fun deviceSnIdAction(childId: Long, deviceSn: String): NavDirections =
            ActionGlobalCloudfileWXFragment(childId = childId, deviceSn = deviceSn)

        /**
         * deviceIdAction through deviceIdAction7 share the parameters (device, childId) and differ
         * only in the class they build: MachineWritingDirections, ActionPadManager,
         * ActionPenManager, ActionWatchManager, ActionWatchSetting, ActionWritingCaseManager and
         * ActionHeadsetManager.
         */
        fun deviceIdAction(device: Device, childId: Long): NavDirections = MachineWritingDirections(
            device = device,
            childId = childId
        )

        fun deviceIdAction2(device: Device, childId: Long): NavDirections = ActionPadManager(
            device = device,
            childId = childId
        )

        fun deviceIdAction3(device: Device, childId: Long): NavDirections = ActionPenManager(
            device = device,
            childId = childId
        )

        fun deviceIdAction4(device: Device, childId: Long): NavDirections = ActionWatchManager(
            device = device,
            childId = childId
        )

        fun deviceIdAction5(device: Device, childId: Long): NavDirections = ActionWatchSetting(
            device = device,
            childId = childId
        )

        fun deviceIdAction6(device: Device, childId: Long): NavDirections = ActionWritingCaseManager(
            device = device,
            childId = childId
        )

        /**
         * The two-value deviceSnAction returns the BaiduYun auth direction; the three-value
         * overload further down returns DeviceSnAction.
         */
        fun deviceSnAction(childId: Long, deviceSn: String): NavDirections =
            ActionGlobalCloudfileBaiduYunAuthFragment(childId = childId, deviceSn = deviceSn)

        fun pdfAction(pdfPath: String): NavDirections =
            ActionGlobalCloudfilePdfFragment(pdfPath = pdfPath)

        /**
         * A bare action with no arguments.
         */
        fun padDetail(): NavDirections = ActionOnlyNavDirections(R.id.action_global_padDetailFragment)

        /**
         * Builds the imported ActionGlobalPadLockStateFragment, not the nested
         * ActionPadLockStateFragment defined above.
         */
        fun padLockState(deviceId: Long): NavDirections =
            ActionGlobalPadLockStateFragment(deviceId = deviceId)

        /**
         * Builds the imported ActionGlobalPadTimeManagerFragment, not the nested
         * ActionPadTimeManager.
         */
        fun padTimeManager(deviceId: Long): NavDirections = ActionGlobalPadTimeManagerFragment(
            deviceId = deviceId
        )

        /**
         * deviceId comes first and childId second, both passed by name.
         */
        fun childPairAction(deviceId: Long, childId: Long): NavDirections =
            MachineNetHistoryAction(deviceId = deviceId, childId = childId)

        fun deviceAction(deviceId: Long): NavDirections = PadEyeSightArgs(deviceId = deviceId)

        /**
         * Defaults are pickMode false, deviceId 0 and maxCnt 20, so callers that name only childId
         * and sourceKey get these.
         */
        fun sourceKeyAction(childId: Long, sourceKey: String, pickMode: Boolean = false, deviceId: Long = 0L, maxCnt: Int = 20): NavDirections =
            CloudfilesIndexAction(childId = childId, sourceKey = sourceKey, pickMode = pickMode, deviceId = deviceId, maxCnt = maxCnt)

        fun idAction2(childId: Long): NavDirections =
            ActionGlobalCloudfilesTrashFragment(childId = childId)

        fun deviceDetailAction(deviceId: Long): NavDirections = PadControlManagementArgs(deviceId = deviceId)

        fun snAction(childId: Long, sn: String): NavDirections =
            MachineRemoteInstallAction(childId = childId, sn = sn)

        fun childNameFlagAction(deviceId: Long, childId: Long, childName: String, showDingXueCtrl: Boolean): NavDirections = MachineSupervisedLearningDirections(
            deviceId = deviceId,
            childId = childId,
            childName = childName,
            showDingXueCtrl = showDingXueCtrl
        )

        /**
         * Another name for the splash direction; flagAction2(true) equals actionGlobal(true).
         */
        fun flagAction2(shouldDelayJump: Boolean): NavDirections =
            ActionGlobalSplashFragment(
                shouldDelayJump = shouldDelayJump
            )

        fun stringIdsAction(url: String?, id: Int, fromMsg: Int, deviceId: Long, childId: Long): NavDirections =
            PadControlPreViewDirections(
                url, id, fromMsg, deviceId, childId
            )

        fun childNameIndexAction(deviceId: Long, childId: Long, childName: String, fromMsg: Int): NavDirections =
            MachineSchoolInspectorAction(deviceId = deviceId, childId = childId, childName = childName, fromMsg = fromMsg)

        /**
         * Passes the three values by name to ActionMachineSuperFragment.
         */
        fun machineSuperAction(deviceId: Long, childId: Long, fromMsg: Int): NavDirections = ActionMachineSuperFragment(
            deviceId = deviceId,
            childId = childId,
            fromMsg = fromMsg
        )

        /**
         * showClickNext defaults to false here, although the constructor requires it.
         */
        fun childNameIndexFlagAction(deviceId: Long, childId: Long, childName: String, fromMsg: Int, showClickNext: Boolean = false): NavDirections = ActionMachineTimeFragment(
            deviceId = deviceId,
            childId = childId,
            childName = childName,
            fromMsg = fromMsg,
            showClickNext = showClickNext
        )

        /**
         * [SuperControlDetailFragment]
         *
         * @param deviceId Long
         * @param childId Long
         * @param fromMsg Int
         * @param padSuperControl PadSuperControl
         */
        fun padSuperControlAction(
            deviceId: Long,
            childId: Long,
            fromMsg: Int,
            padSuperControl: PadSuperControl
        ): NavDirections = SuperControlDetailDirections(
            deviceId,
            childId,
            fromMsg,
            padSuperControl
        )

        /**
         * Builds ActionGlobalChinesePagerFragment, not the nested ActionChinesePager, from the
         * same index and childId.
         */
        fun chinesePager(index:Int, childId: Long): NavDirections = ActionGlobalChinesePagerFragment(index, childId)

        fun bindDeviceSn(deviceId: Long, deviceVersion: String?, deviceSn: String): NavDirections = CheckFirmwareAction(deviceId, deviceVersion, deviceSn)

        /**
         * The one-argument hybridInfoAction; the four-argument overload returns the wrong-book web
         * direction.
         */
        fun hybridInfoAction(hybridInfo: BaseHybridParamsInfo): NavDirections =
            ActionGlobalCloudfileBaiduYunListFragment(hybridInfo)

        /**
         * testTcp, testVideo, feedbackSubmit and feedbackList are bare actions with no arguments.
         */
        fun testTcp(): NavDirections = ActionOnlyNavDirections(R.id.action_global_test_tcp)

        fun testVideo(): NavDirections = ActionOnlyNavDirections(R.id.action_global_test_video)

        fun feedbackSubmit(): NavDirections = ActionOnlyNavDirections(R.id.action_global_feedbackSubmitFragment)

        fun feedbackList(): NavDirections = ActionOnlyNavDirections(R.id.action_global_feedbacklistFragment)

        fun bindModeAction(bindMode: BindMode, scanResult: ScanSuccessResult?, deviceInfo: AddDeviceModel?): NavDirections = HeadsetBindingAction(
            bindMode = bindMode,
            scanResult = scanResult,
            deviceInfo = deviceInfo
        )

        /**
         * Builds ActionOtaFragment, with the value passed under the parameter name
         * appOtaInfoRespData, not the nested OtaAction.
         */
        fun otaAction(appOtaInfo: AppOtaInfoRespData?, device: Device): NavDirections = ActionOtaFragment(
            appOtaInfoRespData = appOtaInfo,
            device = device
        )

        /**
         * 家长端切换模式页面
         */
        fun parentModeChange(): NavDirections = ActionOnlyNavDirections(R.id.action_global_parentModeChangeFragment)

        /**
         * 家长向导
         *[ControlGuideFragment]
         */
        fun deviceAction2(device: Device): NavDirections = ActionGlobalControlGuideFragment(
            device = device,
        )

        fun idPairAction2(childId: Long, deviceId: Long): NavDirections = ActionSmsManager(childId = childId, deviceId = deviceId)

        /**
         * idPairAction3 gives the sit-check direction.
         */
        fun idPairAction3(childId: Long, deviceId: Long): NavDirections = ActionSitCheckFragment(childId = childId, deviceId = deviceId)

        /**
         * 电话手表 紧急联系人
         * @param childId Long
         * @param deviceId Long
         */
        fun idPairAction4(childId: Long, deviceId: Long): NavDirections = ActionWatchContact(childId, deviceId)

        fun idPairAction5(firstId: Long, secondId: Long): NavDirections = IdPairDirections(firstId, secondId)

        /**
         * 修改密码
         */
        fun passwordAction(deviceId: Long, password: String): NavDirections =
            ActionGlobalConfirmNewPasswordForModifyPasswordFragment(deviceId = deviceId, password = password)

        fun firmwareAction(deviceId: Long, deviceVersion: String?, firmwareUrl: String, md5: String, targetVersion: String, deviceSn: String): NavDirections =
            FirmwareAction(deviceId = deviceId, deviceVersion = deviceVersion, firmwareUrl = firmwareUrl, md5 = md5, targetVersion = targetVersion, deviceSn = deviceSn)
    
        fun wrongPaperAction(childId: Long): NavDirections = ActionWrongPaperFragment(childId)

        fun homeworkListAction(childId: Long): NavDirections = ActionHomeworkList(childId)

        fun vocabularyAction(childId: Long): NavDirections = ActionGlobalVocabularyFragment(childId)

        /**
         * phone may be null, and deviceId comes before childId.
         */
        fun namedIdsAction(
            phone: String?,
            deviceId: Long,
            childId: Long
        ): NavDirections = ChildPhoneNumberEditFragment(phone, deviceId, childId)

        fun innerDevelopHelperAction(): NavDirections =
            ActionOnlyNavDirections(R.id.action_global_innerDevelopHelperFragment)

        fun stringIntAction(
            wordDetailListStr: String?,
            defaultCurrentItem: Int
        ): NavDirections = StringIntAction(wordDetailListStr, defaultCurrentItem)

        /**
         * A block-bodied form of a one-line forward; the result is ActionAppCenterFragment.
         */
        fun serialNumberAction(
            childId: Long,
            deviceId: Long,
            sn: String,
            isOnline: Boolean
        ): NavDirections {
            return ActionAppCenterFragment(childId, deviceId, sn, isOnline)
        }

        fun qrCodeAction(
            qrcode: String,
            type: String,
            cids: String,
            series: String
        ): NavDirections =
            ActionGlobalInputNewPasswordForBindPadFragment(qrcode, type, cids, series)

        /**
         * switchType is a String passed third, after deviceId and childId.
         */
        fun switchTypeAction(
            deviceId: Long,
            childId: Long,
            switchType: String
        ): NavDirections =
            GlobalWritingCaseV2FunDetailAction(
                deviceId,
                childId,
                switchType
            )

        fun centerSettingAction(childId: Long, deviceId: Long): NavDirections =
            ActionAppCenterSettingFragment(childId, deviceId)

        fun childAction(childId: Long): NavDirections =
            ActionGlobalInputNewPasswordForModifyPasswordFragment(childId)

        fun deviceChildAction(device: Device, childId: Long): NavDirections =
            DeviceChildAction(
                device,
                childId
            )

        fun padSegmentTimeAction(padSegmentTime: PadSegmentTime, preInstall: Int): NavDirections =
            ActionAppConfigEditSegmentTimeFragment(padSegmentTime, preInstall)

        /**
         * cidAction gives the modify-password check. The unbind check, built from the same pair,
         * comes from toChildDetailFragment.
         */
        fun cidAction(cid: String, deviceId: Long): NavDirections =
            ActionGlobalInputPasswordForModifyPasswordFragment(cid, deviceId)

        /**
         * paperId goes first, then childId.
         */
        fun idPairAction6(
            paperId: Long,
            childId: Long
        ): NavDirections = GlobalWrongBookDetailPreviewAction(paperId, childId)

        fun namedAction(
            appId: Long,
            deviceId: Long,
            isOnline: Boolean,
            name: String
        ): NavDirections {
            return ActionAppDetailFragment(appId, deviceId, isOnline, name)
        }

        fun cidTimeAction(cid: String, deviceId: Long): NavDirections {
            return CidTimeAction(cid, deviceId)
        }

        fun longIdAction(childId: Long): NavDirections = LongIdAction(childId)

        fun singleIdAction(deviceId: Long): NavDirections {
            return ActionAppManagerFragment(deviceId)
        }

        /**
         * cid and password may be null; they reach the Bundle as null entries.
         */
        fun captchaSendAction(
            cid: String?,
            deviceId: Long,
            sendType: CaptchaSendType,
            password: String?
        ): NavDirections {
            return ActionGlobalInputPhoneNumberForPadFragment(cid, deviceId, sendType, password)
        }

        fun hybridInfoAction(
            hybridInfo: BaseHybridParamsInfo,
            imageUrl: String,
            childId: String,
            tId: String
        ): NavDirections {
            return ActionGlobalWrongBookQuestionDetailWebFragment(hybridInfo, imageUrl, childId, tId)
        }

        fun pairAction(childId: Long, deviceId: Long): NavDirections =
            ActionAutoSwitchFragment(childId, deviceId)

        /**
         * Same as captchaSendAction plus the phone number, placed third.
         */
        fun captchaPhoneAction(
            cid: String?,
            deviceId: Long,
            phoneNumber: String,
            sendType: CaptchaSendType,
            password: String?
        ): NavDirections {
            return ActionGlobalInputVerificationCodeForPadFragment(
                cid,
                deviceId,
                phoneNumber,
                sendType,
                password
            )
        }

        fun deviceIdAction7(device: Device, childId: Long): NavDirections =
            ActionHeadsetManager(device, childId)

        fun childListAction(): NavDirections = ActionOnlyNavDirections(R.id.action_child_list)

        /**
         * hybridAction and hybridPageAction both take only the hybrid info but build different
         * classes: ActionGlobalIoTUnionHybridFragment and ActionGlobalIotHybridFragment.
         */
        fun hybridAction(hybridInfo: BaseHybridParamsInfo): NavDirections =
            ActionGlobalIoTUnionHybridFragment(hybridInfo)

        fun photoAction(
            childId: Long,
            deviceId: Long,
            photo: String,
            isOnline: Boolean
        ): NavDirections {
            return ActionInkLocationFragment(childId, deviceId, photo, isOnline)
        }

        fun ownerAction(childId: Long, deviceId: Long): NavDirections =
            ActionClassForbiddenFragment(childId, deviceId)

        fun hybridPageAction(hybridInfo: BaseHybridParamsInfo): NavDirections =
            ActionGlobalIotHybridFragment(hybridInfo)

        fun deviceChildBindAction(device: Device, childId: Long, child: Child?): NavDirections =
            DeviceChildBindAction(
                device,
                childId,
                child
            )

        fun deviceTargetAction(device: Device, childId: Long, parentDevice: Device?): NavDirections =
            CompanionManagerDirections(
                device,
                childId,
                parentDevice
            )

        /**
         * Builds LampBindArgs, not ActionLampBindFragment, from the same pair.
         */
        fun scanResultAction(mScanResult: ScanSuccessResult, mDeviceInfo: AddDeviceModel): NavDirections =
            LampBindArgs(mScanResult, mDeviceInfo)

        fun deviceTimeAction(device: Device, childId: Long): NavDirections =
            ActionLampManager(device, childId)

        fun contactAction(
            childId: Long,
            deviceId: Long,
            contact: ContactList
        ): NavDirections = ActionContactDetail(childId, deviceId, contact)

        fun deviceOnlyAction(device: Device): NavDirections = DeviceOnlyAction(device)

        fun idAction(childId: Long, deviceId: Long): NavDirections {
            return ActionLeaveMessageFragment(childId, deviceId)
        }

        fun deviceRefAction(device: Device, childId: Long): NavDirections =
            DeskManagerDirections(
                device,
                childId
            )

        fun wifiProvisionAction(
            mDeviceInfo: AddDeviceModel,
            ssid: String,
            bssid: String,
            pwd: String,
            mDeviceSig: String,
            mVersion: String,
            mSn: String
        ): NavDirections = LampDeviceBindingArgs(mDeviceInfo, ssid, bssid, pwd, mDeviceSig, mVersion, mSn)

        fun flagIdsAction(
            childId: Long,
            deviceId: Long,
            isOnline: Boolean
        ): NavDirections {
            return ActionLongEnduranceFragment(childId, deviceId, isOnline)
        }

        /**
         * showBindBtn has no default here, unlike actionDeviceList.
         */
        fun boolFlagAction(showBindBtn: Boolean): NavDirections = ActionDeviceList(showBindBtn)

        /**
         * The three-value overload; the two-value deviceSnAction(childId, deviceSn) returns a
         * cloud file direction.
         */
        fun deviceSnAction(deviceId: Long, deviceVersion: String?, deviceSn: String): NavDirections =
            DeviceSnAction(deviceId, deviceVersion, deviceSn)

        fun deviceTitleAction(
            device: Device,
            childId: Long,
            mainTitle: String,
            subTitle: String,
            openImage: Int,
            closeImage: Int,
            showClickNext: Boolean
        ): NavDirections = DeviceTitleAction(
            device,
            childId,
            mainTitle,
            subTitle,
            openImage,
            closeImage,
            showClickNext
        )

        /**
         * A bare action with no arguments.
         */
        fun discountsMainAction(): NavDirections = ActionOnlyNavDirections(R.id.actionDiscountsMainFragment)

        fun deviceSingleAction(device: Device): NavDirections = DeviceSingleAction(device)

        fun padControlAction(
            deviceId: Long,
            childId: Long,
            childName: String,
            fromMsg: Int,
            padSuperControl: PadSuperControl
        ): NavDirections = FeatureControlDetailAction(deviceId, childId, childName, fromMsg, padSuperControl)

        fun deviceFlagAction(device: Device, autoOta: Boolean): NavDirections = DeviceFlagAction(device, autoOta)

        /**
         * Returns the same class as the member actionMachineAppConfigFragment, with the values in
         * the same order.
         */
        fun riskTagsAction(
            deviceId: Long,
            childId: Long,
            childName: String,
            fromMsg: Int,
            preInstall: Int,
            appId: Long,
            appName: String,
            tags: RiskTags
        ): NavDirections = ActionMachineAppConfigFragment(
            deviceId, childId, childName, fromMsg,
            preInstall, appId, appName, tags
        )

        fun photoFlagAction(
            childId: Long,
            deviceId: Long,
            photo: String,
            isOnline: Boolean
        ): NavDirections {
            return ActionFindWatchFragment(childId, deviceId, photo, isOnline)
        }

        /**
         * Builds AddDeviceSnAction, not ActionAddDeviceSnFragment.
         */
        fun addDeviceSnAction(mDeviceInfo: AddDeviceModel, sn: String): NavDirections =
            AddDeviceSnAction(mDeviceInfo, sn)

        /**
         * pid is a String here, while the green app list and download directions take it as a
         * Long.
         */
        fun namedSnAction(
            id: Long,
            name: String,
            deviceId: Long,
            childId: Long,
            sn: String,
            pid: String
        ): NavDirections {
            return MachineAppDetailAction(id, name, deviceId, childId, sn, pid)
        }

        fun intAction(type: Int): NavDirections = ActionGlobalAccountCancellationFragment(type)

        fun ssidBssidAction(
            ssid: String,
            bssid: String,
            mDeviceInfo: AddDeviceModel,
            sn: String
        ): NavDirections {
            return LampWifiPasswordArgs(ssid, bssid, mDeviceInfo, sn)
        }

        fun idIntAction(
            deviceId: Long,
            childId: Long,
            fromMsg: Int
        ): NavDirections = ActionMachineAppFragment(deviceId, childId, fromMsg)

        /**
         * All five strings are nullable and withBind comes last; the values go to BindTipsAction
         * in the same order.
         */
        fun bindTipsAction(
            from: Int,
            sn: String?,
            deviceType: String?,
            deviceSeries: String?,
            qrcode: String?,
            qrcodeType: String?,
            withBind: Boolean
        ): NavDirections = BindTipsAction(from, sn, deviceType, deviceSeries, qrcode, qrcodeType, withBind)

        fun photoCaptureAction(
            childId: Long,
            deviceId: Long,
            photo: String,
            isOnline: Boolean,
            supportOnline: Boolean,
            isPenDevice: Boolean,
            fromCompanionMachine: Boolean
        ): NavDirections {
            return ActionGlobalLocationFragment(
                childId,
                deviceId,
                photo,
                isOnline,
                supportOnline,
                isPenDevice,
                fromCompanionMachine
            )
        }

        fun snIdsAction(
            deviceId: Long,
            childId: Long,
            sn: String
        ): NavDirections = ActionMachineApplyHistoryFragment(deviceId, childId, sn)

        fun childSnAction(
            deviceId: Long,
            childId: Long,
            childName: String,
            fromMsg: Int,
            pid: Long,
            sn: String
        ): NavDirections = ActionMachineDownloadFragment(
            deviceId,
            childId,
            childName,
            fromMsg,
            pid,
            sn
        )

        /**
         * The leading parameters match qrTypeAction, with lanleTiaCheckRespData added just before
         * deviceType. deviceType stays last in both functions.
         */
        fun lanleTiaAction(
            bindstatus: Int,
            bindtips: String,
            qrcode: String,
            qrcodeType: String?,
            deviceProfile: String?,
            deviceName: String?,
            deviceSeries: String?,
            lanleTiaCheckRespData: LanleTiaCheckRespData,
            deviceType: String
        ): NavDirections = ActionGlobalAddDeviceApplyAuthorizeFragment(
            bindstatus,
            bindtips,
            qrcode,
            qrcodeType,
            deviceProfile,
            deviceName,
            deviceSeries,
            lanleTiaCheckRespData,
            deviceType
        )

        /**
         * initPage has no default here; ActionGlobalMainPagerFragment itself defaults it to 0.
         */
        fun codeAction(initPage: Int): NavDirections = ActionGlobalMainPagerFragment(initPage)

        fun childFlagAction(
            deviceId: Long,
            childId: Long,
            childName: String,
            showSitPostureAlert: Boolean
        ): NavDirections = ChildFlagAction(deviceId, childId, childName, showSitPostureAlert)

        fun idOnlyAction(childId: Long): NavDirections = GlobalAnswerListAction(childId)

        fun childIntAction(
            deviceId: Long,
            childId: Long,
            childName: String,
            fromMsg: Int
        ): NavDirections = ChildIntAction(deviceId, childId, childName, fromMsg)

        fun hybridChildAction(
            hybridInfo: BaseHybridParamsInfo,
            childId: String,
            tId: String
        ): NavDirections = AnswerQuestionDetailWebArgs(hybridInfo, childId, tId)

        fun flagsAction(
            childId: Long,
            albumId: Int,
            isFromWatch: Boolean,
            isWatchVIP: Boolean
        ): NavDirections {
            return ActionGlobalMallAudioAlbumDetailFragment(
                childId,
                albumId,
                isFromWatch,
                isWatchVIP
            )
        }

        fun snLongAction(
            deviceId: Long,
            childId: Long,
            sn: String,
            pid: Long
        ): NavDirections = ActionMachineGreenAppListFragment(deviceId, childId, sn, pid)

        /**
         * The parameters are camelCase bindStatus and bindTips, but they land under the lowercase
         * keys bindstatus and bindtips in ActionGlobalBindQrcodeFragment.
         */
        fun qrTypeAction(
            bindStatus: Int,
            bindTips: String,
            qrcode: String,
            qrcodeType: String?,
            deviceProfile: String?,
            deviceName: String?,
            deviceSeries: String?,
            deviceType: String
        ): NavDirections = ActionGlobalBindQrcodeFragment(
            bindStatus,
            bindTips,
            qrcode,
            qrcodeType,
            deviceProfile,
            deviceName,
            deviceSeries,
            deviceType
        )

        /**
         * urls and index go to MachineImageGalleryAction in that order.
         */
        fun urlsAction(urls: Array<String>, index: Int): NavDirections =
            MachineImageGalleryAction(urls, index)

        fun bleAction(): NavDirections = ActionOnlyNavDirections(R.id.action_global_bleFragment)

        fun mallAudioAction(): NavDirections =
            ActionOnlyNavDirections(R.id.action_global_mallAudioPlayerFragment)

        /**
         * The same leading six values as namedSnAction, plus showHengTu.
         */
        fun namedSnFlagAction(
            id: Long,
            name: String,
            deviceId: Long,
            childId: Long,
            sn: String,
            pid: String,
            showHengTu: Boolean
        ): NavDirections {
            return MachineInstallAppListAction(id, name, deviceId, childId, sn, pid, showHengTu)
        }

        fun bleScanAction(
            initialDeviceList: Array<BleScanItem>?,
            mode: BleScanViewModel.Mode
        ): NavDirections = ActionGlobalBleScanFragment(initialDeviceList, mode)

        fun intCodeAction(selectTab: Int): NavDirections = IntCodeAction(selectTab)

        fun deviceChildLinkAction(device: Device, childId: Long, child: Child?): NavDirections =
            DeviceChildLinkAction(
                device,
                childId,
                child
            )

        fun childStatusAction(
            deviceId: Long,
            childId: Long,
            childName: String,
            fromMsgRouter: Boolean,
            id: Int,
            fromMsg: Int,
            tab: Int,
            highRisk: Boolean
        ): NavDirections =
            ChildStatusAction(
                deviceId,
                childId,
                childName,
                fromMsgRouter,
                id,
                fromMsg,
                tab,
                highRisk
            )

        /**
         * All three strings are nullable, and the flag comes last.
         */
        fun stringsFlagAction(
            childId: String?,
            sn: String?,
            childName: String?,
            fromRemoteSupervise: Boolean
        ): NavDirections = ActionCallHistory(childId, sn, childName, fromRemoteSupervise)

        /**
         * Forwards to ActionGlobalOnePassLogInFragment; a null fakeNumber stays a null Bundle
         * entry.
         */
        fun stringCodeAction(
            fakeNumber: String?,
            mobileServiceType: Int
        ): NavDirections = ActionGlobalOnePassLogInFragment(fakeNumber, mobileServiceType)
    }
}
