/*
 * Wraps ClassForbiddenService in one suspend call per operation. Each call passes its arguments
 * straight through, in the same order, and returns the service's ApiResult. The only state is the
 * injected service.
 */
package app.remote

import app.net.model.ApiResult
import com.syronix.iot.union.mid.app_api.bean.ClassForbidden
import com.syronix.iot.union.repo.service.ClassForbiddenService

class ClassForbiddenApi2(
    private val classForbiddenService: ClassForbiddenService,
) {
    // 禁止使用
    suspend fun queryForbiddenClasses(
        studentId: Long?,
        classId: Long?,
        appPackageName: String?,
        startTime: String?,
        endTime: String?,
    ): ApiResult<*> = classForbiddenService.addForbidden(studentId, classId, appPackageName, startTime, endTime)

    suspend fun deleteForbiddenClass(studentId: Long?, classId: Long?, appId: Long?): ApiResult<*> = classForbiddenService.deleteForbidden(studentId, classId, appId)

    // 编辑上课禁用
    suspend fun updateForbiddenClass(
        studentId: Long?,
        classId: Long?,
        startTime: String?,
        endTime: String?,
    ): ApiResult<*> = classForbiddenService.editCommonSwitch(studentId, classId, startTime, endTime)

    /**
     * Only this call returns a typed body, ClassForbidden. The others return ApiResult<*>, so
     * callers do not see their body type.
     */
    suspend fun getForbiddenClassDetail(id: Long?): ApiResult<ClassForbidden> = classForbiddenService.getForbidClassInfo(id)

    /**
     * Sends isForce as a nullable Int flag to setUp, together with forbiddenId and classId.
     */
    suspend fun setForbiddenStatus(
        studentId: Long?,
        forbiddenId: Long?,
        isForce: Int?,
        classId: Long?,
    ): ApiResult<*> = classForbiddenService.setUp(studentId, forbiddenId, isForce, classId)

    // 添加上课禁用
    suspend fun createForbiddenClass(
        studentId: Long?,
        classId: Long?,
        appPackageName: Long?,
        scheduleCodeId: String?,
        startTime: String?,
        endTime: String?,
    ): ApiResult<*> = classForbiddenService.updateForbidden(studentId, classId, appPackageName, scheduleCodeId, startTime, endTime)
}
