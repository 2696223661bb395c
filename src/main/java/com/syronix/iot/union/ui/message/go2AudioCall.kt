/*
 * Checks a call log's sender device before calling back: whether it is bound, supports audio
 * calls, is online and has network. The first failing check shows a toast or dialog. Only when
 * every check passes and the sender has a name does it choose the new or legacy dial path from the
 * device config.
 */
package com.syronix.iot.union.ui.message

import android.view.Gravity
import com.syronix.iot.union.mid.app_api.bean.CallLog
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.ui.main.device.DevicePageUtils
import app.base.DeviceRegistry
import app.ui.util2.showShortToast
import app.network.NetworkHelper

internal suspend fun go2AudioCall(callLog: CallLog, fragment: MessageInfoFragment) {
  val fromId = callLog.fromId
  val fromName = callLog.fromProfile?.name
  val fromPhoto = callLog.fromProfile?.photo
  val userId = MessageInfoFragment.messageInfoViewModelOf(fragment).getCurrentUserId()

  val device = fromId?.let {
    MessageInfoFragment.messageInfoViewModelOf(fragment).findDeviceById(it)
  }

  // The user id and device lookups run first; a detached fragment then ends the function silently.
  val context = fragment.context ?: return
  when {
    device == null -> {
      fragment.showShortToast("该设备已解绑")
    }
    // A null flag counts as unsupported.
    device.isAllowAudioCall != true -> {
      fragment.onFirmwareTooLowUpgrade()
    }
    !DevicePageUtils.isOnline(device) -> {
      fragment.showShortToast("该设备已离线")
    }
    !NetworkHelper.isConnected(context) -> {
      val builder = NewNormalDialogFragment.Builder()
      builder.setGravity(Gravity.BOTTOM)
      builder.setContentText("当前网络不可用，请检查你的网络设置")
      builder.setMiddleText("确定")
      builder.setOutsideCancelable(false)
      builder.build().tryShowFragment(fragment)
    }
    // A null sender name matches no branch, so nothing happens.
    fromName != null -> {
      val dm = device.getDeviceModel()
      // A missing device model falls back to "0" for the config lookup, and the child name below
      // defaults to an empty string.
      val deviceConfig = DeviceRegistry.findDeviceConfig(dm?.model ?: "0", device.getSeries())
      if (deviceConfig.isNewCallFlow()) {
        MessageInfoFragment.handleDeviceClicked(fragment, userId, fromId, device.getCurrentChild()?.name
          ?: "", fromName, fromPhoto)
      } else {
        MessageInfoFragment.callPartyDial(fragment, userId, fromId, device.getCurrentChild()?.name
          ?: "", fromName, fromPhoto)
      }
    }
  }
}
