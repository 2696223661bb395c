/*
 * Maps device status reads and switch or info writes to DeviceService suspend calls, returning
 * each ApiResult as is. Reads come back typed. Writes return ApiResult<out Any?>, so their body is
 * untyped for callers. Several method names differ from the service call they make, for example
 * getControl calls longEnduranceCtl, so the forwarded service method shows what each one does.
 */
package app.remote

import app.net.model.ApiResult
import com.syronix.iot.union.mid.app_api.bean.AppLampStatusRespData
import com.syronix.iot.union.mid.app_api.bean.AppPenStatus
import com.syronix.iot.union.mid.app_api.bean.AppSellMemberShipStatusRespData
import com.syronix.iot.union.mid.app_api.bean.AppSupportItemRespData
import com.syronix.iot.union.mid.app_api.bean.Control
import com.syronix.iot.union.repo.service.DeviceService

class DeviceApi(
    private val deviceService: DeviceService
) {
    /**
     * 获取灯状态
     *
     * @param childId 孩子id
     */
    suspend fun getLampStatus(childId: Long): ApiResult<AppLampStatusRespData> {
        return deviceService.getLampStatus(childId)
    }

    /**
     * 获取笔状态
     *
     * @param studentId 孩子id
     */
    suspend fun getPenStatus(studentId: Long): ApiResult<AppPenStatus> {
        return deviceService.getPenSwitchStatus(studentId)
    }

    /**
     * 获取会员购卖状态
     *
     * @param childId 用户childId
     */
    suspend fun getMemberShipStatus(childId: Long): ApiResult<AppSellMemberShipStatusRespData> {
        return deviceService.getSellMemberShipStatus(childId)
    }

    /**
     * 获取支持的功能列表
     *
     */
    suspend fun getSupportItems(): ApiResult<List<AppSupportItemRespData>> {
        return deviceService.getSupportDeviceList()
    }

    /**
     * 获取设备标识
     *
     * @param sn  设备sn
     */
    suspend fun getDeviceFlag(sn: String?): ApiResult<Boolean> {
        // Returns the Boolean that isHaveSim gives for this sn.
        return deviceService.isHaveSim(sn)
    }

    /**
     * 获取功能开关
     *
     * @param childId       设备孩子id
     * @param controlType  查询的开关类型
     */
    suspend fun getControl(childId: Long, controlType: Long): ApiResult<Control> {
        return deviceService.longEnduranceCtl(childId, controlType)
    }

    /**
     * 设置笔开关状态
     *
     * @param studentId 孩子id
     * @param type 类型
     * @param value 开关状态
     */
    suspend fun getDeviceData(studentId: Long?, type: Int?, value: Int?, hardcoreVal: Long = 0): ApiResult<out Any?> {
        // This writes through setPenSwitchStatus. hardcoreVal is sent as 0 unless a caller passes
        // it.
        return deviceService.setPenSwitchStatus(studentId, type, value, hardcoreVal)
    }

    /**
     * 更新设备设置
     *
     * @param childId      孩子id
     */
    suspend fun updateDeviceSettings(
        childId: Long?, continuedApp: Int?, mobile: Int?, meagerData: Int?, media: Int?, hasParkAssist: Int?
    ): ApiResult<out Any?> {
        // The five nullable switch values go to setSwitchStatus in this order, after childId.
        return deviceService.setSwitchStatus(childId, continuedApp, mobile, meagerData, media, hasParkAssist)
    }

    /**
     * 更新设备信息
     *
     * @param studentId   孩子id
     */
    suspend fun getDeviceInfo(studentId: Long, insertItems: String?): ApiResult<out Any?> {
        // Also a write: insertItems goes to updateDeviceInfo for this student.
        return deviceService.updateDeviceInfo(studentId, insertItems)
    }
}
