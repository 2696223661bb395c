/*
 * Loads the list of supported items from DeviceApi on demand and publishes it through one lazily
 * created MutableLiveData. Callers observe the getter's result, then call loadSupportDeviceList,
 * which posts either the fetched list or null on failure.
 */
package com.syronix.iot.union.ui.home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.log.Logger2
import app.net.model.ApiResult
import app.remote.DeviceApi
import com.syronix.iot.union.mid.app_api.bean.AppSupportItemRespData
import kotlinx.coroutines.launch

class DeviceIntroViewModel(private val deviceRepository: DeviceApi) : ViewModel() {

	/**
	 * The lazy holder makes every read of supportDeviceLiveData return the same instance, created
	 * on first use.
	 */
	private val supportDeviceListLazy =
		lazy { MutableLiveData<List<AppSupportItemRespData>>() }
	private val supportDeviceLiveData
		get() = supportDeviceListLazy.value

	fun getSupportDeviceListLiveData(): MutableLiveData<List<AppSupportItemRespData>> {
		return supportDeviceLiveData
	}


	fun loadSupportDeviceList() {
		viewModelScope.launch {
			when (val result = deviceRepository.getSupportItems()) {
				is ApiResult.Success -> {
					supportDeviceLiveData.postValue(result.value)
				}
				is ApiResult.Failure -> {
					Logger2.log("请求列表数据失败")
					supportDeviceLiveData.postValue(null)
				}
			}
		}
	}
}
