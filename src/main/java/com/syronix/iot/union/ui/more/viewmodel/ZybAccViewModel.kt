/*
 * Talks to the sync-switch API and hands each outcome to the UI through LiveData. Each public
 * method starts a coroutine on the IO dispatcher, calls the API, turns the response into an
 * ApiResult, logs it and posts it to its own LiveData. Writing switch value 1 associates, writing
 * 2 disassociates, and a read returns the current state. No state is shared between the calls
 * except the api, so they may run in any order.
 */
package com.syronix.iot.union.ui.more.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.log.Logger2
import app.net.model.ApiResult
import com.syronix.iot.union.mid.app_api.api.ZybAccApi
import com.syronix.iot.union.mid.app_api.bean.ZybAccBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ZybAccViewModel (val api: ZybAccApi): ViewModel() {

    /**
     * Created lazily on first access. Separate holders keep association and disassociation results
     * from overwriting each other.
     */
    val associateLiveData by lazy { MutableLiveData<ApiResult<Any>>() }
    val disassociateLiveData by lazy { MutableLiveData<ApiResult<Any>>() }

    val getAssociationLiveData by lazy { MutableLiveData<ApiResult<ZybAccBean>>() }

    fun associate() {
        viewModelScope.launch(Dispatchers.IO) {
            // Success needs two checks. For example, an HTTP 200 response whose body code is 500
            // gives Failure(500, message), HTTP 404 gives Failure with httpCode 404, and a null
            // body gives Failure with null code and message.
            val result = try {
                // sync switch 1 = associate
                val response = api.setSyncSwitch(1)
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null && body.code == 200) {
                        ApiResult.Success(body.data)
                    } else {
                        ApiResult.Failure(body?.code, body?.message)
                    }
                } else {
                    ApiResult.Failure(httpCode = response.code(), httpMessage = response.message())
                }
            } catch (e: Throwable) {
                // Any exception thrown by the call becomes a Failure instead of escaping the
                // coroutine, so observers still get a value.
                ApiResult.Failure(throwable = e)
            }
            Logger2.log("associate#...."+result)
            // postValue is needed off the main thread. If several results are posted before the
            // main thread runs, observers see only the last one.
            associateLiveData.postValue(result)
        }
    }

    /**
     * Follows the same flow as associate but sends switch value 2.
     */
    fun disassociate() {
        viewModelScope.launch(Dispatchers.IO) {
            val result = try {
                // sync switch 2 = disassociate
                val response = api.setSyncSwitch(2)
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null && body.code == 200) {
                        ApiResult.Success(body.data)
                    } else {
                        ApiResult.Failure(body?.code, body?.message)
                    }
                } else {
                    ApiResult.Failure(httpCode = response.code(), httpMessage = response.message())
                }
            } catch (e: Throwable) {
                ApiResult.Failure(throwable = e)
            }
            Logger2.log("disassociate#...."+result)
            disassociateLiveData.postValue(result)
        }
    }

    fun getAssociation() {
        viewModelScope.launch(Dispatchers.IO) {
            val result = try {
                val response = api.getSyncSwitch()
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null && body.code == 200) {
                        // On success the value is the body's data, typed as ZybAccBean.
                        ApiResult.Success(body.data)
                    } else {
                        ApiResult.Failure(body?.code, body?.message)
                    }
                } else {
                    ApiResult.Failure(httpCode = response.code(), httpMessage = response.message())
                }
            } catch (e: Throwable) {
                ApiResult.Failure(throwable = e)
            }
            Logger2.log("getAssociation#...."+result)
            getAssociationLiveData.postValue(result)
        }
    }
}
