/*
 * Declares Retrofit calls for the home screen and batch-search history: search history by child,
 * the device's default child, the tab modules and advert entries for a child and device, the
 * global overlay, and the newest messages. Results come wrapped in Response and ApiResponse, and
 * the nested LatestMessage type is the item type of the message call.
 */
package com.syronix.iot.union.mid.app_api.api

import app.net.model.ApiResponse
import com.syronix.iot.union.mid.app_api.bean.AdvertItem
import com.syronix.iot.union.mid.app_api.bean.AppNotificationExtra
import com.syronix.iot.union.mid.app_api.bean.BatchSearchItem
import com.syronix.iot.union.mid.app_api.bean.HomeDefaultChild
import com.syronix.iot.union.mid.app_api.bean.HomeTabItem
import com.syronix.iot.union.mid.app_api.bean.OperationData
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import java.util.ArrayList

interface BatchSearchAPI {
    /**
     * A POST that carries only query parameters, so all values go in the URL. A null startStamp
     * drops start from the query, while child_id, limit and type are always sent.
     */
    @POST("iot-server/api/app/pisou/history")
    suspend fun getBatchSearchHistory(
        @Query("child_id") child_id: Long,
        @Query("start") startStamp: Long?,
        @Query("limit") limit: Long,
        @Query("type") type: Int
    ): Response<ApiResponse<List<BatchSearchItem>>>

    /*获取默认孩子*/
    @GET("/iot-server/api/app/pad/home/default/child")
    suspend fun getDefaultChild(
        @Query("device_id") device_id: Long
    ): Response<ApiResponse<HomeDefaultChild>>

    /*获取home tab*/
    @GET("/iot-server/api/app/homepage/resource/load/module")
    suspend fun getTabs(
        @Query("child_id") child_id: Long,
        @Query("device_id") device_id: Long
    ): Response<ApiResponse<ArrayList<HomeTabItem>>>

    /*获取广告列表*/
    @GET("/iot-server/api/app/homepage/resource/load/kingkong")
    suspend fun getKingKong(
        @Query("child_id") child_id: Long,
        @Query("terminal_type") terminal_type: Int,
        @Query("device_id") device_id: Long
    ): Response<ApiResponse<ArrayList<AdvertItem>>>

    /*获取首页的全局浮层*/
    @GET("/iot-server/api/app/popups/get")
    suspend fun getHomeOperationPop(): Response<ApiResponse<OperationData>>

    /**
     * 获取最近一条消息
     */
    @GET("iot-server/api/app/msgcenter/latest")
    suspend fun readLatestMessage(@Query("limit") limit: Int): Response<ApiResponse<List<LatestMessage>>>

    /**
     * Every parameter has a default, so Kotlin also generates a no-argument constructor. All
     * fields are mutable except extra, which stays null when not given.
     */
    data class LatestMessage(
        var content: String = "",
        var fromTime: String = "",
        var icon: String = "",
        var link: String = "",
        var msgId: String = "",
        var msgType: Int = 0,
        var readStatus: String = "",
        var subType: Int = 0,
        var title: String = "",
        var toTime: String = "",
        var type: Int = 0,
        var status: Int = 0,
        val extra: AppNotificationExtra? = null
)
}
