/*
 * Handles class-time restriction rules and the requests around them: creating, updating and
 * reading a rule, plus applying for, querying and cancelling an application. Each method forwards
 * its nullable arguments to ClassForbiddenService in the same order. All except getClassForbidden
 * return an untyped ApiResult<Any>.
 */
package app.permission2

import app.net.model.ApiResult
import com.syronix.iot.union.mid.app_api.bean.ClassForbidden
import com.syronix.iot.union.repo.service.ClassForbiddenService

class ClassForbiddenRepo(private val classForbiddenService: ClassForbiddenService) {
    /**
     * The apply, query and cancel methods all take classForbiddenTimeId; query and cancel also
     * take the applyId of an earlier application.
     */
    suspend fun applyClassForbidden(
        deviceId: Long?,
        classForbiddenTimeId: Long?,
        applyCause: String?,
        applyImages: String?,
        applyType: String?
    ): ApiResult<Any> {
        return classForbiddenService.applyClassForbidden(
            deviceId,
            classForbiddenTimeId,
            applyCause,
            applyImages,
            applyType
        )
    }

    suspend fun queryClassForbiddenStatus(
        classForbiddenTimeId: Long?,
        applyId: Long?,
        deviceId: Long?
    ): ApiResult<Any> {
        return classForbiddenService.queryClassForbiddenStatus(
            classForbiddenTimeId, applyId, deviceId
        )
    }

    /**
     * deviceId is a String here but a Long in most other methods, so callers convert it before
     * calling.
     */
    suspend fun cancelClassForbidden(
        applyId: Long?,
        classForbiddenTimeId: Long?,
        cancelCause: String?,
        deviceId: String?
    ): ApiResult<Any> {
        return classForbiddenService.cancelClassForbidden(
            applyId, classForbiddenTimeId, cancelCause, deviceId
        )
    }

    suspend fun getClassForbidden(deviceId: Long?): ApiResult<ClassForbidden> {
        return classForbiddenService.getClassForbidden(deviceId)
    }

    suspend fun updateClassForbidden(
        status: Long?, deviceId: Long?, onlineClassForbiddenStatus: Int?, timeId: Long?
    ): ApiResult<Any> {
        return classForbiddenService.updateClassForbidden(
            status, deviceId, onlineClassForbiddenStatus, timeId
        )
    }

   /**
    * classEndTime comes before classStartTime, matching the service's order.
    * onlineClassForbiddenStatus and deviceId are strings here, while updateClassForbidden takes an
    * Int and a Long.
    */
   suspend fun createClassForbidden(
        classEndTime: Long?,
        classStartTime: Long?,
        forbiddenStatus: Long?,
        name: String?,
        onlineClassForbiddenStatus: String?,
        deviceId: String?
    ): ApiResult<Any> {
        return classForbiddenService.createClassForbidden(
            classEndTime,
            classStartTime,
            forbiddenStatus,
            name,
            onlineClassForbiddenStatus,
            deviceId
        )
    }
}
