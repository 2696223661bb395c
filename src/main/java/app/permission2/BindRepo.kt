/*
 * Groups the device-binding calls: the BLE and LanleTia check-then-confirm flows, drag binding,
 * unbinding and one-key unbind all forward to BindService. The home tab list is read from and
 * written to the local UCache.userFlyingCache, keyed by device relation id. The network methods
 * are suspend; the two tab list methods are plain calls.
 */
package app.permission2

import app.net.model.ApiResult
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.mid.app_api.bean.AppBindUnbindRespData
import com.syronix.iot.union.mid.app_api.bean.AppDragBindConfirmRespData
import com.syronix.iot.union.mid.app_api.bean.AppLanleTiaConfirmRespData
import com.syronix.iot.union.mid.app_api.bean.BleBindCheckRespData
import com.syronix.iot.union.mid.app_api.bean.BleBindConfirmRespData
import com.syronix.iot.union.mid.app_api.bean.HomeTabItem
import com.syronix.iot.union.mid.app_api.bean.LanleTiaCheckRespData
import com.syronix.iot.union.repo.service.BindService

class BindRepo(private val bindService: BindService) {

    suspend fun lanleTiaConfirm(
        token: String,
        ownerList: List<Long>,
        tpCode: String
    ): ApiResult<AppLanleTiaConfirmRespData> {
        // ownerList is copied with toMutableList, so the service gets a new mutable list. The
        // first argument is a fixed empty string.
        return bindService.lanleTiaConfirm("", token, ownerList.toMutableList(), tpCode)
    }

    suspend fun bleBindConfirm(
        bleDeviceDetailId: String,
        deviceRelationId: Long,
        timestamp: String
    ): ApiResult<BleBindConfirmRespData> {
        return bindService.bleBind(bleDeviceDetailId, deviceRelationId, timestamp)
    }

    suspend fun bleBindCheck(
        hardwareNo: String,
        sn: String,
        timestamp: String
    ): ApiResult<BleBindCheckRespData> {
        return bindService.bleBindCheck(hardwareNo, sn, timestamp)
    }

    suspend fun dragBindConfirm(
        virtualRelationId: Long,
        deviceRelationId: Long
    ): ApiResult<AppDragBindConfirmRespData> {
        return bindService.dragBindConfirm(virtualRelationId, deviceRelationId)
    }

    /**
     * Reads the cached tab list for this relation id, with no network call.
     */
    fun getHomeTabList2(deviceRelationId: Long): List<HomeTabItem> {
        return UCache.userFlyingCache.getHomeTabList(deviceRelationId)
    }

    /**
     * Makes the same service call as dragBindConfirm, with deviceId in the virtual relation slot
     * and childId in the device relation slot.
     */
    suspend fun bindChild(deviceId: Long, childId: Long) = bindService.dragBindConfirm(deviceId, childId)

    /**
     * Shares appUnbind with unbindDevice, including the fixed third argument 0. Here childId goes
     * in the first slot.
     */
    suspend fun unbindChild(childId: Long, deviceId: Long) = bindService.appUnbind(childId, deviceId, 0)

    suspend fun unbindApp(deviceRelationId: Long): ApiResult<AppBindUnbindRespData> {
        return bindService.oneKeyUnbind(deviceRelationId)
    }

    suspend fun lanleTiaCheck(
        deviceRelationId: String,
        hardwareNum: String,
        timestamp: String
    ): ApiResult<LanleTiaCheckRespData> {
        return bindService.lanleTiaCheck(deviceRelationId, hardwareNum, timestamp)
    }

    /**
     * Writes the list into the same cache slot that getHomeTabList2 reads.
     */
    fun saveHomeTabList2(deviceRelationId: Long, device: List<HomeTabItem>) {
        UCache.userFlyingCache.saveHomeTabList(deviceRelationId, device)
    }

    suspend fun unbindDevice(
        virtualRelationId: Long,
        deviceRelationId: Long
    ): ApiResult<AppBindUnbindRespData> {
        return bindService.appUnbind(virtualRelationId, deviceRelationId, 0)
    }
}
