/*
 * A shared base for location fragments that turns a location's ext JSON into address and display
 * strings and drives the indoor features of a Baidu map. getDisplayName is the only text helper
 * with map side effects, because it switches indoor mode and floor. So mBaiduMap must be assigned
 * before it, setIndoorMode or switchFloor run. The parse helpers turn a Geo's raw or available ext
 * into a JSONObject, returning null for blank text and logging then returning null for malformed
 * text.
 */
package com.syronix.iot.union.ui.location

import android.app.Activity
import android.text.TextUtils
import com.baidu.mapapi.map.BaiduMap
import com.syronix.iot.union.mid.app_api.bean.Geo
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.BaseCommonFragment
import app.common.log.Logger2
import app.ui.util2.showShortToast
import org.json.JSONObject
import java.util.Locale

abstract class BaseLocationFragment : BaseCommonFragment() {

    lateinit var mBaiduMap: BaiduMap
    var geo: Geo? = null

    /**
     * 格式化地址
     */
    fun formatAddress(json: JSONObject?): String {
        if (json == null) {
            return ""
        }

        // Builds district, then road, then either the building name with an optional "-floor"
        // suffix or, only when there is no building, the poi. For example, district "X", road "Y",
        // bldgname "B" and floor "2" give "XYB-2". Missing keys add nothing, since optString
        // yields an empty string for them.
        var address = ""
        val bldgName = json.optString("bldgname")
        val floor = json.optString("floor")
        val poi = json.optString("poi")
        val district = json.optString("district")
        val road = json.optString("road")

        if(!TextUtils.isEmpty(district)){
            address += district
        }
        if(!TextUtils.isEmpty(road)){
            address += road
        }

        if (!TextUtils.isEmpty(bldgName)) {
            address += bldgName
            if(!TextUtils.isEmpty(floor)) address += "-$floor"
        } else if(!TextUtils.isEmpty(poi)) {
            address += poi
        }
        return address
    }

    /**
     * 获取前面的名称部分
     */
    fun getDisplayName(json: JSONObject?): String {
        if (json == null) {
            return ""
        }
        var displayName = ""
        val bldgName = json.optString("bldgname")
        val floor = json.optString("floor")
        val bldgId = json.optString("bldgid")
        val poi = json.optString("poi")



        // A building wins over a poi, which wins over district plus road. For a building, the map
        // turns indoor and moves to its floor before the name is built, so bldgname "B" with floor
        // "3" gives "B-3".
        if (!TextUtils.isEmpty(bldgName)) {
            setIndoorMode(true)
            switchFloor(floor, bldgId)

            // 应该显示楼层号
            displayName = bldgName
            if (!TextUtils.isEmpty(floor)) {
                displayName = "$displayName-$floor"
            }
        } else if(!TextUtils.isEmpty(poi)) {
            setIndoorMode(false)
            displayName = poi
        }else{
            setIndoorMode(false)
            val district = json.optString("district")
            val road = json.optString("road")
            if(!TextUtils.isEmpty(district)){
                displayName += district
            }
            if(!TextUtils.isEmpty(road)){
                displayName += road
            }
        }
        return displayName
    }


    fun hasExt(geo: Geo?) = !geo?.ext.isNullOrBlank()

    /** A completed request that failed (2) or found no network (3). */
    fun isFailState(state: Int) = state == 2 || state == 3


    fun setIndoorMode(enable: Boolean) {
        mBaiduMap.setIndoorEnable(enable)
        mBaiduMap.showMapIndoorPoi(enable)
    }

    fun switchFloor(floor: String, bldgId: String){
        // An empty floor skips the switch. The floor is uppercased with Locale.ROOT so the result
        // doesn't depend on the device locale.
        if(TextUtils.isEmpty(floor)) return

        val isSuccess = mBaiduMap.switchBaseIndoorMapFloor(floor.uppercase(Locale.ROOT), bldgId)
        Logger2.log(TAG,"切换楼层状态：${isSuccess?.name ?:""}")

    }

    fun exitNoLocation(activity: Activity?) {
        // The toast is shown even when activity is null.
        activity?.finish()
        showShortToast(R.string.no_watch_location)
    }

    /**
     * 包装定位中的 ext
     */
    fun parseAvailableExt(geo: Geo?): JSONObject? {
        val availableExt = geo?.availableExt()
        if (availableExt.isNullOrBlank()) return null
        return runCatching {
            JSONObject(availableExt)
        }.onFailure {
            Logger2.logError("定位ext解析失败", it)
        }.getOrNull()
    }

    /**
     * 解析原始定位ext
     */
    fun parseExt(geo: Geo?): JSONObject? {
        val ext = geo?.ext
        if (ext.isNullOrBlank()) return null
        return runCatching {
            JSONObject(ext)
        }.onFailure {
            Logger2.logError("原始定位ext解析失败", it)
        }.getOrNull()
    }

    companion object {
        @JvmField
        val TAG: String = BaseLocationFragment::class.java.simpleName
    }
}
