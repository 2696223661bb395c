/*
 * Builds the navigation requests used to move between screens: each function in the companion
 * object returns a NavDirections that pairs an action id with the arguments its destination reads.
 * Functions without parameters return an ActionOnlyNavDirections, whose argument bundle is empty.
 * Every function with parameters instead returns one of the nested data classes, which keep the
 * values as properties and copy them into a new Bundle each time getArguments runs. The string
 * keys and Bundle types written here must match what the receiving screen reads. Most object
 * arguments are written as Parcelable or Serializable, chosen by a reflective check on their
 * declared class.
 */
package app.nav.directions

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.syronix.iot.mid.gaiable.ScanSuccessResult
import com.syronix.iot.union.base.bean.DeviceType
import com.syronix.iot.union.mid.app_api.bean.AddDeviceModel
import com.syronix.iot.union.mid.app_api.bean.AppOtaInfoRespData
import com.syronix.iot.union.mid.app_api.bean.CaptchaSendType
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.mid.app_api.bean.ContactList
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.mid.app_api.bean.PoemDetail
import com.syronix.iot.union.mid.app_api.bean.LanleTiaCheckRespData
import com.syronix.iot.union.mid.app_api.bean.VocabularyContent
import com.syronix.iot.union.ui.devicebind.headset.binding.BindMode
import com.syronix.iot.union.ui.devicebind.scan.BleScanItem
import com.syronix.iot.union.ui.devicebind.scan.BleScanViewModel
import com.syronix.iotunion.R
import com.syronix.page.model.BaseHybridParamsInfo
import java.io.Serializable

/**
 * Has no instance state or members of its own; it groups the factory companion and the directions
 * classes, so callers never need to create an instance.
 */
class NavDirectionsHolder {

    /**
     * The companion is named, so a call can be written NavDirectionsHolder.splash(true) or
     * NavDirectionsHolder.NavDirectionsFactory.splash(true). Every function only allocates and
     * returns a directions object; none of them navigates, reads state or checks its inputs.
     */
    companion object NavDirectionsFactory {

        /**
         * ActionOnlyNavDirections returns an empty Bundle from getArguments. So this destination,
         * like every other one reached through a no-argument factory below, gets no arguments from
         * this call.
         */
        fun identityModeSetting(): NavDirections = ActionOnlyNavDirections(R.id.action_global_identityModeFragment)

        /**
         * The factory makes shouldDelayJump mandatory, even though ActionGlobalSplashFragment
         * defaults it to true; only code that builds the class directly can rely on that default.
         */
        fun splash(
            shouldDelayJump: Boolean, // 是否执行延时跳转逻辑
        ): NavDirections =
            NavDirectionsHolder.ActionGlobalSplashFragment(shouldDelayJump)

        /**
         * The values are forwarded in the order phone, deviceId, childId. The two ids are both
         * Long and positional, so passing them the other way round still compiles and the screen
         * reads swapped ids. A null phone is stored as a null string.
         */
        fun childPhoneNumberEdit(
            phone: String?, //电话号码
            deviceId: Long, //设备ID
            childId: Long, //孩子ID
        ): NavDirections =
            NavDirectionsHolder.ChildPhoneNumberEditFragment(phone, deviceId, childId)


        /**
         * The whole BaseHybridParamsInfo travels as one value under the key hybridInfo; how it is
         * written is decided in ActionGlobalIoTUnionHybridFragment.getArguments.
         */
        fun hybrid(
            hybridInfo: BaseHybridParamsInfo, //H5配置信息
        ): NavDirections =
            NavDirectionsHolder.ActionGlobalIoTUnionHybridFragment(hybridInfo)


        /**
         * The id is written with putLong, so the destination must read deviceId with getLong.
         * Bundle returns the default for a key read with a different type, for example 0 from
         * getInt on a stored Long.
         */
        fun appManager(
            deviceId: Long, //deviceId
        ): NavDirections =
            NavDirectionsHolder.ActionAppManagerFragment(deviceId)


        /**
         * Order is childId then deviceId. Both are Long, so a caller that swaps them still
         * compiles; appCenter below keeps the same order for its first two values.
         */
        fun appCenterSetting(
            childId: Long, //孩子ID
            deviceId: Long, //deviceID
        ): NavDirections =
            NavDirectionsHolder.ActionAppCenterSettingFragment(childId, deviceId)


        fun messageCenter(): NavDirections =
            ActionOnlyNavDirections(R.id.action_global_MessageCenter)

        fun addChild(): NavDirections =
            ActionOnlyNavDirections(R.id.action_global_addChildFragment)


        /**
         * isOnline is copied into the bundle as a boolean when the directions are built, so the
         * destination sees the status at that moment. sn must be non-null, and an empty string
         * passes through unchanged.
         */
        fun appCenter(
            childId: Long, //孩子ID
            deviceId: Long, //deviceId
            sn: String, //sn
            isOnline: Boolean, //是否在线
        ): NavDirections =
            NavDirectionsHolder.ActionAppCenterFragment(childId, deviceId, sn, isOnline)

        /**
         * name is a non-null String written with putString. appId and deviceId are Long values, so
         * an app id held as an Int needs an explicit toLong() before the call, since Kotlin does
         * not widen it implicitly.
         */
        fun appDetail(
            appId: Long, //appId
            deviceId: Long, //deviceId
            isOnline: Boolean, //是否在线
            name: String, //app名称
        ): NavDirections =
            NavDirectionsHolder.ActionAppDetailFragment(appId, deviceId, isOnline, name)

        /**
         * otaInfo may be null. It is stored under the key appOtaInfoRespData, the name of the data
         * class property, not under otaInfo. The device is required and is stored under device.
         */
        fun ota(
            otaInfo: AppOtaInfoRespData?, //更新信息
            device: Device, //theDevice
        ): NavDirections =
            NavDirectionsHolder.ActionOtaFragment(otaInfo, device)


        /**
         * Both flags default to false here, while ActionGlobalMallAudioAlbumDetailFragment has no
         * defaults, so leaving them out works only through this factory. Example:
         * mallAudioAlbumDetail(5L, 12) yields childId 5 (Long), albumId 12 (Int), isFromWatch
         * false and isWatchVIP false.
         */
        fun mallAudioAlbumDetail(
            childId: Long,
            albumId: Int, //专辑ID
            isFromWatch: Boolean = false, // 是否从手表端进入
            isWatchVIP: Boolean = false, // 是否手表VIP设备跳转
        ): NavDirections =
            NavDirectionsHolder.ActionGlobalMallAudioAlbumDetailFragment(childId,
                albumId,
                isFromWatch,
                isWatchVIP)


        /**
         * childGrade defaults to -1 and firstBind to false. Because device, which has no default,
         * follows childGrade, a caller who keeps the default grade must name the later argument,
         * as in mallAudioGradePager(3L, null, device = d). The bundle then holds childGrade -1.
         */
        fun mallAudioGradePager(
            childId: Long, //孩子ID
            childName: String?, //孩子名字
            childGrade: Int = -1, //孩子年级
            device: Device, //设备对象
            firstBind: Boolean = false, //是否第一次绑定
        ): NavDirections = NavDirectionsHolder.ActionGlobalMallAudioGradePagerFragment(childId,
            childName,
            childGrade,
            device,
            firstBind)


        fun mallAudioPlayer(

        ): NavDirections =
            ActionOnlyNavDirections(R.id.action_global_mallAudioPlayerFragment)


        /**
         * The Int is stored under type unchanged; nothing in this file gives meaning to particular
         * values.
         */
        fun accountCancellation(
            type: Int
        ): NavDirections =
            NavDirectionsHolder.ActionGlobalAccountCancellationFragment(type)


        fun cidUserListManage(): NavDirections =
            ActionOnlyNavDirections(R.id.action_global_cidUserListMangeFragment)


        /**
         * child defaults to null, so userProfile() is allowed. ActionGlobalUserProfileFragment
         * then stores the null under the key child rather than leaving the key out.
         */
        fun userProfile(
            child: Child? = null // 孩子信息
        ): NavDirections =
            NavDirectionsHolder.ActionGlobalUserProfileFragment(child)


        /**
         * child may be null, but relationship and type are required. The nullable child is written
         * the same way as in userProfile, under the key child.
         */
        fun relationship(
            child: Child?, //孩子信息
            relationship: String, //关系
            type: Int //类型
        ): NavDirections =
            NavDirectionsHolder.ActionGlobalRelationshipFragment(child, relationship, type)


        /**
         * userType is a String, not a number, and is stored with putString under userType.
         */
        fun updateUserProfile(
            userType: String, // 用户类型
        ): NavDirections = NavDirectionsHolder.ActionGlobalUpdateUserProfileFragment(userType)


        /**
         * fakeNumber may be null, in which case a null string is stored under fakeNumber.
         * mobileServiceType is passed through as an Int with no range check.
         */
        fun onePassLogIn(
            fakeNumber: String?, // 假手机号
            mobileServiceType: Int, // 运营商类型
        ): NavDirections =
            NavDirectionsHolder.ActionGlobalOnePassLogInFragment(fakeNumber, mobileServiceType)


        /**
         * The default false matches the data class default, so phoneLogin() and
         * ActionGlobalPhoneLoginFragment() are equal objects under the generated equals.
         */
        fun phoneLogin(
            // 是否显示返回
            showBack: Boolean = false,
        ): NavDirections = NavDirectionsHolder.ActionGlobalPhoneLoginFragment(showBack)


        /**
         * phone is required and stored under phone; a blank number is not rejected here.
         */
        fun verificationCode(
            phone: String, // 手机号
        ): NavDirections = NavDirectionsHolder.ActionGlobalVerificationCodeFragment(phone)


        /**
         * initPage defaults to 0 here and in ActionGlobalMainPagerFragment, so both ways of
         * building the directions agree when no page is given. The value is not range-checked.
         */
        fun mainPager(
            initPage: Int = 0, // 初始化页面
        ): NavDirections = NavDirectionsHolder.ActionGlobalMainPagerFragment(initPage)

        fun addDeviceList(

        ): NavDirections = ActionOnlyNavDirections(R.id.action_global_addDeviceListFragment)

        /**
         * Like padLockState, padEyeSight and padTimeManager, this carries only the Long deviceId
         * under deviceId; the four differ only in their action ids.
         */
        fun padControlManagement(
            deviceId: Long // 设备ID
        ): NavDirections = NavDirectionsHolder.ActionGlobalPadControlManagementFragment(deviceId)


        /**
         * deviceSn comes before deviceVersion here, while headsetSettings takes deviceVersion
         * before deviceSn. Both are Strings, so mixing up the two orders compiles and swaps the
         * values on the receiving screen.
         */
        fun padSettings(
            childId: Long, // 孩子ID
            childName: String?, // 孩子名字
            deviceId: Long, // 设备ID
            deviceSn: String?, // 设备sn
            deviceVersion: String?, // 设备版本
            role: Int, // 设备role
        ): NavDirections =
            NavDirectionsHolder.ActionGlobalPadSettingsFragment(childId,
                childName,
                deviceId,
                deviceSn,
                deviceVersion,
                role)

        fun padLockState(
            deviceId: Long, // 设备ID
        ): NavDirections = NavDirectionsHolder.ActionGlobalPadLockStateFragment(deviceId)


        fun padEyeSight(
            deviceId: Long, // 设备ID
        ): NavDirections = NavDirectionsHolder.ActionGlobalPadEyeSightFragment(deviceId)


        fun feedbackSubmit(

        ): NavDirections = ActionOnlyNavDirections(R.id.action_global_feedbackSubmitFragment)


        fun padTimeManager(
            deviceId: Long, // 设备ID
        ): NavDirections = NavDirectionsHolder.ActionGlobalPadTimeManagerFragment(deviceId)


        /**
         * Adds deviceName to the values padSettings takes. deviceName, deviceSn and deviceVersion
         * are three nullable Strings in a row, and the data class receives them in exactly this
         * order.
         */
        fun padDetail(
            childId: Long, // 孩子ID
            childName: String?, // 孩子名字
            deviceId: Long, // 设备ID
            deviceName: String?, //  deviceName
            deviceSn: String?, //  deviceSn
            deviceVersion: String?, // deviceVersion
            role: Int, // role
        ): NavDirections =
            NavDirectionsHolder.ActionGlobalPadDetailFragment(childId,
                childName,
                deviceId,
                deviceName,
                deviceSn,
                deviceVersion,
                role)

        fun setting(

        ): NavDirections = ActionOnlyNavDirections(R.id.action_global_settingFragment)


        /**
         * Both parameters are optional, so bleScan() gives a null list and mode Scan4Result. items
         * is forwarded to the property initialDeviceList, which ends up under the key
         * initial_device_list.
         */
        fun bleScan(
            items: Array<BleScanItem>? = null, // 初始设备列表
            mode: BleScanViewModel.Mode = BleScanViewModel.Mode.Scan4Result // 扫描模式
        ): NavDirections = NavDirectionsHolder.ActionGlobalBleScanFragment(items, mode)


        /**
         * mDeviceInfo is required here, while headsetBinding accepts a null device info.
         */
        fun headsetBindIntro(
            mDeviceInfo: AddDeviceModel, //设备信息
        ): NavDirections = NavDirectionsHolder.ActionGlobalHeadsetBindIntroFragment(mDeviceInfo)


        /**
         * Only the bind mode is required; scanResult and deviceInfo may be null. The three values
         * are stored under the keys mBindMode, mScanResult and mDeviceInfo, keeping the m prefix
         * of the data class properties.
         */
        fun headsetBinding(
            mBindMode: BindMode, //绑定模式
            scanResult: ScanSuccessResult?, //扫码结果
            deviceInfo: AddDeviceModel?, //绑定流程中设备信息
        ): NavDirections =
            NavDirectionsHolder.ActionGlobalHeadsetBindingFragment(mBindMode,
                scanResult,
                deviceInfo)


        /**
         * childId is the only value and is stored as a Long; vocabulary and wrongPaper build the
         * same one-key bundle for different action ids.
         */
        fun wrongBookIndex(
            childId: Long, // 孩子ID
        ): NavDirections = NavDirectionsHolder.ActionGlobalWrongBookIndexFragment(childId)


        /**
         * requestCode defaults to 0 and is only copied into the bundle as an Int; nothing in this
         * file reads it back or routes a result with it.
         */
        fun parentMode(
            requestCode: Int = 0, // requestCode
        ): NavDirections = NavDirectionsHolder.ActionGlobalParentModeFragment(requestCode)


        fun parentModeChange(

        ): NavDirections = ActionOnlyNavDirections(R.id.action_global_parentModeChangeFragment)


        fun innerDevelopHelper(

        ): NavDirections = ActionOnlyNavDirections(R.id.action_global_innerDevelopHelperFragment)


        fun permissionDesc(

        ): NavDirections = ActionOnlyNavDirections(R.id.action_global_permissionDescFragment)


        fun feedbackList(

        ): NavDirections = ActionOnlyNavDirections(R.id.action_global_feedbacklistFragment)


        /**
         * The parameters are camelCase (bindStatus, bindTips, qrCode, qrCodeType), but the data
         * class properties and bundle keys are bindstatus, bindtips, qrcode and qrcodeType, so the
         * receiving screen must use those spellings. The four Strings after qrCode are positional
         * and all nullable.
         */
        fun bindQrcode(
            bindStatus: Int, // bindStatus
            bindTips: String, // bindTips
            qrCode: String, // qrCode
            qrCodeType: String?, // qrCodeType
            deviceProfile: String?, // deviceProfile
            deviceName: String?, // deviceName
            deviceSeries: String?, // deviceSeries
            deviceType: DeviceType, // deviceType
        ): NavDirections =
            NavDirectionsHolder.ActionGlobalBindQrcodeFragment(bindStatus,
                bindTips,
                qrCode,
                qrCodeType,
                deviceProfile,
                deviceName,
                deviceSeries,
                deviceType)


        /**
         * Takes the same eight values as bindQrcode plus lanleTiaCheckRespData, which sits just
         * before deviceType. Apart from that object and the action id, the bundle matches the one
         * bindQrcode produces.
         */
        fun addDeviceApplyAuthorize(
            bindStatus: Int, // bindStatus
            bindTips: String, // bindTips
            qrCode: String, // qrCode
            qrCodeType: String?, // qrCodeType
            deviceProfile: String?, // deviceProfile
            deviceName: String?, // deviceName
            deviceSeries: String?, // deviceSeries
            lanleTiaCheckRespData: LanleTiaCheckRespData, // lanleTiaCheckRespData
            deviceType: DeviceType, // deviceType
        ): NavDirections =
            NavDirectionsHolder.ActionGlobalAddDeviceApplyAuthorizeFragment(bindStatus,
                bindTips,
                qrCode,
                qrCodeType,
                deviceProfile,
                deviceName,
                deviceSeries,
                lanleTiaCheckRespData,
                deviceType)


        fun ble(

        ): NavDirections = ActionOnlyNavDirections(R.id.action_global_bleFragment)


        fun deviceIntro(

        ): NavDirections = ActionOnlyNavDirections(R.id.action_global_deviceIntroFragment)


        fun developHelper(

        ): NavDirections = ActionOnlyNavDirections(R.id.action_global_developHelperFragment)


        /**
         * deviceSn is non-null here, unlike in padSettings where it may be null, and it follows
         * deviceVersion rather than preceding it.
         */
        fun headsetSettings(
            childId: Long, // 孩子ID
            childName: String?, // 孩子名字
            deviceId: Long, // 设备ID
            deviceVersion: String?, // deviceVersion
            deviceSn: String, // deviceSn
            role: Int, // role
        ): NavDirections =
            NavDirectionsHolder.ActionGlobalHeadsetSettingsFragment(childId,
                childName,
                deviceId,
                deviceVersion,
                deviceSn,
                role)


        /**
         * Only the Device is passed; the destination gets it under device, as written by
         * ActionGlobalLampDetailFragment.
         */
        fun lampDetail(
            device: Device, // 设备
        ): NavDirections = NavDirectionsHolder.ActionGlobalLampDetailFragment(device)


        /**
         * autoOta is stored as a boolean under autoOta beside the device; the flag is copied and
         * not interpreted here.
         */
        fun lampSetting(
            device: Device, // 设备
            autoOta: Boolean, // 是否自动要跳转ota
        ): NavDirections = NavDirectionsHolder.ActionGlobalLampSettingFragment(device, autoOta)

        /**
         * Both values are required, unlike headsetBinding, where the scan result and device info
         * may be null; the keys carry the same m prefix.
         */
        fun lampBind(
            mScanResult: ScanSuccessResult, // mScanResult
            mDeviceInfo: AddDeviceModel, // mDeviceInfo
        ): NavDirections =
            NavDirectionsHolder.ActionGlobalLampBindFragment(mScanResult, mDeviceInfo)


        /**
         * Device comes first, then childId, matching watchDetail and watchSetting; the three
         * bundles use the same keys, device and childId.
         */
        fun penDetail(
            device: Device, // 设备详情
            childId: Long, // childId
        ): NavDirections = NavDirectionsHolder.ActionGlobalPenDetailFragment(device, childId)


        /**
         * Child is required here and in shareSend, unlike userProfile and relationship. A Child
         * type that is neither Parcelable nor Serializable makes getArguments throw.
         */
        fun shareContactList(
            child: Child, // child
        ): NavDirections = NavDirectionsHolder.ActionGlobalShareContactListFragment(child)


        fun shareSend(
            child: Child, // child
        ): NavDirections = NavDirectionsHolder.ActionGlobalShareSendFragment(child)


        /**
         * Four Long values (childId, historyId, deviceId, tidStamp) come with a nullable content
         * String between deviceId and tidStamp. The Longs are positional, so their order must
         * match the data class constructor.
         */
        fun correctSearchHistoryDetail(
            childId: Long, // 孩子ID
            historyId: Long, // 历史ID
            deviceId: Long, // deviceId
            content: String?, // content
            tidStamp: Long, // tidStamp
        ): NavDirections =
            NavDirectionsHolder.ActionGlobalCorrectSearchHistoryDetailFragment(childId,
                historyId,
                deviceId,
                content,
                tidStamp)


        /**
         * deviceVersion may be null, while firmwareUrl, md5, targetVersion and deviceSn are
         * required. All five Strings go into the bundle under their own names, and nothing here
         * checks the URL or the md5 value.
         */
        fun firmwareUpdateForHeadset(
            deviceId: Long, // 设备id
            deviceVersion: String?, // 设备当前版本
            firmwareUrl: String, // 目标固件版本下载url
            md5: String, // 固件包md5
            targetVersion: String, // 固件包版本
            deviceSn: String // sn
        ): NavDirections =
            NavDirectionsHolder.ActionGlobalFirmwareUpdateForHeadsetFragment(deviceId,
                deviceVersion,
                firmwareUrl,
                md5, targetVersion,
                deviceSn)


        /**
         * Produces the same three keys as lampOta (deviceId, deviceVersion, deviceSn); only the
         * action id differs.
         */
        fun checkFirmwareForHeadset(
            deviceId: Long, // deviceId
            deviceVersion: String?, // deviceVersion
            deviceSn: String, // deviceSn
        ): NavDirections =
            NavDirectionsHolder.ActionGlobalCheckFirmwareForHeadsetFragment(deviceId,
                deviceVersion,
                deviceSn)


        /**
         * parentId precedes childId and both are Long, so swapping them compiles; childName may be
         * null.
         */
        fun childDeviceAndCallLogList(
            parentId: Long, //家长ID
            childId: Long, //孩子id
            childName: String?, //孩子name
        ): NavDirections =
            NavDirectionsHolder.ActionGlobalChildDeviceAndCallLogListFragment(parentId,
                childId,
                childName)

        fun vocabulary(
            childId: Long, //孩子id
        ): NavDirections = NavDirectionsHolder.ActionGlobalVocabularyFragment(childId)


        /**
         * The word list travels as one nullable String under wordDetailListStr rather than as an
         * array. defaultCurrentItem is forwarded unchanged and is not checked against the list.
         */
        fun wordDetailPager(
            wordDetailListStr: String?, //词详情列表
            defaultCurrentItem: Int, //默认选中的位置
        ): NavDirections = NavDirectionsHolder.ActionGlobalWordDetailPagerFragment(
            wordDetailListStr, defaultCurrentItem
        )


        /**
         * VocabularyContent is required and is written as Parcelable or Serializable by
         * ActionGlobalVocabularyResultPagerFragment; a type that is neither makes getArguments
         * throw.
         */
        fun vocabularyResultPager(
            vocabularyContent: VocabularyContent, //听写词数据
        ): NavDirections = NavDirectionsHolder.ActionGlobalVocabularyResultPagerFragment(vocabularyContent)


        /**
         * Unlike wordDetailPager, the list goes through putParcelableArray as an array. An empty
         * array is passed as is, and defaultCurrentItem is not compared with its size.
         */
        fun poemDetailPager(
            poemDetailList: Array<PoemDetail>,
            defaultCurrentItem: Int
        ): NavDirections = NavDirectionsHolder.ActionGlobalPoemDetailPagerFragment(
            poemDetailList, defaultCurrentItem
        )


        /**
         * childId and tId are Strings here, not Longs, so the receiving screen must read them with
         * getString. A Long childId must be converted to text before the call.
         */
        fun answerQuestionDetailWeb(
            hybridInfo: BaseHybridParamsInfo,
            childId: String,
            tId: String
        ): NavDirections = NavDirectionsHolder.ActionGlobalAnswerQustionDetailWebFragment(
            hybridInfo, childId, tId)


        /**
         * Same as answerQuestionDetailWeb with imageUrl added after hybridInfo. imageUrl, childId
         * and tId are three required Strings in a row, so their order matters.
         */
        fun wrongBookQuestionDetailWeb(
            hybridInfo: BaseHybridParamsInfo,
            imageUrl: String,
            childId: String,
            tId: String
        ): NavDirections = NavDirectionsHolder.ActionGlobalWrongBookQuestionDetailWebFragment(
            hybridInfo, imageUrl, childId, tId)


        /**
         * All four values are required Strings passed positionally. confirmNewPasswordForBindPad
         * takes the same four in the same order, then the password, and writes them under the same
         * keys.
         */
        fun inputNewPasswordForBindPad(
            qrcode: String, //qrcode
            type: String, //类型
            cids: String,//cids
            series: String,//型号
        ): NavDirections =
            NavDirectionsHolder.ActionGlobalInputNewPasswordForBindPadFragment(qrcode, type,
                cids, series)

        fun confirmNewPasswordForBindPad(
            qrcode: String, //qrcode
            type: String, //类型
            cids: String,//cids
            series: String,//型号
            password: String //密码
        ): NavDirections =
            NavDirectionsHolder.ActionGlobalConfirmNewPasswordForBindPadFragment(qrcode, type,
                cids, series, password)

        /**
         * cid is required here, while inputPhoneNumberForPad and inputVerificationCodeForPad
         * accept a null cid.
         */
        fun inputPasswordForModifyPassword(
            cid: String, //cid
            deviceId: Long //deviceId
        ): NavDirections =
            NavDirectionsHolder.ActionGlobalInputPasswordForModifyPasswordFragment(cid, deviceId)

        fun inputNewPasswordForModifyPassword(
            deviceId: Long //deviceId
        ): NavDirections =
            NavDirectionsHolder.ActionGlobalInputNewPasswordForModifyPasswordFragment(deviceId)

        /**
         * The password is copied into the bundle under the key password next to the Long deviceId.
         */
        fun confirmNewPasswordForModifyPassword(
            deviceId: Long, //deviceId
            password: String//密码
        ): NavDirections =
            NavDirectionsHolder.ActionGlobalConfirmNewPasswordForModifyPasswordFragment(deviceId,
                password)

        /**
         * Same values and keys as inputPasswordForModifyPassword (cid and deviceId); only the
         * action id differs.
         */
        fun inputPasswordForUnbindPad(
            cid: String, //cid
            deviceId: Long //deviceId
        ): NavDirections =
            NavDirectionsHolder.ActionGlobalInputPasswordForUnbindPadFragment(cid, deviceId)

        /**
         * cid and password may be null and are then stored as null strings. sendType is required
         * and is written by reflection as Parcelable or Serializable under sendType.
         */
        fun inputPhoneNumberForPad(
            cid: String?, //cid
            deviceId: Long, //deviceId
            sendType: CaptchaSendType, //验证码类型
            password: String? //密码
        ): NavDirections =
            NavDirectionsHolder.ActionGlobalInputPhoneNumberForPadFragment(cid, deviceId, sendType,
                password)

        /**
         * Adds phoneNumber between deviceId and sendType; the other keys match
         * inputPhoneNumberForPad.
         */
        fun inputVerificationCodeForPad(
            cid: String?, //cid
            deviceId: Long, //deviceId
            phoneNumber: String,//手机
            sendType: CaptchaSendType, //验证码类型
            password: String? //密码
        ): NavDirections =
            NavDirectionsHolder.ActionGlobalInputVerificationCodeForPadFragment(cid, deviceId,
                phoneNumber, sendType, password)

        /**
         * The bundle uses the key childId, while watchContact, contactDetail and smsManager use
         * child_id and device_id for their ids.
         */
        fun watchDetail(
            device: Device, //设备
            childId: Long, //孩子ID
        ): NavDirections = NavDirectionsHolder.ActionWatchDetail(device, childId)


        /**
         * Same values, order and keys as watchDetail; only the action id differs.
         */
        fun watchSetting(
            device: Device, //设备
            childId: Long, //孩子ID
        ): NavDirections = NavDirectionsHolder.ActionWatchSetting(device, childId)


        fun wrongPaper(
            childId: Long, //孩子ID
        ): NavDirections = NavDirectionsHolder.ActionWrongPaperFragment(childId)


        /**
         * photo is a required String and isOnline comes last. findWatch takes the same four values
         * in the same order and writes the same keys.
         */
        fun location(
            childId: Long, //孩子ID
            deviceId: Long, //设备
            photo: String, //头像
            isOnline: Boolean //是否在线
        ): NavDirections = NavDirectionsHolder.ActionGlobalLocationFragment(childId, deviceId, photo, isOnline)


        /**
         * setEmergencyContact, leaveMessage and classForbidden all write childId and deviceId as
         * Longs under camelCase keys, unlike watchContact.
         */
        fun setEmergencyContact(
            childId: Long, //孩子ID
            deviceId: Long, //设备
        ): NavDirections =
            NavDirectionsHolder.ActionGlobalSetEmergencyContactFragment(childId, deviceId)


        fun findWatch(
            childId: Long, //孩子ID
            deviceId: Long, //设备
            photo: String, //头像
            isOnline: Boolean //是否在线
        ): NavDirections = NavDirectionsHolder.ActionFindWatchFragment(childId, deviceId, photo, isOnline)

        /**
         * Like findWatch without photo: childId, deviceId and isOnline, written under those names.
         */
        fun playSound(
            childId: Long, //孩子ID
            deviceId: Long, //设备
            isOnline: Boolean //是否在线
        ): NavDirections = NavDirectionsHolder.ActionPlaySoundFragment(childId, deviceId, isOnline)


        fun leaveMessage(
            childId: Long, //孩子ID
            deviceId: Long, //设备
        ): NavDirections = NavDirectionsHolder.ActionLeaveMessageFragment(childId, deviceId)

        fun classForbidden(
            childId: Long, //孩子ID
            deviceId: Long, //设备
        ): NavDirections = NavDirectionsHolder.ActionClassForbiddenFragment(childId, deviceId)

        /**
         * ActionWatchContact stores the two Longs under child_id and device_id, so a screen
         * reading childId from this bundle gets the getLong default instead.
         */
        fun watchContact(
            childId: Long, //孩子ID
            deviceId: Long, //设备
        ): NavDirections = NavDirectionsHolder.ActionWatchContact(childId, deviceId)


        /**
         * contact is required and is written by reflection under contact, alongside child_id and
         * device_id.
         */
        fun contactDetail(
            childId: Long, //孩子ID
            deviceId: Long, //设备
            contact: ContactList //联系人
        ): NavDirections = NavDirectionsHolder.ActionContactDetail(childId, deviceId, contact)


        /**
         * Uses the same snake_case keys as watchContact.
         */
        fun smsManager(
            childId: Long, //孩子ID
            deviceId: Long, //设备
        ): NavDirections = NavDirectionsHolder.ActionSmsManager(childId, deviceId)


        fun testTcp(

        ): NavDirections = ActionOnlyNavDirections(R.id.action_global_test_tcp)


        /**
         * date is a Long copied unchanged; this file applies no unit or time zone to it.
         */
        fun motionRecord(
            childId: Long, //孩子Id
            date: Long,//日期
        ): NavDirections = NavDirectionsHolder.ActionMotionRecordFragment(childId, date)


        /**
         * Adds title and an Int type to the childId and date that motionRecord passes; the four
         * keys match the parameter names.
         */
        fun motionRecordDetail(
            childId: Long,
            date: Long,
            title: String,
            type: Int
        ): NavDirections =
            NavDirectionsHolder.ActionMotionRecordDetailFragment(childId, date, title, type)


        /**
         * Device info comes first, then sn; both are required.
         */
        fun lampWifiList(
            mDeviceInfo: AddDeviceModel, //设备
            sn: String
        ): NavDirections = NavDirectionsHolder.ActionGlobalLampWifiListFragment(mDeviceInfo, sn)

        /**
         * ssid and bssid come first, then the device info and sn. The two Strings are positional
         * and both required, so swapping them still compiles.
         */
        fun lampWifiPassword(
            ssid: String, //wifiName
            bssid: String, //wifiBssid
            mDeviceInfo: AddDeviceModel, //设备信息
            sn: String
        ): NavDirections =
            NavDirectionsHolder.ActionGlobalLampWifiPasswordFragment(ssid, bssid, mDeviceInfo, sn)


        /**
         * Six required Strings follow mDeviceInfo: ssid, bssid, pwd, mDeviceSig, mVersion and mSn.
         * They are positional, so swapping any two still compiles. The bundle keys are exactly
         * these names, m prefix included.
         */
        fun lampDeviceBinding(
            mDeviceInfo: AddDeviceModel, //设备信息
            ssid: String, //wifiName
            bssid: String,//wifiBssid
            pwd: String,//wifi密码
            mDeviceSig: String,//设备签名
            mVersion: String, //版本号
            mSn: String //sn号
        ): NavDirections = NavDirectionsHolder.ActionGlobalLampDeviceBinding(mDeviceInfo,
            ssid,
            bssid,
            pwd,
            mDeviceSig,
            mVersion,
            mSn)


        /**
         * Only the Device is passed, under the key device.
         */
        fun lampSetting4Z021(
            device: Device,

        ): NavDirections = NavDirectionsHolder.ActionGlobalLampSetting4Z021(device)


        /**
         * deviceVersion may be null and deviceSn is required; the bundle matches
         * checkFirmwareForHeadset key for key.
         */
        fun lampOta(
            deviceId: Long, // 设备id
            deviceVersion: String?, // 设备当前版本
            deviceSn: String // sn
        ): NavDirections =
            NavDirectionsHolder.ActionGlobalLampOtaFragment(deviceId, deviceVersion, deviceSn)


        fun userAgreement(

        ): NavDirections = ActionOnlyNavDirections(R.id.action_global_userAgreementFragment)


    }


    /**
     * The default true applies only when this class is constructed directly, because the splash
     * factory always passes a value.
     */
    data class ActionGlobalSplashFragment(
        val shouldDelayJump: Boolean = true, // 是否执行延时跳转逻辑
    ) : NavDirections {
        /**
         * getActionId returns a fixed id that the Navigation component looks up when the
         * directions are used, so it must exist in the graph being navigated. Every class below
         * follows this shape.
         */
        override fun getActionId(): Int = R.id.action_global_splashFragment

        /**
         * getArguments builds a new Bundle on each call. The bundle's user can change it without
         * affecting this object, and calling getArguments twice gives two independent bundles.
         */
        override fun getArguments(): Bundle = Bundle().apply {
            putBoolean("shouldDelayJump", shouldDelayJump)
        }

    }

    /**
     * As a data class, equals compares fakeNumber and mobileServiceType, and copy can change one
     * of them while keeping the other.
     */
    data class ActionGlobalOnePassLogInFragment(
        val fakeNumber: String?, // 假手机号
        val mobileServiceType: Int, // 运营商类型
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_onePassLogInFragment

        override fun getArguments(): Bundle = Bundle().apply {
            // putString accepts null, so a null fakeNumber is stored as a null entry under
            // fakeNumber rather than left out; getString on the other side returns null either
            // way.
            putString("fakeNumber", fakeNumber)
            putInt("mobileServiceType", mobileServiceType)
        }

    }

    data class ActionGlobalPhoneLoginFragment(
        val showBack: Boolean = false, // 是否显示返回
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_phoneLoginFragment

        override fun getArguments(): Bundle = Bundle().apply {
            putBoolean("showBack", showBack)
        }

    }

    data class ActionGlobalVerificationCodeFragment(
        val phone: String, // 手机号
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_verificationCodeFragment

        override fun getArguments(): Bundle = Bundle().apply {
            putString("phone", phone)
        }

    }

    data class ActionGlobalUpdateUserProfileFragment(
        val userType: String, //  userType
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_updateUserProfileFragment

        override fun getArguments(): Bundle = Bundle().apply {
            putString("userType", userType)
        }
    }

    /**
     * The property names are the bundle keys, so the lower-case bindstatus, bindtips and qrcode
     * here decide what the receiving screen reads.
     */
    data class ActionGlobalBindQrcodeFragment(
        val bindstatus: Int, //  bindStatus
        val bindtips: String, //  bindTips
        val qrcode: String, //  qrCode
        val qrcodeType: String?, //  qrCodeType
        val deviceProfile: String?, //  deviceProfile
        val deviceName: String?, //  deviceName
        val deviceSeries: String?, //  deviceSeries
        val deviceType: DeviceType, //  deviceType
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_bindQrcodeFragment

        override fun getArguments(): Bundle = Bundle().apply {
            putInt("bindstatus", bindstatus)
            putString("bindtips", bindtips)
            putString("qrcode", qrcode)
            putString("qrcodeType", qrcodeType)
            putString("deviceProfile", deviceProfile)
            putString("deviceName", deviceName)
            putString("deviceSeries", deviceSeries)
            // The check looks at the declared class DeviceType, not the runtime object, so the
            // same branch runs on every call. Parcelable is tried first, so a type implementing
            // both is written with putParcelable. An enum that is not Parcelable takes the
            // Serializable branch, because every enum is Serializable. If neither applies, the
            // exception leaves getArguments and no bundle is returned.
            if (Parcelable::class.java.isAssignableFrom(DeviceType::class.java)) {
                putParcelable("deviceType", deviceType as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(DeviceType::class.java)) {
                putSerializable("deviceType", deviceType as Serializable)
            } else {
                throw UnsupportedOperationException(DeviceType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
        }
    }

    /**
     * Writes the same four keys as ActionFindWatchFragment; the two differ only in action id.
     */
    data class ActionGlobalLocationFragment(
        val childId: Long, //  childId
        val deviceId: Long, //  deviceId
        val photo: String, //  photo
        val isOnline: Boolean, //  isOnline
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_locationFragment

        override fun getArguments(): Bundle = Bundle().apply {
            putLong("childId", childId)
            putLong("deviceId", deviceId)
            putString("photo", photo)
            putBoolean("isOnline", isOnline)
        }
    }

    data class ActionGlobalSetEmergencyContactFragment(
        val childId: Long, //  childId
        val deviceId: Long, //  deviceId
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_set_emergency_contactFragment

        override fun getArguments(): Bundle = Bundle().apply {
            putLong("childId", childId)
            putLong("deviceId", deviceId)
        }
    }

    data class ActionFindWatchFragment(
        val childId: Long, //  childId
        val deviceId: Long, //  deviceId
        val photo: String, //  photo
        val isOnline: Boolean, //  isOnline
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_find_watchFragment

        override fun getArguments(): Bundle = Bundle().apply {
            putLong("childId", childId)
            putLong("deviceId", deviceId)
            putString("photo", photo)
            putBoolean("isOnline", isOnline)
        }
    }

    /**
     * Same keys as ActionFindWatchFragment minus photo.
     */
    data class ActionPlaySoundFragment(
        val childId: Long, //  childId
        val deviceId: Long, //  deviceId
        val isOnline: Boolean, //  isOnline
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_play_soundFragment

        override fun getArguments(): Bundle = Bundle().apply {
            putLong("childId", childId)
            putLong("deviceId", deviceId)
            putBoolean("isOnline", isOnline)
        }
    }

    /**
     * ActionLeaveMessageFragment and ActionClassForbiddenFragment write identical two-key bundles;
     * only their ids differ.
     */
    data class ActionLeaveMessageFragment(
        val childId: Long, //  childId
        val deviceId: Long, //  deviceId
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_leave_messageFragment

        override fun getArguments(): Bundle = Bundle().apply {
            putLong("childId", childId)
            putLong("deviceId", deviceId)
        }
    }

    data class ActionClassForbiddenFragment(
        val childId: Long, //  childId
        val deviceId: Long, //  deviceId
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_class_forbiddenFragment

        override fun getArguments(): Bundle = Bundle().apply {
            putLong("childId", childId)
            putLong("deviceId", deviceId)
        }
    }

    data class ActionAppManagerFragment(
        val deviceId: Long, //  deviceId
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_app_managerFragment

        override fun getArguments(): Bundle = Bundle().apply {
            putLong("deviceId", deviceId)
        }

    }

    /**
     * Four keys, with sn as a String and isOnline as a boolean; the receiving screen must read
     * each with the matching Bundle getter.
     */
    data class ActionAppCenterFragment(
        val childId: Long, //  childId
        val deviceId: Long, //  deviceId
        val sn: String, //  sn
        val isOnline: Boolean, //  isOnline
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_app_centerFragment

        override fun getArguments(): Bundle = Bundle().apply {
            putLong("childId", childId)
            putLong("deviceId", deviceId)
            putString("sn", sn)
            putBoolean("isOnline", isOnline)
        }
    }

    data class ActionAppCenterSettingFragment(
        val childId: Long, //  childId
        val deviceId: Long, //  deviceId
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_app_centerSettingFragment

        override fun getArguments(): Bundle = Bundle().apply {
            putLong("childId", childId)
            putLong("deviceId", deviceId)
        }

    }

    /**
     * appId and deviceId are Longs and name is a String; the bundle keys match the property names.
     */
    data class ActionAppDetailFragment(
        val appId: Long, //  appId
        val deviceId: Long, //  deviceId
        val isOnline: Boolean, //  isOnline
        val name: String, //  name
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_app_detailFragment

        override fun getArguments(): Bundle = Bundle().apply {
            putLong("appId", appId)
            putLong("deviceId", deviceId)
            putBoolean("isOnline", isOnline)
            putString("name", name)
        }
    }

    /**
     * The property is named appOtaInfoRespData, unlike the factory parameter otaInfo, and the
     * bundle key follows the property.
     */
    data class ActionOtaFragment(
        val appOtaInfoRespData: AppOtaInfoRespData?, //  otaInfo
        val device: Device, //  device
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_otaFragment

        override fun getArguments(): Bundle = Bundle().apply {
            // The nullable casts let a null OTA info pass through. putParcelable or
            // putSerializable then stores null under appOtaInfoRespData instead of failing the
            // cast.
            if (Parcelable::class.java.isAssignableFrom(AppOtaInfoRespData::class.java)) {
                putParcelable("appOtaInfoRespData", appOtaInfoRespData as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(AppOtaInfoRespData::class.java)) {
                putSerializable("appOtaInfoRespData", appOtaInfoRespData as Serializable?)
            } else {
                throw UnsupportedOperationException(AppOtaInfoRespData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // Device is checked only after the OTA info. If the OTA info branch throws, the device
            // is never written and no bundle is returned.
            if (Parcelable::class.java.isAssignableFrom(Device::class.java)) {
                putParcelable("device", device as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Device::class.java)) {
                putSerializable("device", device as Serializable)
            } else {
                throw UnsupportedOperationException(Device::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
        }
    }

    data class ActionGlobalAccountCancellationFragment(
        val type: Int, //  type
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_accountCancellationFragment

        override fun getArguments(): Bundle = Bundle().apply {
            putInt("type", type)
        }

    }

    /**
     * Construction never checks BaseHybridParamsInfo; a type that is neither Parcelable nor
     * Serializable shows up only when getArguments runs.
     */
    data class ActionGlobalIoTUnionHybridFragment(
        val hybridInfo: BaseHybridParamsInfo, //  hybridInfo
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_ioTUnionHybridFragment

        override fun getArguments(): Bundle = Bundle().apply {
            if (Parcelable::class.java.isAssignableFrom(BaseHybridParamsInfo::class.java)) {
                putParcelable("hybridInfo", hybridInfo as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(BaseHybridParamsInfo::class.java)) {
                putSerializable("hybridInfo", hybridInfo as Serializable)
            } else {
                throw UnsupportedOperationException(BaseHybridParamsInfo::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
        }
    }

    /**
     * No defaults here, unlike mallAudioAlbumDetail. childId is a Long while albumId is an Int, so
     * each needs its matching getter on the receiving side.
     */
    data class ActionGlobalMallAudioAlbumDetailFragment(
        val childId: Long,
        val albumId: Int, //  albumId
        val isFromWatch: Boolean, // 是否从手表端进入
        val isWatchVIP: Boolean, // 是否手表VIP设备跳转
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_mallAudioAlbumDetailFragment

        override fun getArguments(): Bundle = Bundle().apply {
            putLong("childId",childId)
            putInt("albumId", albumId)
            putBoolean("isFromWatch", isFromWatch)
            putBoolean("isWatchVIP", isWatchVIP)
        }
    }

    /**
     * childGrade has no default in the class; the -1 fallback exists only in mallAudioGradePager.
     */
    data class ActionGlobalMallAudioGradePagerFragment(
        val childId: Long, //  childId
        val childName: String?, //  childName
        val childGrade: Int, //  childGrade
        val device: Device, //  device
        val firstBind: Boolean, //  firstBind
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_mallAudioGradePagerFragment

        override fun getArguments(): Bundle = Bundle().apply {
            putLong("childId",childId)
            putString("childName", childName)
            putInt("childGrade", childGrade)
            // The device is written between childGrade and firstBind. A Bundle is looked up by
            // key, so the order of puts does not matter, but if this branch throws, firstBind is
            // never written.
            if (Parcelable::class.java.isAssignableFrom(Device::class.java)) {
                putParcelable("device", device as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Device::class.java)) {
                putSerializable("device", device as Serializable)
            } else {
                throw UnsupportedOperationException(Device::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            putBoolean("firstBind", firstBind)
        }
    }

    data class ActionGlobalMainPagerFragment(
        val initPage: Int = 0, //  initPage
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_mainPagerFragment

        override fun getArguments(): Bundle = Bundle().apply {
            putInt("initPage", initPage)
        }
    }

    /**
     * Construction performs no type checks; a problem with LanleTiaCheckRespData or DeviceType
     * appears only when getArguments runs.
     */
    data class ActionGlobalAddDeviceApplyAuthorizeFragment(
        val bindstatus: Int, //  bindStatus
        val bindtips: String, //  bindTips
        val qrcode: String, //  qrCode
        val qrcodeType: String?, //  qrCodeType
        val deviceProfile: String?, //  deviceProfile
        val deviceName: String?, //  deviceName
        val deviceSeries: String?, //  deviceSeries
        val lanleTiaCheckRespData: LanleTiaCheckRespData, //  lanleTiaCheckRespData
        val deviceType: DeviceType, //  deviceType
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_addDeviceApplyAuthorizeFragment

        override fun getArguments(): Bundle = Bundle().apply {
            // Uses the same lower-case keys as ActionGlobalBindQrcodeFragment, so both
            // destinations read one shared set of names. If either LanleTiaCheckRespData or
            // DeviceType fails the type check, the whole bundle is abandoned by the exception.
            putInt("bindstatus", bindstatus)
            putString("bindtips", bindtips)
            putString("qrcode", qrcode)
            putString("qrcodeType", qrcodeType)
            putString("deviceProfile", deviceProfile)
            putString("deviceName", deviceName)
            putString("deviceSeries", deviceSeries)
            // LanleTiaCheckRespData is non-null, so the plain cast never sees null. The exception
            // fires only if the type is neither Parcelable nor Serializable.
            if (Parcelable::class.java.isAssignableFrom(LanleTiaCheckRespData::class.java)) {
                putParcelable("lanleTiaCheckRespData", lanleTiaCheckRespData as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(LanleTiaCheckRespData::class.java)) {
                putSerializable("lanleTiaCheckRespData", lanleTiaCheckRespData as Serializable)
            } else {
                throw UnsupportedOperationException(LanleTiaCheckRespData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            if (Parcelable::class.java.isAssignableFrom(DeviceType::class.java)) {
                putParcelable("deviceType", deviceType as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(DeviceType::class.java)) {
                putSerializable("deviceType", deviceType as Serializable)
            } else {
                throw UnsupportedOperationException(DeviceType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
        }
    }

    /**
     * Because the class has an array property, its generated equals and hashCode compare the array
     * by reference. Two instances built from equal-content but separate arrays are therefore not
     * equal.
     */
    data class ActionGlobalBleScanFragment(
        val initialDeviceList: Array<BleScanItem>? = null, //  initialDeviceList
        val mode: BleScanViewModel.Mode = BleScanViewModel.Mode.Scan4Result, //  mode
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_bleScanFragment

        override fun getArguments(): Bundle = Bundle().apply {
            // putParcelableArray takes an array of Parcelable, so this call compiles only because
            // BleScanItem implements Parcelable. A null list is stored as null under
            // initial_device_list, a snake_case key that differs from the property name.
            putParcelableArray("initial_device_list", initialDeviceList)
            if (Parcelable::class.java.isAssignableFrom(BleScanViewModel.Mode::class.java)) {
                putParcelable("mode", mode as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(BleScanViewModel.Mode::class.java)) {
                putSerializable("mode", mode as Serializable)
            }
        }
    }

    /**
     * deviceSn is non-null here, so the bundle always carries a non-null string under deviceSn,
     * while deviceVersion and childName may be null.
     */
    data class ActionGlobalHeadsetSettingsFragment(
        val childId: Long, //  childId
        val childName: String?, //  childName
        val deviceId: Long, //  deviceId
        val deviceVersion: String?, //  deviceVersion
        val deviceSn: String, //  deviceSn
        val role: Int, //  role
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_headsetSettingsFragment

        override fun getArguments(): Bundle = Bundle().apply {
            putLong("childId", childId)
            putString("childName", childName)
            putLong("deviceId", deviceId)
            putString("deviceVersion", deviceVersion)
            putString("deviceSn", deviceSn)
            putInt("role", role)
        }
    }

    /**
     * Only the device info is written, under mDeviceInfo; ActionGlobalHeadsetBindingFragment and
     * the lamp classes use the same key for the same type.
     */
    data class ActionGlobalHeadsetBindIntroFragment(
        val mDeviceInfo: AddDeviceModel, //  mDeviceInfo
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_headsetBindIntroFragment

        override fun getArguments(): Bundle = Bundle().apply {
            if (Parcelable::class.java.isAssignableFrom(AddDeviceModel::class.java)) {
                putParcelable("mDeviceInfo", mDeviceInfo as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(AddDeviceModel::class.java)) {
                putSerializable("mDeviceInfo", mDeviceInfo as Serializable)
            } else {
                throw UnsupportedOperationException(AddDeviceModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
        }
    }

    data class ActionGlobalHeadsetBindingFragment(
        val mBindMode: BindMode, //  mBindMode
        val mScanResult: ScanSuccessResult?, //  mScanResult
        val mDeviceInfo: AddDeviceModel?, //  mDeviceInfo
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_headsetBindingFragment

        override fun getArguments(): Bundle = Bundle().apply {
            if (Parcelable::class.java.isAssignableFrom(BindMode::class.java)) {
                putParcelable("mBindMode", mBindMode as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(BindMode::class.java)) {
                putSerializable("mBindMode", mBindMode as Serializable)
            }
            if (Parcelable::class.java.isAssignableFrom(ScanSuccessResult::class.java)) {
                // Scan result and device info are nullable, so the casts are to nullable types and
                // a null value is stored under its key instead of failing.
                putParcelable("mScanResult", mScanResult as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(ScanSuccessResult::class.java)) {
                putSerializable("mScanResult", mScanResult as Serializable?)
            }
            if (Parcelable::class.java.isAssignableFrom(AddDeviceModel::class.java)) {
                putParcelable("mDeviceInfo", mDeviceInfo as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(AddDeviceModel::class.java)) {
                putSerializable("mDeviceInfo", mDeviceInfo as Serializable?)
            } else {
                throw UnsupportedOperationException(AddDeviceModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
        }
    }

    /**
     * Same keys as ActionGlobalLampOtaFragment; deviceSn is required and deviceVersion may be
     * null.
     */
    data class ActionGlobalCheckFirmwareForHeadsetFragment(
        val deviceId: Long, //  deviceId
        val deviceVersion: String?, //  deviceVersion
        val deviceSn: String, //  deviceSn
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_checkFirmwareForHeadsetFragment

        override fun getArguments(): Bundle = Bundle().apply {
            putLong("deviceId", deviceId)
            putString("deviceVersion", deviceVersion)
            putString("deviceSn", deviceSn)
        }
    }

    /**
     * All six values are written under their property names; firmwareUrl, md5 and targetVersion
     * are copied as given.
     */
    data class ActionGlobalFirmwareUpdateForHeadsetFragment(
        val deviceId: Long, //  deviceId
        val deviceVersion: String?, //  deviceVersion
        val firmwareUrl: String, //  firmwareUrl
        val md5: String, //  md5
        val targetVersion: String, //  targetVersion
        val deviceSn: String, //  deviceSn
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_firmwareUpdateForHeadsetFragment

        override fun getArguments(): Bundle = Bundle().apply {
            putLong("deviceId", deviceId)
            putString("deviceVersion", deviceVersion)
            putString("firmwareUrl", firmwareUrl)
            putString("md5", md5)
            putString("targetVersion", targetVersion)
            putString("deviceSn", deviceSn)
        }
    }

    /**
     * tidStamp is written as a Long like the three ids; content is the only nullable value.
     */
    data class ActionGlobalCorrectSearchHistoryDetailFragment(
        val childId: Long, //  childId
        val historyId: Long, //  historyId
        val deviceId: Long, //  deviceId
        val content: String?, //  content
        val tidStamp: Long, //  tidStamp
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_correctSearchHistoryDetailFragment

        override fun getArguments(): Bundle = Bundle().apply {
            putLong("childId", childId)
            putLong("historyId", historyId)
            putLong("deviceId", deviceId)
            putString("content", content)
            putLong("tidStamp", tidStamp)
        }
    }

    /**
     * The default null lets the class be built with no arguments; the receiving screen then finds
     * a null under child.
     */
    data class ActionGlobalUserProfileFragment(
        val child: Child? = null, //  child
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_userProfileFragment

        override fun getArguments(): Bundle = Bundle().apply {
            if (Parcelable::class.java.isAssignableFrom(Child::class.java)) {
                putParcelable("child", child as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(Child::class.java)) {
                putSerializable("child", child as Serializable?)
            }
        }
    }

    data class ActionGlobalRelationshipFragment(
        val child: Child?, //  child
        val relationship: String, //  relationship
        val type: Int, //  type
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_relationshipFragment

        override fun getArguments(): Bundle = Bundle().apply {
            if (Parcelable::class.java.isAssignableFrom(Child::class.java)) {
                putParcelable("child", child as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(Child::class.java)) {
                putSerializable("child", child as Serializable?)
            }
            putString("relationship", relationship)
            putInt("type", type)
        }
    }

    /**
     * Has an array property, so, as with ActionGlobalBleScanFragment, the generated equals
     * compares the array by reference.
     */
    data class ActionGlobalPoemDetailPagerFragment(
        val poemDetailList: Array<PoemDetail>, //  poemDetailList
        val defaultCurrentItem: Int, //  defaultCurrentItem
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_poemDetailPagerFragment

        override fun getArguments(): Bundle = Bundle().apply {
            // Compiles only because PoemDetail implements Parcelable; the whole array is written,
            // independent of defaultCurrentItem.
            putParcelableArray("poemDetailList", poemDetailList)
            putInt("defaultCurrentItem", defaultCurrentItem)
        }
    }

    data class ActionGlobalWordDetailPagerFragment(
        val wordDetailListStr: String?, //  wordDetailListStr
        val defaultCurrentItem: Int, //  defaultCurrentItem
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_wordDetailPagerFragment

        override fun getArguments(): Bundle = Bundle().apply {
            putString("wordDetailListStr", wordDetailListStr)
            putInt("defaultCurrentItem", defaultCurrentItem)
        }

    }

    data class ActionGlobalLampDetailFragment(
        val device: Device, //  device
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_lampDetailFragment

        override fun getArguments(): Bundle = Bundle().apply {
            if (Parcelable::class.java.isAssignableFrom(Device::class.java)) {
                putParcelable("device", device as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Device::class.java)) {
                putSerializable("device", device as Serializable)
            } else {
                throw UnsupportedOperationException(Device::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
        }
    }

    data class ActionGlobalLampSettingFragment(
        val device: Device, //  device
        val autoOta: Boolean, //  autoOta
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_lampSettingFragment

        override fun getArguments(): Bundle = Bundle().apply {
            if (Parcelable::class.java.isAssignableFrom(Device::class.java)) {
                putParcelable("device", device as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Device::class.java)) {
                putSerializable("device", device as Serializable)
            } else {
                throw UnsupportedOperationException(Device::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            putBoolean("autoOta", autoOta)
        }
    }


    data class ActionGlobalPenDetailFragment(
        val device: Device, //  device
        val childId: Long, //  childId
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_penDetailFragment

        override fun getArguments(): Bundle = Bundle().apply {
            if (Parcelable::class.java.isAssignableFrom(Device::class.java)) {
                putParcelable("device", device as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Device::class.java)) {
                putSerializable("device", device as Serializable)
            } else {
                throw UnsupportedOperationException(Device::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            putLong("childId", childId)
        }
    }

    data class ActionGlobalWrongBookIndexFragment(
        val childId: Long,
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_wrongBookIndexFragment

        override fun getArguments(): Bundle = Bundle().apply {
            putLong("childId", childId)
        }
    }

    data class ActionGlobalVocabularyFragment(
        val childId: Long,
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_vocabularyFragment

        override fun getArguments(): Bundle = Bundle().apply {
            putLong("childId", childId)
        }
    }

    data class ActionGlobalVocabularyResultPagerFragment(
        val vocabularyContent: VocabularyContent,
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_vocabularyResultPagerFragment

        override fun getArguments(): Bundle = Bundle().apply {
            if (Parcelable::class.java.isAssignableFrom(VocabularyContent::class.java)) {
                putParcelable("vocabularyContent", vocabularyContent as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(VocabularyContent::class.java)) {
                putSerializable("vocabularyContent", vocabularyContent as Serializable)
            } else {
                throw UnsupportedOperationException(VocabularyContent::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
        }
    }

    data class ActionGlobalChildDeviceAndCallLogListFragment(
        val parentId: Long, //  parentId
        val childId: Long, //  childId
        val childName: String?, //  childName
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_childDeviceAndCallLogListFragment

        override fun getArguments(): Bundle = Bundle().apply {
            putLong("parentId", parentId)
            putLong("childId", childId)
            putString("childName", childName)
        }
    }

    data class ActionGlobalInputNewPasswordForBindPadFragment(
        val qrcode: String, //  qrcode
        val type: String, //  type
        val cids: String, //  cids
        val series: String, //  series
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_inputNewPasswordForBindPadFragment

        override fun getArguments(): Bundle = Bundle().apply {
            putString("qrcode", qrcode)
            putString("type", type)
            putString("cids", cids)
            putString("series", series)
        }
    }

    data class ActionGlobalConfirmNewPasswordForBindPadFragment(
        val qrcode: String, //  qrcode
        val type: String, //  type
        val cids: String, //  cids
        val series: String, //  series
        val password: String, //  password
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_confirmNewPasswordForBindPadFragment

        override fun getArguments(): Bundle = Bundle().apply {
            putString("qrcode", qrcode)
            putString("type", type)
            putString("cids", cids)
            putString("series", series)
            putString("password", password)
        }
    }

    data class ActionGlobalInputPasswordForModifyPasswordFragment(
        val cid: String, //  cid
        val deviceId: Long, //  deviceId
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_inputPasswordForModifyPasswordFragment

        override fun getArguments(): Bundle = Bundle().apply {
            putString("cid", cid)
            putLong("deviceId", deviceId)
        }
    }

    /**
     * cid is written before the sendType check and password after it, so if the check throws, no
     * bundle is returned at all.
     */
    data class ActionGlobalInputPhoneNumberForPadFragment(
        val cid: String?, //  cid
        val deviceId: Long, //  deviceId
        val sendType: CaptchaSendType, //  sendType
        val password: String?, //  password
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_inputPhoneNumberForPadFragment

        override fun getArguments(): Bundle = Bundle().apply {
            putString("cid", cid)
            putLong("deviceId", deviceId)
            if (Parcelable::class.java.isAssignableFrom(CaptchaSendType::class.java)) {
                putParcelable("sendType", sendType as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(CaptchaSendType::class.java)) {
                putSerializable("sendType", sendType as Serializable)
            } else {
                throw UnsupportedOperationException(CaptchaSendType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            putString("password", password)
        }
    }

    data class ActionGlobalInputVerificationCodeForPadFragment(
        val cid: String?, //  cid
        val deviceId: Long, //  deviceId
        val phoneNumber: String, //  phoneNumber
        val sendType: CaptchaSendType, //  sendType
        val password: String?, //  password
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_inputVerificationCodeForPadFragment

        override fun getArguments(): Bundle = Bundle().apply {
            putString("cid", cid)
            putLong("deviceId", deviceId)
            putString("phoneNumber", phoneNumber)
            if (Parcelable::class.java.isAssignableFrom(CaptchaSendType::class.java)) {
                putParcelable("sendType", sendType as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(CaptchaSendType::class.java)) {
                putSerializable("sendType", sendType as Serializable)
            } else {
                throw UnsupportedOperationException(CaptchaSendType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            putString("password", password)
        }
    }

    data class ActionGlobalInputNewPasswordForModifyPasswordFragment(
        val deviceId: Long, //  deviceId
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_inputNewPasswordForModifyPasswordFragment

        override fun getArguments(): Bundle = Bundle().apply {
            putLong("deviceId", deviceId)
        }
    }

    data class ActionGlobalConfirmNewPasswordForModifyPasswordFragment(
        val deviceId: Long, //  deviceId
        val password: String, //  password
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_confirmNewPasswordForModifyPasswordFragment

        override fun getArguments(): Bundle = Bundle().apply {
            putLong("deviceId", deviceId)
            putString("password", password)
        }
    }

    data class ActionGlobalInputPasswordForUnbindPadFragment(
        val cid: String, //  cid
        val deviceId: Long, //  deviceId
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_inputPasswordForUnbindPadFragment

        override fun getArguments(): Bundle = Bundle().apply {
            putString("cid", cid)
            putLong("deviceId", deviceId)
        }
    }

    /**
     * Seven values, none checked. childName, deviceName, deviceSn and deviceVersion may be null
     * and are then stored as null strings.
     */
    data class ActionGlobalPadDetailFragment(
        val childId: Long,
        val childName: String?,
        val deviceId: Long,
        val deviceName: String?,
        val deviceSn: String?,
        val deviceVersion: String?,
        val role: Int,
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_padDetailFragment

        override fun getArguments(): Bundle = Bundle().apply {
            putLong("childId", childId)
            putString("childName", childName)
            putLong("deviceId", deviceId)
            putString("deviceName", deviceName)
            putString("deviceSn", deviceSn)
            putString("deviceVersion", deviceVersion)
            putInt("role", role)
        }
    }

    data class ActionGlobalPadLockStateFragment(
        val deviceId: Long,
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_padLockStateFragment

        override fun getArguments(): Bundle = Bundle().apply {
            putLong("deviceId", deviceId)
        }
    }

    data class ActionGlobalPadEyeSightFragment(
        val deviceId: Long  //  deviceId
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_padEyeSightFragment

        override fun getArguments(): Bundle = Bundle().apply {
            putLong("deviceId", deviceId)
        }
    }

    data class ActionGlobalPadSettingsFragment(
        val childId: Long, //  childId
        val childName: String?, //  childName
        val deviceId: Long, //  deviceId
        val deviceSn: String?, //  deviceSn
        val deviceVersion: String?, //  deviceVersion
        val role: Int, //  role
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_padSettingsFragment

        override fun getArguments(): Bundle = Bundle().apply {
            putLong("childId", childId)
            putString("childName", childName)
            putLong("deviceId", deviceId)
            putString("deviceSn", deviceSn)
            putString("deviceVersion", deviceVersion)
            putInt("role", role)
        }
    }

    data class ActionGlobalPadTimeManagerFragment(
        val deviceId: Long, //  deviceId
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_padTimeManagerFragment

        override fun getArguments(): Bundle = Bundle().apply {
            putLong("deviceId", deviceId)
        }
    }

    data class ActionGlobalPadControlManagementFragment(
        val deviceId: Long, //  deviceId
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_padControlManagementFragment

        override fun getArguments(): Bundle = Bundle().apply {
            putLong("deviceId", deviceId)
        }
    }

    /**
     * The scan result is handled before the device info. Each has its own type check, and a
     * failure in the first stops the second.
     */
    data class ActionGlobalLampBindFragment(
        val mScanResult: ScanSuccessResult, //  mScanResult
        val mDeviceInfo: AddDeviceModel, //  mDeviceInfo
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_lampBindFragment

        override fun getArguments(): Bundle = Bundle().apply {
            if (Parcelable::class.java.isAssignableFrom(ScanSuccessResult::class.java)) {
                putParcelable("mScanResult", mScanResult as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ScanSuccessResult::class.java)) {
                putSerializable("mScanResult", mScanResult as Serializable)
            } else {
                throw UnsupportedOperationException(ScanSuccessResult::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            if (Parcelable::class.java.isAssignableFrom(AddDeviceModel::class.java)) {
                putParcelable("mDeviceInfo", mDeviceInfo as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(AddDeviceModel::class.java)) {
                putSerializable("mDeviceInfo", mDeviceInfo as Serializable)
            } else {
                throw UnsupportedOperationException(AddDeviceModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
        }
    }

    data class ActionGlobalLampWifiPasswordFragment(
        val ssid: String, //  ssid
        val bssid: String, //  bssid
        val mDeviceInfo: AddDeviceModel, //  mDeviceInfo
        val sn: String, //  sn
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_lampWifiPasswordFragment

        override fun getArguments(): Bundle = Bundle().apply {
            putString("ssid", ssid)
            putString("bssid", bssid)
            if (Parcelable::class.java.isAssignableFrom(AddDeviceModel::class.java)) {
                putParcelable("mDeviceInfo", mDeviceInfo as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(AddDeviceModel::class.java)) {
                putSerializable("mDeviceInfo", mDeviceInfo as Serializable)
            } else {
                throw UnsupportedOperationException(AddDeviceModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            putString("sn", sn)
        }
    }

    data class ActionGlobalLampWifiListFragment(
        val mDeviceInfo: AddDeviceModel, //  mDeviceInfo
        val sn: String, //  sn
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_lampWifiListFragment

        override fun getArguments(): Bundle = Bundle().apply {
            if (Parcelable::class.java.isAssignableFrom(AddDeviceModel::class.java)) {
                putParcelable("mDeviceInfo", mDeviceInfo as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(AddDeviceModel::class.java)) {
                putSerializable("mDeviceInfo", mDeviceInfo as Serializable)
            } else {
                throw UnsupportedOperationException(AddDeviceModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            putString("sn", sn)
        }
    }

    /**
     * The device info is written first, then the six Strings under their property names, m prefix
     * included.
     */
    data class ActionGlobalLampDeviceBinding(
        val mDeviceInfo: AddDeviceModel, //  mDeviceInfo
        val ssid: String, //  ssid
        val bssid: String, //  bssid
        val pwd: String, //  pwd
        val mDeviceSig: String, //  mDeviceSig
        val mVersion: String, //  mVersion
        val mSn: String, //  mSn
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_lampDeviceBinding

        override fun getArguments(): Bundle = Bundle().apply {
            if (Parcelable::class.java.isAssignableFrom(AddDeviceModel::class.java)) {
                putParcelable("mDeviceInfo", mDeviceInfo as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(AddDeviceModel::class.java)) {
                putSerializable("mDeviceInfo", mDeviceInfo as Serializable)
            } else {
                throw UnsupportedOperationException(AddDeviceModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            putString("ssid", ssid)
            putString("bssid", bssid)
            putString("pwd", pwd)
            putString("mDeviceSig", mDeviceSig)
            putString("mVersion", mVersion)
            putString("mSn", mSn)
        }
    }

    data class ActionGlobalLampSetting4Z021(
        val device: Device,
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_lampSetting4Z021

        override fun getArguments(): Bundle = Bundle().apply {
            if (Parcelable::class.java.isAssignableFrom(Device::class.java)) {
                putParcelable("device", device as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Device::class.java)) {
                putSerializable("device", device as Serializable)
            } else {
                throw UnsupportedOperationException(Device::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
        }
    }

    data class ActionGlobalLampOtaFragment(
        val deviceId: Long, //  deviceId
        val deviceVersion: String?, //  deviceVersion
        val deviceSn: String, //  deviceSn
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_lampOtaFragment

        override fun getArguments(): Bundle = Bundle().apply {
            putLong("deviceId", deviceId)
            putString("deviceVersion", deviceVersion)
            putString("deviceSn", deviceSn)
        }
    }

    /**
     * requestCode is only stored, as an Int under requestCode.
     */
    data class ActionGlobalParentModeFragment(
        val requestCode: Int = 0, //  requestCode
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_parentModeFragment

        override fun getArguments(): Bundle = Bundle().apply {
            putInt("requestCode", requestCode)
        }
    }

    /**
     * childId and tId are Strings in this class. Every other class here that writes childId, apart
     * from ActionGlobalWrongBookQuestionDetailWebFragment, stores it as a Long.
     */
    data class ActionGlobalAnswerQustionDetailWebFragment(
        val hybridInfo: BaseHybridParamsInfo, //  hybridInfo
        val childId: String, //  childId
        val tId: String, //  tId
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_answerQustionDetailWebFragment

        override fun getArguments(): Bundle = Bundle().apply {
            if (Parcelable::class.java.isAssignableFrom(BaseHybridParamsInfo::class.java)) {
                putParcelable("hybridInfo", hybridInfo as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(BaseHybridParamsInfo::class.java)) {
                putSerializable("hybridInfo", hybridInfo as Serializable)
            } else {
                throw UnsupportedOperationException(BaseHybridParamsInfo::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            putString("childId", childId)
            putString("tId", tId)
        }
    }

    data class ActionGlobalWrongBookQuestionDetailWebFragment(
        val hybridInfo: BaseHybridParamsInfo, //  hybridInfo
        val imageUrl: String, //  imageUrl
        val childId: String, //  childId
        val tId: String, //  tId
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_wrongBookQuestionDetailWebFragment

        override fun getArguments(): Bundle = Bundle().apply {
            if (Parcelable::class.java.isAssignableFrom(BaseHybridParamsInfo::class.java)) {
                putParcelable("hybridInfo", hybridInfo as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(BaseHybridParamsInfo::class.java)) {
                putSerializable("hybridInfo", hybridInfo as Serializable)
            } else {
                throw UnsupportedOperationException(BaseHybridParamsInfo::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            putString("imageUrl", imageUrl)
            putString("childId", childId)
            putString("tId", tId)
        }
    }

    /**
     * The non-null Child means no null can reach the bundle; a Child type that is neither
     * Parcelable nor Serializable makes getArguments throw.
     */
    data class ActionGlobalShareSendFragment(
        val child: Child, //  child
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_shareSendFragment

        override fun getArguments(): Bundle = Bundle().apply {
            if (Parcelable::class.java.isAssignableFrom(Child::class.java)) {
                putParcelable("child", child as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Child::class.java)) {
                putSerializable("child", child as Serializable)
            } else {
                throw UnsupportedOperationException(Child::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
        }
    }

    data class ActionGlobalShareContactListFragment(
        val child: Child, //  child
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_global_shareContactListFragment

        override fun getArguments(): Bundle = Bundle().apply {
            if (Parcelable::class.java.isAssignableFrom(Child::class.java)) {
                putParcelable("child", child as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Child::class.java)) {
                putSerializable("child", child as Serializable)
            } else {
                throw UnsupportedOperationException(Child::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
        }
    }


    /**
     * The properties are camelCase but the keys are child_id and device_id, so the receiving
     * screen must read those names.
     */
    data class ActionWatchContact(
        val childId: Long, //  child
        val deviceId: Long, //  deviceId
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_watch_contact

        override fun getArguments(): Bundle = Bundle().apply {
            putLong("child_id", childId)
            putLong("device_id", deviceId)
        }
    }

    data class ActionContactDetail(
        val childId: Long, //  child
        val deviceId: Long, //  deviceId
        val contact: ContactList//  contact

    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_contact_detail

        override fun getArguments(): Bundle = Bundle().apply {
            putLong("child_id", childId)
            putLong("device_id", deviceId)
            // contact follows the two snake_case ids; if the ContactList check throws, the ids
            // already put are lost along with the unreturned bundle.
            if (Parcelable::class.java.isAssignableFrom(ContactList::class.java)) {
                putParcelable("contact", contact as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ContactList::class.java)) {
                putSerializable("contact", contact as Serializable)
            } else {
                throw UnsupportedOperationException(ContactList::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
        }
    }


    data class ActionSmsManager(
        val childId: Long, //  child
        val deviceId: Long, //  deviceId
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_sms_manager

        override fun getArguments(): Bundle = Bundle().apply {
            putLong("child_id", childId)
            putLong("device_id", deviceId)
        }
    }

    /**
     * Writes device and the camelCase childId, unlike the snake_case keys of ActionWatchContact.
     */
    data class ActionWatchDetail(
        val device: Device, //  device
        val childId: Long, //  child
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_watch_detail

        override fun getArguments(): Bundle = Bundle().apply {
            if (Parcelable::class.java.isAssignableFrom(Device::class.java)) {
                putParcelable("device", device as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Device::class.java)) {
                putSerializable("device", device as Serializable)
            } else {
                throw UnsupportedOperationException(Device::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            putLong("childId", childId)
        }
    }

    data class ActionWatchSetting(
        val device: Device, //  device
        val childId: Long, //  child
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_watch_setting

        override fun getArguments(): Bundle = Bundle().apply {
            if (Parcelable::class.java.isAssignableFrom(Device::class.java)) {
                putParcelable("device", device as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Device::class.java)) {
                putSerializable("device", device as Serializable)
            } else {
                throw UnsupportedOperationException(Device::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            putLong("childId", childId)
        }
    }

    data class ActionMotionRecordFragment(
        val childId: Long, //  childId
        val date: Long, //  date
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_motion_record_fragment

        override fun getArguments(): Bundle = Bundle().apply {
            putLong("childId", childId)
            putLong("date", date)
        }
    }

    data class ActionMotionRecordDetailFragment(
        val childId: Long,
        val date: Long,
        val title: String,
        val type: Int
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_motionRecordDetailFragment

        override fun getArguments(): Bundle = Bundle().apply {
            putLong("childId", childId)
            putLong("date", date)
            putString("title", title)
            putInt("type", type)
        }
    }

    /**
     * Unlike its siblings, this class has no Action prefix and its id is not named as an action.
     * The Navigation component resolves a directions id as an action of the current destination
     * first and otherwise as a destination, so either kind works if it exists in the graph.
     */
    data class ChildPhoneNumberEditFragment(
        val phone: String?, //  phone
        val deviceId: Long, //  deviceId
        val childId: Long, //  childId
    ) : NavDirections {
        override fun getActionId(): Int = R.id.childPhoneNumberEditFragment

        override fun getArguments(): Bundle = Bundle().apply {
            putString("phone", phone)
            putLong("deviceId", deviceId)
            putLong("childId", childId)
        }
    }

    /**
     * The one childId key matches ActionGlobalWrongBookIndexFragment and
     * ActionGlobalVocabularyFragment.
     */
    data class ActionWrongPaperFragment(
        val childId: Long, //  childId
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_wrongPaperFragment

        override fun getArguments(): Bundle = Bundle().apply {
            putLong("childId", childId)
        }
    }


}
