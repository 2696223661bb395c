/*
 * Builds the detail screen for one watch device: a header with child shortcuts and a VIP card,
 * followed by rounded card sections of menu rows that each navigate to a feature screen. The
 * device and child id come from create2, the arguments or saved state, and initData resolves them,
 * draws the header and asks WatchDetailViewModel for the long-endurance control. The body is drawn
 * only after that request reports back through the state-page observer that initObserver sets up,
 * and the control's result decides whether the long-endurance row appears. Emergency-contact and
 * answer-display text come from EmergencyContactViewModel and event-bus messages and are written
 * into row views that addMenuSection keeps. Host pages use the IDeviceListener calls, such as
 * setItemData and refreshVip, to push in a new device or refresh the VIP card.
 */
package com.syronix.iot.union.ui.watch.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import com.baidu.mapapi.CoordType
import com.baidu.mapapi.SDKInitializer
import com.baidu.mapapi.common.BaiduMapSDKException
import com.jeremyliao.liveeventbus.LiveEventBus
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.databinding.FragmentWatchDetailBinding
import com.syronix.iot.union.databinding.ItemWatchDetailHeadBinding
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.mid.app_api.bean.Control
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.mod.page.loadsir.callback.Callback
import com.syronix.iot.union.mod.page.loadsir.callback.SuccessCallback
import com.syronix.iot.union.sdk.SdkInitWorker
import com.syronix.iot.union.ui.emergency.EmergencyContactViewModel
import com.syronix.iot.union.ui.main.device.DevicePageUtils
import com.syronix.iot.union.ui.main.device.IDeviceListener
import com.syronix.iot.union.ui.main.device.StateChangedCallback
import com.syronix.iot.union.ui.main.device.view.DeviceVipCard
import com.syronix.iot.union.ui.watch.WatchPageUtils
import com.syronix.iot.union.ui.watch.viewmodel.ContactSignalViewModel
import com.syronix.iot.union.ui.watch.viewmodel.WatchDetailViewModel
import com.brivolix.iot_lib_common_page.BaseCommonFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import com.brivolix.iot_lib_common_page.basic.IStatePage
import com.brivolix.iot_lib_common_page.page.IStatePageObserver
import com.syronix.iot.union.zoomimagelib2.R
import app.navigation.directions.AppDirections
import app.base.DeviceRegistry
import app.device.config.DeviceLookup
import app.common.log.Logger2
import app.net.model.ApiResult
import app.analytics.EventTracker
import app.ui.util2.DensityUtils
import app.ui.util2.navigateWithAnim
import app.page.state.observer.ObserverCallbacks
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class WatchDetailNewFragment : BaseCommonFragment(), IDeviceListener {

    /**
     * Created in getViewLayout. Every view access goes through a safe call, so any call made
     * before inflation adds nothing to the screen.
     */
    private var binding: FragmentWatchDetailBinding? = null
    /**
     * Tips view of the emergency-contact row, kept by addMenuSection. Observers write the contact
     * name here, and it stays null until that row has been built.
     */
    private var nameTextView: TextView? = null
    /**
     * Tips view of the 答疑管控 row. That row is left out when picture search is forbidden, so this
     * stays null and setAnswerText then has no effect.
     */
    private var answerTextView: TextView? = null
    /**
     * Set only while still null, so fillHeadView keeps the name of the first device it sees.
     */
    private var deviceName: String? = null
    private var device: Device? = null

    private val emergencyViewModel: EmergencyContactViewModel by viewModel()
    private val contactSignalViewModel: ContactSignalViewModel by sharedViewModel()
    private val watchDetailViewModel: WatchDetailViewModel by viewModel()

    /**
     * Filled by create2, then by the "child_id" argument, then by saved state. Navigation calls
     * use 0 wherever it is still null.
     */
    private var childId: Long? = null

    private var headBinding:ItemWatchDetailHeadBinding? = null

    /**
     * One menu row. Besides the icon, iconResId is how addMenuSection picks out the emergency and
     * scan rows whose tips views it keeps.
     */
    class MenuItem(
        val iconResId: Int,
        val title: String,
        val desc: String,
        val click: () -> Unit
    )

    companion object Factory {
        /**
         * Sets the fields directly instead of through arguments, so a recreated fragment does not
         * get these values back from arguments; they come back from what onSaveInstanceState
         * stored.
         */
        fun create2(device: Device, childId: Long?): WatchDetailNewFragment {
            return WatchDetailNewFragment().apply {
                this.device = device
                this.childId = childId
            }
        }
    }

    /**
     * Wraps the items in one vertical white card and appends it to the container. It never removes
     * earlier sections, so each call adds another card below the existing ones.
     */
    fun addMenuSection(data: ArrayList<MenuItem>) {
        val dLayout = LinearLayout(activity)
        dLayout.orientation = LinearLayout.VERTICAL
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the card fills the width, wraps its
        // height and sits 12dp below the previous child.
        val lp = LinearLayout.LayoutParams(-1, -2)
        lp.topMargin = DensityUtils.dp2px(attachedContext, 12f)
        dLayout.setBackgroundResource(R.drawable.rect_white_12dp)

        data.forEachIndexed { index, item ->
            val cellView = LayoutInflater.from(activity)
                .inflate(
                    R.layout.item_watch_detail_body, binding?.watchDetailContainer,
                    false
                )
            val icon = cellView.findViewById<ImageView>(R.id.icon_iv)
            val text = cellView.findViewById<TextView>(R.id.text_tv)
            val tips = cellView.findViewById<TextView>(R.id.tips_tv)
            val line = cellView.findViewById<View>(R.id.line_cell)
            // Only the last row hides its divider. With three items, indexes 0 and 1 show the line
            // and index 2 hides it.
            line.visibility = if (index == data.size - 1) View.GONE else View.VISIBLE
            // Matching the icon resource is the only link from a data item to its tips view. Two
            // rows that used the same icon would overwrite each other here.
            if(item.iconResId == R.drawable.ic_emergency){
                nameTextView = tips
            }else if(item.iconResId == R.drawable.ic_app_watch_scan){
                answerTextView = tips
            }
            icon.setImageResource(item.iconResId)
            text.text = item.title
            tips.text = item.desc
            cellView.setOnClickListener {
                item.click()
            }
            dLayout.addView(cellView)
        }
        binding?.watchDetailContainer?.addView(dLayout, lp)
    }

    /**
     * Builds three groups of rows (features, find/emergency, settings/info) and renders each as a
     * card. It then asks for the emergency contact and answer content, whose results fill the kept
     * tips views.
     */
    @SuppressLint("SetTextI18n")
    private fun fillBodyView(child: Child?, device: Device?, scanSearchForbight: Boolean) {
        val groups: ArrayList<ArrayList<MenuItem>> = ArrayList()

        val array1 = ArrayList<MenuItem>()
        // The scan row exists only when the cached user flag does not forbid picture search. When
        // it is absent, answerTextView is never set.
        if (!UCache.cacheForUser.isPicSearchForbidden) {
            val scanItem = MenuItem(R.drawable.ic_app_watch_scan, "答疑管控", "") {
                device?.let {
                    val config = DeviceRegistry.findDeviceConfig(it.deviceModel?.model, it.series)
                    // Navigation is delegated to the config found for this device's model and
                    // series. The ?.invoke does nothing when that config has no answer-detail
                    // action.
                    config.goToAnswerDetail?.invoke(it, childId ?: 0, findNavController())
                }
            }
            array1.add(scanItem)
        }

        val manageItem = MenuItem(R.drawable.ic_app_center, resources.getString(R.string.app_center), "") {
            navigateWithAnim(AppDirections.actionToAppCenter(
                child?.childId ?: 0,
                device?.id ?: 0,
                device?.sn ?: "",
                device?.let { DevicePageUtils.isOnline(it) } ?: false))
            EventTracker.trackEvent("")
        }
        array1.add(manageItem)

        val setItem = MenuItem(R.drawable.ic_app_manage, resources.getString(R.string.app_manager), "") {
            navigateWithAnim(AppDirections.actionToAppManage(device?.id ?: 0))
            EventTracker.trackEvent("")
        }
        array1.add(setItem)

        val forbightItem = MenuItem(R.drawable.ic_shcool_ban, resources.getString(R.string.class_forbidden), "") {
            navigateWithAnim(AppDirections.actionToSchoolBan(child?.childId ?: 0,device?.id ?: 0))
            EventTracker.trackEvent("")
        }
        array1.add(forbightItem)

        // Despite its name, true here means the long-endurance row is shown. initObserver passes
        // true when the control list is null, empty or lacks "long_power_ctl".
        if (scanSearchForbight) {
            val shouyaoItem = MenuItem(R.drawable.ic_long_endurance, resources.getString(R.string.long_endurance_pattern), "") {
                navigateWithAnim(AppDirections.actionToLongEndurance(
                    child?.childId ?: 0,
                    device?.id ?: 0,
                    device?.let { DevicePageUtils.isOnline(it) } ?: false))
            }
            array1.add(shouyaoItem)
        }

        val contactItem = MenuItem(R.drawable.ic_message_manage, "短信管理", "") {
            navigateWithAnim(AppDirections.actionToMessageManage(
                child?.childId ?: 0,
                device?.id ?: 0))
            EventTracker.trackEvent("")
        }
        array1.add(contactItem)

        groups.add(array1)

        val array2 = ArrayList<MenuItem>()
        val findItem = MenuItem(R.drawable.ic_find_watch, resources.getString(R.string.find_watch), "") {
            navigateWithAnim(AppDirections.actionToFindWatch( child?.childId ?: 0,
                device?.id ?: 0,
                child?.photo ?: "",
                device?.let { DevicePageUtils.isOnline(it) } ?: false))
            EventTracker.trackEvent("")
        }
        array2.add(findItem)

        val helpItem = MenuItem(R.drawable.ic_emergency, resources.getString(R.string.set_emergency_contact), "") {
            navigateWithAnim(AppDirections.actionToEmergencyContact(child?.childId ?: 0, device?.id ?: 0))
            EventTracker.trackEvent("")
        }
        array2.add(helpItem)
        groups.add(array2)

        val array3 = ArrayList<MenuItem>()
        val settingItem = MenuItem(R.drawable.icon_device_set, "Watch settings", "") {
            EventTracker.trackEvent("")
            device?.let {
                navigateWithAnim(AppDirections.actionToDeviceSettings(it, childId ?: 0))
            }
        }
        array3.add(settingItem)
        val infoItem = MenuItem(R.drawable.icon_device_info, resources.getString(R.string.about_this_device), "") {
            device?.let {
                DevicePageUtils.openDeviceDetailBySeries(this, it)
            }
        }
        array3.add(infoItem)
        groups.add(array3)

        groups.forEach {
            addMenuSection(it)
        }

        // Called after the rows exist, so the observers in initObserver have nameTextView and
        // answerTextView to write into.
        emergencyViewModel.getEmergencyContact(childId)
        if (device != null) {
            emergencyViewModel.getAnswerContent(device!!)
        }
    }

    /**
     * Adds the header card to the container and wires its buttons. It returns at once when child
     * is null, so then no header, VIP card or phone collector is set up.
     */
    @SuppressLint("SetTextI18n")
    fun fillHeadView(child: Child?, device: Device?) {
        if (child == null) return
        headBinding = ItemWatchDetailHeadBinding.inflate(LayoutInflater.from(activity), binding?.watchDetailContainer, false)
        binding?.watchDetailContainer?.addView(headBinding?.root, -1, -2)
        if (deviceName == null) {
            deviceName = device?.name
        }
        headBinding?.contactBtn?.setOnClickListener {
            // Unlike the other buttons, this one asserts childId is non-null instead of falling
            // back to 0.
            navigateWithAnim(AppDirections.actionToContacts(child.childId!!, device?.id ?: 0))
            EventTracker.trackEvent("")
        }
        headBinding?.phoneBtn?.setOnClickListener {
            device?.let { it1 ->
                WatchPageUtils.dialDevicePhone(it1,this)
            }
        }
        headBinding?.sportsBtn?.setOnClickListener {
            navigateWithAnim(AppDirections.actionToSports(child.childId ?: 0, System.currentTimeMillis()))
            EventTracker.trackEvent("")
        }

        val baiduMapModuleApi = SdkInitWorker
        headBinding?.headBody?.setOnClickListener {
            // Opens the location screen at once if the map SDK is marked initialised. Otherwise it
            // tries to start the SDK on this tap.
            if (baiduMapModuleApi.isSdkInitialized("sdk_key_name_baidu_map")) {
                navigateWithAnim(AppDirections.actionToLocation(
                    child.childId ?: 0,
                    device?.id ?: 0,
                    child.photo ?: "",
                    device?.let { DevicePageUtils.isOnline(it) } ?: false))
                EventTracker.trackEvent("")
            } else {
                // Runs once the map SDK has been initialised on demand
                val onSdkReady = {
                    SdkInitWorker.markInitialized("sdk_key_name_baidu_map")
                    navigateWithAnim(AppDirections.actionToLocation(
                        child.childId ?: 0,
                        device?.id ?: 0,
                        child.photo ?: "",
                        device?.let { DevicePageUtils.isOnline(it) } ?: false
                    ))
                    EventTracker.trackEvent("")
                }
                // The SDK is started only if the user accepted the agreement and a device of
                // series "6" exists. Otherwise the tap does nothing.
                if (UCache.cacheForUser.hasAcceptedUserAgreement && DeviceLookup.hasDeviceWithSeries("6")) {
                    SDKInitializer.setAgreePrivacy(baiduMapModuleApi.getAppContext(), true)
                    try {
                        // If initialize throws, the error is only logged and onSdkReady does not
                        // run, so no navigation takes place.
                        SDKInitializer.initialize(baiduMapModuleApi.getAppContext())
                        SDKInitializer.setCoordType(CoordType.BD09LL)
                        onSdkReady()
                    } catch (e: BaiduMapSDKException) {
                        Logger2.error("百度地图初始化", e)
                    }
                }
            }
        }
        if(device != null){
            (headBinding?.vipCard as? DeviceVipCard)?.setData(device)
        }
        // Runs in WatchDetailViewModel's scope, so it lives as long as that ViewModel, not the
        // view. Each fillHeadView call starts another collector that copies the first value of
        // each pair onto this device's phone.
        watchDetailViewModel.viewModelScope.launch {
            contactSignalViewModel.nameIdPairFlow.collect {
                device?.phone = it.first
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun setAnswerText(isShowContent: Boolean) {
        // Called from both the ViewModel and the event bus; whichever arrives last sets the label.
        answerTextView?.text = if(isShowContent) "显示解答已开启" else "显示解答已关闭"
    }

    private fun initObserver() {
        // A blank name never clears the label, so the previous contact name stays.
        emergencyViewModel.emergencyContact.observe(viewLifecycleOwner) {
            it?.let { result ->
                if (!TextUtils.isEmpty(result.name)) {
                    nameTextView?.text = result.name
                }
            }
        }
        emergencyViewModel.answerContent.observe(this) {
            setAnswerText(it)
        }
        LiveEventBus.get("emergency_contact", String::class.java).observe(this) {
            if (!TextUtils.isEmpty(it)) {
                nameTextView?.text = it
            }
        }
        LiveEventBus.get("refresh_answer_title", Boolean::class.java).observe(this) {
            setAnswerText(it)
        }
        // Back pops to mainPagerFragment without removing it, skipping any screens stacked in
        // between.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().popBackStack(R.id.mainPagerFragment, false)
            }
        })

        //长续航开关
        val longEnduranceControl = watchDetailViewModel.mLongEnduranceCtl
        val service = loadService
        val basePageConfig = pageConfig
        val callbacks = ObserverCallbacks<Control>()
        callbacks.onDataSuccess {
            // Example: a ctl list of ["long_power_ctl"] gives false, so the row is hidden. A null
            // or empty list keeps the default true.
            val result = it as Control?
            var enduranceForbight = true
            if(result?.ctl?.isNotEmpty() == true){
                enduranceForbight = !result?.ctl!!.contains("long_power_ctl")
            }
            fillBodyView(device?.currentChild, device, enduranceForbight)
        }
        // When the completion state passes shouldHandleFlag, it shows success and draws the body
        // with the long-endurance row hidden. This adds further cards if onDataSuccess has already
        // drawn them.
        callbacks.onComplete { state ->
            if (shouldHandleFlag(state)) {
                showSuccess()
                fillBodyView(device?.currentChild, device, false)
            }
        }
        // Shared by the observer overrides below. getListPageInfo fills it, and customCheckEmpty
        // and interceptStateResult read it.
        val pageInfo = ArrayMap<String, Any>()
        longEnduranceControl.observe(viewLifecycleOwner, object : IStatePageObserver<Control>(service) {
            override fun configPageState(config: IStatePage.StatePageConfig) {
                callbacks.configPageState?.invoke(config)
            }

            override fun customCheckEmpty(resource: ApiResult.Success<Control>): Boolean {
                val isEmpty = callbacks.customCheckEmpty?.invoke(resource) ?: super.customCheckEmpty(resource)
                // Only the first page of a list counts as empty
                return isEmpty && pageInfo["listPageIndex"] == 1
            }

            override fun getListPageInfo(): ArrayMap<String, Any> {
                // Copies the base page config, using defaults when it is null: empty list, page 1,
                // no head content state.
                pageInfo["listIsEmpty"] = basePageConfig?.listIsEmpty ?: true
                pageInfo["listPageIndex"] = basePageConfig?.pageIndex ?: 1
                pageInfo["lHasHeadContentState"] = basePageConfig?.listHasHeadShowContentState ?: false
                return pageInfo
            }

            override fun interceptStateResult(resultCall: Class<out Callback>): Class<out Callback> {
                val intercepted = callbacks.interceptStateResult?.invoke(resultCall)
                if (intercepted != null) {
                    return intercepted
                }
                // A list that has a header showing content is always reported as success, whatever
                // state was requested.
                if (pageInfo["lHasHeadContentState"] == true) {
                    return SuccessCallback::class.java
                }
                super.interceptStateResult(resultCall)
                return resultCall
            }

            override fun onComplete(currState: Int) {
                callbacks.onComplete?.invoke(currState)
            }

            override fun onDataSuccess(data: Control?) {
                callbacks.onDataSuccess?.invoke(data)
            }

            override fun onServerCodeResult(resource: ApiResult.Failure): Boolean {
                return callbacks.onServerCodeResult?.invoke(resource) ?: false
            }
        })
    }

    /**
     * Only replaces the field; the header and body already drawn keep the old device's data.
     */
    fun updateDevice(device: Device?) {
        this.device = device
    }

    override fun configPage(config: IBaseCommonPage.ConfigBasePage) {
        config.pageIsOpenPaddingStatusHeight = false
        config.pageInitDefaultCallbackView = true
        config.pageContentViewBgColor = attachedContext.resources.getColor(R.color.transparent_background)
    }

    override fun disableScroll(): Boolean {
        return super<IDeviceListener>.disableScroll()
    }

    override fun getOrgDevice(): Device? {
        return device
    }

    override fun getViewLayout(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FragmentWatchDetailBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun getViewLayoutId(): Int {
        // Returns 0; this fragment supplies its view through the binding in getViewLayout.
        return 0
    }

    override fun initData() {
        // Looks the device up again when it has no current child. It uses the field's id unless
        // that id is null or 0, then the "device_id" argument, which Bundle.getLong reads as 0
        // when absent.
        if (device?.currentChild == null) {
            val deviceId = if (device?.id != null && device?.id != 0L) device?.id else arguments?.getLong("device_id")
            device = DeviceLookup.findDeviceByIdAndSeries(deviceId ?: 0, "6")
        }
        // Keeps a childId already set by create2 or restored state; otherwise it reads the
        // argument.
        childId = childId ?: arguments?.getLong("child_id")
        Logger2.info("WatchDetailFragment...currDevice...$device")
        fillHeadView(device?.currentChild, device)
        // Starts the request whose observer in initObserver draws the body, so the menu appears
        // only after this call reports back.
        watchDetailViewModel.longEnduranceCtl(device?.id ?: 0,device?.currentChild?.childId ?: 0)
    }

    override fun initView(view: View) {
        EventTracker.trackView("")
    }

    override fun isInitialized(): Boolean {
        return super<IDeviceListener>.isInitialized()
    }

    override fun onResume() {
        super.onResume()
        // Repeats the requests on every resume, so changes made on the contact or answer screens
        // show up when the user returns.
        emergencyViewModel.getEmergencyContact(childId)
        device?.let { emergencyViewModel.getAnswerContent(it) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Null ids are stored as 0, so after a restore childId is 0 rather than null.
        outState.putLong("device_id", device?.id ?: 0)
        outState.putLong("child_id", childId ?: 0)
        super.onSaveInstanceState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState != null) {
            // Rebuilds the device by id from DeviceLookup, always with series "6", replacing any
            // device set by create2 or setItemData.
            device = DeviceLookup.findDeviceByIdAndSeries(
                savedInstanceState.getLong("device_id"),
                "6"
            )
            childId = savedInstanceState.getLong("child_id")
        }
    }

    override fun pullRefresh() {
        super<IDeviceListener>.pullRefresh()
    }

    override fun refreshPageData(device: Device) {
        super<IDeviceListener>.refreshPageData(device)
    }

    override fun refreshVip(device: Device) {
        (this.headBinding?.vipCard as? DeviceVipCard)?.setData(device)
    }

    override fun retry() {
        super<IDeviceListener>.retry()
    }

    override fun setCallback(callback: StateChangedCallback) {
        super<IDeviceListener>.setCallback(callback)
    }

    override fun setItemData(device: Device) {
        updateDevice(device)
    }

    override fun setListener() {
        initObserver()
    }

}
