/*
 * Sends the contact fields held in personInfo to ContactApi.addContact and turns the outcome into
 * a single ApiResult. A failed HTTP status, a body code other than 200, and any thrown error each
 * become a Failure; otherwise the body's data is returned as Success.
 */
package com.syronix.iot.union.ui.watch.viewmodel

import androidx.lifecycle.MutableLiveData
import app.net.model.ApiResult
import com.syronix.iot.union.mid.app_api.api.ContactApi
import com.syronix.iot.union.mid.app_api.bean.AddResult

class ContactAddViewModel(
    private val server: ContactApi
) : ContactBaseViewModel() {

    data class PersonInfo(
        var avatar: String? = null,
        var name: String? = null,
        var phoneNumber: String ? = null,
        var shortNumber: String ? = null
    )
    val personInfo: MutableLiveData<PersonInfo> = MutableLiveData(PersonInfo())

    suspend fun addContactPerson(child: Long, deviceId: Long): ApiResult<AddResult?> {
        return try {
            // Fields that are unset are sent as empty strings, so the call always gets non-null
            // arguments.
            val result = server.addContact(child,
                deviceId,
                personInfo.value?.avatar ?: "",
                personInfo.value?.shortNumber ?: "",
                personInfo.value?.phoneNumber ?: "",
                personInfo.value?.name ?: ""
            )
            if (result.isSuccessful) {
                val contactResult = result.body()
                // A missing body also lands here, because a null code is not equal to 200.
                if (contactResult?.code != 200) {
                    ApiResult.Failure(errorCode = contactResult?.code,
                        errorMessage = contactResult?.message
                    )
                } else {
                    // Reaching this branch means code was 200, so contactResult is smart-cast to
                    // non-null.
                    ApiResult.Success(contactResult.data)
                }
            } else {
                ApiResult.Failure(statusCode = result.code(), detail = result.message())
            }
        } catch (e: Throwable) {
            ApiResult.Failure(cause = e)
        }
    }


}
