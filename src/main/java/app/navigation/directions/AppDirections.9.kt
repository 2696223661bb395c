package app.navigation.directions

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.syronix.iot.mid.gaiable.ScanSuccessResult
import com.syronix.iot.union.mid.app_api.bean.AddDeviceModel
import com.syronix.iot.union.mid.app_api.bean.AppOtaInfoRespData
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.mid.app_api.bean.PadSuperControl
import com.syronix.iot.union.mid.app_api.bean.PoemDetail
import com.syronix.iot.union.mid.app_api.bean.UseTime
import com.syronix.iot.union.ui.devicebind.headset.binding.BindMode
import com.syronix.iot.union.zoomimagelib2.R
import com.syronix.page.model.BaseHybridParamsInfo

/**
 * Holder for navigation targets. The private constructor means callers use only the nested classes
 * and the companion factories. Each directions object pairs an action id with a Bundle whose keys
 * must equal the argument names the destination reads.
 */
class AppDirections private constructor() {

    /**
     * As a data class, two directions built from the same phone compare equal.
     */
    data class ActionGlobalVerificationCodeFragment(val phone: String) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_verificationCodeFragment

        /**
         * A fresh Bundle is built on every call, so changing one returned Bundle does not affect
         * later navigations.
         */
        override fun getArguments(): Bundle {
            val result = Bundle()
            // The key "phone" must match the destination's argument name exactly. A renamed key
            // leaves the destination without the value, and nothing fails at compile time.
            result.putString("phone", this.phone)
            return result
        }
    }

    data class ActionGlobalVocabularyFragment(val childId: Long) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_vocabularyFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            // Stored with putLong, so the destination must read "childId" as a Long. Reading it as
            // an Int does not give the value back.
            result.putLong("childId", this.childId)
            return result
        }
    }

    data class ActionGlobalChinesePagerFragment(val index: Int, val childId: Long) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_chinesePagerFragment

        /**
         * Both arguments go into one Bundle. For example, index 2 and childId 1001 yield {"index":
         * 2, "childId": 1001}.
         */
        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putInt("index", this.index)
            result.putLong("childId", this.childId)
            return result
        }
    }

    /**
     * This has the same argument shape as ActionGlobalPadTimeManagerFragment. Only the action id
     * tells the two apart.
     */
    data class ActionGlobalPadLockStateFragment(val deviceId: Long) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_padLockStateFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putLong("deviceId", this.deviceId)
            return result
        }
    }

    data class ActionGlobalPadTimeManagerFragment(val deviceId: Long) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_padTimeManagerFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putLong("deviceId", this.deviceId)
            return result
        }
    }

    data class ActionGlobalHomeworkListFragment(val childId: Long) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_homeworkListFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putLong("childId", this.childId)
            return result
        }
    }

    /**
     * Here childId is a nullable String rather than the Long used by the other directions, so its
     * destination must read "childId" with a String getter.
     */
    data class ActionGlobalCallHistoryFragment(
        val childId: String?,
        val sn: String?,
        val childName: String?,
        val fromRemoteSupervise: Boolean
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_callHistoryFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            // Null strings are still put, so the key is present with a null value. The destination
            // has to handle null for childId, sn and childName.
            result.putString("childId", this.childId)
            result.putString("sn", this.sn)
            result.putString("childName", this.childName)
            // Always written, so the destination sees an explicit false rather than a missing key.
            result.putBoolean("fromRemoteSupervise", this.fromRemoteSupervise)
            return result
        }
    }

    /**
     * Factories return the NavDirections interface, so callers do not depend on which concrete
     * directions class is built.
     */
    companion object {
        /**
         * 手机验证码输入[VerificationCodeFragment]
         */
        fun phoneAction(phone: String): NavDirections = ActionGlobalVerificationCodeFragment(phone)

        /**
         * With no argument the index is 0.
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

        fun childAction(child: Child): NavDirections = ChildDirection(child)

        fun childInfoAction(child: Child): NavDirections = ChildInfoDirection(child)

        /**
         * ActionOnlyNavDirections carries only the action id, so the destination receives no
         * arguments.
         */
        fun developHelper(): NavDirections = ActionOnlyNavDirections(R.id.action_global_developHelperFragment)

        fun userTypeAction(userType: String): NavDirections =
            ActionGlobalUpdateUserProfileFragment(userType = userType)

        /**
         * Parameters are childId then deviceId, both Long. The named arguments below keep them in
         * place here, but callers passing them by position get no type check against a swapped
         * order.
         */
        fun idPairAction(childId: Long, deviceId: Long): NavDirections = ActionGlobalSetEmergencyContactFragment(
            childId = childId,
            deviceId = deviceId
        )

        fun idAction(childId: Long): NavDirections =
            CloudfilesSearchAction(childId = childId)

        /**
         * flag defaults to false. content may be null and is handed on as given.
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
            flag = flag,
        )

        fun indexIdAction(index: Int, childId: Long): NavDirections =
            ActionGlobalEnglishPagerFragment(index, childId)

        fun childNameAction(parentId: Long, childId: Long, childName: String?): NavDirections =
            ActionGlobalChildDeviceAndCallLogListFragment(parentId, childId, childName)

        fun titleAction(childId: Long, date: Long, title: String, type: Int): NavDirections =
            ActionMotionRecordDetailFragment(childId, date, title, type)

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

        fun flagIdAction(childId: Long, deviceId: Long, isOnline: Boolean): NavDirections =
            ActionPlaySoundFragment(childId, deviceId, isOnline)

        fun qrcodeAction(
            qrcode: String,
            type: String,
            cids: String,
            series: String,
            password: String
        ): NavDirections =
            ActionGlobalConfirmNewPasswordForBindPadFragment(qrcode, type, cids, series, password)

        fun deviceSnIdAction(childId: Long, deviceSn: String): NavDirections =
            ActionGlobalCloudfileWXFragment(childId = childId, deviceSn = deviceSn)

        /**
         * deviceIdAction through deviceIdAction6 share the signature (Device, Long) yet lead to
         * different destinations. Calling the wrong numbered variant compiles and opens another
         * screen.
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

        fun deviceSnAction(childId: Long, deviceSn: String): NavDirections =
            ActionGlobalCloudfileBaiduYunAuthFragment(childId = childId, deviceSn = deviceSn)

        fun pdfAction(pdfPath: String): NavDirections =
            ActionGlobalCloudfilePdfFragment(transPdfLocalPath = pdfPath)

        fun padDetail(): NavDirections = ActionOnlyNavDirections(R.id.action_global_padDetailFragment)

        fun padLockState(deviceId: Long): NavDirections =
            ActionGlobalPadLockStateFragment(deviceId = deviceId)

        fun padTimeManager(deviceId: Long): NavDirections = ActionGlobalPadTimeManagerFragment(
            deviceId = deviceId
        )

        /**
         * Unlike idPairAction, this one takes deviceId first and childId second.
         */
        fun childPairAction(deviceId: Long, childId: Long): NavDirections =
            MachineNetHistoryAction(deviceId = deviceId, childId = childId)

        fun deviceAction(deviceId: Long): NavDirections = PadEyeSightArgs(deviceId = deviceId)

        /**
         * Defaults are pickMode false, deviceId 0L and maxCnt 20. A call with only childId and
         * sourceKey therefore leaves pickMode off.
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

        fun machineSuperAction(deviceId: Long, childId: Long, fromMsg: Int): NavDirections = ActionMachineSuperFragment(
            deviceId = deviceId,
            childId = childId,
            fromMsg = fromMsg
        )

        /**
         * showClickNext defaults to false. The other four arguments have no default.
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
         * This gives the same result as building ActionGlobalChinesePagerFragment directly, with
         * index first and childId second.
         */
        fun chinesePager(index:Int, childId: Long): NavDirections = ActionGlobalChinesePagerFragment(index, childId)

        /**
         * deviceVersion may be null, while deviceSn may not.
         */
        fun bindDeviceSn(deviceId: Long, deviceVersion: String?, deviceSn: String): NavDirections = CheckFirmwareAction(deviceId, deviceVersion, deviceSn)

        fun hybridInfoAction(hybridInfo: BaseHybridParamsInfo): NavDirections =
            ActionGlobalCloudfileBaiduYunListFragment(hybridInfo)

        fun testTcp(): NavDirections = ActionOnlyNavDirections(R.id.action_global_test_tcp)

        fun testVideo(): NavDirections = ActionOnlyNavDirections(R.id.action_global_test_video)

        fun feedbackSubmit(): NavDirections = ActionOnlyNavDirections(R.id.action_global_feedbackSubmitFragment)

        fun feedbackList(): NavDirections = ActionOnlyNavDirections(R.id.action_global_feedbacklistFragment)

        fun bindModeAction(bindMode: BindMode, scanResult: ScanSuccessResult?, deviceInfo: AddDeviceModel?): NavDirections = HeadsetBindingAction(
            bindMode = bindMode,
            scanResult = scanResult,
            deviceInfo = deviceInfo
        )

        fun otaAction(appOtaInfo: AppOtaInfoRespData?, device: Device): NavDirections = ActionOtaFragment(
            appOtaInfo = appOtaInfo,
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

        fun idPairAction3(childId: Long, deviceId: Long): NavDirections = ActionSitCheckFragment(childId = childId, deviceId = deviceId)

        /**
         * 电话手表 紧急联系人
         * @param childId Long
         * @param deviceId Long
         */
        fun idPairAction4(childId: Long, deviceId: Long): NavDirections = ActionGlobalWatchContactRedirect(childId = childId, deviceId = deviceId)

        /**
         * firstId and secondId are passed in this order. The names say nothing of which id each
         * is, so the caller's order is the only contract.
         */
        fun idPairAction5(firstId: Long, secondId: Long): NavDirections = IdPairDirections(firstId, secondId)

        /**
         * 修改密码
         */
        fun passwordAction(deviceId: Long, password: String): NavDirections =
            ActionGlobalConfirmNewPasswordForModifyPasswordFragment(deviceId = deviceId, password = password)

        /**
         * firmwareUrl, md5, targetVersion and deviceSn are all non-null Strings, so named
         * arguments at the call site guard against a swapped order. Only deviceVersion may be
         * null.
         */
        fun firmwareAction(deviceId: Long, deviceVersion: String?, firmwareUrl: String, md5: String, targetVersion: String, deviceSn: String): NavDirections =
            FirmwareAction(deviceId = deviceId, deviceVersion = deviceVersion, firmwareUrl = firmwareUrl, md5 = md5, targetVersion = targetVersion, deviceSn = deviceSn)
    }
}
