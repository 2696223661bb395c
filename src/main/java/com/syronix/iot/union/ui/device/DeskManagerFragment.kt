/*
 * Unbinding a desk asks for confirmation in a bottom dialog. On the right button it shows a
 * loading dialog and calls the watch setting view model's unbind, passing the contact signal view
 * model.
 */
package com.syronix.iot.union.ui.device

import android.view.Gravity
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import app.dialog.action.RightBtn
import com.syronix.iot.union.zoomimagelib2.R

/**
 * 书桌管理
 */
class DeskManagerFragment : DMWManagerFragment() {
    private fun showUnbindDialog() {
        val dialog = NewNormalDialogFragment.Builder().run {
            setGravity(Gravity.BOTTOM)
            setTitleText(getString(R.string.app_device_lamp_unbind_title))
            setContentText("解绑后，设备将从列表中移除，\n书桌将恢复未绑定状态。")
            setLeftText(getString(R.string.app_dialog_cancel))
            setRightText(getString(R.string.app_dialog_ok))
            setClickCallback {
                if (it is RightBtn) {
                    showLoadingDialog()

                    // A device without an id is sent as 0L; any button other than the right one
                    // does nothing here.
                    watchSettingViewModel.unbind(
                        deviceId = device.id ?: 0L,
                        childId = childId,
                        isCleanData = 0,
                        signal = contactSignalViewModel
                    )
                }
            }
        }.build()
        dialog.tryShowFragment(this)
    }

    override fun unbindDevice() {
        showUnbindDialog()
    }
}
