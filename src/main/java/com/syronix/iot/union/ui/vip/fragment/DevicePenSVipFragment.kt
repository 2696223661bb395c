/*
 * Shows VIP or SVIP membership offers for the user's devices of one type: a tab header picks the
 * membership type, a ViewPager2 banner header pages through devices, and the list below is built
 * for the selected device. Loading runs in two steps. Devices are fetched first, and the devices
 * observer then requests VIP data for the current vipType. Results are cached per type in
 * vipDataMap, and refreshPageData redraws the banner and the list from that cache. The observers,
 * callbacks and click handlers share devices, selectedIndex and vipType. Payment and device-list
 * bus events trigger a sell-status refresh or a deferred device reload.
 */
package com.syronix.iot.union.ui.vip.fragment

import android.os.Bundle
import android.util.ArrayMap
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import liveeventbus.api.EventBus
import app.common.log.Logger2
import app.analytics.EventTracker
import app.ui.click2.ThrottledClickListener
import dialog.IotPageUrls
import app.ui.util2.DensityUtils
import app.util2.createSpacerView
import app.util2.hide
import app.util2.show
import app.vip.tab.view.VipTabHelper
import com.baidu.homework.common.ui.util.ScreenUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.syronix.iot.union.mid.app_api.bean.AppSellMemberShipStatusRespData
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
import org.koin.androidx.viewmodel.ext.android.viewModel

class DevicePenSVipFragment : BaseListFragment<MultiItemEntity>() {

    /**
     * Cached VIP data keyed by the result's selectedVipIndex. getCurrentVipData looks it up with
     * vipType.toString(), so a cached result is shown only when its key matches the current tab.
     * It stays null until initView, and puts before then are skipped.
     */
    private var vipDataMap: ArrayMap<String, VipData>? = null

    private val vipListAdapter: DeviceVipListAdapter by lazy { DeviceVipListAdapter() }
    private val bannerAdapter: VipBannerPagerAdapter by lazy { VipBannerPagerAdapter() }

    private val viewModel by viewModel<VipViewModel>()

    /**
     * Null or empty means onRequestData fetches devices instead of VIP data. It is rebuilt on each
     * non-empty devices emission, and an empty emission keeps the previous ids.
     */
    private var deviceIds: MutableList<Long>? = null
    /**
     * Read from the "device_type" argument. A value of 1 picks the 听 title wording and FE1_
     * tracking events; any other value picks 看 and FAP_ events.
     */
    private var deviceType = 0

    private var tag = "DevicePenSVipFragment"

    // 设备列表
    private val devices = mutableListOf<Device>()

    // 设备列表有更新，恢复页面时需要刷新
    private var needsRefresh = false

    // 标记数据是否已经加载过一次
    private var dataLoaded = false

    // 当前选中的VIP类型
    private var vipType = 0

    /**
     * Index of the current banner page and device. refreshPageData resets it to 0, and every read
     * of devices by this index is bounds-checked first.
     */
    private var selectedIndex = 0

    private var title_view: DrawableTextView? = null

    private var viewPager: ViewPager2? = null
    private var tabBarView: SVipTabBarView? = null
    private var bottomView: ConstraintLayout? = null
    private var tv_immediately_renewal: TextView? = null
    private var view_bg_vip_color: View? = null
    /**
     * Set by onPageSelected and cleared when scrolling goes idle, so the list is rebuilt once per
     * settled page rather than during the swipe.
     */
    private var pageSwitching: Boolean = false

    override fun getViewLayoutId(): Int = R.layout.fragment_device_vip_list

    override fun configPage(pageConfig: IBaseCommonPage.PageConfig) {
        super.configPage(pageConfig)
        pageConfig.setPageIsOpenPaddingStatusHeight(false)
        pageConfig.setPageInitOnRefreshData(true)
        pageConfig.setLineHeight(12f)
        pageConfig.setPageInitDefaultCallbackView(true)
    }

    override fun getListAdapter(): BaseQuickAdapter<MultiItemEntity, *> {
        return getVipListAdapter()
    }

    override fun initView(view: View) {
        super.initView(view)
        // Defaults to 0 when the fragment was created without arguments.
        deviceType = arguments?.getInt("device_type") ?: 0
        viewModel.position = deviceType
        // Tab切换头部
        vipListAdapter.addHeaderView(createTabHeader())
        // Banner 头部
        vipListAdapter.addHeaderView(createBannerHeader())

        bottomView = view.findViewById(R.id.vip_bottom_view)

        // 底部悬浮栏
        vipListAdapter.addFooterView(
            bottomView?.createSpacerView(
                attachedContext,
                ScreenUtil.dp2px(attachedContext, 64f)
            )!!
        )


        tv_immediately_renewal = view.findViewById(R.id.tv_immediately_renewal)
        title_view = view.findViewById(R.id.name_cn)

        vipDataMap = ArrayMap()

        updateTitle()
    }

    /**
     * Builds the title from vipType and deviceType; for example, vipType 1 and deviceType 1 give
     * "开通SVIP立即免费听内容". The 25dp square icon is the SVIP tag only when vipType is 1.
     */
    private fun updateTitle() {
        val typeText: String = if (deviceType == 1) {
            "听"
        } else {
            "看"
        }
        val drawableSize = DensityUtils.dpToPx(attachedContext, 25f)
        title_view?.text = "开通" + (if (vipType == 0) "VIP" else "SVIP") + "立即免费" + typeText + "内容"
        title_view?.setCurrDrawable(
            ResourcesCompat.getDrawable(
                resources,
                if (vipType == 1) R.drawable.icon_svip_tag else R.drawable.icon_vip_tag,
                null
            ),
            width = drawableSize,
            height = drawableSize
        )
        title_view?.setTextColor(VipTabHelper.getSvipTextColor(vipType, attachedContext))
    }

    /**
     * Restyles the bottom bar, banner mode, tab background and renewal button for type 0 (VIP) or
     * SVIP. It ends with updateTitle because the title also depends on vipType, and that field
     * must already be set.
     */
    private fun updateTheme(type: Int) {
        val backgroundBottom: Int = if (type == 0) {
            R.drawable.bg_vip_bottom_vip
        } else {
            R.drawable.bg_vip_bottom_svip
        }
        bottomView?.background = ResourcesCompat.getDrawable(resources, backgroundBottom, null)
        bannerAdapter.setBannerMode(type)
        view_bg_vip_color?.setBackgroundColor(VipTabHelper.getBackgroundColor(type, attachedContext))

        val bgBtn: Int = if (type == 1) {
            R.drawable.icon_immediately_svip_renewal
        } else {
            R.drawable.icon_immediately_renewal
        }
        tv_immediately_renewal?.background = ResourcesCompat.getDrawable(resources, bgBtn, null)
        tv_immediately_renewal?.setTextColor(VipTabHelper.getButtonTextColor(type, attachedContext))

        updateTitle()
    }

    /**
     * On first load no ids are known, so devices are fetched and their observer requests VIP data.
     * Later calls, such as a tab switch, request it directly: ids [12, 34] with SVIP selected send
     * "12,34" and isSVip "1".
     */
    override fun onRequestData() {
        if (deviceIds.isNullOrEmpty()) {
            viewModel.loadDevices(deviceType)
        } else {
            viewModel.loadVipData(
                device_ids = deviceIds?.joinToString(",") ?: "",
                isSVip = vipType.toString()
            )
        }
    }

    /**
     * The pending device reload from the update_device_List event runs here once. The view event
     * is tracked on every resume, but not before devices exist.
     */
    override fun onResume() {
        super.onResume()
        // 设备列表有更新时重新拉取设备
        if (needsRefresh) {
            viewModel.loadDevices(deviceType)
            needsRefresh = false
        }
        trackSelectedDevice()
    }


    @JvmName("vipListAdapterOf")
    private fun getVipListAdapter(): DeviceVipListAdapter {
        return vipListAdapter
    }

    @JvmName("bannerAdapterOf")
    private fun getBannerAdapter(): VipBannerPagerAdapter {
        return bannerAdapter
    }

    /**
     * Keeps the ViewPager2 reference that the page callback, refreshPageData and
     * scrollPagerToCurrent use; it is null until this runs.
     */
    private fun createBannerHeader(): View {
        val headView = inflateLayout(R.layout.item_svip_head_content_view)

        viewPager = headView.findViewById(R.id.mViewPager2)
        VipTabHelper.setupViewPager(viewPager, bannerAdapter, attachedContext)

        return headView
    }

    /**
     * Keeps the background view and tab bar that updateTheme and setListener need.
     */
    private fun createTabHeader(): View {
        val headView = inflateLayout(R.layout.item_svip_tab_head_view)
        view_bg_vip_color = headView.findViewById(R.id.view_bg_vip_color)
        tabBarView = headView.findViewById(R.id.mSVipTabBarView)
        return headView
    }

    /**
     * Does nothing when selectedIndex is out of range. It opens the member page for the selected
     * device with the current membership type. For deviceType 1 it sends FE1_003; otherwise it
     * sends FAP_003 only when sn is non-null. On the SVIP tab it also sends FAP_010 for a button
     * click or FAP_009 for a banner click, using an empty sn when it is missing.
     */
    private fun openDeviceDetail(isBtnCLick: Boolean) {
        if (devices.isEmpty() || devices.size <= selectedIndex) return
        val device = devices[selectedIndex]
        val isSVip = vipType == 1
        startActivity(
            IoTUnionHybridActivity.createIntent(
                context,
                IotPageUrls
                    .vipUserMemberUrl(
                        seriesType = device.deviceModel?.series,
                        deviceType = device.deviceType,
                        cid = device.id,
                        sn = device.sn,
                        isSvip = isSVip
                    )
            )
        )
        if (deviceType == 1) {
            EventTracker.trackEvent("FE1_003")
        } else {
            device.sn?.let {
                EventTracker.trackEvent(
                    "FAP_003",
                    "sn",
                    it
                )
            }
        }

        if (!isSVip) return
        if (isBtnCLick) {
            EventTracker.trackEvent(
                "FAP_010",
                "sn",
                device.sn ?: ""
            )
        } else {
            EventTracker.trackEvent(
                "FAP_009",
                "sn",
                device.sn ?: ""
            )
        }
    }

    private fun trackSelectedDevice() {
        if (devices.isEmpty() || devices.size <= selectedIndex) return
        val device = devices[selectedIndex]
        trackDeviceClick(device)
    }

    /**
     * For deviceType 1 the device is not used and a parameterless view event is sent.
     */
    private fun trackDeviceClick(device: Device) {

        if (deviceType == 1) {
            EventTracker.trackView("FE1_001")
        } else {
            EventTracker.trackViewWithParams(
                "FAP_001",
                "equipment_type", device.deviceType.toString(),
                "ty_number", getVipTypeParam()
            )
        }
    }

    private fun getCurrentVipData(): VipData? {
        // Returns null both when nothing is cached and when the current vipType has no entry.
        if (vipDataMap.isNullOrEmpty()) return null
        return vipDataMap?.get(vipType.toString())
    }

    /**
     * Tracking code for the membership type: vipType 1 gives "2", and any other value gives "1".
     */
    private fun getVipTypeParam(): String {
        return if (vipType == 1) "2" else "1"
    }

    override fun setListener() {
        super.setListener()

        bannerAdapter.setItemClickListener { openDeviceDetail(false) }

        // 立即续费按钮点击，带下一步按钮点击统计参数
        tv_immediately_renewal?.setOnClickListener(ThrottledClickListener { openDeviceDetail(true) })

        // Devices are cleared before the empty check, so an empty result empties the list but
        // leaves deviceIds and the rendered pages unchanged. Devices with a null id are left out
        // of the id string.
        viewModel.devicesLiveData.observe(this, Observer { dataList ->
            devices.clear()
            if (dataList.isNullOrEmpty()) return@Observer
            devices.addAll(dataList)

            deviceIds = mutableListOf()
            dataList.forEach { device ->
                device.id?.let { deviceIds?.add(it.toLong()) }
            }

            viewModel.loadVipData(
                device_ids = deviceIds?.joinToString(",") ?: "",
                isSVip = vipType.toString()
            )
        })

        // The first successful load tracks the selected device once; later tracking comes from
        // onResume.
        viewModel.vipDataPageLiveData.observe(this, object : IStatePageObserver<VipData>(loadService) {
            override fun onDataSuccess(data: VipData?) {
                data?.let {
                    // Stored under the result's own key, so refreshPageData renders nothing if the
                    // result belongs to the other tab.
                    vipDataMap?.put(it.selectedVipIndex, it)
                    refreshPageData()
                    if (!dataLoaded) {
                        dataLoaded = true
                        trackSelectedDevice()
                    }
                }
            }
        })

        // Only a success value of 1 with a valid selection refreshes the sell status of the
        // selected device.
        EventBus.get(
            "pay_action",
            AppIotVipPaymentAction.PayStatusData::class.java
        ).observe(this@DevicePenSVipFragment, Observer { data ->
            if (data.success == 1 && selectedIndex < devices.size) {
                viewModel.refreshSellMemberShipStatus(devices[selectedIndex], 400L)
            }
        })

        EventBus.get(
            "update_device_List"
        ).observe(this@DevicePenSVipFragment, Observer {
            // Only flags the change; the reload waits until onResume.
            needsRefresh = true
        })

        // Skips the update when the banner item already has the same status and deadline.
        // Otherwise it refreshes the view model, patches that item in place and redraws only its
        // page.
        viewModel.sellStatusLiveData
            .observe(this@DevicePenSVipFragment, Observer { response: AppSellMemberShipStatusRespData? ->
                if (response == null) return@Observer
                if (bannerAdapter.data.size <= selectedIndex) return@Observer

                if (bannerAdapter.data[selectedIndex].vipStatus == response.status
                    && bannerAdapter.data[selectedIndex].vipDeadline == response.expireDate?.toLong()
                ) {
                    return@Observer
                }
                viewModel.refresh()

                bannerAdapter.data[selectedIndex].vipStatus = response.status
                bannerAdapter.data[selectedIndex].vipDeadline = response.expireDate?.toLong()
                bannerAdapter.notifyItemChanged(selectedIndex)
            })

        // For example, swiping to page 2 sets selectedIndex to 2 and pageSwitching to true. When
        // the scroll settles, the list is built for device 2 and the renewal text is updated.
        viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

            override fun onPageScrollStateChanged(state: Int) {
                if (state == ViewPager2.SCROLL_STATE_IDLE && pageSwitching) {
                    pageSwitching = false
                    vipListAdapter.setList(
                        VipTabHelper.buildVipItems(
                            getCurrentVipData(),
                            selectedIndex,
                            devices,
                            deviceType,
                            vipType
                        )
                    )
                    updateRenewalText()
                    Logger2.log(tag, "ViewPager onPageScrollStateChanged $selectedIndex")
                }
            }

            override fun onPageSelected(position: Int) {
                selectedIndex = position
                pageSwitching = true
            }
        })

        // Only a LinearLayoutManager can show the bar; with any other layout manager it falls
        // through to hide.
        getRecyclerView()?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    val firstVisibleItemPosition: Int = layoutManager.findFirstVisibleItemPosition()
                    // 已滚过第一个头部时显示底部悬浮栏
                    if (firstVisibleItemPosition > 0) {
                        bottomView?.show()
                        return
                    }
                }
                // 否则隐藏底部悬浮栏
                bottomView?.hide()
            }
        })


        // The order matters: vipType is set first, refreshPageData shows any cached data for the
        // new tab (or nothing), onRequestData fetches fresh data, updateTheme restyles from
        // vipType, and the main VIP fragment found by VipTabHelper is told the new state.
        tabBarView?.onSVipTabSelected = { tab: Int ->
            vipType = tab
            refreshPageData()
            onRequestData()
            updateTheme(vipType)
            val svipFragment = VipTabHelper.findMainVipFragment(this@DevicePenSVipFragment)
            svipFragment?.updateTabState(deviceType, vipType)
        }
    }


    /**
     * Returns early when the current tab has no cached data. Otherwise it moves back to the first
     * device. Hints are applied to devices before they reach the banner and list, and
     * updateRenewalText later reads vipHintContent from them.
     */
    private fun refreshPageData() {
        val vipData: VipData? = getCurrentVipData()
        if (vipData == null) return
        selectedIndex = 0
        val bannerAdapter: VipBannerPagerAdapter = getBannerAdapter()
        VipTabHelper.applyVipHints(vipData, devices)
        bannerAdapter.setList(devices)
        onDataLoaded(VipTabHelper.buildVipItems(vipData, selectedIndex, devices, deviceType, vipType))
        viewPager?.setCurrentItem(selectedIndex, false)
        viewPager?.post(Runnable { this.scrollPagerToCurrent() })
    }

    /**
     * Only sets up the page transformer through VipTabHelper. It is posted from refreshPageData,
     * so it runs after the pager's current update.
     */
    private fun scrollPagerToCurrent() {
        VipTabHelper.setupPageTransformer(viewPager, attachedContext)
    }

    /**
     * Out-of-range selection leaves the button unchanged; a device without a hint shows "立即续费".
     */
    private fun updateRenewalText() {
        if (devices.isEmpty() || devices.size <= selectedIndex) return
        val device: Device? = devices[selectedIndex]
        tv_immediately_renewal?.setText(
            device?.vipHintContent ?: "立即续费"
        )
        tv_immediately_renewal?.setTextColor(
            VipTabHelper.getButtonTextColor(vipType, attachedContext)
        )
    }

    /**
     * The device type travels in the arguments bundle, which Android restores when it recreates
     * the fragment.
     */
    companion object {
        @JvmStatic
        fun newInstance(deviceType: Int): DevicePenSVipFragment {
            val fragment = DevicePenSVipFragment()
            val args = Bundle()
            args.putInt("device_type", deviceType)
            fragment.arguments = args
            return fragment
        }
    }
}
