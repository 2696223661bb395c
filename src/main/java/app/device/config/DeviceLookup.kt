/*
 * Looks up devices and children in the bound-device list and children of the user profile cached
 * in UCache, and turns a bind-QR scan result into a dialog or a navigation. Each lookup reads the
 * cached profile again, searches top-level devices first and then their subDevices one level down,
 * and returns null, false or 0 when the profile or list is missing. The current device comes from
 * the current device id stored for the cached user id. handleBindQrResult reads the scan extras
 * from the returned intent and branches on binded, role, share and shareCid.
 */
package app.device.config

import androidx.activity.result.ActivityResult
import androidx.fragment.app.Fragment
import app.navigation.directions.AppDirections
import app.common.log.Logger2
import app.ui.util2.navigateWithAnim
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.mid.app_api.bean.LanleTiaCheckRespData
import com.syronix.iot.union.ui.garvavia.dialog.DeviceApplyTipsDialog

/**
 * Holds no state of its own, so lookups can be called in any order and always see the latest
 * cached profile.
 */
object DeviceLookup {

    // Called form: callers name the object as `instance`.
    val instance get() = this

    /** 当前用户选中的设备。 */
    fun getCurrentDevice(): Device? =
        findDeviceById(UCache.cacheForUser.readCurrentDeviceId(UCache.cacheForUser.userId))

    /** 给定设备 id 在设备树中找。 */
    fun findDeviceById(deviceId: Long): Device? =
        findDeviceInList(UCache.userFlyingCache.retrieveUserProfileFromCache()?.boundDeviceList, deviceId)

    /** 按 sn：主列表或子设备。 */
    fun findDeviceBySn(sn: String?): Device? {
        val list = UCache.userFlyingCache.retrieveUserProfileFromCache()?.boundDeviceList
        // A null or empty list or sn gives null before any search.
        if (list.isNullOrEmpty() || sn.isNullOrEmpty()) return null
        // An exact top-level sn match wins. Only when none matches and sn starts with "C" are
        // sub-devices searched, and the first parent holding that sn supplies the result.
        return list.firstOrNull { it?.sn == sn } ?: sn.takeIf { it.startsWith("C") }?.let { subSn ->
            list.firstNotNullOfOrNull { parent -> parent?.subDevices?.firstOrNull { it?.sn == subSn } }
        }
    }

    /** 按 sn 解析子设备，返回 (parent, sub)。 */
    fun findDevicePairBySn(sn: String?): Pair<Device, Device>? {
        if (sn.isNullOrEmpty()) return null
        // Only sns starting with "C" are resolved, and others return before the cache is read.
        if (!sn.startsWith("C")) {
            return null
        }
        val list = UCache.userFlyingCache.retrieveUserProfileFromCache()?.boundDeviceList
        if (list.isNullOrEmpty()) return null

        list.forEach { parent ->
            if (parent == null) {
                // This return@forEach skips just this null parent, like continue, while the return
                // below leaves the whole function from the inline lambda.
                return@forEach
            }
            val sub = parent.subDevices?.firstOrNull { it?.sn == sn }
            if (sub != null) {
                return parent to sub
            }
        }
        return null
    }

    /** 按设备 id + series */
    fun findDeviceByIdAndSeries(deviceId: Long, series: String): Device? {
        val list = UCache.userFlyingCache.retrieveUserProfileFromCache()?.boundDeviceList
        if (list.isNullOrEmpty()) return null
        // Id and series must both match, so a device with the right id but another series is not
        // returned, and sub-devices are never searched.
        return list.firstOrNull { it != null && it.id == deviceId && it.series == series }
    }

    /** 先在主列表中按 id 查找，再查子设备。 */
    fun findDeviceInList(deviceList: List<Device?>?, deviceId: Long): Device? {
        if (deviceList.isNullOrEmpty()) return null
        // A top-level id match returns at once, so a sub-device sharing that id is never reached.
        deviceList.firstOrNull { it?.id == deviceId }?.let { return it }
        return deviceList.firstNotNullOfOrNull { root ->
            root?.subDevices?.firstOrNull { it?.id == deviceId }
        }
    }

    /**
     * sub.bindChildIds 优先，否则回退 parent.bindChildIds。
     */
    fun findDeviceForChildInList(deviceList: List<Device?>?, deviceId: Long, childId: Long): Device? {
        if (deviceList.isNullOrEmpty()) return null
        // When a top-level device has the id, the result is decided here: that device if childId
        // is among its bindChildIds, otherwise null, and sub-devices are not searched.
        deviceList.firstOrNull { it?.id == deviceId }?.let { device ->
            return device.takeIf { childId in it.bindChildIds.orEmpty() }
        }
        for (parent in deviceList) {
            if (parent == null) continue
            // The first parent holding a sub with this id decides the result, and later parents
            // are not checked.
            val sub = parent.subDevices?.firstOrNull { it?.id == deviceId } ?: continue
            val bindChildIds = sub.bindChildIds
            // An empty or null sub list falls back to the parent's list, but a non-empty sub list
            // is final. For example, sub [] with parent [5] and child 5 returns the sub, while sub
            // [7] with parent [5] returns null.
            val childBinded = if (bindChildIds.isNullOrEmpty()) {
                childId in parent.bindChildIds.orEmpty()
            } else {
                childId in bindChildIds
            }
            return sub.takeIf { childBinded }
        }
        return null
    }

    /** 当前用户选中的孩子 id。 */
    fun getCurrentChildId(): Long = UCache.cacheForUser.readCurrentChild(UCache.cacheForUser.userId)

    /** 优先返回当前孩子正在使用的子设备，其次匹配当前设备，否则返回第一个子设备。 */
    fun findSubDevice(parent: Device?, childId: Long?, currentDevice: Device? = null): Device? {
        // Null entries are dropped, and a null parent or no subs gives null.
        val subs = parent?.subDevices?.filterNotNull().orEmpty()
        if (subs.isEmpty()) return null
        // A null or non-positive childId skips the usingChild match.
        if (childId != null && childId > 0L) {
            subs.firstOrNull { it.usingChild == childId }?.let { return it }
        }
        val currentId = currentDevice?.id
        val currentSn = currentDevice?.sn
        // Matches by the current device's id, or by its sn when that sn is non-empty.
        subs.firstOrNull { sub ->
            (currentId != null && sub.id == currentId) ||
                (!currentSn.isNullOrEmpty() && sub.sn == currentSn)
        }?.let { return it }
        // Falls back to the first non-null sub.
        return subs.firstOrNull()
    }

    /** 查找绑定给指定孩子且属于给定 series 的设备。 */
    fun findDeviceByChildAndSeries(childId: Long, series: String): Device? {
        val list = UCache.userFlyingCache.retrieveUserProfileFromCache()?.boundDeviceList
        if (list.isNullOrEmpty()) return null
        // Only top-level devices are checked, and a null bindChildIds never matches.
        return list.firstOrNull { it != null && it.bindChildIds?.contains(childId) == true && it.series == series }
    }

    fun getDeviceIdByChildAndSeries(childId: Long, series: String): Long {
        val device = findDeviceByChildAndSeries(childId, series)
        // Returns 0 when no device matches.
        return device?.id ?: 0L
    }

    fun getChildren(): List<Child>? {
        val userProfile = UCache.userFlyingCache.retrieveUserProfileFromCache()
        return userProfile?.children
    }

    fun findChild(childId: Long): Child? {
        return UCache.userFlyingCache.retrieveUserProfileFromCache()?.children?.firstOrNull { child -> child.childId == childId }
    }

    /** 是否存在给定 series 的绑定设备。 */
    fun hasDeviceWithSeries(series: String): Boolean {
        val deviceList = UCache.userFlyingCache.retrieveUserProfileFromCache()?.boundDeviceList
        if (deviceList.isNullOrEmpty()) return false
        // Only top-level devices are checked.
        return deviceList.any { device -> device?.series == series }
    }

    /** 是否已有 VIP 设备：1 判断 vip 或 svip，2 只判断 svip。 */
    fun hasDeviceWithVipStatus(entitySection: Int?): Boolean {
        if (entitySection == null) return false
        val deviceList = UCache.userFlyingCache.retrieveUserProfileFromCache()?.boundDeviceList
        if (deviceList.isNullOrEmpty()) return false
        // Case 1 is true if any device has a non-zero vipStatus or svip status, case 2 checks only
        // svip status, and null counts as 0. Any other section gives false.
        return when (entitySection) {
            1 -> deviceList.any { device ->
                device != null && ((device.vipStatus ?: 0) != 0 || (device.svip?.status ?: 0) != 0)
            }
            2 -> deviceList.any { device -> device != null && (device.svip?.status ?: 0) != 0 }
            else -> false
        }
    }

    fun getMaxBindChildCount(): Int {
        // Falls back to 10 when the profile or its value is missing.
        return UCache.userFlyingCache.retrieveUserProfileFromCache()?.maxBindChildCount ?: 10
    }

    /** 处理绑定二维码扫码回调，根据服务端返回的 [LanleTiaCheckRespData] 分发到对应的页面/弹窗。 */
    fun handleBindQrResult(activityResult: ActivityResult, fragment: Fragment?, tagLog: String) {
        if (activityResult.data == null) return
        Logger2.log("onActivityResult,originalContent:${activityResult.data?.getStringExtra("scan_result")}")
        val qr = activityResult.data?.getStringExtra("qr")
        val lanleTiaType = activityResult.data?.getStringExtra("type")
        // A missing extra or a value of another type casts to null, and the method stops.
        val lanleTiaData = activityResult.data?.getSerializableExtra("lanleTiaData") as? LanleTiaCheckRespData
        if (lanleTiaData == null) return

        // The first three characters of the device sn are passed on as deviceType.
        val snPrefix = lanleTiaData.device?.sn?.subSequence(0, 3).toString()
        val device = lanleTiaData.device

        // Without a qr extra nothing is shown, even though the data was read.
        if (qr == null) return
        // binded == 1 leads to the dialogs or the authorize screen, and any other value opens the
        // QR-type bind screen.
        if (lanleTiaData.binded == 1) {
            Logger2.logWithTag(tagLog, "on activity result bind already ")
            // This name is used for dialog kinds 3 and 2 and for the authorize navigation.
            val userName = "管理员" + (lanleTiaData.adminProfile?.phone)
            // The branches are checked in this order: role 1 shows dialog kind 3, share 1 shows
            // kind 1, a positive shareCid shows kind 2, and anything else navigates.
            if (lanleTiaData.role == 1) {
                Logger2.logWithTag(tagLog, "on activity result bind already , is role")
                // Dialogs appear only when a fragment was given.
                fragment?.requireActivity()?.supportFragmentManager?.let { manager ->
                    DeviceApplyTipsDialog.create(userName, 3).show(manager, "DeviceApplySuccessDialog")
                }
            } else {
                Logger2.logWithTag(tagLog, "on activity result bind already , not role")
                if (lanleTiaData.share == 1) {
                    Logger2.logWithTag(tagLog, "on activity result bind already , is sharer")
                    fragment?.requireActivity()?.supportFragmentManager?.let { manager ->
                        val name = "管理员" + (lanleTiaData.adminProfile?.phone)
                        DeviceApplyTipsDialog.create(name, 1).show(manager, "DeviceApplySuccessDialog")
                    }
                } else {
                    Logger2.logWithTag(tagLog, "on activity result bind already , not sharer")
                    if (lanleTiaData.shareCid > 0) {
                        Logger2.logWithTag(tagLog, "on activity result bind already , not sharer , show apply dialog")
                        fragment?.requireActivity()?.supportFragmentManager?.let { manager ->
                            DeviceApplyTipsDialog.create(userName, 2).show(manager, "DeviceApplySuccessDialog")
                        }
                    } else {
                        Logger2.logWithTag(tagLog, "on activity result bind already , not sharer , add device authorize")
                        // Passes the whole check response along with the admin name as bindtips.
                        fragment?.navigateWithAnim(
                            AppDirections.lanleTiaAction(
                                bindstatus = 1,
                                bindtips = userName,
                                qrcode = qr,
                                qrcodeType = lanleTiaType,
                                deviceProfile = lanleTiaData.device?.iconColour,
                                deviceName = device?.name,
                                deviceSeries = device?.series,
                                lanleTiaCheckRespData = lanleTiaData,
                                deviceType = snPrefix
                            )
                        )
                    }
                }
            }
        } else {
            Logger2.logWithTag(tagLog, "on activity result no bind , start bind qrcode")
            // Passes empty bind tips and no check response.
            fragment?.navigateWithAnim(
                AppDirections.qrTypeAction(
                    bindStatus = 1,
                    bindTips = "",
                    qrcode = qr,
                    qrcodeType = lanleTiaType,
                    deviceProfile = lanleTiaData.device?.iconColour,
                    deviceName = device?.name,
                    deviceSeries = device?.series,
                    deviceType = snPrefix,
                )
            )
        }
    }
}
