/*
 * Reports page initialization success, or failure with server and network flags.
 */
package com.syronix.iot.union.ui.main.device

/**
 * 状态改变回调
 */
interface StateChangedCallback {
    /**
     * 初始化成功
     */
    fun onInitSuccess()

    fun onInitError(isServerError: Boolean, isNetworkError: Boolean)
}
