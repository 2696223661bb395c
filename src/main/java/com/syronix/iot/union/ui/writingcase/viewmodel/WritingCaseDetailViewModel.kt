/*
 * Reads and updates switch settings for one device and child through AppBoxApi, each request
 * running in viewModelScope and posting its outcome to its own LiveData. All three methods map a
 * response the same way: a thrown error becomes Failure with the throwable, an unsuccessful HTTP
 * status becomes Failure with its code and message, and a missing body or a business code other
 * than 200 becomes Failure with the body's code and message. Only business code 200 yields Success
 * with the body data. Calls are independent, so overlapping requests post in whatever order they
 * finish.
 */
package com.syronix.iot.union.ui.writingcase.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.model.ApiResult
import com.syronix.iot.union.mid.app_api.api.AppBoxApi
import com.syronix.iot.union.mid.app_api.bean.CommonSwitchWrapper
import com.syronix.iot.union.mid.app_api.bean.NameValueModel
import com.syronix.iot.union.mid.app_api.bean.toList
import kotlinx.coroutines.launch

class WritingCaseDetailViewModel(private val api: AppBoxApi) : ViewModel() {

    /**
     * 作业功能获取结果
     */
    val switchResult = MutableLiveData<ApiResult<NameValueModel?>>()

    /**
     * 作业功能列表获取结果
     */
    val switchListResult = MutableLiveData<ApiResult<List<CommonSwitchWrapper>>>()

    /**
     * 更新作业功能结果
     */
    val updateResult = MutableLiveData<ApiResult<NameValueModel>>()

    /**
     * 获取单个作业功能
     */
    fun getSwitch(deviceId: Long, childId: Long, type: String) {
        viewModelScope.launch {
            // 请求异常、HTTP 失败和业务码非 200 都转为 Failure
            val result = try {
                // The API takes childId before deviceId, the reverse of this method's parameter
                // order.
                val response = api.getCommonSwitch(childId, deviceId, type)
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null && body.code == 200) {
                        ApiResult.Success(body.data)
                    } else {
                        ApiResult.Failure(body?.code, body?.message)
                    }
                } else {
                    ApiResult.Failure(httpCode = response.code(), httpMessage = response.message())
                }
            } catch (e: Throwable) {
                ApiResult.Failure(throwable = e)
            }
            // postValue delivers on the main thread; if two results are posted before it runs,
            // observers see only the later one.
            switchResult.postValue(result)
        }
    }

    /**
     * 获取作业功能列表
     * 相比[getSwitch]多了null集合兼容
     */
    fun getSwitchList(deviceId: Long, childId: Long) {
        viewModelScope.launch {
            val result = try {
                val response = api.getCommonSwitchList(childId, deviceId)
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null && body.code == 200) {
                        ApiResult.Success(body.data)
                    } else {
                        ApiResult.Failure(body?.code, body?.message)
                    }
                } else {
                    ApiResult.Failure(httpCode = response.code(), httpMessage = response.message())
                }
            } catch (e: Throwable) {
                ApiResult.Failure(throwable = e)
            }
            // Success with null data becomes Success with an empty list, so a successful result
            // never carries null.
            if (result is ApiResult.Success) {
                // null时返回空列表
                val data = result.value
                    ?.toList()
                    ?: mutableListOf()
                switchListResult.postValue(ApiResult.Success(data))
            } else {
                // Any non-success is re-posted as a Failure typed for the list; an empty Failure
                // covers a result of some other type.
                switchListResult.postValue(result as? ApiResult.Failure ?: ApiResult.Failure())
            }
        }
    }

    /**
     * 更新单个作业功能
     */
    fun updateSwitch(deviceId: Long, childId: Long, type: String, value: Int) {
        viewModelScope.launch {
            val result = try {
                // Arguments again go childId first, then deviceId.
                val response = api.setCommonSwitchAndNotifyPeer(
                    childId,
                    deviceId,
                    type,
                    value
                )
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null && body.code == 200) {
                        ApiResult.Success(body.data)
                    } else {
                        ApiResult.Failure(body?.code, body?.message)
                    }
                } else {
                    ApiResult.Failure(httpCode = response.code(), httpMessage = response.message())
                }
            } catch (e: Throwable) {
                ApiResult.Failure(throwable = e)
            }
            // Success ignores the returned body data and echoes the requested type and value, so
            // observers see exactly what was sent.
            if (result is ApiResult.Success) {
                updateResult.postValue(
                    ApiResult.Success(
                        NameValueModel(type, value)
                    )
                )
            } else {
                updateResult.postValue(result as? ApiResult.Failure ?: ApiResult.Failure())
            }
        }
    }
}
