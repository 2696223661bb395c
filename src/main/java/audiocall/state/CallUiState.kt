/*
 * Keeps process-wide flags for the current main tab, whether a call is active or minimized, and
 * whether the BLE found dialog was shown. Callers set these flags through the setters, and the two
 * should-show checks read them and log each input.
 */
package audiocall.state

import app.common.log.Logger2

/**
 * 呼叫界面可能用到的状态
 */
object CallUiState {

    private var mHasShownBleFoundDialog = false
    /**
     * Starts at 0, so the tab condition holds until setCurMainPage picks another page.
     */
    private var mCurMainPage = 0
    private var mInVideoCall = false
    private var mMinimize = false


    fun setCurMainPage(nowTab: Int) {
        this.mCurMainPage = nowTab
    }

    fun setHasShownBleFoundDialog(showState: Boolean) {
        this.mHasShownBleFoundDialog = showState
    }

    fun setVideoCallState(showState: Boolean, isMinimize: Boolean) {
        this.mInVideoCall = showState
        // Both flags are always replaced together, so a stale minimized value never outlives the
        // next call to this setter.
        this.mMinimize = isMinimize
    }

    // 蓝牙弹窗显示条件: 主页面为 0 或 1 && 没有在发呼叫(或通话已最小化) && 没有弹窗发现设备
    fun shouldShowBleFoundDialog(): Boolean {
        // Example: tab 1, in a minimized call, and dialog not shown gives true; tab 2 gives false.
        // This check never sets mHasShownBleFoundDialog itself.
        var result = (mCurMainPage == 0 || mCurMainPage == 1) && (!mInVideoCall || (mInVideoCall && mMinimize)) && !mHasShownBleFoundDialog
        Logger2.log("shouldShowBleFoundDialog - result:${result},mCurMainPage:${mCurMainPage},mInVideoCall:${mInVideoCall},mMinimize:${mMinimize},mHasShowBleFoundDialog:${mHasShownBleFoundDialog}")
        return result
    }

    // 定位弹窗显示条件: 没有在发呼叫(或通话已最小化)
    fun shouldShowLocationPermissionDialog(): Boolean {
        var result = !mInVideoCall || (mInVideoCall && mMinimize)
        Logger2.log("showShowLocationPermissionDialog result:${result},mInVideoCall:${mInVideoCall},mMinimize:${mMinimize}")
        return result
    }
}
