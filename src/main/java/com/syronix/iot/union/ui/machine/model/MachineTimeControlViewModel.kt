/*
 * Runs time-control and app-control requests on the view model's coroutine scope and posts each
 * outcome as an ApiResult to a page LiveData for the screen to observe. Every request turns a
 * successful HTTP response whose body code is 200 into Success with the body's data, any other
 * body into a Failure with its code and message, a non-successful response into a Failure with
 * status code and message, and any thrown error into a Failure. Loading posts to the time-control
 * data, app and time-control updates share the update data, config updates have their own, and
 * refresh only signals observers.
 */
package com.syronix.iot.union.ui.machine.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.model.ApiResult
import com.syronix.iot.union.base.livedata.OnceMutableLiveData
import com.brivolix.iot_lib_common_page.page.StatePageLiveData
import com.syronix.iot.union.mid.app_api.api.AppControlApi
import com.syronix.iot.union.mid.app_api.api.TimeControlApi
import com.syronix.iot.union.mid.app_api.bean.TimeControl
import kotlinx.coroutines.launch

class MachineTimeControlViewModel(private val timeControlApi: TimeControlApi, private val appControlApi: AppControlApi) : ViewModel() {

    /**
     * The JvmName renames the property's JVM getter so it does not clash with the explicit
     * getTimeControlLiveData method below; the same applies to the other three properties. The
     * lazy data is created on first access.
     */
    @get:JvmName("timeControlLive") val timeControlLiveData by lazy { StatePageLiveData<TimeControl>() }
    @get:JvmName("updateLive") val updateLiveData by lazy { StatePageLiveData<Any>() }
    @get:JvmName("updateConfigLive") val updateConfigLiveData by lazy { StatePageLiveData<Any>() }
    /**
     * Created eagerly with the view model, unlike the three lazy page data holders above.
     */
    @get:JvmName("refreshLive") val refreshLiveData = OnceMutableLiveData<Any>()

    fun loadTimeControl(deviceId:Long?,childId:Long?) {
        viewModelScope.launch {
            // Any error thrown by the request is reported as a failure result
            val result
                    = try {
                // Null ids are passed to the API unchanged; this method does not check them.
                val response =  timeControlApi.config(deviceId,childId)
                if (response.isSuccessful) {
                    val body = response.body()
                    // A 200 HTTP response with a null body also lands in the else branch, giving a
                    // Failure whose error code and message are both null.
                    if (body != null && body.code == 200) {
                        ApiResult.Success(body.data)
                    } else {
                        ApiResult.Failure(
                            errorCode = body?.code,
                            errorMessage = body?.message
                        )
                    }
                } else {
                    // Here the body is not read at all; only the HTTP status code and message are
                    // kept.
                    ApiResult.Failure(
                        statusCode = response.code(),
                        statusMessage = response.message()
                    )
                }
            } catch (e: Throwable) {
                ApiResult.Failure(throwable = e)
            }
            // postValue is used because it may be called off the main thread; if several posts
            // arrive before the main thread runs, observers see only the latest.
            timeControlLiveData.postValue(result)
        }
    }

    fun getRefreshLiveData(): OnceMutableLiveData<Any> {
        return refreshLiveData
    }

    fun getTimeControlLiveData(): StatePageLiveData<TimeControl> {
        return timeControlLiveData
    }

    fun getUpdateLiveData(): StatePageLiveData<Any> {
        return updateLiveData
    }

    fun getUpdateConfigLiveData(): StatePageLiveData<Any> {
        return updateConfigLiveData
    }

    fun refresh() {
        // A new Any instance is posted each time, so every refresh is a distinct value for
        // observers.
        refreshLiveData.postValue(Any())
    }

    fun updateAppControl(deviceId:Long? ,childId:Long? ,appId:Long? , fromMsg:Int, configJson:String , preInstall:Int?){
        viewModelScope.launch {
            val result
                    = try {
                // preInstall may be null and is forwarded as is, alongside the JSON config string.
                val response =  appControlApi.update(deviceId,childId,appId, fromMsg, configJson,preInstall)
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null && body.code == 200) {
                        ApiResult.Success(body.data)
                    } else {
                        ApiResult.Failure(
                            errorCode = body?.code,
                            errorMessage = body?.message
                        )
                    }
                } else {
                    ApiResult.Failure(
                        statusCode = response.code(),
                        statusMessage = response.message()
                    )
                }
            } catch (e: Throwable) {
                ApiResult.Failure(throwable = e)
            }
            // This shares updateLiveData with updateTimeControl, so an observer cannot tell which
            // of the two requests produced a given result.
            updateLiveData.postValue(result)
        }
    }


    /**
     * Calls the same update endpoint as updateTimeControlConfig; the two differ only in which
     * LiveData receives the result.
     */
    fun updateTimeControl(deviceId:Long?,childId:Long?,configJson:String,fromMsg:Int,setUpType:Int) {
        viewModelScope.launch {
            val result
                    = try {
                val response =  timeControlApi.update(deviceId,childId,configJson,fromMsg, setUpType)
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null && body.code == 200) {
                        ApiResult.Success(body.data)
                    } else {
                        ApiResult.Failure(
                            errorCode = body?.code,
                            errorMessage = body?.message
                        )
                    }
                } else {
                    ApiResult.Failure(
                        statusCode = response.code(),
                        statusMessage = response.message()
                    )
                }
            } catch (e: Throwable) {
                ApiResult.Failure(throwable = e)
            }
            updateLiveData.postValue(result)
        }
    }

    fun updateTimeControlConfig(deviceId:Long?,childId:Long?,configJson:String,fromMsg:Int,setUpType:Int) {
        viewModelScope.launch {
            val result
                    = try {
                val response =  timeControlApi.update(deviceId,childId,configJson,fromMsg, setUpType)
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null && body.code == 200) {
                        ApiResult.Success(body.data)
                    } else {
                        ApiResult.Failure(
                            errorCode = body?.code,
                            errorMessage = body?.message
                        )
                    }
                } else {
                    ApiResult.Failure(
                        statusCode = response.code(),
                        statusMessage = response.message()
                    )
                }
            } catch (e: Throwable) {
                ApiResult.Failure(throwable = e)
            }
            // Posting to updateConfigLiveData keeps config results apart from the results of the
            // other update calls.
            updateConfigLiveData.postValue(result)
        }
    }
}
