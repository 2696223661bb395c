/*
 * Keeps a lookup from model name to AddDeviceModel, built from the supported-device list. On
 * construction it loads the list stored under the SupportedDeviceModelList key in the user flying
 * cache. Each successful fetch through AddDeviceService stores the new list under that same key
 * and merges its models into the map, which is only added to and never cleared.
 */
package com.syronix.iot.union.repo

import app.net.model.ApiResult
import app.trace.key.KeyBuilder
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.mid.app_api.bean.AddDeviceList
import com.syronix.iot.union.mid.app_api.bean.AddDeviceModel
import com.syronix.iot.union.repo.service.AddDeviceService

class AddDeviceRepository(
    private val mAddDeviceService: AddDeviceService
) {
    // 缓存 model 名称到 AddDeviceModel 的映射
    var modelMap: HashMap<String, AddDeviceModel> = hashMapOf()
        private set

    init {
        // 初始化时如果有缓存的数据，填充到 map 中
        val cachedList = readCachedAddDeviceList()
        // readCachedAddDeviceList wraps even a parse failure in Success with a null value, which
        // cacheModels ignores, so an unreadable cache leaves the map empty.
        if (cachedList is ApiResult.Success) {
            cacheModels(cachedList.value)
        }
    }

    suspend fun getAddDeviceListRepository(): ApiResult<AddDeviceList> {
        val result = mAddDeviceService.getAddDeviceList()
        if (result is ApiResult.Success) {
            UCache.getUserFlyingCache().save4Key(
                KeyBuilder().append2("SupportedDeviceModelList").build(),
                result.value
            )
            // 成功获取数据后，更新缓存映射
            cacheModels(result.value)
        }
        return result
    }

    // 将模型数据缓存到 map 中，型号为空时以 "" 为键
    private fun cacheModels(addDeviceList: AddDeviceList?) {
        addDeviceList?.seriesInfos?.forEach { seriesInfo ->
            seriesInfo?.models?.forEach { model ->
                model?.let {
                    // Null series and null models are skipped and a null model name becomes the
                    // key ""; a later model with the same name replaces the earlier entry, e.g.
                    // two unnamed models leave only the second under "".
                    modelMap[it.model ?: ""] = it
                }
            }
        }
    }

    private fun readCachedAddDeviceList(): ApiResult<AddDeviceList?> {
        val addDeviceListJson = UCache.getUserFlyingCache().readString(
            KeyBuilder().append2("SupportedDeviceModelList").build(), ""
        )
        return ApiResult.Success(
            try {
                Gson().fromJson(addDeviceListJson, AddDeviceList::class.java)
            } catch (e: JsonSyntaxException) {
                null
            },
        )
    }
}
