/*
 * Keeps process-wide UI state (the current main page, whether a video call is on screen and
 * minimized, and whether the Bluetooth-found dialog was shown) and decides from it whether the
 * Bluetooth-found and location-permission dialogs may appear. All fields are static, so the single
 * instance's setters and both checks share one copy. Each check logs its result with the values it
 * used.
 */
package app.evnerix;

import app.log.init.Logger;

/**
 * 蓝牙发现弹窗、定位权限弹窗的显示状态管理
 */

public final class EvneRixState {
    public static final EvneRixState instance = new EvneRixState();
    public static int curMainPage = 0;
    public static boolean inVideoCall = false;
    public static boolean minimized = false;
    public static boolean hasShowBleFoundDialog = false;

    private EvneRixState() {

    }

    /**
     * 设置当前主界面
     */
    public final void setCurMainPage(int page) {
        curMainPage = page;
    }

    /**
     * 设置是否已显示蓝牙发现弹窗
     */
    public final void setHasShowBleFoundDialog(boolean shown) {
        hasShowBleFoundDialog = shown;
    }

    /**
     * 设置视频通话界面
     */
    public final void setVideoCallState(boolean inVideoCall, boolean minimized) {
        // The parameters shadow the static fields of the same name, so the this. qualifier is what
        // makes these lines write the fields rather than the parameters.
        this.inVideoCall = inVideoCall;
        this.minimized = minimized;
    }

    /**
     * 是否需要显示蓝牙发现弹窗
     *
     * 非视频通话界面可展示
     * 视频通话界面小窗口时，可展示
     * 视频通话界面大窗口，不展示
     */
    public final boolean shouldShowBleFoundDialog() {
        boolean result = false;
        // Only main pages 0 and 1 qualify; once hasShowBleFoundDialog is true the result stays
        // false until it is set back to false.
        if (curMainPage == 0 || curMainPage == 1) {
            // Example: on page 1 with the dialog not yet shown, inVideoCall true and minimized
            // false gives false, while minimized true gives true.
            if ((!inVideoCall || (inVideoCall && minimized)) && !hasShowBleFoundDialog) {
                result = true;
            }
        }

        Logger.log("shouldShowBleFoundDialog - result:" + result + ",mCurMainPage:" + curMainPage + ",mInVideoCall:" + inVideoCall + ",mMinimize:" + minimized + ",mHasShowBleFoundDialog:" + hasShowBleFoundDialog);

        return result;
    }

    /**
     * 是否需要显示定位权限弹窗
     *
     * 非视频通话界面可展示
     * 视频通话界面小窗口时，可展示
     * 视频通话界面大窗口，不展示
     */
    public final boolean shouldShowLocationPermissionDialog() {
        boolean result = false;
        // Unlike the Bluetooth check, neither the current page nor any shown flag plays a part
        // here; only the video-call window mode decides.
        if ((!inVideoCall || (inVideoCall && minimized))) {
            result = true;
        }

        Logger.log("showShowLocationPermissionDialog result:" + result + ",mInVideoCall:" + inVideoCall + ",mMinimize:" + minimized);

        return result;
    }
}
