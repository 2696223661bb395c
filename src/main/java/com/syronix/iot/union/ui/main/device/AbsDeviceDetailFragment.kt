/*
 * Base list page for one device's detail that can show a VIP card header and a logo footer. The
 * device comes from the "device_info" argument in initView. It is later replaced by setItemData,
 * or after a state restore by a lookup of the saved id. As IDeviceListener, getOrgDevice hands
 * this device to refreshPageData, which calls refreshVip or setItemData; both reach the card only
 * after createVipCard has stored it. Asking for the online status tip also opens a bottom dialog
 * as a side effect.
 */
package com.syronix.iot.union.ui.main.device

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.navigation.fragment.findNavController
import app.common.log.Logger2
import app.base.DeviceRegistry
import app.device.config.DeviceLookup
import app.dialog.action.MiddleBtn
import com.syronix.iot.union.mid.app_api.bean.AppPenStatus
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.ui.main.device.view.DeviceVipCard
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.BaseListFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage

/**
 * 设备详情页基类，可显示会员卡片
 */
abstract class AbsDeviceDetailFragment<T> : BaseListFragment<T>(), IDeviceListener {

    /**
     * Current device; it is null until initView reads the arguments, and both action methods do
     * nothing while it is null.
     */
    var device: Device? = null
    /**
     * Set only by createVipCard; it stays null when no VIP header was added, so card updates are
     * skipped.
     */
    private var vipCard: DeviceVipCard? = null
    private var headerEnabled: Boolean = true

    override fun configPage(config: IBaseCommonPage.PageConfig) {
        super.configPage(config)
        config.apply {
            setPageIsOpenPaddingStatusHeight(false)
            setPageIsRefreshCheckNet(false)
            setPageContentViewBgColor(resources.getColor(R.color.transparent_background))
        }
    }

    /**
     * Picks the tip by status and type: type "3" uses pen strings, and any other type uses the
     * writing-case ones. ONLINE gives the open tip and UNONLINE the close tip, and both also show
     * the realtime dialog before returning. Any other or null status returns an empty string with
     * no dialog. For example, ONLINE with type "2" shows the writing dialog and returns the
     * writing-case open tip.
     */
    open fun getOnlineStatusTips(status: AppPenStatus?, type: String): String {
        Logger2.log("updateSwitchUI online_status :${status?.online_status}")
        return when (status?.online_status) {
            AppPenStatus.ONLINE -> {
                showRealtimeOnlineDialog(type)
                if (type == "3") getString(R.string.app_device_real_time_online_open_tips)
                else getString(R.string.app_device_real_time_online_writing_case_open_tips)
            }
            AppPenStatus.UNONLINE -> {
                showRealtimeOnlineDialog(type)
                if (type == "3") getString(R.string.app_device_real_time_online_close_tips)
                else getString(R.string.app_device_real_time_online_writing_case_close_tips)
            }
            else -> ""
        }
    }

    override fun initView(view: View) {
        super.initView(view)

        device = arguments?.getSerializable("device_info") as? Device
        // Both additions need a device and an enabled header. The VIP card goes in only when the
        // device has a VIP tab, and the empty footer only when the device is supported, so either,
        // both or neither may appear.
        device?.let { device ->
            if (isHeaderEnabled() && DevicePageUtils.instance.hasVipTab(device)) {
                adapter?.addHeaderView(createVipCard())
            }

            if (isHeaderEnabled() && DevicePageUtils.instance.isSupportedDevice(device)) {
                adapter?.addFooterView(createEmptyView())
            }
        }
    }

    /**
     * The title also follows type: "3" gives the pen title and anything else the writing title.
     * The dialog sits at the bottom and cannot be dismissed by touching outside it.
     */
    open fun showRealtimeOnlineDialog(type: String) {
        val title =
            getString(if (type == "3") R.string.app_device_pen_realtimeOnline_dialog_title
            else R.string.app_device_writing_realtimeOnline_dialog_title)
        NewNormalDialogFragment.Builder()
            .apply {
                setGravity(Gravity.BOTTOM)
                setTitleText(title)
                setMiddleText(getString(R.string.app_dialog_sure))
                setOutsideCancelable(false)
                setClickCallback {
                    if (it is MiddleBtn) {
                    }
                }
            }
            .build()
            .tryShowFragment(this)
    }

    open fun createVipCard(): DeviceVipCard {
        return DeviceVipCard(attachedContext).also { vipCard = it }
    }

    open fun createEmptyView(): View {
        return inflateLayout(R.layout.item_device_logo_empty_view)
    }

    override fun refreshVip(device: Device) {
        vipCard?.setData(device)
    }

    open fun invokeDeviceAction() {
        device?.let {
            // Looks up the config by model and series; nothing happens when that config has no
            // goToAnswerDetail. The second argument is the child id, 0 here as on the lamp page.
            DeviceRegistry.findDeviceConfig(it.deviceModel?.model, it.series).goToAnswerDetail?.invoke(
                it, 0L, findNavController()
            )
        }
    }

    open fun openDetailPage() {
        device?.let {
            DevicePageUtils.instance.openDeviceDetailBySeries(this, it)
        }
    }

    open fun isHeaderEnabled(): Boolean = headerEnabled

    /**
     * 是否禁止滑动
     */
    override fun disableScroll(): Boolean = false


    //是否数据初始化
    override fun isInitialized(): Boolean {
        return true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Only the id is saved, not the device itself; a missing device is stored as 0.
        outState.putLong("device_id", device?.id ?: 0)
        super.onSaveInstanceState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        savedInstanceState?.apply {
            val deviceId = getLong("device_id")
            // Replaces whatever device was set before with the one found for the saved id.
            device = DeviceLookup.findDeviceById(deviceId)
        }
    }

    /**
     * 下拉刷新
     */
    override fun pullRefresh() {
    }

    /**
     * 重试
     */
    override fun retry() {
    }

    /**
     * 更新设备数据并刷新会员卡片
     */
    override fun setItemData(d: Device) {
        // The new device becomes the one that later change checks in refreshPageData compare
        // against.
        device = d
        vipCard?.setData(d)
    }

    /**
     * 界面设置回调
     */
    override fun setCallback(callback: StateChangedCallback) {

    }

    override fun getOrgDevice(): Device? {
        return device
    }

}
