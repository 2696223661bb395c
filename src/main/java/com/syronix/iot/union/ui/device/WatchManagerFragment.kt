/*
 * Runs the two-step unbind flow for a watch. unbindDevice opens a bottom confirmation dialog, and
 * only its right button opens a second dialog about local data. Either button of that second
 * dialog shows a loading dialog and calls watchSettingViewModel.unbind with the device id,
 * childId, a 0 or 1 flag and contactSignalViewModel. The device, childId and view models come from
 * DMWManagerFragment.
 */
package com.syronix.iot.union.ui.device

import android.view.Gravity
import app.analytics.EventTracker
import app.dialog.action.LeftBtn
import app.dialog.action.RightBtn
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.ui.mallaudio.dialogfragment.ActionDialogFragment
import com.syronix.iot.union.zoomimagelib2.R

class WatchManagerFragment : DMWManagerFragment() {

    /**
     * Second step. Outside taps cannot dismiss it, so the user must pick a button. A null device
     * id is sent as 0, and any action other than the two buttons does nothing.
     */
    private fun showSaveCacheDialog() {
        val builder =
            NewNormalDialogFragment.Builder().setGravity(Gravity.BOTTOM)
                .setTitleText("旧表是否保留本地数据")
                .setContentText("解绑后，旧表是否保留本地数据（相册视频和图片，安装应用及应用数据等）")
                .setLeftText(getString(R.string.machine_manager_pad_unreserved_data))
                .setRightText(getString(R.string.machine_manager_pad_keep_data))
                .setOutsideCancelable(false)
                .setClickCallback {
                    when (it) {
                        is LeftBtn -> {
                            showLoadingDialog()
                            // Differs from the right-button call only in its third argument: 1
                            // here, under the unreserved-data label, and 0 under the keep-data
                            // label.
                            watchSettingViewModel.unbind(
                                device.id ?: 0,
                                childId,
                                1,
                                contactSignalViewModel
                            )
                        }
                        is RightBtn -> {
                            showLoadingDialog()
                            watchSettingViewModel.unbind(
                                device.id ?: 0,
                                childId,
                                0,
                                contactSignalViewModel
                            )
                        }
                        else -> {
                        }
                    }
                }
        ActionDialogFragment.tryShowFragment(builder.build(), this)
    }

    /**
     * First step. Only RightBtn moves on to the data question, so cancel or any other action
     * leaves the device bound.
     */
    fun showUnbindDialog() {
        val builder =
            NewNormalDialogFragment.Builder().setGravity(Gravity.BOTTOM)
                .setTitleText(getString(R.string.app_device_lamp_unbind_title))
                .setContentText("解绑后，设备将从列表中移除，\n手表将恢复未绑定状态。")
                .setOutsideCancelable(false)
                .setLeftText(getString(R.string.app_dialog_cancel))
                .setRightText(getString(R.string.app_dialog_ok))
                .setClickCallback {
                    when (it) {
                        is RightBtn -> {
                            showSaveCacheDialog()
                        }
                        else -> {}
                    }
                }
        ActionDialogFragment.tryShowFragment(builder.build(), this)
    }

    override fun onHelpCenterOpened() {
        EventTracker.trackEvent("")
    }

    /**
     * Sends the base class's unbind request into the two dialogs instead of unbinding at once.
     */
    override fun unbindDevice() {
        showUnbindDialog()
    }

    override fun onVersionExpand() {
        // The base expansion runs first, and the event is recorded after it.
        super.onVersionExpand()
        EventTracker.trackEvent("")
    }
}
