/*
 * Shows the state of one child's watch, picked by the childId and deviceId navigation arguments,
 * and lets the user lock or unlock it or open its location, sound and message screens.
 * onViewCreated binds the views, registers the LiveData observers and then asks the view model for
 * the watch detail. Each request shows the loading layer, and the matching observer hides it again
 * before drawing the result. The detail's lock field decides which of two layouts is shown and
 * whether the sound and message rows are enabled. The geo field, or a cached geo when it is
 * missing, fills the location text, while the stopped flag keeps error pages from being drawn
 * while the fragment is stopped.
 */
package com.syronix.iot.union.ui.watchmanager.find

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.baidu.mapapi.CoordType
import com.baidu.mapapi.SDKInitializer
import com.baidu.mapapi.common.BaiduMapSDKException
import com.google.gson.Gson
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.mid.app_api.bean.Geo
import com.syronix.iot.union.mid.app_api.bean.WatchDetail
import com.syronix.iot.union.sdk.SdkInitWorker
import com.syronix.iot.union.ui.dialog.FindWatchDialogFragment
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.ui.main.customview.ShadowConstraintLayout
import com.syronix.iot.union.ui.mallaudio.dialogfragment.ActionDialogFragment
import com.syronix.iot.union.zoomimagelib2.R
import app.network.NetworkHelper
import app.device.config.DeviceLookup
import app.util.StringTypeHelper
import app.analytics.EventTracker
import app.navigation.directions.AppDirections
import app.common.log.Logger2
import app.util2.show
import app.util2.hide
import app.ui.util2.navigate
import app.ui.util2.showShortToast
import app.ui.click2.ThrottledClickListener
import app.dialog.action.LeftBtn
import app.dialog.action.RightBtn
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel

class FindWatchFragment : BaseFragment() {
    companion object {
        private val TAG = FindWatchFragment::class.java.simpleName
    }

    private val args: FindWatchFragmentArgs by navArgs()
    private val viewModel by viewModel<FindWatchViewModel>()
    private val loadingAnim by lazy {
        AnimationUtils.loadAnimation(context, R.anim.buffering)
    }
    /**
     * Last detail delivered by the view model, null until the first successful load; the lock
     * click reads its roleName to fill the dialog text.
     */
    private var watchDetail: WatchDetail? = null
    /**
     * Set by onStop and cleared by onStart and onViewCreated; showServerError and initData check
     * it so error pages are not drawn while the fragment is stopped.
     */
    private var stopped = false

    /**
     * Used only to turn the cached geo JSON back into a Geo in loadCachedGeo.
     */
    private val gson: Gson by lazy {
        Gson()
    }

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_find_watch
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A view made anew on coming back runs initData before onStart, so it is not stopped.
        stopped = false
        // initView must run first, because the observers, click bindings and initData all touch
        // the lateinit views it assigns and would throw if run earlier.
        initView(view)
        observeViewModel()
        bindClickListeners()
        initData()
    }

    private fun loadWatchData() {
        // The loading layer stays up until the getWatchDetailLiveData observer calls hideLoading,
        // which happens whatever the detail turned out to be.
        showLoading()
        viewModel.getWatchInfo(args.childId, args.deviceId)
    }

    private fun showWatchDetail(wd: WatchDetail?) {
        // A null detail is treated as a server failure and replaces the content with the error
        // page; nothing else in this method runs in that case.
        if (null == wd) {
            showServerError()
        } else {
            Logger2.debug(TAG, wd.toString())
            // Kept so the lock button can later read roleName without another request.
            watchDetail = wd
            contentLayout.show()
            showGeoLocation(wd.geo)
            if (!TextUtils.isEmpty(wd.phone)) {
                currentPhoneText.text = wd.phone
            } else {
                currentPhoneText.text = getString(R.string.watch_un_install_sim)
            }
            // Only the exact string "0" shows the unlock layout and disables the message and sound
            // rows; any other value, null included, shows the lock layout and enables them.
            if (TextUtils.equals(wd.lock, "0")) {
                unlockLayout.show()
                lockLayout.hide()
                showUnlockedUi()
            } else {
                unlockLayout.hide()
                lockLayout.show()
                showLockedUi()
            }
            // Only status 1 counts as online; every other value, including unknown ones, is drawn
            // as offline.
            if (wd.status == 1) {
                onlineText.text = getString(R.string.app_pad_lock_state_online)
                circleView.setBackgroundResource(R.drawable.bg_online_circle)
            } else {
                onlineText.text = getString(R.string.app_device_management_tcp_offline)
                circleView.setBackgroundResource(R.drawable.bg_offline_circle)
            }
        }
    }

    private fun showLockedUi() {
        // Both helpers write the shared arrowIcon, so the call made last decides its image; here
        // both calls set the same enabled arrow, so the order does not change the result.
        setMessageEnabled()
        setPlaySoundEnabled()
    }

    private fun showUnlockedUi() {
        setMessageDisabled()
        setPlaySoundDisabled()
    }

    /**
     * 设置留言样式为可点击
     */
    private fun setMessageEnabled() {
        // Enabling the layout lets it receive the click bound in bindClickListeners; the disabled
        // variant below turns that click off.
        messageLayout.isEnabled = true
        messageLayout.setBackgroundResource(R.drawable.bg_radius_white)
        leaveMessageText.setTextColor(Color.parseColor("#2C2D2E"))
        leaveMessageDescText.setTextColor(Color.parseColor("#2C2D2E"))
        watchMessageIcon.setImageResource(R.drawable.ic_watch_message_enable)
        arrowIcon.setImageResource(R.drawable.ic_right_arrow_22dp)
    }

    private fun setMessageDisabled() {
        messageLayout.setBackgroundResource(R.drawable.bg_radius_transparency_white)
        messageLayout.isEnabled = false
        leaveMessageText.setTextColor(Color.parseColor("#CBCBCB"))
        leaveMessageDescText.setTextColor(Color.parseColor("#CBCBCB"))
        watchMessageIcon.setImageResource(R.drawable.ic_watch_message_unable)
        arrowIcon.setImageResource(R.drawable.ic_arrow_unable)
    }

    /**
     * Chooses the location text from the geo's ext JSON, and falls back to the cached geo when the
     * geo is null or its ext is missing or cannot be parsed.
     */
    private fun showGeoLocation(geo: Geo?) {
        if (geo == null) {
            loadCachedGeo()
        } else {
            try {
                val ext = geo.availableExt()
                var jsonObj: JSONObject? = null
                if (ext != null) {
                    // A parse failure is logged and becomes null, which sends control to
                    // loadCachedGeo rather than into the outer catch.
                    jsonObj = kotlin.runCatching { JSONObject(ext) }.onFailure { t ->
                        Logger2.error("", t)
                    }.getOrNull()
                }
                if (jsonObj == null) {
                    loadCachedGeo()
                } else {
                    val district = jsonObj.optString("district")
                    val road = jsonObj.optString("road")
                    val poiName = jsonObj.optString("bldgname")
                    val poiFloor = jsonObj.optString("floor")
                    val poiAddress = jsonObj.optString("")
                    // A building name wins and gets its floor appended, so bldgname "A" with floor
                    // "3" shows "A-3". Failing that the address is used; otherwise district and
                    // road are joined with no separator, so "X" and "Y" give "XY".
                    val showText = if (!TextUtils.isEmpty(poiName)) {
                        val builder = StringBuilder(poiName)
                        if (!TextUtils.isEmpty(poiFloor)) {
                            builder.append("-$poiFloor")
                        }
                        builder.toString()
                    } else if (!TextUtils.isEmpty(poiAddress)) {
                        poiAddress
                    } else {
                        val builder = StringBuilder()
                        if (!TextUtils.isEmpty(district)) {
                            builder.append(district)
                        }
                        if (!TextUtils.isEmpty(road)) {
                            builder.append(road)
                        }
                        builder.toString()
                    }

                    // An ext whose fields are all empty still counts as parsed, so it shows the
                    // no-location text instead of trying the cache.
                    if (!TextUtils.isEmpty(showText)) {
                        watchLocationText.text = showText
                    } else {
                        watchLocationText.text = getString(R.string.no_watch_location)
                    }
                }
            } catch (e: Exception) {
                // Any other failure is only logged, which leaves the location text as it was
                // before.
                Logger2.error("FindWatchFragment发生异常", e)
            }
        }
    }

    /**
     * 设置播放铃声为可点击状态
     */
    private fun setPlaySoundEnabled() {
        playSoundLayout.isEnabled = true
        playSoundLayout.setBackgroundResource(R.drawable.bg_radius_white)
        playSoundText.setTextColor(Color.parseColor("#2C2D2E"))
        playSoundDescText.setTextColor(Color.parseColor("#2C2D2E"))
        playSoundIcon.setImageResource(R.drawable.ic_watch_sound_enable)
        arrowIcon.setImageResource(R.drawable.ic_right_arrow_22dp)
    }

    private fun setPlaySoundDisabled() {
        playSoundLayout.setBackgroundResource(R.drawable.bg_radius_transparency_white)
        playSoundLayout.isEnabled = false
        playSoundText.setTextColor(Color.parseColor("#CBCBCB"))
        playSoundDescText.setTextColor(Color.parseColor("#CBCBCB"))
        playSoundIcon.setImageResource(R.drawable.ic_watch_sound_unable)
        arrowIcon.setImageResource(R.drawable.ic_arrow_unable)
    }

    private fun showActionDialog(title: String, content: String, isLock: Boolean) {
        // Locking uses FindWatchDialogFragment and unlocking uses NewNormalDialogFragment; both
        // end in a view model call whose result comes back through observeViewModel.
        if (isLock) {
            showLockDialog(title, content)
        } else {
            showUnlockDialog(title, content)
        }
    }

    private fun showLockDialog(title: String, content: String) {
        val builder =
            FindWatchDialogFragment.Builder().apply {
                setTitleText(title)
                setContentText(content)
                setLeftText(
                    getString(R.string.app_dialog_cancel)
                )
                setRightText(
                    getString(R.string.app_user_profile_relationship_modify_nickname_confirm)
                )
            }
        // Only the right button does anything; the result of lockWatch arrives in the
        // getLockWatchLiveData observer, which hides the loading layer again.
        builder.setActionCallback callback@{ btn ->
            Logger2.info("showAutoLocationRequestDialog :" + btn.javaClass.simpleName)
            if (btn is LeftBtn) {
            } else if (btn is RightBtn) {
                // Checked before showLoading so that with no network the user gets a toast and no
                // spinner is left waiting for a reply.
                if (!NetworkHelper.instance.isConnected(requireContext())) {
                    showShortToast(R.string.net_no_connect)
                    return@callback
                }
                showLoading()
                EventTracker.trackEvent("")
                viewModel.lockWatch(args.childId, args.deviceId)
            }
        }
        ActionDialogFragment.tryShowFragment(builder.build(), this)
    }

    private fun showServerError() {
        // Skipped while stopped so a reply arriving in the background does not switch the screen
        // to the error page.
        if (stopped) {
            return
        }
        noNetworkLayout.show()
        // The same noNetworkLayout also serves the no-network page; this case swaps its icon and
        // text, and the content is hidden in both cases.
        noNetworkText.text = ""
        noNetworkIcon.setImageResource(R.drawable.ic_server_error)
        contentLayout.hide()
    }

    private fun showUnlockDialog(title: String, content: String) {
        val builder =
            NewNormalDialogFragment.Builder().apply {
                // Unlike the lock dialog, this one is anchored to the bottom of the screen and
                // calls unlockWatch on confirm.
                setGravity(Gravity.BOTTOM)
                setTitleText(title)
                setContentText(content)
                setLeftText(
                    getString(R.string.app_dialog_cancel)
                )
                setRightText(
                    getString(R.string.app_user_profile_relationship_modify_nickname_confirm)
                )
            }
        builder.setClickCallback callback@{ clickType ->
            Logger2.info("showAutoLocationRequestDialog :" + clickType.javaClass.simpleName)
            if (clickType is LeftBtn) {
            } else if (clickType is RightBtn) {
                // Same guard as the lock dialog: with no network, nothing is started and only a
                // toast is shown.
                if (!NetworkHelper.instance.isConnected(requireContext())) {
                    showShortToast(R.string.net_no_connect)
                    return@callback
                }
                showLoading()
                EventTracker.trackEvent("")
                viewModel.unlockWatch(args.childId, args.deviceId)
            }
        }
        ActionDialogFragment.tryShowFragment(builder.build(), this)
    }

    private fun showLoading() {
        loadingLayout.show()
        // The animation is loaded once on first use and restarted on every show; hideLoading
        // clears it so it does not keep running while hidden.
        loadingAnim?.let {
            loadingIcon.startAnimation(it)
        }
    }

    private fun hideLoading() {
        loadingLayout.hide()
        loadingIcon.clearAnimation()
    }

    private fun initData() {
        // Runs on view creation and on every refresh click. With no network it shows the
        // no-network page unless stopped; otherwise it hides that page and requests the detail
        // again.
        if (!NetworkHelper.instance.isConnected(requireContext())) {
            if (!stopped) {
                showNoNetWork()
            }
        } else {
            noNetworkLayout.hide()
            loadWatchData()
        }
    }

    /**
     * 初始化一些view
     * @param root 根布局
     */
    private fun initView(root: View?) {
        // onViewCreated always passes its non-null view, so the !! holds on that path; every
        // lookup below must match an id in fragment_find_watch or the later casts and calls fail.
        lockWatchView = root!!.findViewById(R.id.btn_lock_watch)
        lockLayout = root.findViewById(R.id.cl_lock)
        unlockLayout = root.findViewById(R.id.cl_unlock)
        locationLayout = root.findViewById(R.id.cl_location)
        playSoundLayout = root.findViewById(R.id.cl_play_sound)
        messageLayout = root.findViewById(R.id.cl_message)
        currentPhoneText = root.findViewById(R.id.tv_current_phone)
        onlineText = root.findViewById(R.id.tv_online)
        circleView = root.findViewById(R.id.tv_circle)
        unlockText = root.findViewById(R.id.tv_unlock)
        contentLayout = root.findViewById(R.id.ll_content)
        watchLocationText = root.findViewById(R.id.tv_watch_location)
        loadingLayout = root.findViewById(R.id.cl_loading)
        loadingIcon = root.findViewById(R.id.iv_loading)
        titleText = root.findViewById(R.id.tv_title)
        backIcon = root.findViewById(R.id.iv_back)
        arrowIcon = root.findViewById(R.id.iv_message_arrow)
        val contactOwnerText = root.findViewById<TextView>(R.id.tv_contact_owner)
        noNetworkLayout = root.findViewById(R.id.cl_no_network)
        refreshText = root.findViewById(R.id.tv_refresh)
        leaveMessageText = root.findViewById(R.id.tv_leave_message)
        watchMessageIcon = root.findViewById(R.id.iv_watch_message)
        leaveMessageDescText = root.findViewById(R.id.tv_leave_message_desc)
        playSoundText = root.findViewById(R.id.play_sound_title)
        playSoundIcon = root.findViewById(R.id.iv_watch_sound)
        playSoundDescText = root.findViewById(R.id.play_sound_title_desc)
        noNetworkText = root.findViewById(R.id.tv_no_network)
        noNetworkIcon = root.findViewById(R.id.iv_no_network)
        titleText.text = getString(R.string.find_watch)
    }

    private fun showNoNetWork() {
        // The stopped check lives in the caller initData, not here, so any new caller must guard
        // it the same way.
        noNetworkLayout.show()
        noNetworkText.text = getString(R.string.app_device_net_error)
        noNetworkIcon.setImageResource(R.drawable.iv_no_network)
        contentLayout.hide()
    }

    private fun loadCachedGeo() {
        // Reads the cached JSON keyed by childId as LiveData and observes it with the view
        // lifecycle, so the callback stops once the view is destroyed.
        StringTypeHelper.instance.getString(
            "",
            args.childId.toString(),
            ""
        ).observe(viewLifecycleOwner, Observer { cacheJson ->
            if (!TextUtils.isEmpty(cacheJson)) {
                try {
                    Logger2.debug("FindWatchFragment缓存的json", cacheJson)
                    // The cached Geo is passed back through showGeoLocation, so it follows the
                    // same text rules as a fresh one. An empty cache, a null result from Gson or a
                    // parse error all end in the no-location text.
                    val cacheGeo = gson.fromJson(cacheJson, Geo::class.java)
                    if (cacheGeo != null) {
                        showGeoLocation(cacheGeo)
                    } else {
                        watchLocationText.text = getString(R.string.no_watch_location)
                    }
                } catch (e: Exception) {
                    Logger2.error("FindWatchFragment解析发生异常", e)
                    watchLocationText.text = getString(R.string.no_watch_location)
                }
            } else {
                watchLocationText.text = getString(R.string.no_watch_location)
            }
        })
    }

    private fun bindClickListeners() {
        // Every click goes through ThrottledClickListener, so rapid repeated taps do not open two
        // dialogs or push the same screen twice.
        backIcon.setOnClickListener(ThrottledClickListener {
            findNavController().navigateUp()
        })
        lockWatchView.setOnClickListener(ThrottledClickListener {
            // The admin name comes from the last loaded detail; with no detail yet or an empty
            // roleName, the generic description without a name is used.
            var adminNickName = ""
            watchDetail?.let {
                adminNickName = it.roleName ?: ""
            }
            val content: String = if (TextUtils.isEmpty(adminNickName)) {
                getString(R.string.lock_watch_desc)
            } else {
                String.format(getString(R.string.lock_watch_desc_admin_name), adminNickName)
            }
            val title = getString(R.string.lock_watch)
            showActionDialog(title, content, isLock = true)
        })
        unlockText.setOnClickListener(ThrottledClickListener {
            val title = getString(R.string.unlock)
            val content = getString(R.string.unlock_watch_desc)
            showActionDialog(title, content, isLock = false)
        })
        locationLayout.setOnClickListener(ThrottledClickListener {
            // The map SDK is set up lazily on the first location tap and recorded under this key
            // in SdkInitWorker; later taps skip straight to navigation.
            if (!SdkInitWorker.instance.isInitialized("sdk_key_name_baidu_map")) {
                // When this check fails, the tap does nothing at all: there is no toast and no
                // navigation.
                if (UCache.hasCredentials() && DeviceLookup.hasDeviceWithSeries("6")) {
                    // Privacy consent is set before initialize, since the map SDK expects the
                    // agreement before it starts.
                    SDKInitializer.setAgreePrivacy(SdkInitWorker.instance.getAppContext(), true)
                    try {
                        SDKInitializer.initialize(SdkInitWorker.instance.getAppContext())
                        SDKInitializer.setCoordType(CoordType.BD09LL)
                        // Marked only after initialize and setCoordType succeed. On
                        // BaiduMapSDKException nothing is marked and no navigation happens, so the
                        // next tap tries again.
                        SdkInitWorker.instance.markInitialized("sdk_key_name_baidu_map")
                        EventTracker.trackEvent("")
                        navigate(
                            AppDirections.photoAction(
                                args.childId, args.deviceId, args.photo, args.isOnline
                            )
                        )
                    } catch (e: BaiduMapSDKException) {
                        Logger2.error("百度地图初始化", e)
                    }
                }
            } else {
                EventTracker.trackEvent("")
                navigate(
                    AppDirections.photoAction(
                        args.childId, args.deviceId, args.photo, args.isOnline
                    )
                )
            }
        })

        playSoundLayout.setOnClickListener(ThrottledClickListener {
            // This row can only be clicked while setPlaySoundEnabled has enabled it, which happens
            // only when the lock value is not "0".
            EventTracker.trackEvent("")
            navigate(
                AppDirections.flagIdAction(
                    args.childId, args.deviceId, args.isOnline
                )
            )
        })
        messageLayout.setOnClickListener(ThrottledClickListener {
            // Like the sound row, this click only fires while setMessageEnabled has enabled the
            // layout.
            EventTracker.trackEvent("")
            navigate(
                AppDirections.idAction(args.childId, args.deviceId)
            )
        })
        // Refresh repeats the full startup check, so it can either show the no-network page again
        // or start a new detail load.
        refreshText.setOnClickListener(ThrottledClickListener { initData() })
    }

    private fun observeViewModel() {
        // Observers are tied to viewLifecycleOwner, so they are removed when the view is destroyed
        // and registered anew in the next onViewCreated.
        viewModel.getWatchDetailLiveData().observe(
            viewLifecycleOwner, Observer { watchDetail ->
                hideLoading()
                showWatchDetail(watchDetail)
            })
        viewModel.getLockWatchLiveData().observe(
            viewLifecycleOwner, Observer { watchLock ->
                hideLoading()
                // A non-null lock result counts as success and switches the screen to the lock
                // layout with the rows enabled, without reloading the detail.
                if (watchLock != null) {
                    contentLayout.show()
                    lockLayout.show()
                    unlockLayout.hide()
                    showLockedUi()
                } else {
                    showShortToast("")
                }
            })
        viewModel.getUnlockWatchLiveData().observe(
            viewLifecycleOwner, Observer { watchUnlock ->
                hideLoading()
                // The unlock result is a Boolean; true switches to the unlock layout with the
                // message and sound rows disabled, and the stored watchDetail is left unchanged.
                if (watchUnlock) {
                    contentLayout.show()
                    lockLayout.hide()
                    unlockLayout.show()
                    showUnlockedUi()
                } else {
                    showShortToast("")
                }
            })
    }

    /**
     * These views are all assigned in initView; reading any of them before it runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var lockLayout: ConstraintLayout
    private lateinit var circleView: TextView
    private lateinit var lockWatchView: TextView
    private lateinit var currentPhoneText: TextView
    private lateinit var onlineText: TextView
    private lateinit var unlockText: TextView
    private lateinit var unlockLayout: ConstraintLayout
    private lateinit var locationLayout: ConstraintLayout
    private lateinit var playSoundLayout: ConstraintLayout
    private lateinit var messageLayout: ConstraintLayout
    private lateinit var contentLayout: LinearLayout
    private lateinit var watchLocationText: TextView
    private lateinit var loadingLayout: ShadowConstraintLayout
    private lateinit var loadingIcon: ImageView
    private lateinit var titleText: TextView
    private lateinit var backIcon: ImageView
    private lateinit var arrowIcon: ImageView
    private lateinit var noNetworkLayout: LinearLayoutCompat
    private lateinit var refreshText: TextView
    private lateinit var noNetworkText: TextView
    private lateinit var noNetworkIcon: ImageView

    private lateinit var leaveMessageText: TextView
    private lateinit var watchMessageIcon: ImageView
    private lateinit var leaveMessageDescText: TextView
    private lateinit var playSoundText: TextView
    private lateinit var playSoundIcon: ImageView
    private lateinit var playSoundDescText: TextView
    override fun onStart() {
        super.onStart()
        // Cleared on every start so that later error pages can be drawn again.
        stopped = false
    }

    override fun onStop() {
        // Set before super.onStop so that any callback that fires during the stop already sees the
        // fragment as stopped.
        stopped = true
        super.onStop()
    }
}
