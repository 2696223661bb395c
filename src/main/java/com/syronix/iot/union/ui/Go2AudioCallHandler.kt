/*
 * Checks a call log's target device before opening an audio call screen. The device is found from
 * the log's fromId. The flow stops with a toast or dialog if the device is missing, lacks
 * audio-call support, is offline, or the phone has no network. Otherwise the device config picks
 * one of two call screens.
 */
package com.syronix.iot.union.ui

import android.view.Gravity
import app.network.NetworkHelper
import app.base.DeviceRegistry
import app.ui.util2.showShortToast
import com.syronix.iot.union.mid.app_api.bean.CallLog
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.ui.main.device.DevicePageUtils

suspend fun go2AudioCall(callLog: CallLog, activity: MainActivity) {
    // The log's fromId is both the device id to look up and the id passed to either call screen.
    val audioCallStatus = callLog.fromId
    val fromProfile = callLog.fromProfile
    val fromName = fromProfile?.name
    val fromHeader = callLog.fromProfile?.photo
    val userId = activity.mainModel.userId
    val targetDevice = audioCallStatus?.let {
        activity.mainModel.findDeviceById(
            it
        )
    }
    val fromChildName = targetDevice?.currentChild?.name
    if (targetDevice == null) {
        showShortToast(activity, "该设备已解绑")
        return
    }
    // A null flag counts as not allowed, so the firmware dialog shows then too.
    if (targetDevice.isAllowAudioCall != true) {
        activity.showFirmwareTooLowDialogEntry()
        return
    }
    if (!DevicePageUtils.isOnline(targetDevice)) {
        showShortToast(activity, "该设备已离线")
        return
    }
    val netIsConnect = NetworkHelper.instance.isConnected(activity)
    if (!netIsConnect) {
        val fragmentBuilder = NewNormalDialogFragment.Builder()
        fragmentBuilder.setGravity(Gravity.BOTTOM)
        fragmentBuilder.setContentText("当前网络不可用，请检查你的网络设置")
        fragmentBuilder.setMiddleText("确定")
        fragmentBuilder.setOutsideCancelable(false)
        val fragment = fragmentBuilder.build()
        fragment.tryShow(activity)
        return
    }
    // Without a sender name, no screen opens and no message is shown.
    if (fromName != null) {
        // A missing device model falls back to "0" for the config lookup.
        val config = DeviceRegistry.findDeviceConfig(
            targetDevice.deviceModel?.model ?: "0",
            targetDevice.series
        )
        val newCallEnabled = config.isNewCallEnabled()
        if (newCallEnabled) {
            activity.openCallChoiceSheet(
                userId,
                audioCallStatus,
                fromChildName ?: "",
                fromName,
                fromHeader
            )
        } else {
            activity.openCallPartyDial(
                userId,
                audioCallStatus,
                fromChildName ?: "",
                fromName,
                fromHeader
            )
        }
    }
}
