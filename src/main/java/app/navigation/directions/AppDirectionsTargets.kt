package app.navigation.directions

import android.os.Bundle
import androidx.navigation.NavDirections
import com.syronix.iot.union.zoomimagelib2.R
import android.os.Parcelable
import com.syronix.iot.union.mid.app_api.bean.AddDeviceModel
import com.syronix.iot.union.mid.app_api.bean.Device
import java.io.Serializable
import com.syronix.iot.mid.gaiable.ScanSuccessResult
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.mid.app_api.bean.PoemDetail
import com.syronix.iot.union.ui.devicebind.headset.binding.BindMode
import com.syronix.iot.union.mid.app_api.bean.PadSuperControl

/*
 * The direction classes that AppDirections' factory functions build but that no piece of
 * AppDirections declares. Each carries the factory's arguments under the parameter names.
 */

/** Parcelable first, then Serializable; a null value is stored as a null string. */
private fun Bundle.putArgument(key: String, value: Any?) {
    when (value) {
        null -> putString(key, null)
        is Parcelable -> putParcelable(key, value)
        is Serializable -> putSerializable(key, value)
        else -> throw UnsupportedOperationException(value.javaClass.name + " must implement Parcelable or Serializable.")
    }
}

/** Opens the destination of [R.id.action_global_callHistoryFragment] with the arguments of stringsFlagAction, under their own names. */
data class ActionCallHistory(
    val childId: String?,
    val sn: String?,
    val childName: String?,
    val fromRemoteSupervise: Boolean,
) : NavDirections {
    override fun getActionId(): Int = R.id.action_global_callHistoryFragment

    override fun getArguments(): Bundle = Bundle().apply {
        putString("childId", childId)
        putString("sn", sn)
        putString("childName", childName)
        putBoolean("fromRemoteSupervise", fromRemoteSupervise)
    }
}

/** Opens the destination of [R.id.action_global_chinesePagerFragment] with the arguments of chinesePager, under their own names. */
data class ActionGlobalChinesePagerFragment(
    val index: Int,
    val childId: Long,
) : NavDirections {
    override fun getActionId(): Int = R.id.action_global_chinesePagerFragment

    override fun getArguments(): Bundle = Bundle().apply {
        putInt("index", index)
        putLong("childId", childId)
    }
}

/** Opens the destination of [R.id.action_global_phoneLoginFragment] with the arguments of flagAction, under their own names. */
data class ActionGlobalPhoneFragment(
    val showBack: Boolean,
) : NavDirections {
    override fun getActionId(): Int = R.id.action_global_phoneLoginFragment

    override fun getArguments(): Bundle = Bundle().apply {
        putBoolean("showBack", showBack)
    }
}

/** Opens the destination of [R.id.action_addDeviceSnAction] with the arguments of addDeviceSnAction, under their own names. */
data class AddDeviceSnAction(
    val mDeviceInfo: AddDeviceModel,
    val sn: String,
) : NavDirections {
    override fun getActionId(): Int = R.id.action_addDeviceSnAction

    override fun getArguments(): Bundle = Bundle().apply {
        putArgument("mDeviceInfo", mDeviceInfo)
        putString("sn", sn)
    }
}

/** Opens the destination of [R.id.action_global_checkFirmwareForHeadsetFragment] with the arguments of bindDeviceSn, under their own names. */
data class CheckFirmwareAction(
    val deviceId: Long,
    val deviceVersion: String?,
    val deviceSn: String,
) : NavDirections {
    override fun getActionId(): Int = R.id.action_global_checkFirmwareForHeadsetFragment

    override fun getArguments(): Bundle = Bundle().apply {
        putLong("deviceId", deviceId)
        putString("deviceVersion", deviceVersion)
        putString("deviceSn", deviceSn)
    }
}

/** Opens the destination of [R.id.action_childDirection] with the arguments of childAction, under their own names. */
data class ChildDirection(
    val child: Child,
) : NavDirections {
    override fun getActionId(): Int = R.id.action_childDirection

    override fun getArguments(): Bundle = Bundle().apply {
        putArgument("child", child)
    }
}

/** Opens the destination of [R.id.action_childFlagAction] with the arguments of childFlagAction, under their own names. */
data class ChildFlagAction(
    val deviceId: Long,
    val childId: Long,
    val childName: String,
    val showSitPostureAlert: Boolean,
) : NavDirections {
    override fun getActionId(): Int = R.id.action_childFlagAction

    override fun getArguments(): Bundle = Bundle().apply {
        putLong("deviceId", deviceId)
        putLong("childId", childId)
        putString("childName", childName)
        putBoolean("showSitPostureAlert", showSitPostureAlert)
    }
}

/** Opens the destination of [R.id.action_edit_home_child_info] with the arguments of childInfoAction, under their own names. */
data class ChildInfoDirection(
    val child: Child,
) : NavDirections {
    override fun getActionId(): Int = R.id.action_edit_home_child_info

    override fun getArguments(): Bundle = Bundle().apply {
        putArgument("child", child)
    }
}

/** Opens the destination of [R.id.action_childIntAction] with the arguments of childIntAction, under their own names. */
data class ChildIntAction(
    val deviceId: Long,
    val childId: Long,
    val childName: String,
    val fromMsg: Int,
) : NavDirections {
    override fun getActionId(): Int = R.id.action_childIntAction

    override fun getArguments(): Bundle = Bundle().apply {
        putLong("deviceId", deviceId)
        putLong("childId", childId)
        putString("childName", childName)
        putInt("fromMsg", fromMsg)
    }
}

/** Opens the destination of [R.id.action_childStatusAction] (the website page) with the arguments of childStatusAction, under the names MachineNetFragmentArgs reads. */
data class ChildStatusAction(
    val deviceId: Long,
    val childId: Long,
    val childName: String,
    val fromMsgRouter: Boolean,
    val id: Int,
    val fromMsg: Int,
    val tab: Int,
    val highRisk: Boolean,
) : NavDirections {
    override fun getActionId(): Int = R.id.action_childStatusAction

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

/** Opens the destination of [R.id.action_global_inputPasswordForUnbindPadFragment] with the arguments of cidTimeAction, under their own names. */
data class CidTimeAction(
    val cid: String,
    val deviceId: Long,
) : NavDirections {
    override fun getActionId(): Int = R.id.action_global_inputPasswordForUnbindPadFragment

    override fun getArguments(): Bundle = Bundle().apply {
        putString("cid", cid)
        putLong("deviceId", deviceId)
    }
}

/** Opens the destination of [R.id.action_companion_manager] with the arguments of deviceTargetAction, under their own names. */
data class CompanionManagerDirections(
    val device: Device,
    val childId: Long,
    val parentDevice: Device?,
) : NavDirections {
    override fun getActionId(): Int = R.id.action_companion_manager

    override fun getArguments(): Bundle = Bundle().apply {
        putArgument("device", device)
        putLong("childId", childId)
        putArgument("parentDevice", parentDevice)
    }
}

/** Opens the destination of [R.id.action_desk_manager] with the arguments of deviceRefAction, under their own names. */
data class DeskManagerDirections(
    val device: Device,
    val childId: Long,
) : NavDirections {
    override fun getActionId(): Int = R.id.action_desk_manager

    override fun getArguments(): Bundle = Bundle().apply {
        putArgument("device", device)
        putLong("childId", childId)
    }
}

/** Opens the destination of [R.id.action_deviceChildLinkAction] with the arguments of deviceChildLinkAction, under their own names. */
data class DeviceChildLinkAction(
    val device: Device,
    val childId: Long,
    val child: Child?,
) : NavDirections {
    override fun getActionId(): Int = R.id.action_deviceChildLinkAction

    override fun getArguments(): Bundle = Bundle().apply {
        putArgument("device", device)
        putLong("childId", childId)
        putArgument("child", child)
    }
}

/** Opens the destination of [R.id.action_deviceOnlyAction] with the arguments of deviceOnlyAction, under their own names. */
data class DeviceOnlyAction(
    val device: Device,
) : NavDirections {
    override fun getActionId(): Int = R.id.action_deviceOnlyAction

    override fun getArguments(): Bundle = Bundle().apply {
        putArgument("device", device)
    }
}

/** Opens the destination of [R.id.action_global_firmwareUpdateForHeadsetFragment] with the arguments of deviceSnAction, under their own names. */
data class DeviceSnAction(
    val deviceId: Long,
    val deviceVersion: String?,
    val deviceSn: String,
) : NavDirections {
    override fun getActionId(): Int = R.id.action_global_firmwareUpdateForHeadsetFragment

    override fun getArguments(): Bundle = Bundle().apply {
        putLong("deviceId", deviceId)
        putString("deviceVersion", deviceVersion)
        putString("deviceSn", deviceSn)
    }
}

/** Opens the destination of [R.id.action_deviceTitleAction] with the arguments of deviceTitleAction, under their own names. */
data class DeviceTitleAction(
    val device: Device,
    val childId: Long,
    val mainTitle: String,
    val subTitle: String,
    val openImage: Int,
    val closeImage: Int,
    val showClickNext: Boolean,
) : NavDirections {
    override fun getActionId(): Int = R.id.action_deviceTitleAction

    override fun getArguments(): Bundle = Bundle().apply {
        putArgument("device", device)
        putLong("childId", childId)
        putString("mainTitle", mainTitle)
        putString("subTitle", subTitle)
        putInt("openImage", openImage)
        putInt("closeImage", closeImage)
        putBoolean("showClickNext", showClickNext)
    }
}

/** Opens the destination of [R.id.action_global_headsetBindingFragment] with the arguments of bindModeAction, under the names HeadSetBindingFragmentArgs reads. */
data class HeadsetBindingAction(
    val bindMode: BindMode,
    val scanResult: ScanSuccessResult?,
    val deviceInfo: AddDeviceModel?,
) : NavDirections {
    override fun getActionId(): Int = R.id.action_global_headsetBindingFragment

    override fun getArguments(): Bundle = Bundle().apply {
        putArgument("mBindMode", bindMode)
        putArgument("mScanResult", scanResult)
        putArgument("mDeviceInfo", deviceInfo)
    }
}

/** Opens the destination of [R.id.action_idPairDirections] (the developer page's watch contacts entry) with the child and device ids of idPairAction5, under the names WatchContactsFragmentArgs reads. */
data class IdPairDirections(
    val firstId: Long,
    val secondId: Long,
) : NavDirections {
    override fun getActionId(): Int = R.id.action_idPairDirections

    override fun getArguments(): Bundle = Bundle().apply {
        putLong("child_id", firstId)
        putLong("device_id", secondId)
    }
}

/** Opens the destination of [R.id.action_global_mainPagerFragment] with the arguments of intCodeAction, under their own names. */
data class IntCodeAction(
    val selectTab: Int,
) : NavDirections {
    override fun getActionId(): Int = R.id.action_global_mainPagerFragment

    override fun getArguments(): Bundle = Bundle().apply {
        putInt("selectTab", selectTab)
    }
}

/** Opens the destination of [R.id.action_global_lampBindFragment] with the arguments of scanResultAction, under their own names. */
data class LampBindArgs(
    val mScanResult: ScanSuccessResult,
    val mDeviceInfo: AddDeviceModel,
) : NavDirections {
    override fun getActionId(): Int = R.id.action_global_lampBindFragment

    override fun getArguments(): Bundle = Bundle().apply {
        putArgument("mScanResult", mScanResult)
        putArgument("mDeviceInfo", mDeviceInfo)
    }
}

/** Opens the destination of [R.id.action_global_lampDeviceBinding] with the arguments of wifiProvisionAction, under their own names. */
data class LampDeviceBindingArgs(
    val mDeviceInfo: AddDeviceModel,
    val ssid: String,
    val bssid: String,
    val pwd: String,
    val mDeviceSig: String,
    val mVersion: String,
    val mSn: String,
) : NavDirections {
    override fun getActionId(): Int = R.id.action_global_lampDeviceBinding

    override fun getArguments(): Bundle = Bundle().apply {
        putArgument("mDeviceInfo", mDeviceInfo)
        putString("ssid", ssid)
        putString("bssid", bssid)
        putString("pwd", pwd)
        putString("mDeviceSig", mDeviceSig)
        putString("mVersion", mVersion)
        putString("mSn", mSn)
    }
}

/** Opens the destination of [R.id.action_global_lampWifiPasswordFragment] with the arguments of ssidBssidAction, under their own names. */
data class LampWifiPasswordArgs(
    val ssid: String,
    val bssid: String,
    val mDeviceInfo: AddDeviceModel,
    val sn: String,
) : NavDirections {
    override fun getActionId(): Int = R.id.action_global_lampWifiPasswordFragment

    override fun getArguments(): Bundle = Bundle().apply {
        putString("ssid", ssid)
        putString("bssid", bssid)
        putArgument("mDeviceInfo", mDeviceInfo)
        putString("sn", sn)
    }
}

/** Opens the destination of [R.id.action_machineSupervisedLearningControlPageFragment] with the arguments of childNameFlagAction, under their own names. */
data class MachineSupervisedLearningDirections(
    val deviceId: Long,
    val childId: Long,
    val childName: String,
    val showDingXueCtrl: Boolean,
) : NavDirections {
    override fun getActionId(): Int = R.id.action_machineSupervisedLearningControlPageFragment

    override fun getArguments(): Bundle = Bundle().apply {
        putLong("deviceId", deviceId)
        putLong("childId", childId)
        putString("childName", childName)
        putBoolean("showDingXueCtrl", showDingXueCtrl)
    }
}

/** Opens the destination of [R.id.action_MachineWritingFragment] with the arguments of deviceIdAction, under their own names. */
data class MachineWritingDirections(
    val device: Device,
    val childId: Long,
) : NavDirections {
    override fun getActionId(): Int = R.id.action_MachineWritingFragment

    override fun getArguments(): Bundle = Bundle().apply {
        putArgument("device", device)
        putLong("childId", childId)
    }
}

/** Opens the destination of [R.id.action_global_padControlManagementFragment] with the arguments of deviceDetailAction, under their own names. */
data class PadControlManagementArgs(
    val deviceId: Long,
) : NavDirections {
    override fun getActionId(): Int = R.id.action_global_padControlManagementFragment

    override fun getArguments(): Bundle = Bundle().apply {
        putLong("deviceId", deviceId)
    }
}

/** Opens the destination of [R.id.action_PadControlPreViewFragment] with the arguments of stringIdsAction, under their own names. */
data class PadControlPreViewDirections(
    val url: String?,
    val id: Int,
    val fromMsg: Int,
    val deviceId: Long,
    val childId: Long,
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

/** Opens the destination of [R.id.action_global_padEyeSightFragment] with the arguments of deviceAction, under their own names. */
data class PadEyeSightArgs(
    val deviceId: Long,
) : NavDirections {
    override fun getActionId(): Int = R.id.action_global_padEyeSightFragment

    override fun getArguments(): Bundle = Bundle().apply {
        putLong("deviceId", deviceId)
    }
}

/** Opens the destination of [R.id.action_global_poemDetailPagerFragment] with the arguments of poemListAction, under their own names. */
data class PoemDetailPagerAction(
    val poemDetailList: Array<PoemDetail>,
    val defaultCurrentItem: Int,
) : NavDirections {
    override fun getActionId(): Int = R.id.action_global_poemDetailPagerFragment

    override fun getArguments(): Bundle = Bundle().apply {
        putArgument("poemDetailList", poemDetailList)
        putInt("defaultCurrentItem", defaultCurrentItem)
    }
}

/** Opens the destination of [R.id.action_superControlDetailFragment] with the arguments of padSuperControlAction, under their own names. */
data class SuperControlDetailDirections(
    val deviceId: Long,
    val childId: Long,
    val fromMsg: Int,
    val padSuperControl: PadSuperControl,
) : NavDirections {
    override fun getActionId(): Int = R.id.action_superControlDetailFragment

    override fun getArguments(): Bundle = Bundle().apply {
        putLong("deviceId", deviceId)
        putLong("childId", childId)
        putInt("fromMsg", fromMsg)
        putArgument("padSuperControl", padSuperControl)
    }
}

/** Opens the destination of [R.id.action_global_userProfileFragment] with the arguments of childIndexAction, under their own names. */
data class UserProfileAction(
    val child: Child?,
    val type: Int,
) : NavDirections {
    override fun getActionId(): Int = R.id.action_global_userProfileFragment

    override fun getArguments(): Bundle = Bundle().apply {
        putArgument("child", child)
        putInt("type", type)
    }
}

/** Opens a page of the pad detail head (pages the first commit does not hold) with the device id, and the child id as a string for the student info. */
data class PadDeviceAction(private val action: Int, val deviceId: Long, val childId: String? = null) : NavDirections {
    override fun getActionId(): Int = action

    override fun getArguments(): Bundle = Bundle().apply {
        putLong("deviceId", deviceId)
        if (childId != null) putString("childId", childId)
    }
}
