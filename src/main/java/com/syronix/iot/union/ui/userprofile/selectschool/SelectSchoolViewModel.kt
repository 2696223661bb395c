/*
 * Runs the school search by a province/city/area the user picked or, failing that, by the device's
 * last known location, and publishes results, the region and flags through LiveData. Building the
 * view model registers a location listener on the repository, which stays there until
 * clearLocationListener sets it to null. fetchSchoolByStrategy stores the search key and grade so
 * that a later location fix can repeat the same search. A location search also fills in the
 * region, and later searches then go by that region instead of by coordinates.
 */
package com.syronix.iot.union.ui.userprofile.selectschool

import android.app.Activity
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.log.LogUtils
import app.net.model.ApiResult
import com.syronix.iot.union.mid.app_api.api.ProvinceCityArea
import com.syronix.iot.union.mid.app_api.api.School
import com.syronix.iot.union.repo.LocationRepository
import kotlinx.coroutines.launch

class SelectSchoolViewModel(
    private val application: Application,
    private val locationRepository: LocationRepository
) : ViewModel() {

    /**
     * Holds the latest search result, or null after clearSchools; a Failure is posted as the
     * repository returned it.
     */
    private val schoolsLive = MutableLiveData<ApiResult<List<School>>>()
    private val hasSearchKeyLive = MutableLiveData<Boolean>()
    private val provinceCityLive = MutableLiveData<ProvinceCityArea>()
    /**
     * True when a search can run, meaning location services are on or a region is already known.
     */
    private val searchConditionLive = MutableLiveData<Boolean>()
    private val permissionDeniedLive = MutableLiveData<Boolean>()
    private val schoolLocationListener = SchoolLocationListener()

    /**
     * Last search inputs, kept so a later location fix can repeat the same search.
     */
    private var searchKey: String? = null
    private var grade: Int? = null

    init {
        LogUtils.d("init:$this")
        locationRepository.locationListener = schoolLocationListener
    }

    fun getSchools(): LiveData<ApiResult<List<School>>> = schoolsLive

    fun getHasSearchKey(): LiveData<Boolean> = hasSearchKeyLive

    fun getProvinceCity(): LiveData<ProvinceCityArea> = provinceCityLive

    fun getSearchCondition(): LiveData<Boolean> = searchConditionLive

    fun getPermissionDenied(): LiveData<Boolean> = permissionDeniedLive

    fun clearLocationListener() {
        locationRepository.locationListener = null
    }

    fun clearSchools() {
        schoolsLive.postValue(null)
    }

    fun checkSearchCondition() {
        LogUtils.d("checkSearchCondition:" + isLocationEnabled(application) + "," + (provinceCityLive.value != null))
        searchConditionLive.postValue(isLocationEnabled(application) || provinceCityLive.value != null)

        // Posts true only when permission is missing; when permission is granted, the flag keeps
        // whatever value it had.
        if (!locationRepository.hasLocationPermission(application)) {
            permissionDeniedLive.postValue(true)
        }
    }

    fun isLocationEnabled(context: Context): Boolean {
        return locationRepository.isLocationEnabled(context)
    }

    fun fetchSchoolByProvinceCity(provinceCity: ProvinceCityArea, searchKey: String?, grade: Int?) {
        viewModelScope.launch {
            val schools = locationRepository.getSchoolsByCity(
                provinceCity.provinceName,
                provinceCity.cityName, provinceCity.areaName,
                grade, searchKey
            )

            // Success data is wrapped again; a result that is neither Success nor Failure posts
            // nothing to schoolsLive.
            if (schools is ApiResult.Success) {
                schoolsLive.postValue(ApiResult.Success(schools.data))
            } else if (schools is ApiResult.Failure) {
                schoolsLive.postValue(schools)
            }
            // A null or empty key counts as no key.
            hasSearchKeyLive.postValue(!searchKey.isNullOrEmpty())
        }
    }

    fun fetchSchoolByStrategy(searchKey: String?, grade: Int?) {
        this.searchKey = searchKey
        this.grade = grade

        LogUtils.d("fetchSchoolByProfetchSchoolByStrategy provinceCity:" + provinceCityLive.value + ",searchKey:" + searchKey + "," + grade)
        // value shows only what has already been delivered on the main thread, so a region posted
        // just before by modifyProvinceCityByHand may not be seen yet.
        if (provinceCityLive.value != null) {
            fetchSchoolByProvinceCity(provinceCityLive.value!!, searchKey, grade)
        } else {
            // With no region and no last known location, it returns without searching;
            // onLocationChanged can retry once a fix arrives.
            val location = locationRepository.getLastKnownLocation(application) ?: return
            fetchSchoolsByLocation(location, searchKey, grade)
        }
    }

    fun fetchSchoolsByLocation(location: Location, searchKey: String?, grade: Int?) {
        LogUtils.d("fetchSchoolsByLocation:$location,searchKey:$searchKey,grade:$grade")
        viewModelScope.launch {
            val schooResult = locationRepository.getSchoolsWithLocation(
                location.longitude,
                location.latitude,
                searchKey,
                grade
            )
            if (schooResult is ApiResult.Success) {
                val data = schooResult.data
                // Once the resolved region is stored, later fetchSchoolByStrategy calls search by
                // region, and the location listener stops fetching again.
                provinceCityLive.postValue(data?.province_city)
                schoolsLive.postValue(ApiResult.Success(data?.school_list))
            } else if (schooResult is ApiResult.Failure) {
                schoolsLive.postValue(schooResult)
            }
            hasSearchKeyLive.postValue(!searchKey.isNullOrEmpty())
        }
    }

    override fun onCleared() {
        super.onCleared()
        LogUtils.d("onCleared")
    }

    fun go2SysLocationSettingsPage(context: Activity) {
        locationRepository.go2SysLocationSettingsPage(context)
    }

    fun modifyProvinceCityByHand(province: String, city: String, area: String) {
        LogUtils.d("modifyProvinceCityByHand:$province,$city,$area")
        // A region picked by hand replaces any region found from location and marks the search as
        // possible, but it starts no search.
        provinceCityLive.postValue(ProvinceCityArea(province, city, area))
        searchConditionLive.postValue(true)
    }

    // Re-runs the last search once a location arrives, unless a province/city was picked by hand
    inner class SchoolLocationListener : LocationListener {
        override fun onLocationChanged(location: Location) {
            LogUtils.d("onLocationChanged:" + location.longitude + "," + location.latitude)
            if (provinceCityLive.value == null) {
                fetchSchoolByStrategy(searchKey, grade)
            }
        }

        /**
         * Status and provider changes are ignored; only a new fix can trigger a search.
         */
        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {

        }

        override fun onProviderEnabled(provider: String) {

        }

        override fun onProviderDisabled(provider: String) {

        }

    }
}
