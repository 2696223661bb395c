/*
 * Shows a child's last known location in a home-screen header: a Baidu map preview centred on the
 * point, an avatar info window, an address line, a relative time and a battery indicator. The map
 * views sit in a ViewStub that initBaiduMapView inflates once, and only after the Baidu SDK
 * reports itself initialized; until then every view field stays null and calls on them do nothing.
 * Location comes either as cached JSON through setJson or from the server through the public
 * setLocationData, and both feed the private setLocationData. That method parses the ext JSON,
 * caches server results, builds the address text and moves the map. Missing or invalid data ends
 * in setNoLocation, which shows a placeholder instead of the map card, and the host must forward
 * onResume, onPause and onDestroy to the map view.
 */
package com.syronix.iot.union.ui.home.customview

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import app.common.log.Logger2
import app.device.config.getDeviceForChildPair
import app.device.config.isSeriesWType
import app.ui.util2.DensityUtils
import app.util2.hide
import app.util2.show
import app.util.RelativeTimeFormatter
import app.util.StringTypeHelper

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.InfoWindow
import com.baidu.mapapi.map.MapPoi
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.TextureMapView
import com.baidu.mapapi.model.LatLng
import com.google.gson.Gson
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.mid.app_api.bean.Geo
import com.syronix.iot.union.mid.app_api.bean.Power
import com.syronix.iot.union.roundcorner.view.RoundView
import com.syronix.iot.union.sdk.SdkInitWorker
import com.syronix.iot.union.ui.location.BatteryTimeView
import com.syronix.iot.union.ui.location.HomeAvatarLocationInfoWindow
import com.syronix.iot.union.zoomimagelib2.R

import org.json.JSONObject

class HomeAppbarView : FrameLayout {

    /**
     * Lazy, so the info window view is built on first use; the same instance serves as the map
     * marker, the avatar target and a click target.
     */
    private val mAvatarLocation by lazy {
        HomeAvatarLocationInfoWindow(context)
    }
    private var mBaiduMap: BaiduMap? = null
    private var mBatteryTimeView: BatteryTimeView? = null
    private var mCardView: CardView? = null
    /**
     * Reused for every update: target and zoom are set on it before each build. It stays null
     * until the stub is inflated.
     */
    private var mMapStatusBuilder: MapStatus.Builder? = null
    private var mMapView: TextureMapView? = null
    private var mTvLocation: TextView? = null
    private var mTvLocationTime: TextView? = null
    /**
     * Photo last sent to the avatar window. It starts empty, so a child whose photo is null or
     * empty matches it and triggers no load.
     */
    private var photo = ""
    var mListener: HomeAppBarListener? = null
    /**
     * Offset passed to each InfoWindow: 13 dp converted to pixels for the current screen density.
     */
    private val mOffset by lazy {
        DensityUtils.dpToPx(context, 13f)
    }
    private var noLocationView: RoundView? = null
    private val mGson by lazy { Gson() }

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    /**
     * Only the outer layout is inflated here; the map, the texts and the card exist only after
     * initBaiduMapView inflates the stub.
     */
    private fun init() {
        inflate(context, R.layout.view_home_app_bar, this)
    }

    /**
     * Turns the map into a static preview with no controls or gestures, where any tap on the map
     * or a POI opens the location page. It needs mMapView and mBaiduMap to be set, so it runs only
     * from initBaiduMapView.
     */
    private fun mapSetting() {
        mMapView?.showScaleControl(false)
        mMapView?.showZoomControls(false)
        val settings = mMapView?.map?.uiSettings
        settings?.let {
            it.setAllGesturesEnabled(false)
            it.setEnlargeCenterWithDoubleClickEnable(false) //禁止双击地图放大中心点
            it.setCompassEnabled(false) //关闭指南针
        }
        mBaiduMap?.setOnMapClickListener(object : BaiduMap.OnMapClickListener {
            override fun onMapClick(latLng: LatLng?) {
                mListener?.go2Location()
            }

            override fun onMapPoiClick(mapPoi: MapPoi?) {
                mListener?.go2Location()
            }
        })
    }

    private fun setIndoorMapEnable(enable: Boolean) {
        //设置百度地图室内定位功能、室内POI功能
        mBaiduMap?.setIndoorEnable(enable)
        mBaiduMap?.showMapIndoorPoi(enable)
    }

    /**
     * Taps on the whole header and on the avatar marker lead to the same go2Location call as taps
     * on the map.
     */
    private fun setListenerMap() {
        setOnClickListener {
            mListener?.go2Location()
        }
        mAvatarLocation.setOnClickListener {
            mListener?.go2Location()
        }
    }


    /**
     * Placeholder state: the time is cleared, the marker and map card are hidden, and the drawable
     * depends on whether the child's paired device is a W-series type. The header itself stays
     * visible.
     */
    private fun setNoLocation(childId: Long, deviceId: Long) {
        mTvLocation?.text = context.getText(R.string.no_watch_location)
        mTvLocationTime?.text = ""
        mAvatarLocation.visibility = View.GONE
        if (getDeviceForChildPair(childId to deviceId).isSeriesWType()) {
            noLocationView?.setBackgroundResource(R.drawable.icon_loc_placeholder)
        } else {
            noLocationView?.setBackgroundResource(R.drawable.def_background_job_nomal)
        }
        noLocationView?.show()
        mCardView?.hide()
        this.show()
    }

    /**
     * A ViewStub can be inflated only once, and findViewById no longer finds it afterwards, so
     * this flag keeps later calls from touching it again.
     */
    private var locationViewStubInit = false
    private fun showLocationView() {
        this.show()
    }

    /**
     * With an empty floor or building id the map's floor is left unchanged. The floor is
     * uppercased before switching, so "f3" becomes "F3", and the result is only logged.
     */
    private fun switchBaseIndoorMapFloor(floor: String, bldgid: String) {
        if (TextUtils.isEmpty(floor) || TextUtils.isEmpty(bldgid)) {
            return
        }
        //将楼层转换成大写
        val indoorMapFloor = floor.uppercase()
        Logger2.logWithTag("HomeAppbarView", "当前楼层：${indoorMapFloor}")
        val state =
            mBaiduMap?.switchBaseIndoorMapFloor(indoorMapFloor, bldgid)
        Logger2.logWithTag("HomeAppbarView", "切换楼层状态：${state?.name ?: ""}")
    }

    fun hideLocationView() {
        this.hide()
    }

    /**
     * If the SDK is not ready yet, nothing is inflated and a later call retries. When isInit is
     * false the header is shown either way, even before the map exists.
     */
    internal fun initBaiduMapView(isInit: Boolean) {
        //如果百度地图sdk没初始化成功 需要等待初始化完成再进行操作
        val locationViewStub = findViewById<ViewStub>(R.id.cl_location_view_stub)
        if (SdkInitWorker.isSdkInitialized("sdk_key_name_baidu_map") && !locationViewStubInit) {
            Logger2.log("initBaiduMapView...execute")
            locationViewStubInit = true
            locationViewStub.inflate()

            mTvLocation = findViewById(R.id.tv_location)
            mTvLocationTime = findViewById(R.id.tv_location_time)
            mMapView = findViewById(R.id.map_view)
            mBatteryTimeView = findViewById(R.id.battery_time_view)
            noLocationView = findViewById(R.id.no_location_view)
            mCardView = findViewById(R.id.card)

            // mBaiduMap must be set before mapSetting, because the click listener is registered
            // through it.
            mBaiduMap = mMapView?.map
            mMapStatusBuilder = MapStatus.Builder()
            mapSetting()
            setListenerMap()
        }
        if (!isInit) {
            Logger2.log("initBaiduMapView...showLocationView")
            showLocationView()
        }
    }

    fun onDestroy() {
        mMapView?.onDestroy()
    }

    fun onPause() {
        mMapView?.onPause()
    }

    fun onResume() {
        mMapView?.onResume()
    }


    fun setClickListeners(clickListener: HomeAppBarListener) {
        mListener = clickListener
    }

    /**
     * An empty string or a parse failure shows the placeholder. If Gson yields null, for example
     * for the text "null", the view is left as it was.
     */
    fun setJson(childId: Long, deviceId: Long, json: String) {
        if (TextUtils.isEmpty(json)) {
            Logger2.logWithTag("HomeAppbarView从缓存获取的定位信息", "缓存为空")
            setNoLocation(childId, deviceId)
            return
        }
        try {
            Logger2.logWithTag("HomeAppbarView缓存的json", json)
            val geo = mGson.fromJson(json, Geo::class.java)
            if (geo != null) {
                Logger2.logWithTag("HomeAppbarView从缓存获取的定位信息", geo.toString())
                setLocationData(childId, deviceId, geo, true)
            }
        } catch (e: Exception) {
            Logger2.logError("HomeAppbarView解析发生异常 $json", e)
            setNoLocation(childId, deviceId)
        }
    }


    /**
     * Requires strictly positive latitude and longitude on geo; NaN also fails !(x > 0.0).
     * Otherwise only block runs, so the caller decides the fallback. Note that the private
     * overload reads its coordinates from ext, not from these fields.
     */
    fun setLocationData(childId: Long, deviceId: Long, geo: Geo?, fromCache: Boolean, block: () -> Unit) {
        if (geo == null || !(geo.latitude > 0.0) || !(geo.longitude > 0.0)) {
            block.invoke()
            return
        }
        Logger2.logWithTag("HomeFragment从服务端获取的定位信息", geo.toString())
        setLocationData(childId, deviceId, geo, fromCache)
    }

    /**
     * A null or negative power hides the battery icon; zero and above show it with the online
     * state.
     */
    fun setPower(it: Power?, isWatchOnline: Boolean) {
        if (it == null || it.power < 0) {
            //不展示电池图标
            mBatteryTimeView?.hide()
        } else {
            mBatteryTimeView?.show()
            mBatteryTimeView?.setPower(it, isWatchOnline)
        }
    }

    /**
     * Runs only when the photo changed and the header is visible. While hidden, photo is not
     * recorded, so the same call made later after showing tries again.
     */
    fun updateProfileImage(child: Child?) {
        if (!TextUtils.equals(photo, child?.photo ?: "")) {
            if (this.visibility == View.VISIBLE) {
                mAvatarLocation.updateProfileImage(child?.photo)
                photo = child?.photo ?: ""
            }
        }
    }

    /**
     * Coordinates and address come from the ext JSON, not from geo's own fields. If ext is missing
     * or not valid JSON, the placeholder is shown.
     */
    private fun setLocationData(childId: Long, deviceId: Long, geo: Geo?, fromCache: Boolean) {
        if (geo != null) {
            try {
                var extObj: JSONObject? = null
                geo.availableExt()?.let { ext ->
                    runCatching { JSONObject(ext) }
                        .onFailure { error ->
                            Logger2.logError("HomeAppbarView定位ext解析失败", error)
                        }
                        .getOrNull()?.also {
                            extObj = it
                        }
                }
                if (extObj == null) {
                    setNoLocation(childId, deviceId)
                    return
                }
                // optDouble returns NaN for a missing key, and NaN > 0 is false, so missing
                // coordinates also lead to the placeholder.
                val lat = extObj!!.optDouble("latitude")
                val lng = extObj!!.optDouble("longitude")
                if (lat > 0 && lng > 0) {
                    // Only server data is written back, keyed by the child id as a string, so
                    // loading from cache never rewrites the cache.
                    if (!fromCache) {
                        //把拿到的位置信息存到缓存中
                        val geoJson = mGson.toJson(geo)
                        StringTypeHelper.putString(null, childId.toString(), geoJson)
                    }

                    // The fix's age is serverTime minus ctime, formatted as relative text.
                    val mDes = RelativeTimeFormatter.formatRelativeTime(context, geo.serverTime - geo.ctime)
                    mTvLocationTime?.text = mDes


                    val district = extObj!!.optString("district")
                    val road = extObj!!.optString("road")
                    val buildingName = extObj!!.optString("bldgname")
                    val floor = extObj!!.optString("floor")
                    val buildingId = extObj!!.optString("bldgid")
                    val poi = extObj!!.optString("poi")

                    var locationInfo = ""

                    // Priority is building, then POI, then district plus road. For example,
                    // bldgname "Mall" with floor "2" gives "Mall-2". With no building or poi,
                    // district "A" and road "B" give "AB".
                    when {
                        !TextUtils.isEmpty(buildingName) -> { //存在 buildingName，则是在室内定位
                            //设置百度地图 室内地图 相关 Floor
                            setIndoorMapEnable(true)
                            switchBaseIndoorMapFloor(floor, buildingId)

                            //没有楼层数据便不显示楼层
                            locationInfo = locationInfo + buildingName
                            if (!TextUtils.isEmpty(floor)) {
                                locationInfo = "$locationInfo-$floor"
                            }
                        }
                        !TextUtils.isEmpty(poi) -> {//存在 poi，则是在户外定位
                            //设置百度地图 室内地图 相关 Floor
                            setIndoorMapEnable(false)
                            locationInfo = poi
                        }
                        else -> {
                            //设置百度地图 室内地图 相关 Floor
                            setIndoorMapEnable(false)

                            //定位地址取 district+road
                            if (!TextUtils.isEmpty(district)) {
                                locationInfo += district
                            }
                            if (!TextUtils.isEmpty(road)) {
                                locationInfo += road
                            }
                        }
                    }

                    //刷新定位显示信息
                    if (!TextUtils.isEmpty(locationInfo)) {
                        mTvLocation?.text = locationInfo
                    } else {
                        mTvLocation?.text = ""
                    }

                    // 设置手表头像marker
                    mAvatarLocation.visibility = View.VISIBLE


                    val curLocation = LatLng(lat, lng)
                    //百度地图移动到当前点
                    mMapStatusBuilder?.target(curLocation)?.zoom(19f)
                    val update = MapStatusUpdateFactory.newMapStatus(mMapStatusBuilder?.build())
                    mBaiduMap?.setMapStatus(update)
                    // The avatar view becomes the marker, anchored at the point and shifted by
                    // mOffset pixels.
                    mBaiduMap?.showInfoWindow(
                        InfoWindow(
                            mAvatarLocation,
                            curLocation,
                            mOffset
                        )
                    )
                } else {
                    setNoLocation(childId, deviceId)
                    return
                }
                // Reached only after a successful update; the placeholder gives way to the map
                // card.
                noLocationView?.hide()
                mCardView?.show()
                this.show()
            } catch (e: Exception) {
                // Any failure during parsing or map calls falls back to the placeholder instead of
                // leaving a half-updated header.
                Logger2.logError("HomeAppbarView发生异常", e)
                setNoLocation(childId, deviceId)
            }
        }
    }
}
