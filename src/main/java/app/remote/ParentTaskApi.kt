/*
 * Forwards homework, tablet configuration and counsellor queries to ParentTaskService. Every
 * argument is passed through in order, and each service ApiResult is returned unchanged.
 * getPadDuxueConfig and getPadDuxueConfigFiltered both return PadDuxueConfigData but call
 * different service methods.
 */
package app.remote

import app.net.model.ApiResult
import com.syronix.iot.union.mid.app_api.bean.DuxueHomeworkDailyCountData
import com.syronix.iot.union.mid.app_api.bean.DuxueHomeworkData
import com.syronix.iot.union.mid.app_api.bean.PadDuxueConfigData
import com.syronix.iot.union.mid.app_api.bean.SuperCounsellorChatUnreadCountData
import com.syronix.iot.union.mid.app_api.bean.SuperCounsellorSubPlanCalendarData
import com.syronix.iot.union.repo.service.ParentTaskService

class ParentTaskApi(private val parentTaskService: ParentTaskService) {
    /**
     * Takes the same five parameters as getHomework. This method calls the daily-count endpoint;
     * getHomework calls the list endpoint for the same startDateTime to endDateTime range.
     */
    suspend fun getHomeworkDailyCount(
        homeworkConfigId: Long,
        startDateTime: Long,
        endDateTime: Long,
        deviceId: Long,
        mobileId: Long
    ): ApiResult<DuxueHomeworkDailyCountData> {
        return parentTaskService.getAppDuxueHomeworkDailyCount(
            homeworkConfigId,
            startDateTime,
            endDateTime,
            deviceId,
            mobileId
        )
    }

    suspend fun getHomework(
        homeworkConfigId: Long,
        startDateTime: Long,
        endDateTime: Long,
        deviceId: Long,
        mobileId: Long
    ): ApiResult<DuxueHomeworkData> {
        return parentTaskService.getAppDuxueHomeworkList(homeworkConfigId, startDateTime, endDateTime, deviceId, mobileId)
    }

    suspend fun getPadDuxueConfig(deviceId: Long, tabName: String): ApiResult<PadDuxueConfigData> {
        return parentTaskService.getPadDuxueConfig(deviceId, tabName)
    }

    /**
     * All three identifiers are nullable Strings here, while getSubPlanCalendar takes mobileId as a
     * nullable Long.
     */
    suspend fun getSuperCounsellorChatUnreadCount(
        phoneNumber: String?,
        unionId: String?,
        mobileId: String?
    ): ApiResult<SuperCounsellorChatUnreadCountData> {
        return parentTaskService.getSuperCounsellorChatUnreadCount(
            phoneNumber,
            unionId,
            mobileId,
        )
    }

    /**
     * phoneNumber is required here. unionId, the time range and mobileId may be null and are
     * forwarded as null.
     */
    suspend fun getSubPlanCalendar(
        phoneNumber: String,
        unionId: String?,
        startDateTime: Long?,
        endDateTime: Long?,
        mobileId: Long?
    ): ApiResult<SuperCounsellorSubPlanCalendarData> {
        return parentTaskService.getSuperCounsellorSubPlans(
            phoneNumber,
            unionId,
            startDateTime,
            endDateTime,
            mobileId,
        )
    }

    /**
     * Calls updatePadDuxueConfig rather than the getPadDuxueConfig read. Each of the three flags
     * defaults to null, so a caller can supply one and leave the others null.
     */
    suspend fun getPadDuxueConfigFiltered(
        deviceId: Long,
        tabName: String,
        reinforceFlag: Int? = null,
        enableAIRecommend: Int? = null,
        enableAIRecommendForce: Int? = null
    ): ApiResult<PadDuxueConfigData> {
        return parentTaskService.updatePadDuxueConfig(deviceId, tabName, reinforceFlag, enableAIRecommend, enableAIRecommendForce)
    }
}
