/*
 * Forwards emergency contact reads and removal to EmergencyContactService as suspend calls,
 * returning its ApiResult unchanged.
 */
package app.remote

import app.net.model.ApiResult
import com.syronix.iot.union.mid.app_api.bean.Emergency
import com.syronix.iot.union.mid.app_api.bean.EmergencyContactList
import com.syronix.iot.union.repo.service.EmergencyContactService

class EmergencyContactApi2(
    private val emergencyContactService: EmergencyContactService
) {

    suspend fun getEmergency(childId: Long?): ApiResult<Emergency> {
        return emergencyContactService.getEmergencyContact(childId)
    }

    suspend fun getEmergencyContactList(childId: Long?): ApiResult<EmergencyContactList> {
        return emergencyContactService.getEmergencyContactList(childId)
    }

    /**
     * Removal goes through updateEmergencyContact, which receives chartId and num along with
     * childId.
     */
    suspend fun deleteEmergencyContact(childId: Long?, chartId: Long?, num: Long?): ApiResult<*> {
        return emergencyContactService.updateEmergencyContact(childId, chartId, num)
    }
}
