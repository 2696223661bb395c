/*
 * Declares Retrofit suspend calls for the parent-side duxue homework list, the daily homework
 * counts and the pad duxue config, plus the super counsellor sub-plan calendar and chat unread
 * count. Every call is a form-encoded POST whose arguments become form fields. Each call returns
 * the raw Retrofit Response around ApiResponse, so callers check the HTTP status before reading
 * the body. The config read and the config update share the same device_id and cid pair.
 */
package com.syronix.iot.union.mid.app_api.api

import app.net.model.ApiResponse
import com.syronix.iot.union.mid.app_api.bean.DuxueHomeworkDailyCountData
import com.syronix.iot.union.mid.app_api.bean.DuxueHomeworkData
import com.syronix.iot.union.mid.app_api.bean.PadDuxueConfigData
import com.syronix.iot.union.mid.app_api.bean.SuperCounsellorChatUnreadCountData
import com.syronix.iot.union.mid.app_api.bean.SuperCounsellorSubPlanCalendarData
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AppParentTaskApi {

    /**
     * All five arguments are non-null Long values, so every request carries cid, date and pid,
     * plus the page chosen by pageNo and pageSize.
     */
    @FormUrlEncoded
    @POST("/iot-parent/sapi/app/duxue/homework/list")
    suspend fun getAppDuxueHomeworkListWithResponse(
        @Field("cid") cid: Long,
        @Field("date") date: Long,
        @Field("pageNo") pageNo: Long,
        @Field("pageSize") pageSize: Long,
        @Field("pid") pid: Long
    ): Response<ApiResponse<DuxueHomeworkData>>

    /**
     * taskEndDt is declared before taskStartDt, so callers that pass arguments by position must
     * give the end before the start.
     */
    @FormUrlEncoded
    @POST("/iot-parent/sapi/app/duxue/homework/dailyCount")
    suspend fun getAppDuxueHomeworkDailyCountWithResponse(
        @Field("cid") cid: Long,
        @Field("pid") pid: Long,
        @Field("device_id") deviceId: Long,
        @Field("taskEndDt") taskEndDt: Long,
        @Field("taskStartDt") taskStartDt: Long
    ): Response<ApiResponse<DuxueHomeworkDailyCountData>>

    /**
     * A null deviceId or cid is left out of the form body rather than sent empty.
     */
    @FormUrlEncoded
    @POST("/iot-parent/sapi/app/duxue/config")
    suspend fun getPadDuxueConfigWithResponse(
        @Field("device_id") deviceId: Long?,
        @Field("cid") cid: String?
    ): Response<ApiResponse<PadDuxueConfigData>>


    /**
     * Each switch defaults to null and null fields are not sent, so a caller can pass only the
     * settings it changes; the response is typed as the same PadDuxueConfigData as the read call.
     */
    @FormUrlEncoded
    @POST("/iot-parent/sapi/app/duxue/config/update")
    suspend fun updatePadDuxueConfigWithResponse(
        @Field("device_id") deviceId: Long?,
        @Field("cid") cid: String?,
        @Field("model") model: Int? = null,
        @Field("openAIRecommend") openAIRecommend: Int? = null,
        @Field("openAIRecommendForce") openAIRecommendForce: Int? = null,
        @Field("openFocusPush") openFocusPush: Int? = null,
        @Field("openAppointmentNotify") openAppointmentNotify: Int? = null,
        @Field("openMiXunRemind") openMiXunRemind: Int? = null,
        @Field("openSectionReport") openSectionReport: Int? = null
    ): Response<ApiResponse<PadDuxueConfigData>>

    /**
     * Any null argument among the date parts, roomType, type and from is dropped from the request.
     */
    @FormUrlEncoded
    @POST("/iot-study/app/superCounsellor/parent/room/v2/getSubPlans")
    suspend fun getSuperCounsellorSubPlansWithResponse(
        @Field("cid") cid: String?,
        @Field("sn") sn: String?,
        @Field("day") day: Long?,
        @Field("month") month: Long?,
        @Field("year") year: Long?,
        @Field("roomType") roomType: Long?,
        @Field("type") type: Long?,
        @Field("from") from: Int?,
    ): Response<ApiResponse<SuperCounsellorSubPlanCalendarData>>

    /**
     * The childId argument is sent under the field name child_id.
     */
    @FormUrlEncoded
    @POST("/iot-study/app/superCounsellor/parent/chat/unread_count")
    suspend fun getSuperCounsellorChatUnreadCountWithResponse(
        @Field("userId") userId: String?,
        @Field("sn") sn: String?,
        @Field("child_id") childId: String?,
    ): Response<ApiResponse<SuperCounsellorChatUnreadCountData>>
}
