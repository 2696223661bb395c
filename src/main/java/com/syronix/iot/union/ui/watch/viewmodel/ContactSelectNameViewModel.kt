/*
 * Loads the relationship set for a child and exposes only its default icon list through read-only
 * LiveData.
 */
package com.syronix.iot.union.ui.watch.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.syronix.iot.union.mid.app_api.api.RelationshipIconItemInfo
import com.syronix.iot.union.repo.RelationshipRepository
import kotlinx.coroutines.launch
import app.net.model.ApiResult

class ContactSelectNameViewModel(private val relationshipRepository: RelationshipRepository) : ContactBaseViewModel() {

    private val defaultIcons = MutableLiveData<ApiResult<List<RelationshipIconItemInfo?>?>>()

    fun fetchRelationshipDataByQueryType(childId: Long?) {
        viewModelScope.launch {
            when (val result = relationshipRepository.getCidRelationshipSet(childId)) {
                is ApiResult.Success -> {
                    // A null success value becomes a Success holding null, not a Failure.
                    defaultIcons.postValue(ApiResult.Success(result.value?.defaultIconsList))
                }
                is ApiResult.Failure -> {
                    // The Failure is forwarded unchanged because it already fits the LiveData's
                    // ApiResult type.
                    defaultIcons.postValue(result)
                }
            }
        }
    }
    fun getDefaultIcons(): LiveData<ApiResult<List<RelationshipIconItemInfo?>?>> = this.defaultIcons
    fun clearIcons() {
        // Posts null rather than an empty result, so observers of getDefaultIcons must handle
        // null.
        defaultIcons.postValue(null)
    }
}
