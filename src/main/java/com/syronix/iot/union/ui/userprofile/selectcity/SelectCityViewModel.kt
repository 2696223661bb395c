/*
 * Fetches the nested province, city and area map from the repository inside viewModelScope. The
 * result, success or failure, is exposed as read-only LiveData for the dialog to observe.
 */
package com.syronix.iot.union.ui.userprofile.selectcity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.syronix.iot.union.repo.LocationRepository

import app.net.model.ApiResult

import kotlinx.coroutines.launch

class SelectCityViewModel(private val locationRepo: LocationRepository) : ViewModel() {
    private val cityLiveData = MutableLiveData<ApiResult<HashMap<String,HashMap<String,MutableList<String>>>>>()

    fun fetchProvincesAndCities() {
        viewModelScope.launch {
            val result = locationRepo.getProvinceAndCity()
            // postValue hands the result to the main thread. Each fetch call posts a new value,
            // which every active observer receives again.
            cityLiveData.postValue(result)
        }
    }

    /**
     * Returns the mutable holder typed as LiveData, so callers can observe it but not set it.
     */
    fun getCityData(): LiveData<ApiResult<HashMap<String,HashMap<String,MutableList<String>>>>> {
        return cityLiveData
    }

}
