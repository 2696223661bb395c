/*
 * Reads and changes location-correction data through GeoApi and publishes each outcome to a lazily
 * created live-data holder that the UI can observe. Each of the five request methods launches a
 * coroutine in viewModelScope, calls one GeoApi method and turns the response into
 * ApiResult.Success or ApiResult.Failure. It then posts that result to the holder that belongs to
 * that method alone, so the methods share no state and may be called in any order. When the same
 * method runs twice at once, results are posted in the order the calls finish, and a later post
 * replaces the earlier value.
 */
package com.syronix.iot.union.ui.location

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivolix.iot_lib_common_page.page.StatePageLiveData
import com.syronix.iot.union.mid.app_api.api.GeoApi
import com.syronix.iot.union.mid.app_api.bean.Geo
import com.syronix.iot.union.mid.app_api.bean.Poi
import com.syronix.iot.union.mid.app_api.bean.Record
import app.net.model.ApiResponse
import app.net.model.ApiResult
import kotlinx.coroutines.launch

/**
 * geoApi is the only dependency, and every request in this class goes through it.
 */
class CorrectViewModel(private val geoApi: GeoApi) : ViewModel() {

    /**
     * Created on first use, whether that is a read of correct or a call to correctList.
     */
    private val mCorrect by lazy { StatePageLiveData<Record>() }

    val correct: StatePageLiveData<Record>
        get() = mCorrect

    /**
     * limit defaults to 20 when omitted; childId, deviceId and start are forwarded unchanged,
     * nulls included.
     */
    fun correctList(childId: Long?, deviceId: Long?, start: Long?, limit: Int = 20) {
        viewModelScope.launch {
            // The try wraps both the call and the body handling, so a Throwable from either
            // becomes a Failure instead of ending the coroutine with an error.
            val result = try {
                val response = geoApi.correctList(childId, deviceId, start, limit)
                if (response.isSuccessful) {
                    val body: ApiResponse<Record>? = response.body()
                    // only a body with code 200 counts as success
                    if (body != null && body.code == 200) {
                        ApiResult.Success(body.data)
                    } else {
                        // Reached for a null body or for any code other than 200, for example 401
                        // with its message; with a null body both arguments are null.
                        ApiResult.Failure(body?.code, body?.message)
                    }
                } else {
                    // For a non-2xx HTTP status such as 500, the transport status and message are
                    // kept in the HTTP fields, apart from the body's own code and message.
                    ApiResult.Failure(httpCode = response.code(), httpMessage = response.message())
                }
            } catch (e: Throwable) {
                ApiResult.Failure(throwable = e)
            }
            // postValue hands the result to the main thread, so observers receive it there even
            // though the request ran in a coroutine.
            mCorrect.postValue(result)
        }
    }

    /**
     * Filled only by submitCorrect, which posts the server's data typed as Any.
     */
    private val mSubmitCorrect by lazy { StatePageLiveData<Any>() }

    val submitCorrect: StatePageLiveData<Any>
        get() = mSubmitCorrect

    private val mDeleteCorrect by lazy { StatePageLiveData<Any>() }

    val deleteCorrect: StatePageLiveData<Any>
        get() = mDeleteCorrect

    /**
     * geoCorrectIds is sent as one string exactly as given; this method does not split or check
     * it.
     */
    fun deleteCorrect(childId: Long?, deviceId: Long?, geoCorrectIds: String?) {
        viewModelScope.launch {
            val result = try {
                val response = geoApi.deleteCorrects(childId, deviceId, geoCorrectIds)
                if (response.isSuccessful) {
                    val body: ApiResponse<Any>? = response.body()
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
            mDeleteCorrect.postValue(result)
        }
    }

    private val mGeo by lazy { StatePageLiveData<Geo>() }

    val geo: StatePageLiveData<Geo>
        get() = mGeo

    /**
     * Like the other methods, this call returns at once, and the result arrives later through geo.
     */
    fun getGeoSync(childId: Long?, deviceId: Long?) {
        viewModelScope.launch {
            val result = try {
                val response = geoApi.getGeoSync(childId, deviceId)
                if (response.isSuccessful) {
                    val body: ApiResponse<Geo>? = response.body()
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
            mGeo.postValue(result)
        }
    }

    private val mPoi by lazy { StatePageLiveData<Poi>() }

    val poi: StatePageLiveData<Poi>
        get() = mPoi

    /**
     * lat and lon may be null and are forwarded unchanged; the resulting Poi or failure goes to
     * poi.
     */
    fun reverseCoding(lat: Double?, lon: Double?) {
        viewModelScope.launch {
            val result = try {
                val response = geoApi.reverseCoding(lat, lon)
                if (response.isSuccessful) {
                    val body: ApiResponse<Poi>? = response.body()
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
            mPoi.postValue(result)
        }
    }

    /**
     * correctType, positionFrom and positionTo reach the server without any local checks.
     */
    fun submitCorrect(
        childId: Long?,
        deviceId: Long?,
        correctType: Int?,
        positionFrom: String?,
        positionTo: String?
    ) {
        viewModelScope.launch {
            val result = try {
                val response = geoApi.submitCorrect(childId, deviceId, correctType, positionFrom, positionTo)
                if (response.isSuccessful) {
                    val body: ApiResponse<Any>? = response.body()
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
            mSubmitCorrect.postValue(result)
        }
    }
}
