/*
 * Shows VIP information for the user's devices of one category, given as "device_type": a
 * ViewPager2 banner header with one page per device, a list of items for the selected device, and
 * a renewal bar at the bottom. Data goes from onRequestData to devicesLiveData, which fills
 * devices and deviceIds and asks for VIP data by comma-joined ids; vipDataPageLiveData then stores
 * vipData, fills the banner and builds the list for currentPosition. currentPosition is set in
 * onPageSelected and decides which device the list, renewal text, clicks and sell-status updates
 * use; the list is rebuilt when a swipe settles. Event-bus messages trigger a sell-status refresh
 * after payment and a device reload on the next resume. The listeners in setListener use viewPager
 * and renewTextView through safe calls, so they attach only if initView ran first.
 */
package com.syronix.iot.union.ui.vip.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.analytics.EventTracker
import app.common.log.Logger2
import app.ui.click2.ThrottledClickListener
import app.util2.createSpacerView
import app.util2.hide
import app.util2.show
import app.vip.tab.view.VipTabHelper
import com.baidu.homework.common.ui.util.ScreenUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.mid.app_api.bean.VipData
import com.syronix.iot.union.mod.page.title.DrawableTextView
import com.syronix.iot.union.ui.IoTUnionHybridActivity
import com.syronix.iot.union.ui.vip.VipViewModel
import com.syronix.iot.union.ui.vip.adapter.DeviceVipListAdapter
import com.syronix.iot.union.ui.vip.adapter.VipBannerPagerAdapter
import com.syronix.iot.union.ui.web.action.AppIotVipPaymentAction
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.BaseListFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import com.brivolix.iot_lib_common_page.page.IStatePageObserver
import dialog.IotPageUrls
import liveeventbus.api.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeviceVipFragment : BaseListFragment<MultiItemEntity>() {
    private val vipViewModel: VipViewModel by viewModel()
    private val tag = "DeviceVipFragment"
    private var bottomView: ConstraintLayout? = null
    private var viewPager: ViewPager2? = null
    private var renewTextView: TextView? = null
    private var nameTextView: DrawableTextView? = null
    /**
     * Holds the latest devicesLiveData value; every emission clears it first, so a null or empty
     * emission leaves it empty and skips the VIP load.
     */
    private var devices: MutableList<Device> = mutableListOf()
    /**
     * Stays null until the first non-empty device emission; onRequestData checks it to decide what
     * to load.
     */
    private var deviceIds: MutableList<Long>? = null
    /**
     * A value of 1 selects one branch for tracking and name text, and every other value selects
     * the other; it is 0 when no argument was given.
     */
    private var deviceType: Int = 0 //1 听，其他 看
    private var vipData: VipData? = null
    /**
     * Index into devices and the banner data; each read is guarded by a size check.
     */
    private var currentPosition: Int = 0
    private var deviceUpdated: Boolean = false
    /**
     * Stays false until the first onPageSelected call, so that first call does not log.
     */
    private var pageChanged: Boolean = false
    private val deviceListAdapter: DeviceVipListAdapter by lazy {
        DeviceVipListAdapter()
    }

    private val bannerPagerAdapter: VipBannerPagerAdapter by lazy {
        VipBannerPagerAdapter()
    }

    companion object {
        @JvmStatic
        fun newInstance(type: Int) = DeviceVipFragment().apply {
            arguments = Bundle().apply {
                putInt("device_type", type)
            }
        }
    }

    private fun reportExposure(device: Device) {
        // Type 1 sends a plain view event; other types attach the device's deviceType as a
        // parameter.
        if (deviceType == 1) {
            EventTracker.trackView("FE1_001")
        } else {
            EventTracker.trackViewWithParams("FAP_001", "equipment_type", device.deviceType.toString())
        }
    }

    private fun openDeviceDetail() {
        // With 3 devices and currentPosition 3, nothing happens.
        if (devices.isNotEmpty() && devices.size > currentPosition) {
            val device = devices[currentPosition]
            startActivity(
                IoTUnionHybridActivity.createIntent(
                    context,
                    IotPageUrls.vipUserMemberUrl(
                        device.deviceModel?.series, device.deviceType, device.id, device.sn
                    )
                )
            )
            if (deviceType == 1) {
                EventTracker.trackEvent("FE1_003")
            } else {
                // For types other than 1, the event is sent only when sn is non-null.
                device.sn?.let {
                    EventTracker.trackEvent("FAP_003", "sn", it)
                }
            }
        }
    }

    override fun getListAdapter(): BaseQuickAdapter<MultiItemEntity, *> {
        return deviceListAdapter
    }

    private fun createHeaderView(): View {
        val headerView = inflateLayout(R.layout.item_vip_tab_head_view)
        val pager = headerView.findViewById<ViewPager2>(R.id.mViewPager2)
        // Kept so that setListener can register the page-change callback.
        viewPager = pager
        VipTabHelper.setupViewPager(pager, bannerPagerAdapter, attachedContext)

        return headerView
    }

    override fun initView(view: View) {
        super.initView(view)

        // getInt returns 0 for a missing key, and the elvis handles null arguments.
        deviceType = arguments?.getInt("device_type") ?: 0
        vipViewModel.position = deviceType
        deviceListAdapter.addHeaderView(createHeaderView())
        bottomView = view.findViewById(R.id.vip_bottom_view)

        // Requires the layout to contain vip_bottom_view; otherwise the !! throws.
        deviceListAdapter.addFooterView(
            bottomView?.createSpacerView(attachedContext, ScreenUtil.dp2px(attachedContext, 64f))!!
        )
        renewTextView = view.findViewById(R.id.tv_immediately_renewal)
        nameTextView = view.findViewById(R.id.name_cn)
        // Must run after deviceType is read, because the text depends on it.
        updateNameText()
    }

    private fun updateRenewText() {
        if (devices.isNotEmpty() && devices.size > currentPosition) {
            val device = devices[currentPosition]

            // Falls back to the default text when the device has no hint.
            renewTextView?.text = device.vipHintContent ?: "立即续费"
        }
    }

    override fun onRequestData() {
        // With no ids yet, loads the devices first, and the devices observer then requests the VIP
        // data; with ids 12 and 34, the request string is "12,34".
        if (deviceIds.isNullOrEmpty()) {
            vipViewModel.loadDevices(deviceType)
        } else {
            vipViewModel.loadVipData(deviceIds?.joinToString(",") ?: "")
        }
    }

    override fun onResume() {
        super.onResume()
        if (deviceUpdated) {
            // Reloads once after an update_device_List event, and the flag is cleared so later
            // resumes do not reload.
            vipViewModel.loadDevices(deviceType)
            deviceUpdated = false
        }
        // Exposure is reported on every resume for the currently selected device.
        if (devices.isNotEmpty() && devices.size > currentPosition) {
            reportExposure(devices[currentPosition])
        }
    }

    private fun updateNameText() {
        val text = if (deviceType == 1) "听" else "看"
        nameTextView?.text = "开通VIP立即免费${text}内容"
    }

    override fun setListener() {
        super.setListener()
        bannerPagerAdapter.setItemClickListener {
            openDeviceDetail()
        }
        renewTextView?.setOnClickListener(ThrottledClickListener({ openDeviceDetail() }))
        vipViewModel.devicesLiveData.observe(this) {
            devices.clear()
            if (it.isNullOrEmpty()) {
                return@observe
            }
            devices.addAll(it)
            // A new list is built on each emission; devices with a null id are skipped, so there
            // can be fewer ids than devices.
            deviceIds = mutableListOf()
            devices.forEach { device ->
                device.id?.let { id ->
                    deviceIds?.add(id.toLong())
                }
            }
            vipViewModel.loadVipData(deviceIds?.joinToString(",") ?: "")
        }
        vipViewModel.vipDataPageLiveData.observe(this, object : IStatePageObserver<VipData>(loadService) {
            override fun onDataSuccess(data: VipData?) {
                // A null success keeps the previous vipData and list.
                if (data == null) {
                    return
                }
                vipData = data
                val adapter = bannerPagerAdapter
                // Runs on devices before the banner receives them and before the list is built.
                VipTabHelper.applyVipHints(data, devices)
                adapter.setList(devices)
                // The build uses the current banner position; other pages are rebuilt when a swipe
                // settles.
                val datas = VipTabHelper.buildVipItems(data, currentPosition, devices, deviceType, 0)
                onDataLoaded(datas)
                updateRenewText()
            }
        })
        EventBus.getTyped("pay_action", AppIotVipPaymentAction.PayStatusData::class.java)
            .observe(this) {
                // Only a success value of 1 triggers the refresh; the 400L is passed to the view
                // model.
                if (it.success == 1 && devices.size > currentPosition) {
                    vipViewModel.refreshSellMemberShipStatus(devices[currentPosition], 400L)
                }
            }

        EventBus.getTyped("update_device_List", Any::class.java).observe(this) {
            // The payload is ignored; only the flag matters.
            deviceUpdated = true
        }
        vipViewModel.sellStatusLiveData.observe(this) {
            // Acts only when the status or the deadline differs from the banner item at
            // currentPosition. For example, an item with status 1 and deadline 100 is left alone
            // when the incoming data is status 1 and expiry 100, but it is updated when the expiry
            // is 200.
            if (it != null && bannerPagerAdapter.data.size > currentPosition
                && !(bannerPagerAdapter.data.get(currentPosition).vipStatus == it.status &&
                    bannerPagerAdapter.data.get(currentPosition).vipDeadline == it.expireDate?.toLong())
            ) {
                // Refreshes the view model, then patches the banner item in place and redraws only
                // that page.
                vipViewModel.refresh()
                bannerPagerAdapter.data.get(currentPosition).vipStatus = it.status
                bannerPagerAdapter.data.get(currentPosition).vipDeadline = it.expireDate?.toLong()
                bannerPagerAdapter.notifyItemChanged(currentPosition)
            }
        }
        //滑动监听
        viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(viewPageState: Int) {
                // 0 is ViewPager2's idle state, and currentPosition has already been set by
                // onPageSelected.
                if (viewPageState == 0) { //ViewPager停止滑动再打log
                    val datas = VipTabHelper.buildVipItems(vipData, currentPosition, devices, deviceType, 0)
                    deviceListAdapter.setList(datas)
                    updateRenewText()
                    Logger2.debug(tag, "ViewPager onPageScrollStateChanged $currentPosition")
                }
            }

            override fun onPageSelected(position: Int) {
                // Updated on every selection, including the first one fired when the pager is set
                // up.
                currentPosition = position
                if (pageChanged) {//初始化触发一次
                    if (devices.size > 1) {
                        Logger2.debug(tag, "ViewPager onPageSelected $position")
                    }
                }
                pageChanged = true
            }
        })

        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // dx 水平滚动距离 dy 垂直滚动距离
                if (recyclerView.layoutManager is LinearLayoutManager) {
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    // Holds the first visible position; header views come first in the adapter.
                    val lastVisibleItem = layoutManager.findFirstVisibleItemPosition()
                    // The bar shows once position 0, the banner header, has scrolled fully out of
                    // view.
                    if (lastVisibleItem > 0) {
                        bottomView?.apply { show() }
                    } else {
                        bottomView?.apply { hide() }
                    }
                } else {
                    // Any other layout manager keeps the bar hidden.
                    bottomView?.apply { hide() }
                }
            }

        })
    }

    override fun configPage(config: IBaseCommonPage.PageConfig) {
        super.configPage(config)
        config.pageIsOpenPaddingStatusHeight = false
        config.pageInitOnRefreshData = true
        config.lineHeight = 12f
        config.pageInitDefaultCallbackView = true
    }

    override fun getViewLayoutId(): Int {
        // This layout must contain vip_bottom_view, tv_immediately_renewal and name_cn, which
        // initView looks up.
        return R.layout.fragment_device_vip_list
    }
}
