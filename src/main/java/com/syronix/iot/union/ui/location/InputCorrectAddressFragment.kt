/*
 * Shows a map view, with all gestures turned off, centred on a child device's location, and lets
 * the user type a corrected address to submit. initView reads the optional positionFrom and
 * positionTo arguments. initData then picks the location source: positionTo first, then the
 * geo_json argument, and otherwise a fetch through the view model. observeViewModel sends fetched
 * locations to showGeo and falls back to the cached location when the request fails. On submit,
 * the old location and the new input are sent as two JSON strings; on success an event is posted
 * and every activity tracked by QrcodeAction is finished.
 */
package com.syronix.iot.union.ui.location

import android.app.Activity
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.baidu.mapapi.map.InfoWindow
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.model.LatLng
import com.google.gson.Gson
import com.syronix.iot.union.mid.app_api.bean.Geo
import com.syronix.iot.union.mid.app_api.bean.PositionFrom
import com.syronix.iot.union.mid.app_api.bean.PositionTo
import com.syronix.iot.union.roundcorner.view.RoundTextView
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import app.common.log.Logger2
import base.iot.core.app.feature.action.QrcodeAction
import app.util2.hide
import app.util2.show
import app.ui.util2.showShortToast
import app.util.StringTypeHelper
import liveeventbus.api.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 纠正方式  输入纠正地址
 */
class InputCorrectAddressFragment : BaseLocationFragment() {

    /**
     * Provides the location fetch and the correction submit, whose result streams are observed in
     * observeViewModel.
     */
    private val viewModel by viewModel<CorrectViewModel>()
    private val mGson: Gson by lazy { Gson() }

    /**
     * Missing arguments default to 0 or an empty string; childId and deviceId go to every view
     * model call, and childId is also the cache key.
     */
    private val childId by lazy { arguments?.getLong("childId", 0L) ?: 0L }
    private val deviceId by lazy { arguments?.getLong("deviceId", 0L) ?: 0L }
    private val photo by lazy { arguments?.getString("photo", "") ?: "" }

    private val geoJson by lazy { arguments?.getString("geo_json", "") ?: "" }
    /**
     * Decoded once, on first access. A blank argument or malformed JSON yields null (the parse
     * error is logged), so initData falls through to fetching.
     */
    private val currentGeo by lazy {
        if (geoJson.isBlank()) {
            null
        } else runCatching {
            mGson.fromJson(geoJson, Geo::class.java)
        }.onFailure {
            Logger2.error("InputCorrectAddressFragment解析透传定位失败 $geoJson", it)
        }.getOrNull()
    }

    // 纠正方式
    private val correctType by lazy { arguments?.getInt("correctType", 0) ?: 0 }
    /**
     * Set in initView only when the serialized argument has the matching type; otherwise it stays
     * null.
     */
    private var positionFrom: PositionFrom? = null
    private var positionTo: PositionTo? = null
    /**
     * Set by showGeo from formatAddress(ext) and sent as the old poi on submit; when it is empty,
     * positionFrom.poi is used instead.
     */
    private var poi = ""//位置描述

    /**
     * Assigned in initView; the lifecycle overrides forward to it, so they throw
     * UninitializedPropertyAccessException if they run before initView.
     */
    private lateinit var mMapView: MapView
    private lateinit var mMapStatusBuilder: MapStatus.Builder
    /**
     * Marker view placed as an info window at the shown point; it is lazy because requireContext
     * needs the fragment to be attached.
     */
    private val mAvatarLocation by lazy { AvatarLocationInfoWindow(requireContext()) }

    // 提交纠正
    private lateinit var mTvSubmit: RoundTextView

    //输入地址
    private lateinit var mEtAddress: EditText
    private lateinit var mIvClear: ImageView

    companion object {
        private val TAG2 = InputCorrectAddressFragment::class.java.simpleName
    }

    override fun setListener() {
        observeViewModel()
        bindListeners()
    }

    /**
     *  读取缓存的定位
     */
    private fun observeCachedGeo() {
        // Observed with the view lifecycle. An empty value disables submit; non-empty JSON is
        // parsed and shown through showGeo, and parse failures are only logged.
        StringTypeHelper.queryCache("", childId.toString(), "")
            .observe(viewLifecycleOwner) {
                if (TextUtils.isEmpty(it)) {
                    mTvSubmit.isEnabled = false
                } else {
                    try {
                        Logger2.debug("InputCorrectAddressFragment缓存的json", it)
                        mGson.fromJson(it, Geo::class.java)?.let { geo ->
                            showGeo(geo)
                        }
                    } catch (e: Exception) {
                        Logger2.error("InputCorrectAddressFragment解析发生异常 $it", e)
                    }
                }
            }
    }

    override fun initView(view: View) {
        mMapView = view.findViewById(R.id.bmapView)
        mTvSubmit = view.findViewById(R.id.tv_submit)
        mEtAddress = view.findViewById(R.id.et_address)
        mIvClear = view.findViewById(R.id.iv_clear)
        val map = mMapView.map
        // mBaiduMap is inherited; showGeo and showTargetPosition move the camera through it.
        mBaiduMap = map
        mMapStatusBuilder = MapStatus.Builder()
        mBaiduMap.uiSettings.setRotateGesturesEnabled(false)   //地图不允许旋转
        mMapView.showZoomControls(false)
        mMapStatusBuilder.zoom(19f)
        arguments?.getSerializable("positionFrom")?.run {
            if (this is PositionFrom) {
                positionFrom = this
            }
        }
        arguments?.getSerializable("positionTo")?.run {
            if (this is PositionTo) {
                positionTo = this
            }
        }
    }

    override fun initData() {
        showSuccess()
        titleBar?.setLineVisibility(View.GONE)
        mMapView.showScaleControl(false)
        mMapView.showZoomControls(false)
        // Turns off every gesture, so the map only displays the point and cannot be panned or
        // zoomed.
        mMapView.map?.uiSettings?.run {
            // 不允许滑动，缩放等所有操作
            setAllGesturesEnabled(false)
            setEnlargeCenterWithDoubleClickEnable(false)
            setCompassEnabled(false)
        }
        // correctType 2 gets a different submit label; every other value uses the plain submit
        // string.
        if (correctType == 2) {
            mTvSubmit.text = getString(R.string.app_submit)
        } else {
            mTvSubmit.text = getString(R.string.submit)
        }

        when {
            // Priority order: a target passed as an argument, then the location passed as JSON,
            // and only then a network fetch.
            positionTo != null -> showTargetPosition()
            currentGeo != null -> showGeo(currentGeo)
            else -> viewModel.getGeoSync(childId, deviceId)
        }

        mAvatarLocation.updateProfileImage(photo)
    }

    override fun onPause() {
        super.onPause()
        mMapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        mMapView.onResume()
    }

    override fun onDestroy() {
        // The map is destroyed before super.onDestroy so it releases its resources while the
        // fragment still holds it.
        mMapView.onDestroy()
        super.onDestroy()
    }

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_input_correct_address
    }

    // 显示目标位置，不绘制定位圈
    private fun showTargetPosition() {
        // Called only from initData after the null check on positionTo, so the assertion holds
        // there.
        val toGeo = positionTo!!
        val latlng = LatLng(toGeo.lat, toGeo.lon)
        mMapStatusBuilder.target(latlng).zoom(19f)
        val newMapStatus = MapStatusUpdateFactory.newMapStatus(mMapStatusBuilder.build())
        mBaiduMap.setMapStatus(newMapStatus)
        val infoWindow = InfoWindow(mAvatarLocation, latlng, 0)
        mBaiduMap.showInfoWindow(infoWindow)
        // 设置默认填充地址
        val currPoi = toGeo.poi
        if (!TextUtils.isEmpty(currPoi)) {
            mEtAddress.setText(currPoi)
        }
        // Comes after setText, whose TextWatcher would enable submit if it is already attached.
        // This keeps the prefilled text from being submittable until the user edits it.
        mTvSubmit.isEnabled = false
    }

    private fun showGeo(geo: Geo?) {
        // The inherited geo is stored before the checks, so submit reads its coordinates as the
        // old location even when display aborts below.
        this.geo = geo
        if (geo == null) return
        // 设置默认填充地址
        val ext = parseExt(geo)
        val available = parseAvailableExt(geo)
        if (ext == null || available == null) {
            exitNoLocation(activity)
            return
        }
        poi = formatAddress(ext)
        val geo_lat = available.optDouble("latitude")
        val geo_lng = available.optDouble("longitude")
        // Both coordinates must be strictly positive, and NaN fails the comparison. For example,
        // lat 31.2 with lng 0.0 leaves the page through exitNoLocation.
        if (!(geo_lat > 0 && geo_lng > 0)) {
            exitNoLocation(activity)
            return
        }
        val latLng = LatLng(geo_lat, geo_lng)
        mMapStatusBuilder.target(latLng).zoom(19f)
        val newMapStatus = MapStatusUpdateFactory.newMapStatus(mMapStatusBuilder.build())
        mBaiduMap.setMapStatus(newMapStatus)
        val displayName = getDisplayName(available)
        mEtAddress.setText(displayName)
        val infoWindow = InfoWindow(mAvatarLocation, latLng, 0)
        mBaiduMap.showInfoWindow(infoWindow)
        // Same rule as in showTargetPosition: the prefilled address cannot be submitted until it
        // is edited.
        mTvSubmit.isEnabled = false
    }

    private fun bindListeners() {
        // 点击提交，原位置、poi 与输入的 poi 作为参数提交
        mTvSubmit.setOnClickListener {
            showLoading()
            // One map is reused: it is serialized as the old location, then cleared and refilled
            // for the new one.
            val oldMap = HashMap<String, Any?>()
            val geo = this.geo
            // Old latitude comes from geo, then positionFrom, and falls back to 0.0; the longitude
            // below follows the same order.
            oldMap["lat"] = if (null != geo) {
                geo.latitude
            } else if (null != positionFrom) {
                positionFrom!!.lat
            } else {
                0.0
            }
            val geo1 = this.geo
            oldMap["lon"] = if (null != geo1) {
                geo1.longitude
            } else if (null != positionFrom) {
                positionFrom!!.lon
            } else {
                0.0
            }
            oldMap["poi"] = if (TextUtils.isEmpty(poi)) {
                if (null == positionFrom) {
                    ""
                } else {
                    positionFrom!!.poi ?: ""
                }
            } else {
                poi
            }
            // Serializing before clear() matters, because the map's old contents are gone after
            // that line.
            val oldJson = mGson.toJson(oldMap)
            oldMap.clear()
            oldMap["poi"] = mEtAddress.text.toString()
            // Only correctType 3 adds the target coordinates; other types send only {"poi": typed
            // text}.
            if (correctType == 3) {
                oldMap["lat"] = if (null != positionTo) {
                    positionTo!!.lat
                } else {
                    0.0
                }
                oldMap["lon"] = if (null != positionTo) {
                    positionTo!!.lon
                } else {
                    0.0
                }
            }
            val newJson = mGson.toJson(oldMap)
            Logger2.debug(TAG2, "原地址$oldJson")
            Logger2.debug(TAG2, "新地址$newJson")
            // The loading state shown at the start of this handler is cleared by showSuccess in
            // the submitCorrect onComplete handler.
            viewModel.submitCorrect(childId, deviceId, correctType, oldJson, newJson)
        }
        mEtAddress.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Text made only of whitespace hides the clear button and disables submit, just as
                // empty text does.
                if ((s?.length ?: 0) > 0 && !TextUtils.isEmpty(s?.trim())) {
                    mIvClear.show()
                    mTvSubmit.isEnabled = true
                } else {
                    mIvClear.hide()
                    mTvSubmit.isEnabled = false
                }
            }
        })
        mIvClear.setOnClickListener {
            mEtAddress.setText("")
        }
        // 输入中的空白字符直接去除
        val lengthFilter = InputFilter.LengthFilter(Int.MAX_VALUE)
        // A lone typed space is dropped. A source containing a space has all whitespace removed,
        // so a pasted "A B\tC" becomes "ABC". A source with tabs but no space passes through the
        // length filter unchanged.
        val chatFilter = InputFilter { source, start, end, dest, dstart, dend ->
            if (" " == source) { // 单个空格直接丢弃
                return@InputFilter ""
            }
            if (" " in source) { // 含空格时去除所有空白字符
                return@InputFilter Regex("\\s").replace(source, "")
            }
            lengthFilter.filter(source, start, end, dest, dstart, dend)
        }
        // Assigning the array replaces any filters set earlier, such as one from the layout.
        mEtAddress.filters = arrayOf(chatFilter)
        titleBar?.getLeftView()?.setOnClickListener {
            (attachedContext as? Activity)?.finish()
        }
    }

    override fun configPage(config: IBaseCommonPage.ConfigBasePage) {
        super.configPage(config)
        config.pageTitle = getString(R.string.input_correct_address)
        config.pageInitDefaultCallbackView = true
        config.pageIsRefreshCheckNet = false
        config.pageIsOpenPaddingStatusHeight = false
        config.pageStatusBgColor = Color.parseColor("#F7F7F7")
        config.pageTitleBgColor = Color.parseColor("#F7F7F7")
    }

    private fun observeViewModel() {
        // A successful result without ext data exits at once; otherwise the location is shown.
        viewModel.geo.observeDataResult(this) {
            onDataSuccess { geo ->
                if (!hasExt(geo)) {
                    exitNoLocation(activity)
                    return@onDataSuccess
                }
                showGeo(geo)
            }
            onComplete { state ->
                // 请求失败时改用缓存的定位
                if (isFailState(state)) {
                    // showSuccess restores the content view before the cached location is read.
                    showSuccess()
                    observeCachedGeo()
                }
            }
        }
        viewModel.submitCorrect.observeDataResult(this) {
            onDataSuccess {
                // Posts 0 on "location_correct", then finishes and clears every activity tracked
                // by QrcodeAction, closing the whole correction flow.
                EventBus.get("location_correct").post(0)
                QrcodeAction.activities?.forEach { activity ->
                    activity.finish()
                }
                QrcodeAction.clearActivities()
            }
            onComplete { state ->
                showSuccess()
                // The loading state ends on both success and failure; only failure shows the
                // toast.
                if (isFailState(state)) {
                    showShortToast("提交失败，请稍后重试")
                }
            }
        }
    }

}
