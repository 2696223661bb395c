/*
 * Keeps app data as JSON in the key-value store inherited from DataCache: home tab and advert
 * lists per device, the banner, the user profile, scan history per child, and the child list. Each
 * save and read pair builds its key with KeyBuilder from the same fixed parts plus an id, so both
 * sides must append identical parts in the same order. Lists are read back by parsing a JSON array
 * element by element with Gson. Reading the user profile also resolves each bound device's current
 * child, using UCache for the stored child id and a preference counter to cap recovery attempts.
 */
package com.syronix.iot.union.cache

import app.log.init.Logger
import app.trace.key.KeyBuilder
import app.util.PrefsStore
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import com.syronix.iot.union.mid.app_api.api.ProvinceCityArea
import com.syronix.iot.union.mid.app_api.bean.AdvertItem
import com.syronix.iot.union.mid.app_api.bean.AppBannerRespData
import com.syronix.iot.union.mid.app_api.bean.AppUserProfileRespData
import com.syronix.iot.union.mid.app_api.bean.BatchSearchItem
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.mid.app_api.bean.ChildMangerBean
import com.syronix.iot.union.mid.app_api.bean.HomeTabItem
import com.syronix.iot.union.mod.store.preference.cache.DataCache
import liveeventbus.api.EventBus
import store.preference.delegate.getValue
import store.preference.delegate.setValue

/**
 * Subclass of DataCache, whose readString and save4Key do the actual storage; UCache creates both
 * a shared instance and one instance per user id.
 */
class FlyingCache : DataCache() {

    companion object {
        const val TAG = "FlyingCache"
        const val NOT_SELECTED = "未选择"
        const val SP_NAME = "FlyingCache"
        const val SP_RECOVER_CID_CNT_KEY = "recover_cid_cnt"
    }

    /**
     * Reads the user id from UCache's normal cache rather than from this instance, so every
     * FlyingCache returns the same value.
     */
    fun getLoginUserId(): Long {
        return UCache.getCacheForUser().userId
    }

    /**
     * The key is the tab list part plus the device id; for example, device 7 gives the parts
     * key_home_support_tab_list and key_device_id=7. It must match the key built in
     * saveHomeTabList.
     */
    fun getHomeTabList(dId: Long): List<HomeTabItem> {
        val key = KeyBuilder().apply {
            append2("key_home_support_tab_list")
            append2("key_device_id=${dId}")
        }.build()
        // An absent entry reads as the empty default and yields an empty list without any parsing.
        val localData = readString(key, "")
        val list = mutableListOf<HomeTabItem>()
        // Any parse failure is printed and swallowed, including stored JSON that is not an array;
        // items parsed before the failing element stay in the result.
        try {
            if (localData.isNotEmpty()) {
                val gson = Gson()
                val gsonArray = JsonParser().parse(localData).asJsonArray
                for (item in gsonArray) {
                    val bean: HomeTabItem = gson.fromJson(item, HomeTabItem::class.java)
                    list.add(bean)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Returns a read-only copy so callers cannot alter the working list.
        return list.toList()
    }

    fun saveProvinceCityArea(area: ProvinceCityArea) {
        save4Key(KeyBuilder().apply { append2("key_province_city_area") }.build(), area)
    }

    fun saveHomeTabList(dId: Long, tab: List<HomeTabItem>?) {
        val key = KeyBuilder().apply {
            append2("key_home_support_tab_list")
            append2("key_device_id=${dId}")
        }.build()
        save4Key(key, tab)
    }

    /**
     * Follows the same read pattern as getHomeTabList, under the king kong list key per device;
     * saveHomeKkList writes the matching key.
     */
    fun getHomeKkList(dId: Long): List<AdvertItem> {
        val key = KeyBuilder().apply {
            append2("key_home_king_kong_list")
            append2("key_device_id=${dId}")
        }.build()
        val localData = readString(key, "")
        val list = mutableListOf<AdvertItem>()
        try {
            if (localData.isNotEmpty()) {
                val gson = Gson()
                val gsonArray = JsonParser().parse(localData).asJsonArray
                for (item in gsonArray) {
                    val bean: AdvertItem = gson.fromJson(item, AdvertItem::class.java)
                    list.add(bean)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return list.toList()
    }

    fun saveHomeKkList(dId: Long, tab: List<AdvertItem>?) {
        val key = KeyBuilder().apply {
            append2("key_home_king_kong_list")
            append2("key_device_id=${dId}")
        }.build()
        save4Key(key, tab)
    }

    //读取Banner缓存
    fun retrieveBannerFromCache(): AppBannerRespData? {
        val key = KeyBuilder().apply {
            append2("banner")
        }.build()
        val value = readString(key, "")
        // Malformed JSON gives null instead of an exception; other exception types are not caught
        // here.
        return try {
            Gson().fromJson(value, AppBannerRespData::class.java)
        } catch (e: JsonSyntaxException) {
            null
        }
    }

    //读取User缓存
    fun retrieveUserProfileFromCache(): AppUserProfileRespData? {
        val key = KeyBuilder().apply {
            append2("UserProfile")
        }.build()
        val value = readString(key, "")
        // Stays null when parsing fails, so the device pass below is skipped and null is returned.
        var userProfile: AppUserProfileRespData? = null
        try {
            userProfile = Gson().fromJson(value, AppUserProfileRespData::class.java)
        } catch (e: JsonSyntaxException) {
        }
        userProfile?.let {
            // Each non-null bound device is resolved independently, and the stored child id is
            // read again for every device.
            it.boundDeviceList?.filterNotNull()?.forEach { device ->
                var currentChildId =
                    try {
                        getCurrentChildId()
                    } catch (exp: Exception) {
                        Logger.i(TAG, "CID_CACHE retrieveUserProfileFromCache catch e:", exp)
                        0L
                    }
                // Priority is a nonzero usingChild on the device, then the stored current child
                // id, then the first bindChildIds entry. For example, usingChild null, stored id 0
                // and bindChildIds [12, 34] give 12.
                if (device.usingChild != null && device.usingChild != 0L) {
                    currentChildId = device.usingChild ?: 0
                } else {
                    if (currentChildId == 0L) {
                        val devBindChildId = device.bindChildIds?.getOrNull(0) ?: 0L
                        currentChildId = devBindChildId
                        if (devBindChildId == 0L) {
                            Logger.log(TAG, "CID_CACHE devBindChildId 0")
                        }
                    }
                }
                // If no child has that id, or children is null, currentChild stays null and the
                // recovery below runs.
                device.currentChild = it.children?.firstOrNull { child -> child.childId == currentChildId }

                if (device.currentChild == null || device.currentChild?.childId == 0L) {//根据using_child字段无法从children拿到childId证明数据有问题
                    Logger.log(TAG, "CID_CACHE met_childId_X "  + it)
                    val devBindChildId = device.bindChildIds?.firstOrNull()
                    Logger.log(TAG, "CID_CACHE met_childId_X " + currentChildId + " " + devBindChildId)
                    val mPref = PrefsStore.getInstance(name = SP_NAME)
                    // The counter lives in its own preference file, so it persists across calls;
                    // the shown code only increments it.
                    val recoverCidCnt = mPref.getInt(SP_RECOVER_CID_CNT_KEY, 0)
                    Logger.log(TAG, "CID_CACHE met_childId_X $recoverCidCnt ${device.currentChild} ${it.children}")
                    //5次恢复child
                    if (recoverCidCnt < 5){
                        mPref.putInt(SP_RECOVER_CID_CNT_KEY, recoverCidCnt + 1)
                        // Retries with the first bound child id, which can differ from
                        // currentChildId when usingChild was set.
                        device.currentChild = it.children?.firstOrNull { c -> c.childId == devBindChildId }
                        Logger.log(TAG, "CID_CACHE met_childId_X ${device.currentChild} ${it.children}")
                        device.currentChild?.let {curC ->
                            if (curC.childId != 0L) {
                                // Only a found child with a nonzero id is posted, so listeners of
                                // update_change_child_data receive a resolved Child.
                                EventBus.getTyped("update_change_child_data", Child::class.java).post(curC)
                            }
                        }
                    }
                }
            }
        }
        return userProfile
    }

    //读取扫题历史记录缓存
    fun readBatchSearchList4child(childId: Long): List<BatchSearchItem> {
        // The key is scoped by child id, so each child keeps a separate history; it must match
        // saveBatchSearchList4Child.
        val key = KeyBuilder().apply {
            append2("BatchSearchHistoryList")
            append2("childId=${childId}")
        }.build()
        val localData = readString(key, "")
        val list = mutableListOf<BatchSearchItem>()
        try {
            if (localData.isNotEmpty()) {
                val gson = Gson()
                val gsonArray = JsonParser().parse(localData).asJsonArray
                for (item in gsonArray) {
                    val bean: BatchSearchItem = gson.fromJson(item, BatchSearchItem::class.java)
                    list.add(bean)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return list.toList()
    }

    //保存扫题历史记录缓存
    fun saveBatchSearchList4Child(childId: Long, batchSearchList: List<BatchSearchItem>) {
        val key = KeyBuilder().apply {
            append2("BatchSearchHistoryList")
            append2("childId=${childId}")
        }.build()
        save4Key(key, batchSearchList)
    }

    //保存孩子列表缓存
    fun saveChildMangerList(list: List<ChildMangerBean>) {
        // Uses a single key without an id, so one list is shared per cache instance;
        // getChildMangerList reads the same key.
        val key = KeyBuilder().apply {
            append2("child_manger_list")
        }.build()
        save4Key(key, list)
    }

    //读取孩子列表缓存
    fun getChildMangerList(): List<ChildMangerBean> {
        val key = KeyBuilder().apply {
            append2("child_manger_list")
        }.build()
        // Parsing follows the same swallow-and-return-partial rules as getHomeTabList.
        val localData = readString(key, "")
        val list = mutableListOf<ChildMangerBean>()
        try {
            if (localData.isNotEmpty()) {
                val gson = Gson()
                val gsonArray = JsonParser().parse(localData).asJsonArray
                for (item in gsonArray) {
                    val bean: ChildMangerBean = gson.fromJson(item, ChildMangerBean::class.java)
                    list.add(bean)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return list.toList()
    }

    //获取CurrentChildId
    fun getCurrentChildId(): Long {
        // Delegates to the normal cache, keyed by the login user id. Nothing here catches its
        // exceptions, which is why retrieveUserProfileFromCache guards the call.
        return UCache.getCacheForUser().readCurrentChild(getLoginUserId())
    }

    // Stored through this cache's own delegate extensions
    var relationship: String by this


}
