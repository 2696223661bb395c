/*
 * Lets the user correct a device's reported location by panning a Baidu map under a fixed avatar
 * marker, then submitting or forwarding the old and new points. The starting location comes from a
 * Geo passed as JSON in the arguments. If there is none, the view model fetches it, and if that
 * request fails a cached JSON string observed by child id is used. Every path ends in applyGeo,
 * which records the origin, centres the map, places both markers and registers a single map-status
 * listener. Each finished pan stores the new centre as the corrected point and reverse-geocodes
 * it; the result fills the POI text and enables submit.
 */
package com.syronix.iot.union.ui.location

import com.jeremyliao.liveeventbus.LiveEventBus
import android.app.Activity
import android.content.Intent
import android.graphics.Point
import android.graphics.Rect
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.baidu.mapapi.animation.Animation
import com.baidu.mapapi.animation.Transformation
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.utils.DistanceUtil
import com.google.gson.Gson
import com.syronix.iot.union.mid.app_api.bean.Geo
import com.syronix.iot.union.mid.app_api.bean.PositionFrom
import com.syronix.iot.union.mid.app_api.bean.PositionTo
import com.syronix.iot.union.roundcorner.view.RoundTextView
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import app.util.StringTypeHelper
import app.dialog.action.RightBtn
import base.iot.core.app.feature.action.QrcodeAction
import app.common.log.Logger2
import app.ui.util2.DensityUtils
import app.ui.util2.showShortToast
import app.network.NetworkHelper
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SelectCorrectLocationFragment : BaseLocationFragment() {

    private lateinit var mapView: MapView

    private lateinit var mapStatusBuilder: MapStatus.Builder

    private lateinit var refreshLayout: ConstraintLayout

    private lateinit var poiView: TextView

    private lateinit var submitView: RoundTextView

    private val correctViewModel by viewModel<CorrectViewModel>()

    /**
     * Uses requireContext, so it is only valid once the fragment is attached; its view is turned
     * into avatarIcon.
     */
    private val avatarWindow: AvatarLocationInfoWindow by lazy {
        AvatarLocationInfoWindow(requireContext())
    }

    /**
     * Marks the origin point; replaced, not duplicated, on each applyGeo.
     */
    private var originMarker: Marker? = null

    /**
     * Pinned to the screen centre, so it stays still while the map moves under it and visually
     * marks the corrected point.
     */
    private var centerMarker: Marker? = null

    private var originLatLng: LatLng? = null

    private var correctedLatLng: LatLng? = null

    /**
     * The origin pair is what submission sends as the old position; a null side falls back to 0.0
     * there.
     */
    private var originLatitude: Double? = null

    private var originLongitude: Double? = null

    private var originPoi: String = ""

    /**
     * Starts at the usable position from applyGeo and then follows the map centre after every
     * finished pan.
     */
    private var correctedLatitude: Double? = null

    private var correctedLongitude: Double? = null

    private var correctedPoi: String = ""

    /**
     * Keeps addMapStatusListener to one registration when applyGeo runs more than once, for
     * example from the cache after a failed fetch.
     */
    private var listenerAdded: Boolean = false

    private val gson: Gson by lazy {
        Gson()
    }

    private val originIcon: BitmapDescriptor by lazy {
        BitmapDescriptorFactory.fromResource(R.drawable.ic_origin_location)
    }

    private val avatarIcon: BitmapDescriptor by lazy {
        BitmapDescriptorFactory.fromView(avatarWindow)
    }

    /**
     * One shared instance whose position and yOffset are reset on each applyGeo before it is
     * added.
     */
    private val markerOptions: MarkerOptions by lazy {
        MarkerOptions().icon(originIcon)
    }

    /**
     * Stays (0,0) until addCenterMarker fills it; createTransformAnimation returns null until
     * then.
     */
    private val screenCenterPoint: Point by lazy {
        Point()
    }

    /**
     * Half of 25 dp in pixels with integer division; if dp2px gives 75 px, the offset is 37.
     */
    private val markerYOffset: Int by lazy {
        DensityUtils.dp2px(requireContext(), 25f) / 2
    }

    /**
     * Missing arguments fall back to 0 or an empty string for this and the next three values.
     */
    private val childId: Long by lazy {
        arguments?.getLong("childId", 0L) ?: 0L
    }

    private val deviceId: Long by lazy {
        arguments?.getLong("deviceId", 0L) ?: 0L
    }

    private val photoUrl: String by lazy {
        arguments?.getString("photo", "") ?: ""
    }

    private val geoJson: String by lazy {
        arguments?.getString("geo_json", "") ?: ""
    }

    /**
     * Blank JSON gives null, and malformed JSON is logged and also gives null, so initData falls
     * back to the network fetch.
     */
    private val currentGeo: Geo? by lazy {
        if (geoJson.isBlank()) {
            null
        } else {
            runCatching {
                gson.fromJson(geoJson, Geo::class.java)
            }.onFailure {
                Logger2.error("SelectCorrectLocationFragment解析透传定位失败 $geoJson", it)
            }.getOrNull()
        }
    }

    /**
     * 1 labels the button Submit, 3 forwards to the address-input screen on submit, and any other
     * value labels it Next and submits directly.
     */
    private val correctType: Int by lazy {
        arguments?.getInt("correctType", 0) ?: 0
    }

    override fun configPage(config: IBaseCommonPage.PageConfig) {
        super.configPage(config)
        config.setPageTitle(getString(R.string.select_correct_location))
        config.setPageInitDefaultCallbackView(true)
        config.setPageIsRefreshCheckNet(false)
        config.setPageIsOpenPaddingStatusHeight(false)
    }

    override fun setListener() {
        // A fetched Geo without usable ext data leaves the screen instead of showing a map.
        correctViewModel.geo.observeDataResult {
            onSuccess { geo ->
                if (hasExt(geo)) {
                    applyGeo(geo)
                } else {
                    exitNoLocation(activity)
                }
            }
            onComplete { state ->
                // Fall back to the cached location when the request fails
                if (isFailState(state)) {
                    showSuccess()
                    observeCachedLocation()
                }
            }
        }
        // The first successful reverse-geocode after a pan enables submit; a null result clears
        // the POI text.
        correctViewModel.poi.observeDataResult {
            onSuccess { poi ->
                if (!submitView.isEnabled) {
                    submitView.isEnabled = true
                }
                poiView.text = poi?.poi ?: ""
            }
            onComplete { state ->
                if (isFailState(state)) {
                    showSuccess()
                }
            }
        }
        // On success it broadcasts the correction event, then finishes every activity QrcodeAction
        // has recorded and empties that list.
        correctViewModel.submitCorrect.observeDataResult {
            onSuccess {
                LiveEventBus.get<Any>("location_correct").post(0)
                QrcodeAction.activities?.forEach { activity ->
                    activity.finish()
                }
                QrcodeAction.clearActivities()
            }
            // Runs on every end state so the loading shown by submitCorrection is always
            // dismissed.
            onComplete { state ->
                showSuccess()
                if (isFailState(state)) {
                    showShortToast("提交失败，请稍后重试")
                }
            }
        }
        // Resets to the origin: recentres at zoom 19, restores the origin coordinates and its
        // display name, and disables submit.
        refreshLayout.setOnClickListener {
            originLatLng?.let {
                mapStatusBuilder.target(it).zoom(19f)
                val mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatusBuilder.build())
                mBaiduMap.setMapStatus(mapStatusUpdate)
                poiView.text = correctedPoi
                correctedLatitude = originLatitude
                correctedLongitude = originLongitude
                submitView.isEnabled = false
            }
        }
        // Does nothing unless the origin and both corrected coordinates are known, such as after a
        // pan whose status had no target.
        submitView.setOnClickListener {
            val origin = originLatLng
            val cLat = correctedLatitude
            val cLon = correctedLongitude
            if (origin != null && cLat != null && cLon != null) {
                // Ask for confirmation when the new point is more than 500 m away
                val distance = DistanceUtil.getDistance(origin, LatLng(cLat, cLon))
                if (distance > 500) {
                    showFarDistanceDialog()
                } else {
                    submitCorrection()
                }
            }
        }
        // The back button closes the host only when the attached context is an Activity.
        titleBar?.getLeftView()?.setOnClickListener {
            val activity = attachedContext
            if (activity is Activity) {
                activity.finish()
            }
        }
    }

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_select_correct_location
    }

    override fun initData() {
        showSuccess()
        avatarWindow.updateProfileImage(photoUrl)
        if (correctType == 1) {
            submitView.text = getString(R.string.app_submit)
        } else {
            submitView.text = getString(R.string.next)
        }
        // A Geo passed in the arguments takes priority over fetching one.
        currentGeo?.let {
            applyGeo(it)
        } ?: run {
            correctViewModel.getGeoSync(childId, deviceId)
        }
    }

    /**
     * Stores the Geo on the base class even when it is null, then stops if it is null.
     */
    private fun applyGeo(geo: Geo?) {
        this.geo = geo
        if (geo == null) return
        val latestPosition = parseExt(geo)
        val availablePosition = parseAvailableExt(geo)
        // The latest position becomes the origin and the available position becomes the map
        // centre; both must parse.
        if (latestPosition == null || availablePosition == null) {
            exitNoLocation(activity)
            return
        }
        storeOriginLocation(latestPosition)
        val latitude = availablePosition.optDouble("latitude")
        val longitude = availablePosition.optDouble("longitude")
        // optDouble returns NaN for a missing key, and NaN fails this check, so absent, zero or
        // negative coordinates all exit.
        if (!(latitude > 0 && longitude > 0)) {
            exitNoLocation(activity)
            return
        }
        correctedLatitude = latitude
        correctedLongitude = longitude
        correctedLatLng = LatLng(latitude, longitude)
        mapStatusBuilder.target(correctedLatLng).zoom(19f)
        val mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatusBuilder.build())
        mBaiduMap.setMapStatus(mapStatusUpdate)
        // Removes the previous marker so repeated calls do not stack origin markers.
        originMarker?.remove()
        originMarker = mBaiduMap.addOverlay(
            markerOptions
                .position(originLatLng)
                .yOffset(markerYOffset)
        ) as Marker
        // Posted to the view queue so the MapView has its laid-out size when the screen centre is
        // computed.
        postCenterMarker()
        val displayName = getDisplayName(availablePosition)
        // Submit stays disabled until a pan produces a reverse-geocoded POI.
        submitView.isEnabled = false
        poiView.text = displayName
        addMapStatusListener()
    }

    /**
     * Missing keys store NaN coordinates; correctedPoi receives the origin's display name, which
     * the reset button later shows.
     */
    private fun storeOriginLocation(ext: JSONObject) {
        val latitude = ext.optDouble("latitude")
        val longitude = ext.optDouble("longitude")
        originLatLng = LatLng(latitude, longitude)
        originLatitude = latitude
        originLongitude = longitude
        originPoi = formatAddress(ext)
        correctedPoi = getDisplayName(ext)
    }

    private fun addMapStatusListener() {
        if (listenerAdded) return
        listenerAdded = true
        mBaiduMap.setOnMapStatusChangeListener(object : BaiduMap.OnMapStatusChangeListener {
            override fun onMapStatusChangeStart(mapStatus: MapStatus?) {
            }

            override fun onMapStatusChangeStart(mapStatus: MapStatus?, reason: Int) {
            }

            override fun onMapStatusChange(mapStatus: MapStatus?) {
            }

            // Only the end of a pan is handled; the start and change callbacks are left empty.
            override fun onMapStatusChangeFinish(mapStatus: MapStatus?) {
                // A null target sets both corrected values to null, which makes the submit click
                // do nothing.
                correctedLatitude = mapStatus?.target?.latitude
                correctedLongitude = mapStatus?.target?.longitude
                centerMarker?.let {
                    createTransformAnimation()?.apply {
                        it.setAnimation(this)
                        it.startAnimation()
                    }
                }
                // When offline, the coordinates are still updated, but no geocode runs, so the POI
                // text and submit state keep their old values.
                if (!NetworkHelper.instance.isConnected(requireContext())) {
                    this@SelectCorrectLocationFragment.showShortToast(R.string.net_no_connect)
                    return
                }
                correctViewModel.reverseCoding(correctedLatitude, correctedLongitude)
            }
        })
    }

    private fun postCenterMarker() {
        mapView.post {
            addCenterMarker()
        }
    }

    private fun addCenterMarker() {
        Rect().apply {
            mapView.getLocalVisibleRect(this)
            // Half of the visible rect; a 1080 by 1500 px map gives a centre of (540, 750).
            screenCenterPoint.set(right / 2, bottom / 2)
            val markerOptions = MarkerOptions()
                .position(correctedLatLng)
                .icon(avatarIcon)
                .perspective(true)
                .fixedScreenPosition(screenCenterPoint)
            centerMarker?.remove()
            centerMarker = mBaiduMap.addOverlay(markerOptions) as Marker
        }
    }

    /**
     * Builds a bounce that goes from the centre 100 px up and back, for example (540,750) to
     * (540,650) to (540,750), over 400 ms, restarted once.
     */
    private fun createTransformAnimation(): Animation? {
        if (screenCenterPoint.x <= 0 || screenCenterPoint.y <= 0) {
            return null
        }
        val currentCenterPoint = screenCenterPoint
        val targetCenterPoint = Point(screenCenterPoint.x, screenCenterPoint.y - 100)
        return Transformation(currentCenterPoint, targetCenterPoint, currentCenterPoint).apply {
            setDuration(400)
            setRepeatMode(Animation.RepeatMode.RESTART)
            setRepeatCount(1)
        }
    }

    /**
     * Bound to viewLifecycleOwner, so cache updates stop once the view is destroyed; each emitted
     * value is run through applyGeo again.
     */
    private fun observeCachedLocation() {
        StringTypeHelper.observeValue(
            "",
            childId.toString(),
            ""
        ).observe(viewLifecycleOwner, Observer<String> {
            onCachedLocation(it)
        })
    }

    private fun onCachedLocation(locationJson: String) {
        // With no cache, the listener is still registered so panning and geocoding work, but
        // submit stays disabled until a geocode succeeds.
        if (TextUtils.isEmpty(locationJson)) {
            addMapStatusListener()
            submitView.isEnabled = false
            return
        }
        // A parse failure is only logged, and the screen keeps its current state.
        try {
            Logger2.debug("SelectCorrectLocationFragment缓存的json", locationJson)
            val geo = gson.fromJson(locationJson, Geo::class.java)
            if (geo != null) {
                applyGeo(geo)
            }
        } catch (e: Exception) {
            Logger2.error("SelectCorrectLocationFragment解析发生异常 $locationJson", e)
        }
    }

    private fun showFarDistanceDialog() {
        NewNormalDialogFragment.Builder().apply {
            setGravity(Gravity.BOTTOM)
            setTitleText(getString(R.string.permission_never_ask_title))
            setContentText(getString(R.string.current_location_distance_large))
            setLeftText(getString(R.string.app_dialog_cancel))
            setRightText(getString(R.string.app_dialog_ok))
            setOutsideCancelable(true)
            // Only the right button submits; cancel or an outside tap closes the dialog without
            // submitting.
            setClickCallback {
                if (it is RightBtn) {
                    submitCorrection()
                }
            }
        }
            .build()
            .tryShowFragment(this@SelectCorrectLocationFragment)
    }

    /**
     * correctType 3 forwards both points before any network check; for other types the old and new
     * positions are posted as JSON.
     */
    private fun submitCorrection() {
        val oLat = originLatitude
        val oLon = originLongitude
        val cLat = correctedLatitude
        val cLon = correctedLongitude
        if (correctType == 3) {
            startActivity(
                Intent(attachedContext, InputCorrectAddressActivity::class.java).apply {
                    putExtra("childId", childId)
                    putExtra("deviceId", deviceId)
                    putExtra("photo", photoUrl)
                    putExtra("correctType", correctType)
                    // Null coordinates become 0.0, and the new point's name is the POI text
                    // currently shown.
                    putExtra("positionFrom", PositionFrom(oLat ?: 0.0, oLon ?: 0.0, originPoi))
                    putExtra(
                        "positionTo",
                        PositionTo(cLat ?: 0.0, cLon ?: 0.0, poiView.text.toString(), "")
                    )
                }
            )
            return
        }
        // Offline submission shows a toast and never reaches showLoading, so there is nothing to
        // dismiss.
        if (!NetworkHelper.instance.isConnected(requireContext())) {
            this@SelectCorrectLocationFragment.showShortToast(R.string.net_no_connect)
            return
        }
        showLoading()
        // Each side is serialized as an object with lat, lon and poi keys, and nulls become 0.0.
        val oldJson = hashMapOf<String, Any?>().apply {
            put("lat", oLat ?: 0.0)
            put("lon", oLon ?: 0.0)
            put("poi", originPoi)
        }.run {
            gson.toJson(this)
        }
        val newJson = hashMapOf<String, Any?>().apply {
            put("lat", cLat ?: 0.0)
            put("lon", cLon ?: 0.0)
            // Uses the on-screen text, which is the latest reverse-geocode result or the initial
            // display name.
            put("poi", poiView.text.toString())
        }.run {
            gson.toJson(this)
        }
        Logger2.debug(TAG3, "原地址$oldJson")
        Logger2.debug(TAG3, "新地址$newJson")
        correctViewModel.submitCorrect(childId, deviceId, correctType, oldJson, newJson)
    }

    override fun initView(view: View) {
        mapView = view.findViewById(R.id.bmapView)
        refreshLayout = view.findViewById(R.id.cl_refresh)
        poiView = view.findViewById(R.id.tv_poi)
        submitView = view.findViewById(R.id.tv_submit)
        // applyGeo and the listeners use mBaiduMap and mapStatusBuilder, so they depend on this
        // having run.
        mBaiduMap = mapView.map
        mapStatusBuilder = MapStatus.Builder()
        // Rotation is disabled so the map centre, and with it the fixed marker, only changes by
        // panning and zooming.
        mBaiduMap.uiSettings.isRotateGesturesEnabled = false
        mapView.showZoomControls(false)
        mapView.showScaleControl(false)
        mapStatusBuilder.zoom(19f)
    }

    /**
     * Destroys the map, then cancels the marker animation, recycles both icons and removes both
     * markers before the base teardown.
     */
    override fun onDestroy() {
        mapView.onDestroy()
        centerMarker?.cancelAnimation()
        originIcon.recycle()
        avatarIcon.recycle()
        originMarker?.remove()
        centerMarker?.remove()
        super.onDestroy()
    }

    /**
     * Pause and resume are forwarded to the MapView, as the map SDK expects its view to follow the
     * fragment's lifecycle.
     */
    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    companion object {

        private val TAG3 = SelectCorrectLocationFragment::class.java.simpleName
    }
}
