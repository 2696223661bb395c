/*
 * Forwards two InkPadService queries and returns their ApiResults unchanged.
 */
package app.remote

import app.net.model.ApiResult
import com.syronix.iot.union.mid.app_api.bean.IndexRespData
import com.syronix.iot.union.mid.app_api.bean.ParentRewardRespData
import com.syronix.iot.union.repo.service.InkPadService

class InkPadApi2(private val service: InkPadService) {
    /**
     * grantVersion and the nullable type go straight to index; a null type is passed on as null.
     */
    suspend fun getIndex(grantVersion: Long, type: String?): ApiResult<IndexRespData> {
        return service.index(grantVersion, type)
    }

    suspend fun getParentReward(deviceId: Long): ApiResult<ParentRewardRespData> {
        return service.parentRewardIndex(deviceId)
    }
}
