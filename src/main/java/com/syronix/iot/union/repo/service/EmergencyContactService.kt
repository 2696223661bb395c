/*
 * Wraps three EmergencyContactApi calls (reading a contact, reading a contact list and updating a
 * contact) and maps each response into an ApiResult in the same way. Each method first checks the
 * HTTP status, then the code field inside the body, and only a body code of 200 yields Success.
 * Cancellation is rethrown, while any other throwable becomes a Failure.
 */
package com.syronix.iot.union.repo.service

import app.net.model.ApiResult
import com.syronix.iot.union.mid.app_api.api.EmergencyContactApi
import com.syronix.iot.union.mid.app_api.bean.Emergency
import com.syronix.iot.union.mid.app_api.bean.EmergencyContactList
import kotlin.coroutines.cancellation.CancellationException

class EmergencyContactService(private val emergencyContactApi: EmergencyContactApi) {


    suspend fun getEmergencyContact(
        type: Long?
    ): ApiResult<Emergency> {
        return try {
            // The nullable type is passed through unchanged, and nothing here rejects null.
            val networkResponse = emergencyContactApi.getEmergencyContact(
                type
            )
            if (networkResponse.isSuccessful) {
                val response = networkResponse.body()
                // Success needs two layers: an HTTP 2xx is not enough, because the body's own code
                // must also be 200. For example, HTTP 200 with body code 500 becomes
                // Failure(errorCode = 500). A null body also lands in the else branch and gives a
                // Failure with null errorCode and errorMessage.
                if (response != null && response.code == 200) {
                    ApiResult.Success(response.data)
                } else {
                    ApiResult.Failure(errorCode = response?.code, errorMessage = response?.message)
                }
            } else {
                ApiResult.Failure(statusCode = networkResponse.code(), detail = networkResponse.message())
            }
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Throwable) {
            ApiResult.Failure(cause = ex)
        }
    }

    suspend fun getEmergencyContactList(
        type: Long?
    ): ApiResult<EmergencyContactList> {
        return try {
            val networkResponse = emergencyContactApi.getEmergencyContactList(
                type
            )
            if (networkResponse.isSuccessful) {
                val response = networkResponse.body()
                if (response != null && response.code == 200) {
                    ApiResult.Success(response.data)
                } else {
                    ApiResult.Failure(errorCode = response?.code, errorMessage = response?.message)
                }
            } else {
                ApiResult.Failure(statusCode = networkResponse.code(), detail = networkResponse.message())
            }
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Throwable) {
            ApiResult.Failure(cause = ex)
        }
    }

    /**
     * All three ids are nullable and are forwarded as they are; the result carries whatever data
     * the body holds, typed as Any.
     */
    suspend fun updateEmergencyContact(
        type: Long?,
        emergencyContactId: Long?,
        deviceId: Long?
    ): ApiResult<Any> {
        return try {
            val networkResponse = emergencyContactApi.updateEmergencyContact(
                type,
                emergencyContactId,
                deviceId
            )
            if (networkResponse.isSuccessful) {
                val response = networkResponse.body()
                if (response != null && response.code == 200) {
                    ApiResult.Success(response.data)
                } else {
                    ApiResult.Failure(errorCode = response?.code, errorMessage = response?.message)
                }
            } else {
                ApiResult.Failure(statusCode = networkResponse.code(), detail = networkResponse.message())
            }
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Throwable) {
            ApiResult.Failure(cause = ex)
        }
    }


}
