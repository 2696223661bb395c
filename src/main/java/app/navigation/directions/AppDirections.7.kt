package app.navigation.directions

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.syronix.iot.union.mid.app_api.bean.PadSegmentTime
import com.syronix.iot.union.mid.app_api.bean.RiskTags
import com.syronix.iot.union.mid.app_api.bean.UseTime
import com.syronix.iot.union.zoomimagelib2.R
import java.io.Serializable

// Navigation action types that carry typed arguments into their destination screens.
class AppDirections {

    data class ActionTimeControlEditSegmentTimeFragment(
        val useTime: UseTime
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_timeControlEditSegmentTimeFragment

        /**
         * Each call builds a fresh Bundle, so changing the returned one leaves this object
         * unchanged. The key "useTime" must match the argument name the destination reads.
         */
        override fun getArguments(): Bundle = Bundle().apply {
            // Parcelable is checked before Serializable, so a type that implements both is stored
            // as a Parcelable. The check is on the declared class, so every call takes the same
            // branch. A type that matches neither throws here, when navigation reads the
            // arguments, not when this object is built.
            if (Parcelable::class.java.isAssignableFrom(UseTime::class.java)) {
                putParcelable("useTime", this@ActionTimeControlEditSegmentTimeFragment.useTime as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(UseTime::class.java)) {
                putSerializable("useTime", this@ActionTimeControlEditSegmentTimeFragment.useTime)
            } else {
                throw UnsupportedOperationException(UseTime::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
        }
    }

    data class ActionMachineSuperFragment(
        val deviceId: Long,
        val childId: Long,
        val fromMsg: Int
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_machineSuperFragment

        override fun getArguments(): Bundle = Bundle().apply {
            // Inside apply the receiver is the Bundle, so properties are reached through the
            // labelled outer this. Arguments are matched by key on the receiving side, so renaming
            // a key here needs the same change where it is read.
            putLong("deviceId", this@ActionMachineSuperFragment.deviceId)
            putLong("childId", this@ActionMachineSuperFragment.childId)
            putInt("fromMsg", this@ActionMachineSuperFragment.fromMsg)
        }
    }

    /**
     * The factory functions return only NavDirections, so callers depend on the action id and
     * arguments and not on the concrete class.
     */
    fun actionTimeControlEditSegmentTimeFragment(useTime: UseTime):
            NavDirections = ActionTimeControlEditSegmentTimeFragment(useTime)

    fun actionMachineSuperFragment(
        deviceId: Long,
        childId: Long,
        fromMsg: Int
    ): NavDirections = ActionMachineSuperFragment(deviceId, childId, fromMsg)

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
            // This uses the same Parcelable-first rule. If RiskTags matches neither type, the
            // exception comes after the seven plain values above were already put, and that partly
            // filled Bundle is never returned.
            if (Parcelable::class.java.isAssignableFrom(RiskTags::class.java)) {
                putParcelable("tags", this@ActionMachineAppConfigFragment.tags as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(RiskTags::class.java)) {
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
            // preInstall is put after the segment time, so it is never written when the type check
            // above throws.
            putInt("preInstall", this@ActionAppConfigEditSegmentTimeFragment.preInstall)
        }
    }

    fun actionAppConfigEditSegmentTimeFragment(
        padSegmentTime: PadSegmentTime,
        preInstall: Int
    ): NavDirections =
        ActionAppConfigEditSegmentTimeFragment(padSegmentTime, preInstall)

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
            // sn is non-null here, so putString always stores a real string under this key.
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
     * The parameter order is childId then deviceId, which is the reverse of the other actions
     * here. Callers passing arguments by position must follow this order, since both are Long and
     * a swap still compiles.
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

    /**
     * This takes childId first, like the class it builds.
     */
    fun actionSitCheckFragment(childId: Long, deviceId: Long): NavDirections =
            ActionSitCheckFragment(childId, deviceId)

    /**
     * With no argument, showBindBtn is false. The key is always written, so the destination gets
     * an explicit false rather than a missing entry.
     */
    data class ActionDeviceList(
        val showBindBtn: Boolean = false
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_device_list

        override fun getArguments(): Bundle = Bundle().apply {
            putBoolean("showBindBtn", this@ActionDeviceList.showBindBtn)
        }
    }

    /**
     * This default matches the class default, so both entry points give the same result when the
     * flag is omitted.
     */
    fun actionDeviceList(showBindBtn: Boolean = false): NavDirections =
            ActionDeviceList(showBindBtn)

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
     * As a data class, two instances with the same phone, deviceId and childId compare equal.
     */
    data class ChildPhoneNumberEditFragment(
            val phone: String?,
            val deviceId: Long,
            val childId: Long
    ) : NavDirections {
        // This id names a destination rather than an action. NavController.navigate accepts
        // either, and goes straight to that destination.
        override fun getActionId(): Int = R.id.childPhoneNumberEditFragment

        override fun getArguments(): Bundle = Bundle().apply {
            // phone may be null, and putString then stores null under the key. The reader must
            // therefore handle a null string and cannot assume the key is absent.
            putString("phone", this@ChildPhoneNumberEditFragment.phone)
            putLong("deviceId", this@ChildPhoneNumberEditFragment.deviceId)
            putLong("childId", this@ChildPhoneNumberEditFragment.childId)
        }
    }

    fun actionChildPhoneNumberEdit(phone: String?, deviceId: Long, childId: Long): NavDirections =
            ChildPhoneNumberEditFragment(phone, deviceId, childId)

    /**
     * childId and date are both Long. A positional swap still compiles and sends the values under
     * the wrong keys.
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

    /**
     * childId and date are both Long, so they must be passed in this order.
     */
    fun actionMotionRecordDetailFragment(childId: Long, date: Long, title: String, type: Int)
            : NavDirections = ActionMotionRecordDetailFragment(childId, date, title, type)
}
