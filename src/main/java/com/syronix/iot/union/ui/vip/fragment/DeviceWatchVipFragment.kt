/*
 * Shows the VIP offers for a list of devices of one device type. A horizontal banner pager holds
 * the devices, and a list below it holds VIP items for the selected device and the current tab.
 * Devices are loaded first, their ids are joined and sent to load VIP data, and each result is
 * cached under its selectedVipIndex. The list is rebuilt from the cache entry whose key is tabType
 * as a string. selectedPosition is shared by the banner pager, the item list, the renewal button,
 * the payment refresh and event reporting, so each of these reads the same device.
 */
package com.syronix.iot.union.ui.vip.fragment

import android.os.Bundle
import android.util.ArrayMap
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.baidu.homework.common.ui.util.ScreenUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.mid.app_api.bean.VipData
import com.syronix.iot.union.mod.page.title.DrawableTextView
import com.syronix.iot.union.ui.IoTUnionHybridActivity
import com.syronix.iot.union.ui.vip.VipViewModel
import com.syronix.iot.union.ui.vip.adapter.DeviceVipListAdapter
import com.syronix.iot.union.ui.vip.adapter.VipBannerPagerAdapter
import com.syronix.iot.union.ui.vip.view.SVipTabBarView
import com.syronix.iot.union.ui.web.action.AppIotVipPaymentAction
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.BaseListFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import com.brivolix.iot_lib_common_page.page.IStatePageObserver
import app.analytics.EventTracker
import app.common.log.Logger2
import app.ui.util2.DensityUtils
import app.util2.createSpacerView
import app.util2.hide
import app.util2.show
import app.ui.click2.ThrottledClickListener
import app.vip.tab.view.VipTabHelper
import dialog.IotPageUrls
import liveeventbus.api.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeviceWatchVipFragment : BaseListFragment<MultiItemEntity>() {
    companion object {
        @JvmStatic
        fun newInstance(deviceType: Int) = DeviceWatchVipFragment().also {
            it.arguments = Bundle().apply { putInt("device_type", deviceType) }
        }
    }

    private var logTag = "DeviceWatchVipFragment"

    /**
     * Reused in place: the devices observer clears it and refills it, so the banner adapter, which
     * is given this same list, sees the same contents.
     */
    private var devices = mutableListOf<Device>()
    private var deviceType = 0
    private val viewModelLazy = viewModel<VipViewModel>()
    private val adapterLazy = lazy { DeviceVipListAdapter() }
    private val bannerAdapterLazy = lazy { VipBannerPagerAdapter() }
    /**
     * Index into devices and into the banner data; rebuildVipList resets it to 0 on every rebuild.
     */
    private var selectedPosition = 0
    /**
     * Selects the cache key and the request flags; 0 also means isAnswerVip and isVipType are
     * true.
     */
    private var tabType = 0
    private var viewPager: ViewPager2? = null
    private var tabBarView: SVipTabBarView? = null
    private var bottomView: ConstraintLayout? = null
    private var tabBgView: View? = null
    private var renewalButton: TextView? = null
    private var titleView: DrawableTextView? = null
    /**
     * Once filled, onRequestData skips loading devices and loads VIP data for these ids.
     */
    private var deviceIds: MutableList<Long>? = null
    private var needsRefresh = false
    /**
     * Ensures the exposure event fires from the data observer only for the first successful load;
     * later loads rely on onResume.
     */
    private var dataLoaded = false
    /**
     * Keyed by VipData.selectedVipIndex; getCurrentVipData looks entries up with
     * tabType.toString(), so a result appears only if its index string matches a tab, e.g. "1" for
     * tabType 1.
     */
    private var vipDataCache: ArrayMap<String, VipData>? = null
    private var pageChanging = false //是否正在切换页面

    override fun configPage(config: IBaseCommonPage.ConfigBasePage) {
        super.configPage(config)
        config.apply {
            setPageIsOpenPaddingStatusHeight(false)
            setPageInitOnRefreshData(true)
            setLineHeight(12f)
            setPageInitDefaultCallbackView(true)
        }
    }

    override fun getListAdapter(): BaseQuickAdapter<MultiItemEntity, *> = getDeviceAdapter()

    override fun initView(view: View) {
        super.initView(view)

        // getInt returns a plain Int, so the fallback of 1 applies only when no arguments Bundle
        // is set.
        deviceType = arguments?.getInt("device_type") ?: 1
        getViewModel().position = deviceType

        // Headers are added in this order: the tab bar comes first and the banner pager second;
        // the scroll listener's position check depends on this.
        getDeviceAdapter().addHeaderView(createTabBarHeader())
        getDeviceAdapter().addHeaderView(createBannerHeader())

        bottomView = view.findViewById(R.id.vip_bottom_view)
        // The 64dp spacer keeps the last items clear of the bottom bar; the !! throws if
        // vip_bottom_view is missing from the layout.
        getDeviceAdapter().addFooterView(
            bottomView?.createSpacerView(attachedContext, ScreenUtil.dp2px(attachedContext, 64f))!!
        )
        renewalButton = view.findViewById(R.id.tv_immediately_renewal)
        titleView = view.findViewById(R.id.name_cn)
        vipDataCache = ArrayMap()
        updateTitleView()

        val cacheForUser = UCache.getCacheForUser()
        // Forces tabType 1 and hides the tab bar, so the user cannot switch back to tab 0.
        if (cacheForUser.isPicSearchForbidden) {
            tabType = 1;
            getBannerAdapter().setBannerMode(tabType)
            tabBarView?.hide();
            tabBgView?.hide();
            updateTitleView()
        }

    }

    private fun applyTabTheme(tabType: Int) {
        bottomView?.background =
            ResourcesCompat.getDrawable(resources, R.drawable.bg_vip_bottom_vip, null)
        getBannerAdapter().setBannerMode(tabType)
        tabBgView?.setBackgroundColor(VipTabHelper.getBackgroundColor(0, attachedContext))
        renewalButton?.background =
            ResourcesCompat.getDrawable(resources, R.drawable.icon_immediately_renewal, null)
        renewalButton?.setTextColor(attachedContext.resources.getColor(com.baidu.netdisk.R.color.white))
        updateTitleView()
    }

    private fun reportDeviceExposure(device: Device) {
        // Device type 1 sends a plain view event; other types add the device's own type and the
        // tab code.
        if (deviceType == 1) {
            EventTracker.trackView("FE1_001")
        } else {
            EventTracker.trackViewWithParams(
                "FAP_001",
                "equipment_type",
                "" + device.deviceType,
                "ty_number",
                getTabTypeCode()
            )
        }
    }

    /**
     * Returns null when the cache is null or empty, or when no entry exists for the current tab.
     */
    private fun getCurrentVipData() = vipDataCache.takeUnless { it.isNullOrEmpty() }
        ?.get(tabType.toString())

    // ================== Lazy ==================

    private fun getDeviceAdapter() = adapterLazy.value

    private fun getBannerAdapter() = bannerAdapterLazy.value

    private fun getViewModel() = viewModelLazy.value

    /**
     * First call: deviceIds is empty, so devices are loaded and their observer requests VIP data.
     * Later calls, such as a tab switch, go straight to VIP data with the ids already held.
     */
    override fun onRequestData() {
        if (deviceIds.isNullOrEmpty()) {
            getViewModel().loadDevices(deviceType)
        } else {
            getViewModel().loadVipData(
                deviceIds?.joinToString(",") ?: "",
                isAnswerVip = tabType == 0
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is set by the "update_device_List" event, so a changed device list is reloaded
        // only when the page is shown again.
        if (needsRefresh) {
            getViewModel().loadDevices(deviceType)
            needsRefresh = false
        }
        reportSelectedDeviceExposure()
    }

    private fun createBannerHeader(): View {
        val headerContentView = inflateLayout(R.layout.item_svip_head_content_view)
        val pager = headerContentView.findViewById<ViewPager2>(R.id.mViewPager2)
        viewPager = pager
        VipTabHelper.setupViewPager(pager, getBannerAdapter(), attachedContext)
        return headerContentView
    }

    private fun createTabBarHeader(): View {
        val headContentView = inflateLayout(R.layout.item_watch_tab_head_view)
        tabBgView = headContentView.findViewById(R.id.view_bg_vip_color)
        tabBarView = headContentView.findViewById(R.id.mSVipTabBarView)
        return headContentView
    }

    /**
     * Maps tab 0 to "2" and any other tab to "1" for the event parameters.
     */
    private fun getTabTypeCode(): String {
        return if (tabType == 0) "2" else "1"
    }

    private fun openDeviceDetail(isRenewal: Boolean) {
        // The bounds check makes clicks no-ops while devices is empty or still shorter than the
        // pager position.
        if (devices.isNotEmpty() && devices.size > selectedPosition) {
            val device = devices[selectedPosition]
            val isVipTab = tabType == 0
            val url = IotPageUrls.vipUserMemberUrl(
                device.deviceModel?.series,
                device.deviceType,
                device.id,
                device.sn,
                isVipType = isVipTab
            )
            startActivity(IoTUnionHybridActivity.createIntent(context, url))
            if (deviceType == 1) {
                EventTracker.trackEvent("FE1_003")
            } else {
                device.sn?.let { it1 -> EventTracker.trackEvent("FAP_003", "sn", it1) }
            }
            // One event always records whether the renewal button or a banner item opened the
            // page.
            if (isRenewal) {
                EventTracker.trackEvent("FAP_010", "sn", device.sn ?: "")
            } else {
                EventTracker.trackEvent("FAP_009", "sn", device.sn ?: "")
            }
        }
    }

    override fun setListener() {
        super.setListener()

        getBannerAdapter().setItemClickListener {
            openDeviceDetail(false)
        }
        renewalButton?.setOnClickListener(ThrottledClickListener {
            openDeviceDetail(true)
        })

        getViewModel().devicesLiveData.observe(this) { devices ->
            this.devices.clear()
            // An empty result leaves devices empty and sends no VIP request, so the list keeps its
            // previous items.
            if (devices.isNullOrEmpty()) return@observe
            this.devices.addAll(devices)
            deviceIds = arrayListOf()
            devices.forEach { device ->
                device.id?.let { deviceIds?.add(it) }
            }
            // The tab is passed as a string, alongside the same tab-0 flag that onRequestData
            // uses.
            getViewModel().loadVipData(
                deviceIds?.joinToString(",") ?: "", tabType.toString(),
                tabType == 0
            )
        }

        getViewModel().vipDataPageLiveData
            .observe(this, object : IStatePageObserver<VipData>(loadService) {
                override fun onDataSuccess(data: VipData?) {
                    if (data != null) {
                        // The result is cached before rebuilding, because rebuildVipList reads
                        // only from the cache.
                        vipDataCache?.put(data.selectedVipIndex, data)
                        rebuildVipList()
                        if (!dataLoaded) {
                            dataLoaded = true
                            reportSelectedDeviceExposure()
                        }
                    }
                }
            })

        EventBus.getTyped("pay_action", AppIotVipPaymentAction.PayStatusData::class.java)
            .observe(this) { payStatusData ->
                if (payStatusData.success == 1) {
                    devices.getOrNull(selectedPosition)?.let {
                        getViewModel().refreshSellMemberShipStatus(it, 400L)
                    }
                }
            }

        EventBus.get("update_device_List").observe(this) {
            needsRefresh = true
        }

        getViewModel().sellStatusLiveData.observe(this) { data ->
            data?.takeIf {
                // Compares against the banner adapter's item at selectedPosition; the cast throws
                // if that item is not a Device.
                getBannerAdapter().data.size > selectedPosition
            }?.apply {
                val mDevice = getBannerAdapter().data[selectedPosition] as Device
                // Only a change in status or expiry triggers the view-model refresh, updates the
                // item in place and redraws that one banner page.
                if (mDevice.vipStatus != status || mDevice.vipDeadline != expireDate?.toLong()) {
                    getViewModel().refresh()
                    mDevice.vipStatus = status
                    mDevice.vipDeadline = expireDate?.toLong()
                    getBannerAdapter().notifyItemChanged(selectedPosition)
                }
            }
        }

        viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                selectedPosition = position
                // Rebuilding is deferred until scrolling goes idle, so a fling across several
                // pages rebuilds the list once, for the final page.
                pageChanging = true
            }

            override fun onPageScrollStateChanged(state: Int) {
                if (state == ViewPager2.SCROLL_STATE_IDLE && pageChanging) {
                    pageChanging = false
                    getDeviceAdapter().setList(
                        VipTabHelper.buildVipItems(
                            getCurrentVipData(),
                            selectedPosition,
                            devices,
                            deviceType,
                            tabType
                        )
                    )
                    updateRenewalButton()
                    Logger2.log(logTag, "ViewPager onPageScrollStateChanged $selectedPosition")
                }
            }
        })

        getRecyclerView()?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (recyclerView.layoutManager is LinearLayoutManager) {
                    // Position 0 is the tab bar header; the bottom bar shows once it scrolls off,
                    // e.g. when the first visible position is 1 (the banner). It stays hidden with
                    // any other layout manager.
                    if ((recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() > 0) {
                        bottomView?.show()
                        return
                    }
                }
                bottomView?.hide()
            }
        })
        // Cached data for the new tab is shown at once, then onRequestData fetches fresh data,
        // which rebuilds the list again when it arrives.
        tabBarView?.onSVipTabSelected = { position: Int ->
            tabType = position
            rebuildVipList()
            onRequestData()
            applyTabTheme(tabType)
        }
    }

    private fun rebuildVipList() {
        // Does nothing until data for the current tab has been cached, e.g. after switching to a
        // tab that has not loaded yet.
        getCurrentVipData()?.let { data ->
            selectedPosition = 0
            // Hints are applied to the devices before the banner receives the list, so the pages
            // and the renewal text read the updated values.
            VipTabHelper.applyVipHints(data, devices)
            getBannerAdapter().setList(devices)
            onDataLoaded(
                VipTabHelper.buildVipItems(data, selectedPosition, devices, deviceType, tabType)
            )
            // Moves the pager back to the first device without animation, to match the list built
            // for position 0.
            viewPager?.setCurrentItem(selectedPosition, false)
        }
    }

    private fun updateRenewalButton() {
        if (devices.isNotEmpty() && devices.size > selectedPosition) {
            val device = devices[selectedPosition]
            // Falls back to a fixed label when the selected device carries no hint text.
            renewalButton?.text = device.vipHintContent ?: "立即续费"
            renewalButton?.setTextColor(VipTabHelper.getButtonTextColor(0, attachedContext))
        }
    }

    private fun reportSelectedDeviceExposure() {
        if (devices.isNotEmpty() && devices.size > selectedPosition) {
            reportDeviceExposure(devices[selectedPosition])
        }
    }

    private fun updateTitleView() {
        // Tab 1 picks one word for the title and every other tab picks the other.
        val str = if (tabType == 1) {
            "听"
        } else {
            "看"
        }
        // The tag icon is drawn at 25dp by 25dp beside the title text.
        val iconSize = DensityUtils.dp2px(attachedContext, 25f)
        titleView?.text = "开通VIP免费" + str + "内容"
        titleView?.setCurrDrawable(
            ResourcesCompat.getDrawable(resources, R.drawable.icon_vip_tag, null),
            width = iconSize,
            height = iconSize
        )
        titleView?.setTextColor(VipTabHelper.getSvipTextColor(0, attachedContext))
    }

    override fun getViewLayoutId() = R.layout.fragment_device_vip_list
}
