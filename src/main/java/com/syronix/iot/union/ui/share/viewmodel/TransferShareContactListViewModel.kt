/*
 * Holds one selected contact id as LiveData, and both methods post, so either can be called from
 * any thread.
 */
package com.syronix.iot.union.ui.share.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class TransferShareContactListViewModel : ViewModel() {

    private val selectedContactId by lazy { MutableLiveData<Long>() }
    val selectedContactLive: LiveData<Long> get() = selectedContactId

    fun selectContact(contactId: Long) {
        selectedContactId.postValue(contactId)
    }

    /**
     * Posting null means a new observer gets null, not the old selection.
     */
    fun clearSelectedContact() {
        selectedContactId.postValue(null)
    }

}
