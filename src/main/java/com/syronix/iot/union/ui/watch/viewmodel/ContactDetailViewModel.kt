/*
 * Sends edits and deletions of the contact held in contactLiveData to ContactApi and turns each
 * reply into an ApiResult. A success is announced through the flows of the passed
 * ContactSignalViewModel, and any failure is written to the inherited state. editContact compares
 * the live value with the saved snapshot in contact, so contact must hold the last saved copy for
 * unchanged edits to be skipped.
 */
package com.syronix.iot.union.ui.watch.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.net.model.ApiResult
import com.syronix.iot.union.mid.app_api.api.ContactApi
import com.syronix.iot.union.mid.app_api.bean.ContactList
import kotlinx.coroutines.launch

class ContactDetailViewModel(server: ContactApi) :
    ContactBaseViewModel() {
    val api = server
    val contactLiveData = MutableLiveData<ContactList>()
    // 暂存当前编辑通讯录的数据
    var contact: ContactList? = null
    /**
     * Suspends and must be called from a coroutine; unlike deleteContact it launches nothing
     * itself.
     */
    suspend fun editContact(childId: Long, deviceId: Long, contactSignalViewModel: ContactSignalViewModel) {
        val contact = contactLiveData.value
        // Unchanged data sends no request; this also returns when both values are null.
        if (this.contact == contact) {
            return
        }
        // A short number added where there was none before is shown by default
        if (this.contact?.short_phone.isNullOrEmpty() && !contact?.short_phone.isNullOrEmpty()
        ) {
            contact?.short_phone_display = 1
        }
        // Success needs both a successful HTTP status and a body with code 200. For example, HTTP
        // 200 with body code 500 becomes Failure(500, message), and any thrown error becomes
        // Failure as well.
        val result = try {
            // A null contact still sends id 0, empty strings and display flags of 1.
            val response = api.editContact(
                contact?.id ?: 0,
                childId,
                deviceId,
                contact?.photo ?: "",
                contact?.name ?: "",
                contact?.phone ?: "",
                contact?.phone_display ?: 1,
                contact?.short_phone ?: "",
                contact?.short_phone_display ?: 1
            )
            if (response.isSuccessful) {
                val body = response.body()
                if (body == null || body.code != 200) {
                    ApiResult.Failure(body?.code, body?.message)
                } else {
                    ApiResult.Success(body.data)
                }
            } else {
                ApiResult.Failure(httpCode = response.code(), httpMessage = response.message())
            }
        } catch (e: Throwable) {
            ApiResult.Failure(throwable = e)
        }

        if (result is ApiResult.Success) {
            contact?.let { contactSignalViewModel.contactListFlow.tryEmit(it) }
            // The copy becomes the new baseline, so calling editContact again with the same data
            // returns early.
            this.contact = contact?.copy()
        }

        if (result is ApiResult.Failure) {
            state.value = result
        }
    }

    /**
     * Runs in viewModelScope and uses the same success rule as editContact. On success it emits
     * the deleted id, or 0, to countFlow.
     */
    fun deleteContact(childId: Long, deviceId: Long, contactSignalViewModel: ContactSignalViewModel){
        viewModelScope.launch {
            val contact = contactLiveData.value
            val deleteContact = try {
                val response = api.removeContact(
                    contact?.id ?: 0, childId, deviceId
                )
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body == null || body.code != 200) {
                        ApiResult.Failure(body?.code, body?.message)
                    } else {
                        ApiResult.Success(body.data)
                    }
                } else {
                    ApiResult.Failure(httpCode = response.code(), httpMessage = response.message())
                }
            } catch (e: Throwable) {
                ApiResult.Failure(throwable = e)
            }

            if (deleteContact is ApiResult.Success) {
                contactSignalViewModel.countFlow.tryEmit(contact?.id?:0)
            }

            if (deleteContact is ApiResult.Failure) {
                state.value = deleteContact
            }
        }
    }
}
