package com.syronix.iot.union.ui.audiocall.viewmodel

import android.util.ArrayMap
import androidx.lifecycle.LiveData
import app.net.model.ApiResult
import com.brivolix.iot_lib_common_page.page.StatePageLiveData
import com.syronix.iot.union.cache.UCache

private val cidBindDeviceList = StatePageLiveData<ArrayMap<Int, ArrayList<String>>>()

fun AudioCallViewModel.observeCidBindDeviceList(): LiveData<ApiResult<ArrayMap<Int, ArrayList<String>>>> = cidBindDeviceList

/** The devices bound to the child in the cached profile: series (1-9, A) to their ids. */
fun AudioCallViewModel.getCidHasBindDevice(childId: Long) {
    val map = ArrayMap<Int, ArrayList<String>>()
    UCache.userFlyingCache.retrieveUserProfileFromCache()?.boundDeviceList?.forEach { device ->
        val key = device?.series?.toIntOrNull(16)
        if (key != null && device.bindChildIds?.contains(childId) == true) {
            map.getOrPut(key) { ArrayList() }.add(device.id.toString())
        }
    }
    cidBindDeviceList.postValue(ApiResult.Success(map))
}
