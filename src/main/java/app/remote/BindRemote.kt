/*
 * Wraps BindService for unbinding, BLE bind checks and confirmation, lanleTia checks and
 * confirmation, and drag-bind confirmation. Every nullable string is turned into an empty string
 * with orEmpty before it reaches the service, so this class never passes a null string on; ids and
 * counts go through unchanged.
 */
package app.remote

import com.syronix.iot.union.repo.service.BindService

class BindRemote(private val bindService: BindService) {
    suspend fun unbindDevice(uid: Long) = bindService.oneKeyUnbind(uid)

    suspend fun unbindDeviceByKey(uid: Long, key: String?, value: String?) = bindService.unbindPadCat(uid, key.orEmpty(), value.orEmpty())

    suspend fun unbindDeviceByType(uid: Long, equipmentId: Long, bindType: Int = 0) = bindService.appUnbind(uid, equipmentId, bindType)

    suspend fun checkBleBind(mac: String?, pid: String?, otaVersion: String?) = bindService.bleBindCheck(mac.orEmpty(), pid.orEmpty(), otaVersion.orEmpty())

    suspend fun checkLanleTia(sessionKey: String?, random: String?, mac: String?) = bindService.lanleTiaCheck(sessionKey.orEmpty(), random.orEmpty(), mac.orEmpty())

    suspend fun confirmBleBind(mac: String?, liceId: Long, developkey: String?) = bindService.bleBind(mac.orEmpty(), liceId, developkey.orEmpty())

    suspend fun confirmDragBind(uid: Long, deviceCount: Long) = bindService.dragBindConfirm(uid, deviceCount)

    /**
     * equipmentId is handed to lanleTiaConfirm as the same list instance.
     */
    suspend fun confirmLanleTia(
        sessionKey: String?,
        random: String?,
        equipmentId: MutableList<Long>?,
        mac: String?
    ) = bindService.lanleTiaConfirm(sessionKey.orEmpty(), random.orEmpty(), equipmentId ?: mutableListOf(), mac.orEmpty())
}
