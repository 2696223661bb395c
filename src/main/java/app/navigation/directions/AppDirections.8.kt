package app.navigation.directions

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.mid.app_api.bean.PadSuperControl
import com.syronix.iot.union.zoomimagelib2.R
import java.io.Serializable

// Nested NavDirections classes that build navigation arguments for device, child and pad screens,
// with their equality, hashing and text output.
object AppDirections {
    fun actionLoginToVerificationCode(account: String): NavDirections =
        ActionOnlyNavDirections(R.id.action_login_to_verificationCode).apply {
            arguments.putString("account", account)
        }

    fun actionDeviceLogOut(): NavDirections =
        ActionOnlyNavDirections(R.id.action_device_logOut)

    /**
     * 通用配置
     */
    data class ActionCommonNetFragment(
        val isShowClose: Boolean
    ) : NavDirections {
        // actionId is declared in the body, so equals, hashCode and toString cover only the
        // constructor parameters. The action id is fixed for each class.
        override val actionId: Int = R.id.action_common_change_network

        // A fresh Bundle is built on every read of arguments. Changes made to a returned Bundle
        // are not kept, and each read reflects only the constructor values.
        override val arguments: Bundle
            get() = Bundle().apply {
                putBoolean("isShowClose", isShowClose)
            }
    }

    /**
     * 配网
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
        override val actionId: Int = R.id.action_machineNetFragment

        override val arguments: Bundle
            get() = Bundle().apply {
                putLong("deviceId", deviceId)
                putLong("childId", childId)
                putString("childName", childName)
                // The keys here mix camelCase ("deviceId", "childName") with snake case
                // ("from_msg", "high_risk"). Each key must match the destination's argument name
                // exactly.
                putBoolean("from_msg_router", fromMsgRouter)
                putInt("id", id)
                putInt("from_msg", fromMsg)
                putInt("tab", tab)
                putBoolean("high_risk", highRisk)
            }
    }

    /**
     * 设备绑定
     */
    data class ActionMachinePreBindFragment(
        val fromMsgRouter: Boolean,
        val id: Int,
        val device_name: String,
        val scene: Int
    ) : NavDirections {
        override val actionId: Int = R.id.action_machine_pre_bind

        override val arguments: Bundle
            get() = Bundle().apply {
                putBoolean("from_msg_router", fromMsgRouter)
                putInt("id", id)
                putString("device_name", device_name)
                putInt("scene", scene)
            }
    }

    /**
     * 设备选择Spinner
     */
    data class ActionChooseStandFragment(
        val dType: Int,
        val scene: Int
    ) : NavDirections {
        override val actionId: Int = R.id.action_chooseStandFragment

        override val arguments: Bundle
            get() = Bundle().apply {
                // The property is dType, but the key is lowercase "dtype", matching
                // ActionChooseStandFirstFragment.
                putInt("dtype", dType)
                putInt("scene", scene)
            }
    }

    /**
     * 初次通用配网
     */
    data class ActionChooseStandFirstFragment(
        val isShowClose: Boolean,
        val dType: Int
    ) : NavDirections {
        override val actionId: Int = R.id.action_ChooseStand_FirstFragment

        override val arguments: Bundle
            get() = Bundle().apply {
                putBoolean("isShowClose", isShowClose)
                putInt("dtype", dType)
            }
    }

    /**
     * 初次CD500配网
     */
    data class ActionCD500PlusChooseStandFirstFragment(
        val isShowClose: Boolean,
        val dType: Int
    ) : NavDirections {
        override val actionId: Int = R.id.action_CL500PlusChooseStand_FirstFragment

        override val arguments: Bundle
            get() = Bundle().apply {
                putBoolean("isShowClose", isShowClose)
                putInt("dtype", dType)
            }
    }

    /**
     * 设备佩戴
     */
    data class ActionUsageGuideFragment(
        val fromPage: Int
    ) : NavDirections {
        override val actionId: Int = R.id.action_usageGuideFragment

        override val arguments: Bundle
            get() = Bundle().apply {
                // The key is snake case "from_page", while the property is fromPage.
                putInt("from_page", fromPage)
            }
    }

    /**
     * 设备学习控制
     */
    data class ActionMachineFeatureControlFragment(
        val deviceId: Long,
        val childId: Long,
        val childName: String,
        val fromMsg: Int
    ) : NavDirections {
        override val actionId: Int = R.id.action_machineFeatureControlFragment

        override val arguments: Bundle
            get() = Bundle().apply {
                putLong("deviceId", deviceId)
                putLong("childId", childId)
                putString("childName", childName)
                // This key is camelCase "fromMsg", unlike the snake case "from_msg" used by other
                // directions. A destination must be read with the spelling its own direction
                // writes.
                putInt("fromMsg", fromMsg)
            }
    }

    /**
     * 设备管理
     *
     * @param isFromMsg 是否是从消息中心跳转
     */
    data class ActionMessageToDevice(
        val isFromMsg: Int,
        val deviceId: Long
    ) : NavDirections {
        override val actionId: Int = R.id.action_message_to_device

        override val arguments: Bundle
            get() = Bundle().apply {
                // isFromMsg is stored as an Int even though the doc describes a yes/no flag, so
                // the destination must read it with getInt.
                putInt("isFromMsg", isFromMsg)
                putLong("deviceId", deviceId)
            }
    }

    /**
     * 设备绑定
     */
    data class ActionDeviceNavChild(
        val childId: Long = 0L,
        val deviceIdStr: String = ""
    ) : NavDirections {
        override val actionId: Int = R.id.action_device_to_nav_child

        override val arguments: Bundle
            get() = Bundle().apply {
                putLong("childId", childId)
                // Both values are always written, even when the defaults are used.
                putString("deviceIdStr", deviceIdStr)
            }
    }

    /**
     * 设备绑定
     * @param bindType 1.伴学仪，2:母机
     * @param scene 1:注册设备面板管理, 2：解绑再绑,3:设置中转绑定,4:合并专业版,5:合并家庭版,6:合并体验版,7:合并无设备,8:强制升级
     * @param md5 md5链接
     */
    data class ActionRegisterDeviceManagerFragment(
        val deviceBarCode: String,
        val deviceId: Long,
        val bindType: Int = 1,
        val scene: Int = 1,
        val md5: String = "",
        val isFromDeviceAdd: Boolean = false
    ) : NavDirections {
        override val actionId: Int = R.id.action_register_device_manager

        override val arguments: Bundle
            get() = Bundle().apply {
                putString("deviceBarCode", deviceBarCode)
                putLong("deviceId", deviceId)
                // If bindType and scene are omitted, both are sent as 1, which the doc above lists
                // as the first option of each.
                putInt("bindType", bindType)
                putInt("scene", scene)
                putString("md5", md5)
                putBoolean("isFromDeviceAdd", isFromDeviceAdd)
            }
    }

    /**
     * 设备扫码
     */
    data class ActionMachineManagerFragment(
        val deviceBarcode: String,
        val device: Device?,
        val childId: Long,
        val source: Int = 1,
        val scene: Int = 1,
        val md5: String = "",
    ) : NavDirections {
        override val actionId: Int = R.id.action_MachineManagerFragment

        override val arguments: Bundle
            get() = Bundle().apply {
                putString("deviceBarcode", deviceBarcode)
                // The check looks at the Device class, not the value, and runs on every read of
                // arguments. Because Device is Parcelable, the first branch is always taken here.
                if (Parcelable::class.java.isAssignableFrom(Device::class.java)) {
                    putParcelable("device", device as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Device::class.java)) {
                    putSerializable("device", device)
                }
                putLong("childId", childId)
                // source and scene default to 1 and are always written, so the destination never
                // sees these keys missing.
                putInt("source", source)
                putInt("scene", scene)
                putString("md5", md5)
            }
    }

    /**
     * 设备机器升级
     */
    data class ActionMachineUpgradeFragment(
        val upgradeType: Int = 0,
        val toVersion: String = "1.0.2",
        val device: Device,
        val hardType: String = "1",
        val deviceVersion: String = "V1.0"
    ) : NavDirections {
        override val actionId: Int = R.id.action_machineUpgradeFragment

        override val arguments: Bundle
            get() = Bundle().apply {
                putInt("upgradeType", upgradeType)
                // The defaults "1.0.2", "1" and "V1.0" are always written when the caller omits
                // them. The destination cannot tell an omitted value from an explicit one that
                // happens to be equal.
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
     * 升级子页面
     */
    data class ActionSubFragment(
        val upgradeType: Int = 0,
        val toVersion: String = "1.0.2",
        val device: Device,
        val changeModel: Boolean = false,
        val hardType: String = "1",
        val deviceVersion: String = "V1.0"
    ) : NavDirections {
        override val actionId: Int = R.id.action_sub_fragment

        override val arguments: Bundle
            get() = Bundle().apply {
                putInt("upgradeType", upgradeType)
                // This class has the same defaults as ActionMachineUpgradeFragment, plus
                // changeModel = false. All of them are written on every navigation.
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
     * 更换设备
     */
    data class ActionChangeDeviceFragment(
        val device: Device,
        val deviceId: Long,
        val scene: Int
    ) : NavDirections {
        override val actionId: Int = R.id.action_change_device

        override val arguments: Bundle
            get() = Bundle().apply {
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
     * 设备开机指引
     */
    data class ActionBootingUseDirectionsFragment(
        val scene: Int,
        val type: Int,
        val from: Int,
        val deviceName: String,
        val isShowClose: Boolean
    ) : NavDirections {
        override val actionId: Int = R.id.action_booting_use_directions

        override val arguments: Bundle
            get() = Bundle().apply {
                putInt("scene", scene)
                putInt("type", type)
                putInt("from", from)
                putString("deviceName", deviceName)
                putBoolean("isShowClose", isShowClose)
            }
    }

    /**
     * 设备开机指引
     */
    data class ActionBootingUseTipsFragment(
        val scene: Int,
        val type: Int,
        val from: Int,
        val deviceId: Long,
        val deviceName: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_booting_use_tips

        override val arguments: Bundle
            get() = Bundle().apply {
                putInt("scene", scene)
                putInt("type", type)
                putInt("from", from)
                putLong("deviceId", deviceId)
                putString("deviceName", deviceName)
            }
    }


    /**
     * 设备开机指引
     */
    data class ActionBootingDirectionsFragment(
        val scene: Int,
        val type: Int,
        val from: Int,
        val deviceId: Long,
        val deviceName: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_booting_directions

        override val arguments: Bundle
            get() = Bundle().apply {
                putInt("scene", scene)
                putInt("type", type)
                putInt("from", from)
                putLong("deviceId", deviceId)
                putString("deviceName", deviceName)
            }
    }

    data class ActionCompanionManager(
        val device: Device,
        val childId: Long,
        val parentDevice: Device?
    ) : NavDirections {
        override val actionId: Int = R.id.action_companion_manager
        override val arguments: Bundle
            get() = Bundle().apply {
                if (Parcelable::class.java.isAssignableFrom(Device::class.java)) {
                    putParcelable("device", device as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Device::class.java)) {
                    putSerializable("device", device)
                } else {
                    throw UnsupportedOperationException(Device::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // "childId" is written between the two device entries. Key order in a Bundle has
                // no meaning, so only the key names matter to the destination.
                putLong("childId", childId)
                if (Parcelable::class.java.isAssignableFrom(Device::class.java)) {
                    // Casting to Parcelable? lets a null parentDevice through. The "parentDevice"
                    // key is therefore always written and may hold null, while "device" must be
                    // non-null.
                    putParcelable("parentDevice", parentDevice as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(Device::class.java)) {
                    putSerializable("parentDevice", parentDevice)
                }
            }
    }

    data class ActionMachineManager(
        val device: Device,
        val childId: Long,
        val child: Child?
    ) : NavDirections {
        override val actionId: Int = R.id.action_machine_manager
        override val arguments: Bundle
            get() = Bundle().apply {
                if (Parcelable::class.java.isAssignableFrom(Device::class.java)) {
                    putParcelable("device", device as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Device::class.java)) {
                    putSerializable("device", device)
                } else {
                    throw UnsupportedOperationException(Device::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                putLong("childId", childId)
                // Child is checked on its own, apart from Device. There is no else branch, so if
                // Child were neither Parcelable nor Serializable no "child" key would be written.
                // A null child is stored as a null value under the key.
                if (Parcelable::class.java.isAssignableFrom(Child::class.java)) {
                    putParcelable("child", child as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(Child::class.java)) {
                    putSerializable("child", child)
                }
            }
    }

    data class ActionDeskManager(
        val device: Device,
        val childId: Long
    ) : NavDirections {
        override val actionId: Int = R.id.action_desk_manager
        override val arguments: Bundle
            get() = Bundle().apply {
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

    data class ActionAlldevices(
        val deviceId: Long,
    ) : NavDirections {
        override val actionId: Int = R.id.action_all_devices
        override val arguments: Bundle
            get() = Bundle().apply {
                // deviceId is the only argument, and it is always written.
                putLong("deviceId", deviceId)
            }
    }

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
        override val actionId: Int = R.id.action_mine_to_device
        override val arguments: Bundle
            get() = Bundle().apply {
                putLong("deviceId", deviceId)
                // Both IDs go into one two-element LongArray under "childIds", with childIds at
                // index 0 and childId at index 1. No separate "childId" key is written, so the
                // destination has to read the array by position.
                putLongArray("childIds", longArrayOf(childIds, childId))
                // deviceName is nullable, and a null value is still written under "deviceName".
                putString("deviceName", deviceName)
                putBoolean("openSitPosture", openSitPosture)
                putBoolean("isDxVersion01", isDxVersion01)
                putInt("type", type)
                putBoolean("isClose", isClose)

            }

    }

    data class ActionLogin(
        val isClickReLogin: Boolean
    ) : NavDirections {
        override val actionId: Int = R.id.action_login

        override val arguments: Bundle
            get() = Bundle().apply {
                putBoolean("isClickReLogin", isClickReLogin)
            }
    }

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
        override val actionId: Int = R.id.action_h5_controller

        override val arguments: Bundle
            get() = Bundle().apply {
                putLong("deviceId", deviceId)
                putLong("childId", childId)
                putString("childName", childName)
                putString("userId", userId)
                putString("seatId", seatId)
                putString("version", version)
                putString("deviceType", deviceType)
                // "deviceId" is a Long, while "deviceId3" is a separate String key. The two are
                // independent arguments and are not derived from each other.
                putString("deviceId3", deviceId3)
            }
    }

    data class ActionReplenishLightPageFragment(
        val deviceId: Long,
        val openCard: Int,
        val childId: Long,
        val childName: String,
    ) : NavDirections {
        override val actionId: Int = R.id.action_replenish_light_page_fragment

        override val arguments: Bundle
            get() = Bundle().apply {
                putLong("deviceId", deviceId)
                putInt("openCard", openCard)
                putLong("childId", childId)
                putString("childName", childName)
            }
    }

    data class ActionMachineEyesFragment(
        val deviceId: Long,
        val childId: Long,
        val childName: String,
        val showSitPostureAlert: Boolean
    ) : NavDirections {
        override val actionId: Int = R.id.action_machineEyesFragment

        override val arguments: Bundle
            get() = Bundle().apply {
                putLong("deviceId", deviceId)
                putLong("childId", childId)
                putString("childName", childName)
                putBoolean("showSitPostureAlert", showSitPostureAlert)
            }
    }

    data class ActionMachineSupervisedLearningControlPageFragment(
        val deviceId: Long,
        val childId: Long,
        val childName: String,
        val showDingXueCtrl: Boolean

    ) : NavDirections {
        override val actionId: Int = R.id.action_machineSupervisedLearningControlPageFragment

        override val arguments: Bundle
            get() = Bundle().apply {
                putLong("deviceId", deviceId)
                putLong("childId", childId)
                putString("childName", childName)
                putBoolean("showDingXueCtrl", showDingXueCtrl)
            }
    }

    data class ActionEditHomeChildInfo(
        val childInfo: String?
    ) : NavDirections {
        override val actionId: Int = R.id.action_edit_home_child_info

        override val arguments: Bundle
            get() = Bundle().apply {
                // The key is "child_info", and a null childInfo is stored as a null value rather
                // than leaving the key out.
                putString("child_info", childInfo)
            }

    }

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
        override val actionId: Int = R.id.action_CorrectionPageV1Fragment

        override val arguments: Bundle
            get() = Bundle().apply {
                putLong("childId", childId)
                putString("childName", childName)
                putLong("deviceId", deviceId)
                putInt("type", type)
                // "ipc" is written as a Long, while "gce", "pqi" and "gradient" are written as
                // Ints. Each must be read back with the same type.
                putLong("ipc", ipc)
                putInt("gce", gce)
                putInt("pqi", pqi)
                putInt("gradient", gradient)
            }
    }
    data class ActionMonitorFragment(
        val deviceId:Long,
        val openIndex:Int,
        val tabIndex:Int,
        val childId: Long
    ):NavDirections{
        override val actionId: Int = R.id.action_monitorFragment

        override val arguments: Bundle
            get() = Bundle().apply {
                putLong("deviceId", deviceId)
                // openIndex and tabIndex are two separate Int keys. Both are always written, so
                // the destination never sees either missing.
                putInt("openIndex", openIndex)
                putInt("tabIndex", tabIndex)
                putLong("childId", childId)
            }
    }
    data class ActionPadSetServerFragment(
        val from: Int
    ) : NavDirections {
        override val actionId: Int = R.id.action_padSetServerFragment

        override val arguments: Bundle
            get() = Bundle().apply {
                // "from" is the only argument, and it is stored as an Int.
                putInt("from", from)
            }
    }

    data class ActionPadNetFragment(
        val dtype: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_padNetFragment

        override val arguments: Bundle
            get() = Bundle().apply {
                // The key is "dType" with a capital T, unlike the "dtype" written by the
                // choose-stand directions. The destination looks the value up by this exact
                // string.
                putString("dType", dtype)
            }
    }

    data class ActionCL500PlusNetFragment(
        val isShowClose: Boolean,
    ) : NavDirections {
        override val actionId: Int = R.id.action_CL500Plus_Net_Fragment

        override val arguments: Bundle
            get() = Bundle().apply {
                putBoolean("isShowClose", isShowClose)
            }
    }

    data class ActionPadNetFragmentTip(
        val isShowClose: Boolean
    ) : NavDirections {
        override val actionId: Int = R.id.action_padNetFragmentTip
        override val arguments: Bundle
            get()  = Bundle().apply {
                // This has the same single "isShowClose" key as ActionCL500PlusNetFragment and
                // ActionCommonNetFragment, under a different action id.
                putBoolean("isShowClose", isShowClose)
            }
    }

    data class ActionMineFragmentToPadControlPreViewFragment(
            val url: String,
            val id: String,
            val fromMsg: String,
    ) : NavDirections {
        override val actionId: Int = R.id.action_mineFragment_to_padControlPreViewFragment
        override val arguments: Bundle
            get()  = Bundle().apply {
                putString("url", url)
                putString("id", id)
                // "from_msg" carries a String here but an Int in ActionMachineNetFragment and
                // ActionPadControlPreViewFragment. Each destination must read it with the matching
                // type.
                putString("from_msg", fromMsg)
            }
    }

    /**
     * Data-class equality compares deviceList by reference. Two instances holding distinct arrays
     * with the same devices are not equal and hash differently.
     */
    data class ActionPadControlFragment(
        val childId: Long,
        val deviceList: Array<Device>
    )  : NavDirections {
        override val actionId: Int = R.id.action_padControlFragment

        override val arguments: Bundle
            get() = Bundle().apply {
                putLong("childId", childId)
                // Array<Device> is accepted as a Parcelable array for the same reason, and each
                // element is written with its own parceling.
                putParcelableArray("deviceList", deviceList)
            }
    }

    data class ActionPadControlDetailFragment(
        val childId: Long,
        val device: Device
    ) : NavDirections {
        override val actionId: Int = R.id.action_padControlDetailFragment

        override val arguments: Bundle
            get() = Bundle().apply {
                putLong("childId", childId)
                // Passing device straight to putParcelable only compiles because Device is a
                // Parcelable subtype. So wherever this file checks Device with isAssignableFrom,
                // the Parcelable branch is the one that runs.
                putParcelable("device", device)
            }
    }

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

    data class ActionPadInputAppFragment(
        val deviceId: Long,
        val childId: Long,
        val padSuperControl: PadSuperControl,
        val from: Int,
        val isNotCt10: Boolean
    ) : NavDirections {
        override val actionId: Int = R.id.action_padInputAppFragment

        override val arguments: Bundle
            get() = Bundle().apply {
                putLong("deviceId", deviceId)
                putLong("childId", childId)
                if (Parcelable::class.java.isAssignableFrom(PadSuperControl::class.java)) {
                    putParcelable("padSuperControl", padSuperControl as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PadSuperControl::class.java)) {
                    putSerializable("padSuperControl", padSuperControl)
                } else {
                    // The exception comes from the arguments getter, not the constructor. So the
                    // failure would surface when navigation reads the arguments, not when this
                    // object is created.
                    throw UnsupportedOperationException(PadSuperControl::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                putInt("from", from)
                // "isNotCt10" is written after the padSuperControl entry. If the type check above
                // throws, no arguments are returned at all.
                putBoolean("isNotCt10", isNotCt10)
            }
    }

    data class ActionSuperControlDetailFragment(
        val deviceId: Long,
        val childId: Long,
        val fromMsg: Int,
        val padSuperControl: PadSuperControl
    ) : NavDirections {
        override val actionId: Int = R.id.action_superControlDetailFragment

        override val arguments: Bundle
            get() = Bundle().apply {
                putLong("deviceId", deviceId)
                putLong("childId", childId)
                putInt("fromMsg", fromMsg)
                if (Parcelable::class.java.isAssignableFrom(PadSuperControl::class.java)) {
                    putParcelable("padSuperControl", padSuperControl as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PadSuperControl::class.java)) {
                    putSerializable("padSuperControl", padSuperControl)
                } else {
                    // Same rule as in ActionPadInputAppFragment: the type check on PadSuperControl
                    // runs each time arguments is read.
                    throw UnsupportedOperationException(PadSuperControl::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            }
    }

    data class ActionPadControlPreViewFragment(
        val url: String?,
        val id: Int,
        val fromMsg: Int,
        val deviceId: Long,
        val childId: Long
    ) : NavDirections {
        override val actionId: Int = R.id.action_PadControlPreViewFragment
        override val arguments: Bundle
            get() = Bundle().apply {
                // url is nullable here, unlike ActionMineFragmentToPadControlPreViewFragment, and
                // null is stored as a null value.
                putString("url", url)
                putInt("id", id)
                // "from_msg" is an Int here. The pad preview direction above stores a String under
                // the same key, so each destination must use the matching getter.
                putInt("from_msg", fromMsg)
                putLong("deviceId", deviceId)
                putLong("childId", childId)
            }
    }

    data class ActionMachineWritingFragment(
        val device: Device,
        val childId: Long
    ) : NavDirections {
        override val actionId: Int = R.id.action_MachineWritingFragment
        override val arguments: Bundle
            get() = Bundle().apply {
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

    data class ActionMachineAnswerFragment(
        val device: Device,
        val childId: Long,
        val mainTitle: String,
        val subTitle: String,
        val openImage: Int,
        val closeImage: Int,
        val showClickNext: Boolean
    ) : NavDirections {
        override val actionId: Int = R.id.action_MachineAnswerFragment
        override val arguments: Bundle
            get() = Bundle().apply {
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
                // openImage and closeImage are written as plain Ints, and showClickNext as a
                // Boolean. All of them are always present.
                putBoolean("showClickNext", showClickNext)
            }
    }

}
