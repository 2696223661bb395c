/*
 * Fetches a user's coupon list and valid-coupon count, and submits a coupon use, each on the IO
 * dispatcher inside viewModelScope, so the work is cancelled when the ViewModel is cleared. Each
 * request goes through apiCall, which turns the Retrofit response into an ApiResult. Each outcome
 * is posted to its own lazily created StatePageLiveData for observers. The three requests are
 * independent and need no call order.
 */
package com.syronix.iot.union.ui.more.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.model.ApiResponse
import app.net.model.ApiResult
import com.syronix.iot.union.mid.app_api.api.DiscountsApi
import com.syronix.iot.union.mid.app_api.bean.DiscountsData
import com.syronix.iot.union.mid.app_api.bean.SellUseBean
import com.brivolix.iot_lib_common_page.page.StatePageLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Response

class DiscountsViewModel(val api: DiscountsApi) : ViewModel() {
    val discountsDataList: StatePageLiveData<DiscountsData?> by lazy { StatePageLiveData<DiscountsData?>() }
    val discountsCnt: StatePageLiveData<Int?> by lazy { StatePageLiveData<Int?>() }
    val goUseResult: StatePageLiveData<SellUseBean?> by lazy { StatePageLiveData<SellUseBean?>() }

    fun fetchValidCouponCount() {
        viewModelScope.launch(Dispatchers.IO) {
            val count = apiCall { api.getValidCouponCnt() }
            // postValue is needed because this runs off the main thread; if several posts arrive
            // before the main thread runs, observers see only the latest.
            discountsCnt.postValue(count)
        }
    }

    fun useCoupon(couponId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
             val useResult = apiCall { api.goUse(couponId) }
            goUseResult.postValue(useResult)
        }
    }

    fun requestDataList(status: Int, offset: Int, limit: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            // Status, offset and limit are passed through unchanged, so paging is driven entirely
            // by the caller.
            val dataList = apiCall { api.getUserCoupons(status,offset, limit) }
            discountsDataList.postValue(dataList)
        }
    }

    /**
     * Runs the request and maps it to a result: success only for an HTTP success whose body
     * carries code 200; otherwise an error with the body's code/message, the HTTP status,
     * or the thrown exception.
     */
    private suspend inline fun <T> apiCall(call: suspend () -> Response<ApiResponse<T>>): ApiResult<T> {
        return try {
            val response = call()
            if (response.isSuccessful) {
                val body = response.body()
                // A null body fails this check and yields a Failure with null code and message.
                if (body?.code == 200) {
                    ApiResult.Success(body.data)
                } else {
                    ApiResult.Failure(code = body?.code, message = body?.message)
                }
            } else {
                ApiResult.Failure(httpCode = response.code(), httpMessage = response.message())
            }
        } catch (e: Throwable) {
            ApiResult.Failure(throwable = e)
        }
    }
}
