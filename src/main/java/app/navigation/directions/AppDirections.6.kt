package app.navigation.directions

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.mid.app_api.bean.ContactList
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.zoomimagelib2.R
import com.syronix.page.model.BaseHybridParamsInfo
import java.io.Serializable

/**
 * These are the typed navigation actions. Each one packs its constructor values into a Bundle
 * under fixed keys and reports a single action id. Equality and hashing cover every argument, so
 * two instances with equal arguments are interchangeable.
 */
class AppDirections {

    


    /**
     * This opens the hybrid page with one argument. It is never null because the Kotlin type is
     * non-null.
     */
    class ActionGlobalIotHybridFragment(
        
        val
        hybridInfo: BaseHybridParamsInfo
    ) : NavDirections {

        /**
         * The compiler cannot prove that BaseHybridParamsInfo is Parcelable or Serializable, so it
         * flags the casts below. The isAssignableFrom checks guard each cast at runtime, which is
         * why the warning is suppressed.
         */
        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle {
            val result = Bundle()
            // This check runs each time the arguments are built, not at compile time. Parcelable
            // is tried first, so a type that implements both Parcelable and Serializable is always
            // stored as a Parcelable.
            if (Parcelable::class.java.isAssignableFrom(BaseHybridParamsInfo::class.java)) {
                // The destination must read this value under the same "hybridInfo" key. Renaming
                // the key on one side only leaves the argument missing at the destination.
                result.putParcelable("hybridInfo", this.hybridInfo as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(BaseHybridParamsInfo::class.java)) {
                result.putSerializable("hybridInfo", this.hybridInfo as Serializable)
            } else {
                // This is reached only if the argument type implements neither interface. It
                // throws when the arguments are requested during navigation, not when the
                // directions object is built.
                throw UnsupportedOperationException(BaseHybridParamsInfo::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

        /**
         * This compares only hybridInfo, so it agrees with hashCode. The result depends on how
         * BaseHybridParamsInfo defines equals.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionGlobalIotHybridFragment) return false
            if (
            	hybridInfo != other.hybridInfo) {
                return false
            }

            return true
        }

        /**
         * navigate() looks up this id from the current destination and fails if no such action is
         * reachable from there.
         */
        override fun getActionId(): Int = R.id.action_global_iotHybridFragment

        override fun hashCode(): Int {
            var result = hybridInfo.hashCode()
            return result
        }

        /**
         * The output includes each argument's own toString, so its content depends on how Device,
         * Child or the hybrid info print themselves.
         */
        override fun toString(): String {
            return "ActionGlobalIotHybridFragment(hybridInfo=$hybridInfo)"
        }

    }

    

    /**
     * Besides hybridInfo, this action carries three non-null strings. An empty string is still
     * stored as a value, not left out.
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
            // The three string keys must match what the destination reads. They are written after
            // hybridInfo, so if the Parcelable/Serializable check throws, none of them are
            // written.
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

        /**
         * This uses the usual 31-multiplier fold, so field order changes the result. With field
         * hash codes 1, 2, 3 and 4 it gives ((1*31+2)*31+3)*31+4 = 31810. Int overflow wraps
         * silently, and that is harmless for hashing.
         */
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
     * This carries one Device under the key "device", packed the same way as hybridInfo.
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
     * This carries one Child under the key "child". It has the same argument shape as
     * ActionGlobalShareContactListFragment; only the action id differs.
     */
    class ActionGlobalShareSendFragment(
        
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

    

    /**
     * This has the same key and packing as ActionGlobalShareSendFragment but points to a different
     * action.
     */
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
     * This carries two primitive longs, so no Parcelable/Serializable check is needed and
     * getArguments cannot throw.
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
            // The keys here are "child_id" and "device_id", written in snake case. The manager
            // actions below use "childId" instead, so each destination must read the exact
            // spelling its own action writes.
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

        /**
         * For a Long, hashCode folds the high 32 bits into the low ones. Small ids therefore hash
         * to themselves: childId 5 and deviceId 7 give 5*31+7 = 162.
         */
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
     * This extends the contact keys with a ContactList under "contact". Only that object goes
     * through the Parcelable/Serializable check.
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
            // The two longs are written before the contact check. If the check throws, the
            // partially filled Bundle is discarded and never returned.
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

        /**
         * Fields are folded in the order childId, deviceId, contact, which matches the order used
         * in equals.
         */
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
     * This has the same keys and shape as ActionWatchContact. Only the action id tells them apart,
     * so instances of the two classes are never equal to each other.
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
     * This carries a Device plus a childId stored under "childId" in camel case. The lamp, pen,
     * pad, headset, watch and watch-setting actions below share this exact shape and differ only
     * in action id.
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
            // The key is "childId", not the "child_id" used by the contact and SMS actions. A
            // destination reading the other spelling gets the Bundle default instead of this
            // value.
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

        /**
         * Device is hashed first, then childId. With a device hash of 10 and childId 3 the result
         * is 10*31+3 = 313.
         */
        override fun hashCode(): Int {
            var result = device.hashCode()
            result = 31 * result + childId.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionWritingCaseManager(device=$device, childId=$childId)"
        }

    }

    /**
     * This has the same arguments and keys as ActionWritingCaseManager and is dispatched through a
     * different action id.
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
     * This has the same arguments and keys as ActionWritingCaseManager and is dispatched through a
     * different action id.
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
     * This has the same arguments and keys as ActionWritingCaseManager and is dispatched through a
     * different action id.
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
     * This has the same arguments and keys as ActionWritingCaseManager and is dispatched through a
     * different action id.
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
     * This has the same arguments and keys as ActionWritingCaseManager and is dispatched through a
     * different action id.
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
     * This has the same arguments and keys as ActionWatchManager, but it targets a different
     * action. The two are never equal because equals checks the exact class first.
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

}
