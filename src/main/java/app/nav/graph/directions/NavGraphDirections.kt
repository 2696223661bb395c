/*
 * Builds navigation requests for a set of destinations. Each nested class holds the arguments for
 * one action and reports a fixed action id from R.id. When the navigation library calls
 * getArguments, the class copies its fields into a fresh Bundle under fixed string keys. Object
 * arguments (PadSuperControl, Device, Child) are stored as Parcelable when their class implements
 * it, otherwise as Serializable; this class check runs on every call. Every class also overrides
 * equals, hashCode and toString over the same fields in the same order, so two actions with equal
 * arguments compare and hash alike. All fields are val, and the classes share no state.
 */
package app.nav.graph.directions

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.mid.app_api.bean.PadSuperControl
import com.syronix.iot.union.zoomimagelib2.R
import java.io.Serializable

// Navigation actions: each one carries its arguments into a bundle, with equality, hashing and text output.
class NavGraphDirections {

    /**
     * Carries a device id, a child id and name, an Int flag and a PadSuperControl to the
     * destination behind action_featureControlDetailFragment. No parameter is nullable, so a
     * caller must supply all five.
     */
    class FeatureControlDetailAction(
        val deviceId: Long,
        val childId: Long,
        val childName: String,
        val fromMsg: Int,
        val padSuperControl: PadSuperControl
    ) : NavDirections {
        /**
         * The navigation library resolves the target from this id, looked up on the current
         * destination or among the graph's global actions, not from the class itself.
         */
        override fun getActionId(): Int = R.id.action_featureControlDetailFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle {
                // A new Bundle is built on every call, so each navigation gets its own argument
                // set.
                val result = Bundle()
                // Keys are the argument names the destination reads back, and the receiving side
                // must use the same key strings. Ids are stored as longs and must be read with
                // getLong.
                result.putLong("deviceId", this.deviceId)
                result.putLong("childId", this.childId)
                result.putString("childName", this.childName)
                result.putInt("fromMsg", this.fromMsg)
                // The check runs on the declared class, not the runtime object. If a class
                // implements both interfaces, Parcelable is chosen. The cast below runs only after
                // its check has passed.
                if (Parcelable::class.java.isAssignableFrom(PadSuperControl::class.java)) {
                    result.putParcelable("padSuperControl", this.padSuperControl as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PadSuperControl::class.java)) {
                    result.putSerializable("padSuperControl", this.padSuperControl as Serializable)
                } else {
                    // Reached only when PadSuperControl implements neither interface. The
                    // exception then surfaces when navigating, on every call, not when the action
                    // is constructed.
                    throw UnsupportedOperationException(
                        PadSuperControl::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }

        override fun equals(other: Any?): Boolean {
            // Identity shortcut. Otherwise each field is compared in turn, and the first
            // difference returns false.
            if (this === other) return true
            // Nested Kotlin classes are final by default, so this is-check accepts only instances
            // of this exact class.
            if (other !is FeatureControlDetailAction) return false
            if (this.deviceId != other.deviceId) return false
            if (this.childId != other.childId) return false
            if (this.childName != other.childName) return false
            if (this.fromMsg != other.fromMsg) return false
            // PadSuperControl is compared with its own equals, so two separately built controls
            // count as equal only if that class defines value equality.
            if (this.padSuperControl != other.padSuperControl) return false
            return true
        }

        override fun hashCode(): Int {
            // A 31-multiplier fold over the same fields that equals compares, so equal objects get
            // equal hashes. Int overflow wraps silently. Long.hashCode XORs the high and low 32
            // bits, so a deviceId of 5 hashes to 5.
            var result = deviceId.hashCode()
            result = 31 * result + childId.hashCode()
            result = 31 * result + childName.hashCode()
            // An Int hashes to itself, so fromMsg is added directly without calling hashCode.
            result = 31 * result + fromMsg
            result = 31 * result + padSuperControl.hashCode()
            return result
        }

        /**
         * The printed label is ActionFeatureControlDetailFragment, not the nested class name,
         * which is what appears in logs.
         */
        override fun toString(): String {
            return "ActionFeatureControlDetailFragment(deviceId=$deviceId, childId=$childId, childName=$childName, fromMsg=$fromMsg, padSuperControl=$padSuperControl)"
        }
    }

    /**
     * Carries only two long ids for action_MachineNetHistoryFragment. Zero or negative ids are
     * passed through like any other value.
     */
    class MachineNetHistoryAction(
        val deviceId: Long,
        val childId: Long
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_MachineNetHistoryFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putLong("deviceId", this.deviceId)
                result.putLong("childId", this.childId)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MachineNetHistoryAction) return false
            if (this.deviceId != other.deviceId) return false
            if (this.childId != other.childId) return false
            return true
        }

        override fun hashCode(): Int {
            // Example: deviceId 3 and childId 4 give 31 * 3 + 4 = 97.
            var result = deviceId.hashCode()
            result = 31 * result + childId.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionMachineNetHistoryFragment(deviceId=$deviceId, childId=$childId)"
        }
    }

    /**
     * Same four scalar arguments as FeatureControlDetailAction, without the PadSuperControl, sent
     * to action_machineSchoolInspectorFragment.
     */
    class MachineSchoolInspectorAction(
        val deviceId: Long,
        val childId: Long,
        val childName: String,
        val fromMsg: Int
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_machineSchoolInspectorFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putLong("deviceId", this.deviceId)
                result.putLong("childId", this.childId)
                // childName is non-null, so this class never writes a null under the childName
                // key.
                result.putString("childName", this.childName)
                result.putInt("fromMsg", this.fromMsg)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MachineSchoolInspectorAction) return false
            if (this.deviceId != other.deviceId) return false
            if (this.childId != other.childId) return false
            if (this.childName != other.childName) return false
            if (this.fromMsg != other.fromMsg) return false
            return true
        }

        override fun hashCode(): Int {
            var result = deviceId.hashCode()
            result = 31 * result + childId.hashCode()
            result = 31 * result + childName.hashCode()
            result = 31 * result + fromMsg
            return result
        }

        override fun toString(): String {
            return "ActionMachineSchoolInspectorFragment(deviceId=$deviceId, childId=$childId, childName=$childName, fromMsg=$fromMsg)"
        }
    }

    /**
     * Pairs a child id with the sn string for action_machineRemoteInstallFragment. Neither value
     * is nullable.
     */
    class MachineRemoteInstallAction(
        val childId: Long,
        val sn: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_machineRemoteInstallFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putLong("childId", this.childId)
                result.putString("sn", this.sn)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MachineRemoteInstallAction) return false
            if (this.childId != other.childId) return false
            if (this.sn != other.sn) return false
            return true
        }

        override fun hashCode(): Int {
            // Example: childId 1 and sn "A" give 31 * 1 + 65 = 96, since "A".hashCode() is 65.
            var result = childId.hashCode()
            result = 31 * result + sn.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionMachineRemoteInstallFragment(childId=$childId, sn=$sn)"
        }
    }

    /**
     * Seven arguments for action_machineInstallAppListFragment. MachineAppDetailAction below
     * carries the same first six under the same keys.
     */
    class MachineInstallAppListAction(
        val id: Long,
        val name: String,
        val deviceId: Long,
        val childId: Long,
        val sn: String,
        val pid: String,
        val showHengTu: Boolean
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_machineInstallAppListFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putLong("id", this.id)
                result.putString("name", this.name)
                result.putLong("deviceId", this.deviceId)
                result.putLong("childId", this.childId)
                result.putString("sn", this.sn)
                result.putString("pid", this.pid)
                // The key is show_heng_tu in snake case while the property is showHengTu. The
                // destination must read exactly this key with getBoolean.
                result.putBoolean("show_heng_tu", this.showHengTu)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MachineInstallAppListAction) return false
            if (this.id != other.id) return false
            if (this.name != other.name) return false
            if (this.deviceId != other.deviceId) return false
            if (this.childId != other.childId) return false
            if (this.sn != other.sn) return false
            if (this.pid != other.pid) return false
            if (this.showHengTu != other.showHengTu) return false
            return true
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + name.hashCode()
            result = 31 * result + deviceId.hashCode()
            result = 31 * result + childId.hashCode()
            result = 31 * result + sn.hashCode()
            result = 31 * result + pid.hashCode()
            // A Boolean contributes 1 for true and 0 for false, so two actions differing only in
            // showHengTu hash exactly 1 apart.
            result = 31 * result + (if (showHengTu) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "ActionMachineInstallAppListFragment(id=$id, name=$name, deviceId=$deviceId, childId=$childId, sn=$sn, pid=$pid, showHengTu=$showHengTu)"
        }
    }

    /**
     * Same fields and keys as MachineInstallAppListAction without the Boolean, sent to
     * action_machineAppDetailFragment.
     */
    class MachineAppDetailAction(
        val id: Long,
        val name: String,
        val deviceId: Long,
        val childId: Long,
        val sn: String,
        val pid: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_machineAppDetailFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putLong("id", this.id)
                result.putString("name", this.name)
                result.putLong("deviceId", this.deviceId)
                result.putLong("childId", this.childId)
                result.putString("sn", this.sn)
                result.putString("pid", this.pid)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MachineAppDetailAction) return false
            if (this.id != other.id) return false
            if (this.name != other.name) return false
            if (this.deviceId != other.deviceId) return false
            if (this.childId != other.childId) return false
            if (this.sn != other.sn) return false
            if (this.pid != other.pid) return false
            return true
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + name.hashCode()
            result = 31 * result + deviceId.hashCode()
            result = 31 * result + childId.hashCode()
            result = 31 * result + sn.hashCode()
            result = 31 * result + pid.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionMachineAppDetailFragment(id=$id, name=$name, deviceId=$deviceId, childId=$childId, sn=$sn, pid=$pid)"
        }
    }

    /**
     * Passes an array of URL strings and a position for action_machineImageGalleryFragment. index
     * is stored as given; nothing here checks it against urls.size.
     */
    class MachineImageGalleryAction(
        val urls: Array<String>,
        val index: Int
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_machineImageGalleryFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle {
                val result = Bundle()
                // The destination reads this key back with getStringArray.
                result.putStringArray("urls", this.urls)
                result.putInt("index", this.index)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MachineImageGalleryAction) return false
            // Arrays compare by identity with ==, so contentEquals is needed for two actions
            // holding the same URLs in separate arrays to be equal.
            if (!this.urls.contentEquals(other.urls)) return false
            if (this.index != other.index) return false
            return true
        }

        override fun hashCode(): Int {
            // contentHashCode agrees with contentEquals. An empty array hashes to 1, so empty urls
            // with index 0 give 31 * 1 + 0 = 31.
            var result = urls.contentHashCode()
            result = 31 * result + index
            return result
        }

        override fun toString(): String {
            // contentToString prints the elements, whereas plain interpolation of an array prints
            // only its type and identity hash.
            return "ActionMachineImageGalleryFragment(urls=${urls.contentToString()}, index=$index)"
        }
    }

    /**
     * device is required while child may be null. childId travels separately, so the destination
     * gets an id even when no Child object is passed.
     */
    class DeviceChildBindAction(
        val device: Device,
        val childId: Long,
        val child: Child?
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_inkpad_manager

        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle {
                val result = Bundle()
                // Same Parcelable-first, then Serializable, class check as for PadSuperControl. If
                // Device implements neither interface, getArguments throws on every call.
                if (Parcelable::class.java.isAssignableFrom(Device::class.java)) {
                    result.putParcelable("device", this.device as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Device::class.java)) {
                    result.putSerializable("device", this.device as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        Device::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                result.putLong("childId", this.childId)
                // Unlike device, this chain has no else branch. If Child implements neither
                // interface, the child key is left out of the bundle instead of raising an
                // exception.
                if (Parcelable::class.java.isAssignableFrom(Child::class.java)) {
                    // The nullable cast lets a null child through. Bundle stores null under the
                    // key, and the destination reads back null.
                    result.putParcelable("child", this.child as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(Child::class.java)) {
                    result.putSerializable("child", this.child as Serializable?)
                }
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DeviceChildBindAction) return false
            if (this.device != other.device) return false
            if (this.childId != other.childId) return false
            if (this.child != other.child) return false
            return true
        }

        override fun hashCode(): Int {
            var result = device.hashCode()
            result = 31 * result + childId.hashCode()
            // A null child contributes 0, which matches equals, where two null children compare
            // equal.
            result = 31 * result + (child?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "ActionInkpadManager(device=$device, childId=$childId, child=$child)"
        }
    }

    /**
     * All five strings are nullable and passed through as given. from and withBind are always set.
     */
    class BindTipsAction(
        val from: Int,
        val sn: String?,
        val deviceType: String?,
        val deviceSeries: String?,
        val qrcode: String?,
        val qrcodeType: String?,
        val withBind: Boolean
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_addChildFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle {
                val result = Bundle()
                // putString accepts null, so a null sn still creates the key with a null value
                // rather than omitting it.
                result.putInt("from", this.from)
                result.putString("sn", this.sn)
                result.putString("deviceType", this.deviceType)
                result.putString("deviceSeries", this.deviceSeries)
                result.putString("qrcode", this.qrcode)
                result.putString("qrcodeType", this.qrcodeType)
                result.putBoolean("withBind", this.withBind)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BindTipsAction) return false
            if (this.from != other.from) return false
            if (this.sn != other.sn) return false
            if (this.deviceType != other.deviceType) return false
            if (this.deviceSeries != other.deviceSeries) return false
            if (this.qrcode != other.qrcode) return false
            if (this.qrcodeType != other.qrcodeType) return false
            if (this.withBind != other.withBind) return false
            return true
        }

        override fun hashCode(): Int {
            // Example: from 2, all strings null and withBind true. The steps go 62, 1922, 59582,
            // 1847042, 57258302, then 31 * 57258302 + 1 = 1775007363.
            var result = from
            result = 31 * result + (sn?.hashCode() ?: 0)
            result = 31 * result + (deviceType?.hashCode() ?: 0)
            result = 31 * result + (deviceSeries?.hashCode() ?: 0)
            result = 31 * result + (qrcode?.hashCode() ?: 0)
            result = 31 * result + (qrcodeType?.hashCode() ?: 0)
            result = 31 * result + (if (withBind) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "ActionGlobalAddChildFragment(from=$from, sn=$sn, deviceType=$deviceType, deviceSeries=$deviceSeries, qrcode=$qrcode, qrcodeType=$qrcodeType, withBind=$withBind)"
        }
    }

    /**
     * Like DeviceChildBindAction without the child, sent to the global writingCaseV2FunsFragment
     * action. device must be Parcelable or Serializable, or getArguments throws.
     */
    class DeviceChildAction(
        val device: Device,
        val childId: Long
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_writingCaseV2FunsFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(Device::class.java)) {
                    result.putParcelable("device", this.device as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Device::class.java)) {
                    result.putSerializable("device", this.device as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        Device::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                result.putLong("childId", this.childId)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DeviceChildAction) return false
            if (this.device != other.device) return false
            if (this.childId != other.childId) return false
            return true
        }

        override fun hashCode(): Int {
            // Device contributes its own hashCode, so equal devices hash alike only if that class
            // overrides it consistently with its equals.
            var result = device.hashCode()
            result = 31 * result + childId.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionGlobalWritingCaseV2FunsFragment(device=$device, childId=$childId)"
        }
    }

    /**
     * Two ids plus a non-null switchType string for the global writingCaseV2FunDetailFragment
     * action.
     */
    class GlobalWritingCaseV2FunDetailAction(
        val deviceId: Long,
        val childId: Long,
        val switchType: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_writingCaseV2FunDetailFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putLong("deviceId", this.deviceId)
                result.putLong("childId", this.childId)
                result.putString("switchType", this.switchType)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is GlobalWritingCaseV2FunDetailAction) return false
            if (this.deviceId != other.deviceId) return false
            if (this.childId != other.childId) return false
            if (this.switchType != other.switchType) return false
            return true
        }

        override fun hashCode(): Int {
            var result = deviceId.hashCode()
            result = 31 * result + childId.hashCode()
            result = 31 * result + switchType.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionGlobalWritingCaseV2FunDetailFragment(deviceId=$deviceId, childId=$childId, switchType=$switchType)"
        }
    }

    /**
     * Carries a paper id and a child id, both longs, for the global wrongBookDetailPreviewFragment
     * action.
     */
    class GlobalWrongBookDetailPreviewAction(
        val paperId: Long,
        val childId: Long
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_wrongBookDetailPreviewFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putLong("paperId", this.paperId)
                result.putLong("childId", this.childId)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is GlobalWrongBookDetailPreviewAction) return false
            if (this.paperId != other.paperId) return false
            if (this.childId != other.childId) return false
            return true
        }

        override fun hashCode(): Int {
            // Example: paperId 7 and childId 2 give 31 * 7 + 2 = 219.
            var result = paperId.hashCode()
            result = 31 * result + childId.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionGlobalWrongBookDetailPreviewFragment(paperId=$paperId, childId=$childId)"
        }
    }

    /**
     * Single-argument action for the global answerListFragment action. Only childId goes into the
     * bundle.
     */
    class GlobalAnswerListAction(
        val childId: Long
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_answerListFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putLong("childId", this.childId)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is GlobalAnswerListAction) return false
            if (this.childId != other.childId) return false
            return true
        }

        override fun hashCode(): Int {
            // With one field the hash is just childId.hashCode(). For childId -1 the high and low
            // halves cancel, giving 0.
            return childId.hashCode()
        }

        override fun toString(): String {
            return "ActionGlobalAnswerListFragment(childId=$childId)"
        }
    }
}
