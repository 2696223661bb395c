/*
 * Loads a child's relationship icon list from the repository and exposes the outcome as LiveData,
 * and it also reads and writes the locally kept relationship list through the repository. Results
 * are posted, so observers get them on the main thread. clearResult posts null, which observers
 * must accept.
 */
package com.syronix.iot.union.ui.userprofile.selectrelationship

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.log.Logger2
import app.net.model.ApiResult
import com.syronix.iot.union.mid.app_api.api.RelationshipIconItemInfo
import com.syronix.iot.union.repo.RelationshipRepository
import kotlinx.coroutines.launch

class SelectRelationshipViewModel(private val repository: RelationshipRepository) : ViewModel() {


    private val resultLiveData: MutableLiveData<ApiResult<List<RelationshipIconItemInfo>>> =
        MutableLiveData()



    fun fetchRelationshipDataByQueryType(
        childId: Long?,
    ) {
        Logger2.log("fetchRelationshipDataByQueryType childId:$childId")
        viewModelScope.launch {
            // Success is narrowed to the default icons list, which is null when the response
            // carries no value; Failure is forwarded as is.
            when (val response = repository.getCidRelationshipSet(childId)) {
                is ApiResult.Success -> {
                    resultLiveData.postValue(ApiResult.Success(response.value?.defaultIconsList))
                }
                is ApiResult.Failure -> {
                    resultLiveData.postValue(response)
                }
            }
        }
    }



    fun getRelationshipList(): List<RelationshipIconItemInfo> {
        return repository.getPidToCidRelationshipList()
    }


    fun getResult(): LiveData<ApiResult<List<RelationshipIconItemInfo>>> {
        return resultLiveData
    }

    fun clearResult() {
        resultLiveData.postValue(null)
    }

    fun saveRelationshipList(relationshipList: List<RelationshipIconItemInfo>) {
        // Hands the repository a new mutable copy of the list.
        repository.setPidToCidRelationshipList(relationshipList.toMutableList())
    }
}
