/*
 * Declares Retrofit calls for the user's coupons: a status-filtered list, a lookup for using one
 * coupon by id, and a count of valid coupons that comes back as a bare Int.
 */
package com.syronix.iot.union.mid.app_api.api

import com.syronix.iot.union.mid.app_api.bean.DiscountsData
import com.syronix.iot.union.mid.app_api.bean.SellUseBean
import app.net.model.ApiResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface DiscountsApi {
    /**
     * The list pages by offset and limit, not by page number as MotionApi does.
     */
    @GET("/iot-server/api/app/sell/getUserCoupons")
    suspend fun getUserCoupons(@Query("status") status: Int,
                               @Query("offset") offset: Int,
                               @Query("limit") limit: Int,
                            ): Response<ApiResponse<DiscountsData>>

    @GET("/iot-server/api/app/sell/toUse")
    suspend fun goUse(@Query("couponId") couponId: Long
                            ): Response<ApiResponse<SellUseBean>>

    @GET("/iot-server/api/app/sell/getValidCouponCnt")
    suspend fun getValidCouponCnt(): Response<ApiResponse<Int>>
}
