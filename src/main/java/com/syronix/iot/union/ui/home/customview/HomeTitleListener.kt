/*
 * Host callbacks that HomeTitleView invokes when its header controls are tapped.
 */
package com.syronix.iot.union.ui.home.customview

interface HomeTitleListener {

    fun go2AddDevice()

    fun goQRScanPage()
    /**
     * 展示儿童选择弹窗
     */
    fun showChildSelectDevice()

    /**
     * 显示切换设备弹窗
     */
    fun showChangeDeviceDialog()
}
