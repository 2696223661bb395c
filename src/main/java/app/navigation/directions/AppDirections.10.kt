package app.navigation.directions

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.syronix.iot.mid.gaiable.ScanSuccessResult
import com.syronix.iot.union.mid.app_api.bean.AddDeviceModel
import com.syronix.iot.union.mid.app_api.bean.CaptchaSendType
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.mid.app_api.bean.ContactList
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.mid.app_api.bean.PadSegmentTime
import com.syronix.iot.union.mid.app_api.bean.PadSuperControl
import com.syronix.iot.union.mid.app_api.bean.LanleTiaCheckRespData
import com.syronix.iot.union.mid.app_api.bean.RiskTags
import com.syronix.iot.union.ui.devicebind.scan.BleScanItem
import com.syronix.iot.union.ui.devicebind.scan.BleScanViewModel
import com.syronix.iot.union.zoomimagelib2.R
import com.syronix.page.model.BaseHybridParamsInfo

// This file holds part of the AppDirections class: its navigation action classes and
// the DirectionsFactory that builds them. Classes below that this part uses but does not
// declare are declared in the other parts of AppDirections:
//   class ActionFindWatchFragment : NavDirections
//   class ActionLeaveMessageFragment : NavDirections
//   class ActionClassForbiddenFragment : NavDirections
//   class ActionLongEnduranceFragment : NavDirections
//   class ActionAutoSwitchFragment : NavDirections
//   class ActionAppManagerFragment : NavDirections
//   class ActionAppDetailFragment : NavDirections
//   class ActionInkLocationFragment : NavDirections
//   class ActionGlobalAccountCancellationFragment : NavDirections
//   class ActionGlobalAddDeviceApplyAuthorizeFragment : NavDirections
//   class StringIntAction : NavDirections
//   class LongIdAction : NavDirections
//   class ActionGlobalWrongBookQuestionDetailWebFragment : NavDirections
//   class ActionLampManager : NavDirections
//   class ActionHeadsetManager : NavDirections
//   class ChildPhoneNumberEditFragment : NavDirections
//   class ActionDeviceList : NavDirections
//   class ActionMachineDownloadFragment : NavDirections
//   class ActionMachineAppFragment : NavDirections
//   class ActionMachineApplyHistoryFragment : NavDirections
//   class ActionMachineGreenAppListFragment : NavDirections
//   class ActionMachineAppConfigFragment : NavDirections
//   class DeviceTitleAction : NavDirections
//   class DeskManagerDirections : NavDirections
//   class CompanionManagerDirections : NavDirections
//   class DeviceChildLinkAction : NavDirections
//   class ChildFlagAction : NavDirections
//   class ChildStatusAction : NavDirections
//   class ChildIntAction : NavDirections
//   class FeatureControlDetailAction : NavDirections
//   class MachineInstallAppListAction : NavDirections
//   class MachineAppDetailAction : NavDirections
//   class MachineImageGalleryAction : NavDirections
//   class DeviceChildBindAction : NavDirections
//   class DeviceChildAction : NavDirections
//   class GlobalWritingCaseV2FunDetailAction : NavDirections
//   class GlobalWrongBookDetailPreviewAction : NavDirections
//   class GlobalAnswerListAction : NavDirections
//   class ActionAppCenterFragment : NavDirections
//   class ActionGlobalInputNewPasswordForBindPadFragment : NavDirections
//   class ActionGlobalInputNewPasswordForModifyPasswordFragment : NavDirections
//   class ActionAppConfigEditSegmentTimeFragment : NavDirections
//   class ActionGlobalInputPasswordForModifyPasswordFragment : NavDirections
//   class CidTimeAction : NavDirections
//   class ActionGlobalInputPhoneNumberForPadFragment : NavDirections
//   class ActionGlobalInputVerificationCodeForPadFragment : NavDirections
//   class ActionGlobalIoTUnionHybridFragment : NavDirections
//   class ActionGlobalIotHybridFragment : NavDirections
//   class LampBindArgs : NavDirections
//   class DeviceOnlyAction : NavDirections
//   class ActionContactDetail : NavDirections
//   class LampDeviceBindingArgs : NavDirections
//   class DeviceSnAction : NavDirections
//   class DeviceSingleAction : NavDirections
//   class DeviceFlagAction : NavDirections
//   class AddDeviceSnAction : NavDirections
//   class LampWifiPasswordArgs : NavDirections
//   class ActionGlobalLocationFragment : NavDirections
//   class ActionGlobalMainPagerFragment : NavDirections
//   class ActionGlobalMallAudioAlbumDetailFragment : NavDirections
//   class IntCodeAction : NavDirections
//   class ActionGlobalOnePassLogInFragment : NavDirections
//   class BindTipsAction : NavDirections
//   class AnswerQuestionDetailWebArgs : NavDirections
//   class ActionGlobalBindQrcodeFragment : NavDirections
//   class ActionGlobalBleScanFragment : NavDirections
//   class ActionCallHistory : NavDirections
class AppDirections {
    /**
     * Each function only wraps its arguments in a new directions object, and nothing is validated
     * or defaulted here. The function name does not identify the screen; the constructed class and
     * its action id do. Argument order varies between functions: some take childId before deviceId
     * and others take deviceId before childId. Swapped Long, Int, String or Boolean arguments
     * still compile, so check each call against the parameter names.
     */
    companion object DirectionsFactory {
        fun wrongPaperAction(childId: Long): NavDirections = ActionWrongPaperFragment(childId)

        fun homeworkListAction(childId: Long): NavDirections = ActionHomeworkList(childId)

        fun vocabularyAction(childId: Long): NavDirections = ActionGlobalVocabularyFragment(childId)

        fun namedIdsAction(
            phone: String?,
            deviceId: Long,
            childId: Long
        ): NavDirections = ChildPhoneNumberEditFragment(phone, deviceId, childId)

        /**
         * ActionOnlyNavDirections carries only the action id. Its arguments bundle is empty, so
         * the target receives no values from this call.
         */
        fun innerDevelopHelperAction(): NavDirections =
            ActionOnlyNavDirections(R.id.action_global_innerDevelopHelperFragment)

        fun stringIntAction(
            wordDetailListStr: String?,
            defaultCurrentItem: Int
        ): NavDirections = StringIntAction(wordDetailListStr, defaultCurrentItem)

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

        fun cidAction(cid: String, deviceId: Long): NavDirections =
            ActionGlobalInputPasswordForModifyPasswordFragment(cid, deviceId)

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
         * cid and password may be null and are passed on as null rather than replaced with a
         * default.
         */
        fun captchaSendAction(
            cid: String?,
            deviceId: Long,
            sendType: CaptchaSendType,
            password: String?
        ): NavDirections {
            return ActionGlobalInputPhoneNumberForPadFragment(cid, deviceId, sendType, password)
        }

        /**
         * childId is a String here, unlike the Long childId most other functions take. Callers
         * holding a Long must convert it before calling.
         */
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
         * This function takes the same arguments as captchaSendAction plus phoneNumber, which is
         * inserted after deviceId and is the only non-null String.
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

        /**
         * Six String parameters follow mDeviceInfo, and the compiler cannot catch a swap among
         * them. ssidBssidAction below takes ssid and bssid before mDeviceInfo, which is the
         * reverse of the order here.
         */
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

        fun boolFlagAction(showBindBtn: Boolean): NavDirections = ActionDeviceList(showBindBtn)

        fun deviceSnAction(deviceId: Long, deviceVersion: String?, deviceSn: String): NavDirections =
            DeviceSnAction(deviceId, deviceVersion, deviceSn)

        /**
         * openImage and closeImage are adjacent Ints, and mainTitle and subTitle are adjacent
         * Strings. Their order must match the DeviceTitleAction constructor.
         */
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
         * fromMsg and preInstall are adjacent Ints, and deviceId and childId are adjacent Longs.
         * Keep this order in step with the ActionMachineAppConfigFragment constructor, because a
         * swap compiles.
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

        fun addDeviceSnAction(mDeviceInfo: AddDeviceModel, sn: String): NavDirections =
            AddDeviceSnAction(mDeviceInfo, sn)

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

        fun bindTipsAction(
            from: Int,
            sn: String?,
            deviceType: String?,
            deviceSeries: String?,
            qrcode: String?,
            qrcodeType: String?,
            withBind: Boolean
        ): NavDirections = BindTipsAction(from, sn, deviceType, deviceSeries, qrcode, qrcodeType, withBind)

        /**
         * Four Booleans follow one another. Their order must match the
         * ActionGlobalLocationFragment constructor, because a swap compiles.
         */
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

        /**
         * childId is a String here, not a Long, and it is forwarded unchanged alongside tId.
         */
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
         * index is passed through unchecked. A value outside 0 until urls.size, or an empty urls
         * array, reaches the destination as is.
         */
        fun urlsAction(urls: Array<String>, index: Int): NavDirections =
            MachineImageGalleryAction(urls, index)

        fun bleAction(): NavDirections = ActionOnlyNavDirections(R.id.action_global_bleFragment)

        fun mallAudioAction(): NavDirections =
            ActionOnlyNavDirections(R.id.action_global_mallAudioPlayerFragment)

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

        /**
         * A null initialDeviceList is forwarded as null, not replaced by an empty array.
         */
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

        /**
         * id, fromMsg and tab are consecutive Ints. fromMsgRouter is a Boolean and is separate
         * from the Int fromMsg.
         */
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
         * Every String here may be null and is forwarded as null. childId is a String, not the
         * Long used by most other functions.
         */
        fun stringsFlagAction(
            childId: String?,
            sn: String?,
            childName: String?,
            fromRemoteSupervise: Boolean
        ): NavDirections = ActionCallHistory(childId, sn, childName, fromRemoteSupervise)

        fun stringCodeAction(
            fakeNumber: String?,
            mobileServiceType: Int
        ): NavDirections = ActionGlobalOnePassLogInFragment(fakeNumber, mobileServiceType)
    }

    class ActionAppCenterSettingFragment(
        val childId: Long,
        val deviceId: Long
    ) : NavDirections {
        /**
         * The destination reads these values back by key, so the strings here must match the
         * argument names it expects. A renamed key raises no error; Bundle.getLong simply returns
         * 0 for the missing entry.
         */
        override fun getArguments(): Bundle {
            // A new Bundle is built on every call, so a caller that edits the returned arguments
            // does not change what later calls return.
            val bundle = Bundle()
            bundle.putLong("childId", childId)
            bundle.putLong("deviceId", deviceId)
            return bundle
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // A null other also fails the is-check, so equals(null) returns false without a
            // separate null test. The check is against this exact class, so another action class
            // carrying the same ids is never equal to this one.
            if (other !is ActionAppCenterSettingFragment) return false

            if (childId != other.childId) return false
            return deviceId == other.deviceId
        }

        /**
         * navigate() looks this id up among the current destination's actions and the graph's
         * global actions. If the id is not found there, navigation throws IllegalArgumentException
         * rather than doing nothing.
         */
        override fun getActionId(): Int {
            return R.id.action_app_centerSettingFragment
        }

        /**
         * Fields are combined in the same order equals compares them, so equal objects always hash
         * alike. For childId 1 and deviceId 2 the result is 31 * 1 + 2 = 33. Int overflow in the
         * multiplication wraps silently, which does not matter for a hash.
         */
        override fun hashCode(): Int {
            var result = childId.hashCode()
            result = 31 * result + deviceId.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionAppCenterSettingFragment(childId=$childId, deviceId=$deviceId)"
        }
    }

    /**
     * pdfPath is non-null and is stored under the key "pdfPath". Equality and hash depend only on
     * this string, which is compared by content.
     */
    class ActionGlobalCloudfilePdfFragment(val pdfPath: String) : NavDirections {
        override fun getArguments(): Bundle {
            val bundle = Bundle()
            bundle.putString("pdfPath", pdfPath)
            return bundle
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionGlobalCloudfilePdfFragment) return false

            if (pdfPath != other.pdfPath) return false

            return true
        }

        override fun getActionId(): Int {
            return R.id.action_global_cloudfilePdfFragment
        }

        override fun hashCode(): Int {
            return pdfPath.hashCode()
        }

        override fun toString(): String {
            return "ActionGlobalCloudfilePdfFragment(pdfPath=$pdfPath)"
        }
    }

    /**
     * This class, ActionWrongPaperFragment and ActionHomeworkList carry the same single childId
     * argument and differ only in their action id.
     */
    class ActionGlobalVocabularyFragment(val childId: Long) : NavDirections {
        override fun getArguments(): Bundle {
            val bundle = Bundle()
            bundle.putLong("childId", childId)
            return bundle
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionGlobalVocabularyFragment) return false

            // Only childId is compared, so two instances with the same childId produce identical
            // arguments.
            return childId == other.childId
        }

        override fun getActionId(): Int {
            return R.id.action_global_vocabularyFragment
        }

        override fun hashCode(): Int {
            // Long.hashCode folds the high 32 bits into the low ones with xor, so ids that differ
            // only there can collide. For example, childId 4294967297 (2^32 + 1) hashes to 1 xor 1
            // = 0, the same as childId 0. Equality still tells them apart.
            return childId.hashCode()
        }

        override fun toString(): String {
            return "ActionGlobalVocabularyFragment(childId=$childId)"
        }
    }

    class ActionWrongPaperFragment(val childId: Long) : NavDirections {
        override fun getArguments(): Bundle {
            val bundle = Bundle()
            bundle.putLong("childId", childId)
            return bundle
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionWrongPaperFragment) return false

            return childId == other.childId
        }

        override fun getActionId(): Int {
            return R.id.action_wrongPaperFragment
        }

        override fun hashCode(): Int {
            return childId.hashCode()
        }

        override fun toString(): String {
            return "ActionWrongPaperFragment(childId=$childId)"
        }
    }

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
}
