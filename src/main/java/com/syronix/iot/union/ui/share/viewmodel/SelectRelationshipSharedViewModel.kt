/*
 * Holds a relationship id and name pair as LiveData for screens that share this ViewModel.
 */
package com.syronix.iot.union.ui.share.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * 共享某个选中的关系是什么ID
 */
class SelectRelationshipSharedViewModel : ViewModel() {

    private val selectedRelationship: MutableLiveData<Pair<Int, String>> by lazy {
        MutableLiveData<Pair<Int, String>>()
    }
    val selection: LiveData<Pair<Int, String>> get() = selectedRelationship

    fun selectRelationship(id: Int, name: String) {
        // postValue delivers on the main thread later, so observers see the change asynchronously.
        selectedRelationship.postValue(id to name)
    }

    fun clearSelection() {
        // Observers receive null here and must handle it.
        selectedRelationship.postValue(null)
    }
}
