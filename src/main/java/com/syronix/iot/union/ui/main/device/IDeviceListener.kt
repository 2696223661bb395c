/*
 * Lets a device page refresh only the parts that changed. refreshPageData compares the new device
 * with getOrgDevice, the only member here without a default, and logs whether anything changed.
 */
package com.syronix.iot.union.ui.main.device

import app.common.log.Logger2
import com.syronix.iot.union.mid.app_api.bean.Device

/**
 * 设备列表监听器
 */
interface IDeviceListener {

    /**
     * 刷新VIP卡片
     */
    fun refreshVip(device: Device) {}

    /**
     * 与原始设备比较，有变化时刷新，返回是否刷新
     */
    private fun refreshIfChanged(device: Device): Boolean {
        // With no original device nothing is refreshed and false is returned. Both checks can fire
        // at once: for example, a series "1" device whose VIP and header both differ gets
        // refreshVip and then setItemData.
        var needRefresh = false

        val old = getOrgDevice()

        // VIP信息有变化时刷新VIP卡片
        if (old != null && old.diffVip(device)) {
            refreshVip(device)
            needRefresh = true
        }
        // 设备series为1且header数据有变化时更新设备数据
        if (isSeries1(device) && old != null && old.diffHeader(device)) {
            setItemData(device)
            needRefresh = true
        }
        return needRefresh
    }

    /**
     * 判断是否为series 1 设备
     */
    private fun isSeries1(device: Device): Boolean {
        // Series is read from the device model; a missing model counts as not series 1.
        return device.deviceModel?.series == "1"
    }


    /**
     * 下拉刷新
     */
    fun pullRefresh() {

    }

    /**
     * 重试
     */
    fun retry() {

    }

    /**
     * 加载数据
     */
    fun setItemData(device: Device) {

    }

    fun setCallback(callback: StateChangedCallback) {

    }

    fun disableScroll(): Boolean = false

    /**
     * 是否数据初始化
     */
    fun isInitialized(): Boolean = true

    /**
     * 刷新页面数据并打印日志
     */
    fun refreshPageData(d: Device) {
        if (refreshIfChanged(d)) {
            Logger2.log("IDevice..no.same..refresh..${d.deviceType}")
        } else {
            Logger2.log("IDevice...same..no_refresh...${d.deviceType}")
        }
    }


    //获取原始设备
    fun getOrgDevice(): Device?

}
