/*
 * Shows one device's location on a Baidu map and keeps it current with a polling loop. After the
 * view is bound, setListener wires the LiveData observers and click handlers, and initData
 * requests the first location. Each geo reply reschedules refreshRunnable five minutes ahead and
 * feeds showLocation. showLocation parses the reply's ext JSON, caches fresh results per child,
 * picks a detail card, re-centres the camera and draws an avatar marker. switchState, zoomLevel,
 * online, refreshing and geo are shared across these paths. initView must run before the others,
 * because it assigns the lateinit map and views they use.
 */
package com.syronix.iot.union.ui.location

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.InfoWindow
import com.baidu.mapapi.map.MapBaseIndoorMapInfo
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.model.LatLng
import com.google.gson.Gson
import com.syronix.iot.mid.tcp.MonitorActivityManager
import com.syronix.iot.union.mid.app_api.bean.Geo
import com.syronix.iot.union.ui.main.customview.ShadowConstraintLayout
import com.syronix.iot.union.zoomimagelib2.R
import com.syronix.page.model.BaseHybridParamsInfo
import com.brivolix.iot_lib_common_page.BaseCommonFragment

import app.navigation.directions.AppDirections
import app.analytics.EventTracker
import app.log.init.Logger
import base.iot.core.app.feature.action.QrcodeAction
import app.ui.click2.ThrottledClickListener
import app.ui.util2.DensityUtils
import app.util2.hide
import app.ui.util2.navigateWithAnim
import app.util2.show
import app.ui.util2.showShortToast
import dialog.IotPageUrls
import app.util.StringTypeHelper
import app.network.NetworkHelper
import union.tcp.TcpFacade
import com.jeremyliao.liveeventbus.LiveEventBus

import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel

import java.util.Locale

/**
 * Open so that subclasses can override shouldFetchOnStart and onPlaySoundClicked; playSoundView,
 * refreshLayout and indoorMapLayout are left public alongside them.
 */
open class LocationFragment: BaseCommonFragment() {

    private val args: LocationFragmentArgs by navArgs()

    private val geoViewModel: GeoViewModel by viewModel()
    private val gson: Gson by lazy { Gson() }
    /**
     * A value of 0 means indoor map off and any other value means on. It is set from the view
     * model's switch state and from the IndoorMapActivity result, and is passed to that activity.
     */
    private var switchState = 0
    /**
     * Written by updateDisconnectView and by the TCP status observer; the battery view receives it
     * with each power update.
     */
    var online = false
        private set

    fun isOnline() = online
    /**
     * Blocks repeated refresh taps; it is cleared only when the rotation animation ends.
     */
    private var refreshing = false
    /**
     * Latest info delivered by the base indoor map listener; switchIndoorFloor uses its id when a
     * location carries no building id.
     */
    private var indoorMapInfo: MapBaseIndoorMapInfo? = null
    /**
     * Follows the user's zoom through the map status listener, so every re-centre keeps it;
     * defaults to 19.
     */
    private var zoomLevel = 19.0f
    /**
     * Last value handed to showLocation, even null or unusable; the correction screen receives it
     * serialized as JSON.
     */
    private var geo: Geo? = null
    /**
     * While true, location_count_down events no longer reschedule polling; opening the correction
     * screen sets it back to false.
     */
    private var locationCorrected = false

    private lateinit var mapView: MapView
    private lateinit var baiduMap: BaiduMap
    private lateinit var titleView: TextView
    lateinit var playSoundView: TextView
    private lateinit var backView: ImageView
    private lateinit var normalMapTextView: TextView
    private lateinit var normalMapIconView: ImageView
    private lateinit var indoorTextView: TextView
    private lateinit var indoorIconView: ImageView
    private lateinit var normalMapLayout: ShadowConstraintLayout
    private lateinit var correctLayout: ConstraintLayout
    lateinit var indoorMapLayout: ShadowConstraintLayout
    private lateinit var disconnectLayout: ConstraintLayout
    lateinit var refreshLayout: ConstraintLayout
    private lateinit var rootLayout: ConstraintLayout
    private lateinit var refreshTextView: TextView
    private lateinit var refreshIconView: ImageView
    private lateinit var batteryTimeView: BatteryTimeView

    /**
     * Reassigned on each showLocation to one of the two lazily built cards below.
     */
    private lateinit var locationView: LocationDetailView
    private lateinit var mapStatusBuilder: MapStatus.Builder
    /**
     * Each card is created once and reused across updates, which is why attachLocationView
     * detaches it before adding it again.
     */
    private val withPoiView by lazy { LocationWithPoiView(requireContext()) }
    private val noPoiView by lazy { LocationNoPoiView(requireContext()) }
    private val avatarWindow by lazy { AvatarLocationInfoWindow(requireContext()) }


    /**
     * Runs on the main looper, so the polling runnable can touch views and the map directly.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Spins the refresh icon once from 0 to 360 degrees; duration, interpolator and listeners are
     * added in setupRotationAnimator.
     */
    private val rotationAnimator by lazy {
        ValueAnimator.ofFloat(0.0f, 360.0f)
    }
    /**
     * 8 dp converted to pixels, used for the corner rounding of the map buttons.
     */
    private val radius by lazy { DensityUtils.dp2px(requireContext(), 8.0f).toFloat() }
    protected val deviceId by lazy { args.deviceId }
    protected val childId by lazy { args.childId }

    /**
     * Drops its own pending posts, then reloads. The reply reaches the geo observer, which posts
     * this runnable again in five minutes, and that closes the polling loop.
     */
    private val refreshRunnable = object : Runnable {
        override fun run() {
            handler.removeCallbacks(this)
            geoViewModel.loadGeoCurrent(args.childId, args.deviceId)
        }
    }

    /**
     * Coming to the foreground cancels the pending poll and loads at once, and the reply restarts
     * the five-minute cycle. Going to the background only cancels, so no polling happens until the
     * app returns.
     */
    private val frontBackCallback = object : MonitorActivityManager.FrontBackCallback {
        override fun onChanged(front: Boolean) {
            if (front) {
                handler.removeCallbacks(refreshRunnable)
                geoViewModel.loadGeoCurrent(args.childId, args.deviceId)
            } else {
                handler.removeCallbacks(refreshRunnable)
            }
        }
    }

    /**
     * Chooses the no-network help page by device kind: the companion-machine flag is checked
     * first, then the pen flag, and anything else gets the watch page.
     */
    private fun openHybridPage() {
        val scene = when {
            args.fromCompanionMachine -> IotPageUrls.catNoNetworkUrl()
            args.isPenDevice -> IotPageUrls.penNoNetworkUrl()
            else -> IotPageUrls.watchNoNetworkUrl()
        }
        navigateWithAnim(AppDirections.hybridAction(BaseHybridParamsInfo.buildHybridParamsInfo(scene)))
    }

    /**
     * Posts an empty string on update_motion_list before leaving; both the back icon and the
     * system back button come through here.
     */
    private fun exitWithUpdate() {
        LiveEventBus.get<Any>("update_motion_list").post("")
        findNavController().navigateUp()
    }

    /**
     * Companion machines always keep indoor display off. Otherwise the button colour and icon show
     * switchState, and the map's indoor layer and indoor POIs follow it.
     */
    private fun updateIndoorSwitch() {
        if (args.fromCompanionMachine) {
            setIndoorEnabled(false)
            return
        }
        if (switchState == 0) {
            indoorTextView.setTextColor(Color.parseColor("#2C2D2E"))
            indoorIconView.setImageResource(R.drawable.ic_map_indoor)
            setIndoorEnabled(false)
        } else {
            indoorTextView.setTextColor(Color.parseColor("#FE5C1E"))
            indoorIconView.setImageResource(R.drawable.ic_map_indoor_selector)
            setIndoorEnabled(true)
        }
    }

    private fun setIndoorEnabled(enabled: Boolean) {
        baiduMap.setIndoorEnable(enabled)
        baiduMap.showMapIndoorPoi(enabled)
    }

    /**
     * Any unusable input falls back to the cached location: a null geo, ext that is missing or not
     * JSON, or bad coordinates. Exceptions are logged and swallowed, so a failed update leaves the
     * map as it was.
     */
    private fun showLocation(geo: Geo?, fromCache: Boolean) {
        // Stored before validation, so the correction button judges even a null or unusable reply.
        this.geo = geo
        try {
            if (geo == null) {
                loadCachedGeo()
                return
            }
            val extObj = parseExtJson(geo) ?: run {
                loadCachedGeo()
                return
            }
            val latitude = extObj.optDouble("latitude")
            val longitude = extObj.optDouble("longitude")
            // A missing latitude or longitude (NaN), or one of zero or below, is treated as
            // unusable, and the last cached location is shown instead.
            if (latitude.isNaN() || longitude.isNaN() || latitude <= 0.0 || longitude <= 0.0) {
                loadCachedGeo()
                return
            }
            // Only server replies are written back; replaying a cached entry does not rewrite it.
            // The cache is keyed by the child id as a string.
            if (!fromCache) {
                StringTypeHelper.putString(
                    null,
                    args.childId.toString(),
                    gson.toJson(geo),
                )
            }
            // Reapplied on each update so the map layer matches switchState even after the style
            // changes.
            setIndoorEnabled(switchState != 0)
            val poi = extObj.optString("poi")
            val bldgName = extObj.optString("bldgname")
            val floor = extObj.optString("floor")
            val bldgId = extObj.optString("bldgid")
            // A building name selects the POI card and also tries a floor switch. A POI alone
            // selects the same card without switching floors. With neither, the plain card is
            // used.
            locationView = when {
                bldgName.isNotEmpty() -> {
                    switchIndoorFloor(floor, bldgId)
                    withPoiView
                }
                poi.isNotEmpty() -> withPoiView
                else -> noPoiView
            }
            attachLocationView()
            val point = LatLng(latitude, longitude)
            // Reuses zoomLevel. For example, if the user pinched to zoom 16, the next poll
            // re-centres on the new point at 16 rather than 19.
            mapStatusBuilder.target(point).zoom(zoomLevel)
            val statusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatusBuilder.build())
            baiduMap.setMapStatus(statusUpdate)
            locationView.setLocation(geo, args.photo)
            // The avatar view is rendered to a bitmap and anchored on the location point with a y
            // offset of 0.
            val info = InfoWindow(BitmapDescriptorFactory.fromView(avatarWindow), point, 0, null)
            baiduMap.showInfoWindow(info)
        } catch (e: Exception) {
            Logger.error("LocationFragment发生异常", e)
        }
    }

    /**
     * Pins the card to the bottom of cl_root, with 12 dp side margins and a 35 dp bottom margin.
     * Because the same instance is reused, it is removed from any current parent first; addView
     * throws for a child that already has a parent.
     */
    private fun attachLocationView() {
        locationView.setArgument(this, args.childId, args.deviceId, args.fromCompanionMachine)
        val layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            leftMargin = DensityUtils.dp2px(requireContext(), 12.0f)
            rightMargin = DensityUtils.dp2px(requireContext(), 12.0f)
            bottomMargin = DensityUtils.dp2px(requireContext(), 35.0f)
            bottomToBottom = R.id.cl_root
        }
        locationView.layoutParams = layoutParams
        locationView.parent?.let {
            (it as ViewGroup).removeView(locationView)
        }
        rootLayout.addView(locationView)
    }

    /**
     * Sets the map type and makes the toggle button's icon and label show the normal style.
     */
    private fun applyNormalMapType() {
        baiduMap.mapType = BaiduMap.MAP_TYPE_NORMAL
        normalMapIconView.setImageResource(R.drawable.ic_map_normal)
        normalMapTextView.text = getString(R.string.normal)
    }

    /**
     * Sets the map type and makes the toggle button's icon and label show the satellite style.
     */
    private fun applySatelliteMapType() {
        baiduMap.mapType = BaiduMap.MAP_TYPE_SATELLITE
        normalMapIconView.setImageResource(R.drawable.ic_map_satellite)
        normalMapTextView.text = getString(R.string.satellite)
    }

    /**
     * Does nothing while indoor display is off or no floor is given. The floor is uppercased with
     * Locale.ROOT, so "f3" becomes "F3". The SDK's switch result may be null, and it is only
     * logged.
     */
    private fun switchIndoorFloor(floor: String, bldgId: String) {
        if (switchState == 0 || floor.isEmpty()) {
            return
        }
        val floorValue = floor.uppercase(Locale.ROOT)
        Logger.debug(TAG, "当前楼层：$floorValue")
        // Fall back to the building reported by the indoor map listener
        val bldgIdValue = bldgId.ifEmpty { indoorMapInfo?.id ?: "" }
        val result = baiduMap.switchBaseIndoorMapFloor(floorValue, bldgIdValue)
        Logger.debug(TAG, "当前楼层id：${indoorMapInfo?.id}")
        Logger.debug(TAG, "切换楼层状态：${result?.name ?: ""}")
    }

    /**
     * Stores the state in online and shows the disconnect banner only when the device is offline.
     */
    private fun updateDisconnectView(isOnline: Boolean) {
        online = isOnline
        if (online) {
            hide(disconnectLayout)
        } else {
            show(disconnectLayout)
        }
    }

    /**
     * 0 hides the indoor button and rounds all corners of the map-type button. 1 shows it stacked
     * below, rounding the indoor button's bottom and the map-type button's top. The visibility
     * checks make repeated values no-ops, and null or other values change nothing.
     */
    private fun updateIndoorMapBorder(displayIndoor: Int?) {
        if (args.fromCompanionMachine) return
        if (displayIndoor == 0 && indoorMapLayout.visibility != View.GONE) {
            hide(indoorMapLayout)
            normalMapLayout.setBorderRadius(radius)
        } else if (displayIndoor == 1 && indoorMapLayout.visibility != View.VISIBLE) {
            show(indoorMapLayout)
            indoorMapLayout.setBottomRadius(radius, radius)
            normalMapLayout.setTopRadius(radius, radius)
        }
    }

    /**
     * Uses availableExt rather than the raw ext field. Blank text gives null; malformed JSON is
     * logged and also gives null.
     */
    private fun parseExtJson(geo: Geo): JSONObject? {
        val ext = geo.availableExt()
        if (ext.isNullOrBlank()) return null
        return runCatching { JSONObject(ext) }
            .onFailure { error ->
                Logger.error("LocationFragment定位ext解析失败", error)
            }
            .getOrNull()
    }

    /**
     * Checks the raw ext field only; the correction button uses this to decide whether a location
     * exists.
     */
    private fun hasExt(geo: Geo?): Boolean {
        val ext = geo?.ext
        return !ext.isNullOrBlank()
    }

    /**
     * Reads the child's cached JSON as LiveData and observes it for the view's lifetime. An empty
     * value is ignored. A parsed non-null Geo goes back through showLocation marked as cached, so
     * it is not stored again.
     */
    private fun loadCachedGeo() {
        val liveData = StringTypeHelper.getString("", args.childId.toString(), "")
        liveData.observe(viewLifecycleOwner) { geoJson ->
            if (!TextUtils.isEmpty(geoJson)) {
                try {
                    Logger.debug("LocationFragment缓存的json", geoJson)
                    val geo = gson.fromJson(geoJson, Geo::class.java)
                    if (geo != null) {
                        Logger.debug("LocationFragment从缓存获取的定位信息", geo.toString())
                        showLocation(geo, true)
                    }
                } catch (e: Exception) {
                    Logger.error("LocationFragment解析发生异常 $geoJson", e)
                }
            }
        }
    }

    /**
     * Applies only to companion machines. It hides the indoor and correction buttons, rounds the
     * map-type button fully, and re-anchors cl_correct 20 dp below cl_normal_map through a cloned
     * ConstraintSet.
     */
    private fun applyCorrectLayout() {
        if (!args.fromCompanionMachine) return
        hide(indoorMapLayout)
        hide(correctLayout)
        normalMapLayout.setBorderRadius(radius)
        val constraintSet = ConstraintSet()
        constraintSet.clone(rootLayout)
        constraintSet.clear(R.id.cl_correct, ConstraintSet.TOP)
        constraintSet.connect(
            R.id.cl_correct,
            ConstraintSet.TOP,
            R.id.cl_normal_map,
            ConstraintSet.BOTTOM
        )
        constraintSet.setMargin(
            R.id.cl_correct,
            ConstraintSet.TOP,
            DensityUtils.dp2px(requireContext(), 20.0f)
        )
        constraintSet.applyTo(rootLayout)
    }

    /**
     * The "refreshing" label is reset when the 500 ms spin ends, not when data arrives. Each call
     * adds another pair of listeners; setListener calls it once.
     */
    private fun setupRotationAnimator() {
        rotationAnimator.apply {
            duration = 500
            interpolator = LinearInterpolator()
            addUpdateListener { animator ->
                refreshIconView.rotation = animator.animatedValue as Float
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    if (refreshing) {
                        refreshTextView.text = getString(R.string.refresh)
                        refreshing = false
                    }
                }

                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
    }

    /**
     * Wires every tap handler plus the map's indoor and status listeners. Most taps are throttled;
     * the refresh and correction taps guard themselves instead.
     */
    private fun initEvents() {
        backView.setOnClickListener(ThrottledClickListener {
            exitWithUpdate()
        })
        // Any type other than normal switches back to normal, so the button toggles between
        // exactly two styles.
        normalMapLayout.setOnClickListener(ThrottledClickListener {
            val mapType = baiduMap.mapType
            if (mapType == BaiduMap.MAP_TYPE_NORMAL) {
                EventTracker.trackEvent("FDJ_003")
                applySatelliteMapType()
            } else {
                EventTracker.trackEvent("FDJ_002")
                applyNormalMapType()
            }
        })
        disconnectLayout.setOnClickListener(ThrottledClickListener {
            handler.removeCallbacks(refreshRunnable)
            EventTracker.trackEvent("FDL_001")
            openHybridPage()
        })
        // Cancels the pending poll and opens the indoor screen with request code 1.
        // onActivityResult then applies the returned state and reloads, which restarts polling.
        indoorMapLayout.setOnClickListener(ThrottledClickListener {
            handler.removeCallbacks(refreshRunnable)
            val intent = Intent(context, IndoorMapActivity::class.java).apply {
                putExtra("child_id", args.childId)
                putExtra("device_id", args.deviceId)
                putExtra("switch_state", switchState)
            }
            startActivityForResult(intent, 1)
        })
        baiduMap.setOnBaseIndoorMapListener { isIndoor, info ->
            Logger.debug(TAG, "是否室内地图：$isIndoor")
            indoorMapInfo = info
        }

        // Refused while the disconnect banner is visible. While a spin is running, further taps
        // are ignored.
        refreshLayout.setOnClickListener {
            if (disconnectLayout.visibility == View.VISIBLE) {
                showShortToast(this, R.string.device_disconnect_not_support_location)
                return@setOnClickListener
            }
            if (refreshing) return@setOnClickListener
            refreshing = true
            rotationAnimator.start()
            refreshTextView.text = getString(R.string.refreshing)
            geoViewModel.loadGeoCurrent(args.childId, args.deviceId)
        }
        playSoundView.setOnClickListener(ThrottledClickListener {
            onPlaySoundClicked()
        })
        // Only onMapStatusChange does anything; a null status resets the tracked zoom to 19.
        baiduMap.setOnMapStatusChangeListener(object : BaiduMap.OnMapStatusChangeListener {
            override fun onMapStatusChangeStart(status: MapStatus?) {
            }

            override fun onMapStatusChange(status: MapStatus?) {
                zoomLevel = status?.zoom ?: 19f
            }

            override fun onMapStatusChangeFinish(status: MapStatus?) {
            }

            override fun onMapStatusChangeStart(status: MapStatus?, reason: Int) {
            }
        })
        // Needs a location with ext. Polling is cancelled while the correction screen is open, and
        // locationCorrected is cleared so countdown events can reschedule polls until a correction
        // event arrives.
        correctLayout.setOnClickListener {
            if (!hasExt(geo)) {
                showShortToast(this, R.string.no_watch_location)
                return@setOnClickListener
            }
            locationCorrected = false
            handler.removeCallbacks(refreshRunnable)

            val intent = Intent(attachedContext, LocationCorrectActivity::class.java).apply {
                putExtra("childId", args.childId)
                putExtra("deviceId", args.deviceId)
                putExtra("photo", args.photo)
                putExtra("geo_json", gson.toJson(geo))
            }
            startActivity(intent)
        }
    }

    /**
     * The geo observer is bound to the fragment's lifecycle; the switch, TCP and power observers
     * are bound to the view's lifecycle.
     */
    private fun observeViewModels() {
        geoViewModel.geo.observe(this) { response ->
            // Poll the location again after five minutes
            handler.removeCallbacks(refreshRunnable)
            // 5 × 60 × 1000 = 300000 ms. This runs for every reply, even a null one, so polling
            // continues while replies are empty.
            handler.postDelayed(refreshRunnable, 5 * 60 * 1000L)
            response?.let {
                Logger.debug("LocationFragment从服务端获取的定位信息", it.toString())
                updateIndoorMapBorder(it.displayIndoor)
                showLocation(it, false)
            }
        }
        geoViewModel.switchState.observe(viewLifecycleOwner) {
            switchState = it
            updateIndoorSwitch()
        }
        // Ignores other devices; status 1 means online. For devices without online support, the
        // banner stays hidden, yet online still follows the status.
        geoViewModel.tcpStatusChanged.observe(viewLifecycleOwner) { status ->
            if (args.fromCompanionMachine) return@observe
            if (args.deviceId == status.device) {
                online = status.status == 1
                if (status.status == 1 || !args.supportOnline) {
                    hide(disconnectLayout)
                } else {
                    show(disconnectLayout)
                }
            }
        }
        // A finished correction marks the location as corrected and reloads immediately.
        LiveEventBus.get<Any>("location_correct").observe(this) {
            locationCorrected = true
            handler.removeCallbacks(refreshRunnable)
            geoViewModel.loadGeoCurrent(args.childId, args.deviceId)
        }
        // Restarts the five-minute wait unless a correction has already been reported.
        LiveEventBus.get<Any>("location_count_down").observe(this) {
            if (!locationCorrected) {
                handler.removeCallbacks(refreshRunnable)
                handler.postDelayed(refreshRunnable, 5 * 60 * 1000L)
            }
        }
        // A null reply or a negative power hides the battery view; otherwise it shows the power
        // together with the current online flag.
        geoViewModel.mutablePower.observe(viewLifecycleOwner) { powerResponse ->
            if (powerResponse != null && powerResponse.power >= 0) {
                show(batteryTimeView)
                batteryTimeView.setPower(powerResponse, online)
            } else {
                hide(batteryTimeView)
            }
        }
    }

    /**
     * Companion machines use isOnline alone; other devices that lack online support count as
     * online. Without a network nothing is requested, so no poll is scheduled until a later
     * trigger such as returning to the foreground.
     */
    override fun initData() {
        if (args.fromCompanionMachine) {
            updateDisconnectView(args.isOnline)
        } else {
            updateDisconnectView(args.isOnline || !args.supportOnline)
        }
        applyCorrectLayout()
        if (NetworkHelper.isConnected(requireContext())) {
            geoViewModel.loadGeoCurrent(args.childId, args.deviceId)
            if (!args.fromCompanionMachine) {
                if (shouldFetchOnStart()) {
                    geoViewModel.fetchCommonSwitch(args.childId, args.deviceId)
                }
                geoViewModel.fetchPower(args.deviceId, args.childId)
            }
        }
        avatarWindow.updateProfileImage(args.photo)
    }

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_location
    }

    /**
     * Binds the views and takes the map from the MapView. It registers the foreground/background
     * callback, which onDestroy removes, disables rotate gestures, hides the zoom and scale
     * controls, and starts at zoom 19.
     */
    override fun initView(view: View) {
        mapView = view.findViewById(R.id.bmapView)
        titleView = view.findViewById(R.id.tv_title)
        playSoundView = view.findViewById(R.id.tv_play_sound)
        backView = view.findViewById(R.id.iv_back)
        normalMapTextView = view.findViewById(R.id.tv_normal)
        indoorTextView = view.findViewById(R.id.tv_indoor)
        normalMapIconView = view.findViewById(R.id.iv_normal_map)
        indoorIconView = view.findViewById(R.id.iv_indoor_map)
        normalMapLayout = view.findViewById(R.id.cl_normal_map)
        correctLayout = view.findViewById(R.id.cl_correct)
        indoorMapLayout = view.findViewById(R.id.cl_indoor_map)
        disconnectLayout = view.findViewById(R.id.cl_disconnect)
        refreshLayout = view.findViewById(R.id.cl_refresh)
        rootLayout = view.findViewById(R.id.cl_root)
        refreshTextView = view.findViewById(R.id.tv_refresh)
        refreshIconView = view.findViewById(R.id.iv_refresh)
        batteryTimeView = view.findViewById(R.id.battery_time_view)
        baiduMap = mapView.map
        mapStatusBuilder = MapStatus.Builder()
        titleView.text = getString(R.string.location)
        MonitorActivityManager.getInstance().addCallback(frontBackCallback)
        baiduMap.uiSettings.isRotateGesturesEnabled = false
        mapView.showZoomControls(false)
        mapStatusBuilder.zoom(19.0f)
        mapView.showScaleControl(false)
    }

    companion object {
        val TAG = LocationFragment::class.java.simpleName
    }

    /**
     * Handles any request code. With no data the state is taken as 0 (off), and the UI is redrawn
     * only if the state changed. A reload follows in every case.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        var result = 0
        if (data != null) {
            result = data.getIntExtra("switch_state", 0)
        }
        if (switchState != result) {
            switchState = result
            updateIndoorSwitch()
        }
        geoViewModel.loadGeoCurrent(args.childId, args.deviceId)
    }

    /**
     * Releases the map, cancels the pending poll, unregisters the foreground and TCP listeners,
     * and resets QrcodeAction, whose items setListener replaced.
     */
    override fun onDestroy() {
        mapView.onDestroy()
        handler.removeCallbacks(refreshRunnable)
        MonitorActivityManager.getInstance().removeCallback(frontBackCallback)
        TcpFacade.unregisterListener(this)
        QrcodeAction.reset()
        super.onDestroy()
    }

    /**
     * Forwards pause to the MapView so map rendering follows the fragment's lifecycle.
     */
    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    /**
     * Forwards resume to the MapView so map rendering follows the fragment's lifecycle.
     */
    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    /**
     * The current device id is set before the observers attach. The observers, click handlers and
     * animator are then set up once, and the back handler is registered last.
     */
    override fun setListener() {
        geoViewModel.setCurrentId(args.deviceId)
        QrcodeAction.items = arrayListOf()
        observeViewModels()
        initEvents()
        setupRotationAnimator()
        EventTracker.trackEvent("FDJ_001")
        registerBackHandler()
    }

    /**
     * Subclasses returning false skip fetchCommonSwitch, so switchState stays 0 unless the indoor
     * screen returns another value.
     */
    open fun shouldFetchOnStart(): Boolean {
        return true
    }

    /**
     * Bound to the view's lifecycle and always enabled, so system back runs exitWithUpdate while
     * the view exists.
     */
    private fun registerBackHandler() {
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    exitWithUpdate()
                }
            }
        )
    }

    /**
     * Empty hook for subclasses, called from the throttled play-sound tap.
     */
    open fun onPlaySoundClicked() {
    }

}
