/*
 * Wraps the three AppLocationApi calls in one result scheme so that callers only ever see
 * ApiResult. An HTTP success whose body code is 200 becomes Success with the body's data. Any
 * other body code, or a missing body, becomes Failure with that code and message. A non-success
 * HTTP status becomes Failure with the status code and message. Coroutine cancellation is rethrown
 * so the caller's scope still stops, while every other throwable, including network and parse
 * errors, becomes Failure carrying the exception.
 */
package com.syronix.iot.union.repo.service

import com.google.gson.JsonObject
import com.syronix.iot.union.mid.app_api.api.AppLocationApi
import com.syronix.iot.union.mid.app_api.api.School
import com.syronix.iot.union.mid.app_api.api.SchoolResp
import app.net.model.ApiResult
import kotlin.coroutines.cancellation.CancellationException

class LocationService(private val locationApi: AppLocationApi) {

    suspend fun getProvincesAndCitys(): ApiResult<JsonObject> {
        return try {
            val resp = locationApi.getAppGetProvincesAndCitys()
            if (resp.isSuccessful) {
                val body = resp.body()
                // A null body makes body?.code null, so it lands in the Failure branch with a null
                // code and message rather than throwing.
                if (body?.code == 200) {
                    ApiResult.Success(body.data)
                } else {
                    ApiResult.Failure(body?.code, body?.message)
                }
            } else {
                ApiResult.Failure(responseCode = resp.code(), responseMessage = resp.message())
            }
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Throwable) {
            // CancellationException is caught first because it is itself a Throwable and would
            // otherwise be wrapped here.
            return ApiResult.Failure(exception = exception)
        }
    }

    suspend fun getSchoolsByCity(
        province: String?,
        city: String?,
        area: String?,
        role: Int?,
        search: String?
    ): ApiResult<List<School>> {
        return try {
            val resp =
                locationApi.getAppGetSchoolsByCity(province, city, area, role, search)
            if (resp.isSuccessful) {
                val body = resp.body()
                // Uses the same three-way mapping as getProvincesAndCitys; only the request and
                // the data type differ.
                if (body?.code == 200) {
                    ApiResult.Success(body.data)
                } else {
                    ApiResult.Failure(body?.code, body?.message)
                }
            } else {
                ApiResult.Failure(responseCode = resp.code(), responseMessage = resp.message())
            }
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Throwable) {
            return ApiResult.Failure(exception = exception)
        }
    }

    suspend fun getSchoolWithLocation(
        search: String?,
        lance: Double,
        lon: Double,
        limit: Int?
    ): ApiResult<SchoolResp> {
        return try {
            val resp =
                locationApi.getAppGetSchoolsByLocation(search, lance, lon, limit)
            if (resp.isSuccessful) {
                val body = resp.body()
                if (body?.code == 200) {
                    ApiResult.Success(body.data)
                } else {
                    ApiResult.Failure(body?.code, body?.message)
                }
            } else {
                ApiResult.Failure(responseCode = resp.code(), responseMessage = resp.message())
            }
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Throwable) {
            return ApiResult.Failure(exception = exception)
        }
    }

}
