/*
 * Helpers for a watch screen that take the Fragment as the source of strings, the activity and
 * navigation. dialDevicePhone opens the system dialer with the device's phone number. When the
 * device has no number, it instead shows a bottom dialog offering to add one, whose confirm button
 * navigates through AppDirections with the device id and a child id.
 */
package com.syronix.iot.union.ui.watch

import android.content.Intent
import android.net.Uri
import android.view.Gravity
import androidx.fragment.app.Fragment
import app.navigation.directions.AppDirections
import app.analytics.EventTracker
import app.log.facade.Logger2
import app.ui.util2.navigateWithAnim
import app.dialog.action.RightBtn
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.zoomimagelib2.R

object WatchPageUtils {
    fun dialDevicePhone(device: Device, mContext: Fragment) {
        val phone = device.phone
        // A null and an empty number both lead to the dialog.
        if (phone.isNullOrEmpty()) {
            var cid = device.usingChild

            if(cid == null){
                // Falls back to the first bound child; if the list is null or empty the method
                // returns early, showing no dialog and skipping the tracking call below.
                cid = device.bindChildIds?.firstOrNull() ?: return
            }

            //弹框提示跳转去添加手机号码
            showFetchPhoneFailDialog(cid,device,mContext)
        } else {
            try {
                val intent = Intent(Intent.ACTION_DIAL)
                intent.data = Uri.parse("tel:${device.phone}")
                // Dialing happens only if some app handles ACTION_DIAL; otherwise nothing is
                // shown. requireActivity throws when the fragment is detached, and that exception
                // is logged by the catch.
                if (intent.resolveActivity(mContext.requireActivity().packageManager) != null) {
                    mContext.startActivity(intent)
                }
            } catch (e: Exception) {
                Logger2.reportError(e)
            }
        }

        // Runs after both branches, except after the early return above.
        EventTracker.trackEvent("")
    }


    fun showFetchPhoneFailDialog(child: Long?, device: Device, mContext: Fragment) {
        val normalBuilder = NewNormalDialogFragment.Builder()
        normalBuilder.setGravity(Gravity.BOTTOM)
        normalBuilder.setTitleText("获取手机号失败")
        normalBuilder.setContentText("未获取到手机号码，是否添加号码")
        normalBuilder.setLeftText(mContext.getString(R.string.app_dialog_cancel))
        normalBuilder.setRightText(mContext.getString(R.string.app_add_child))
        normalBuilder.setClickCallback {
            // Only the right button acts; other clicks do nothing here.
            when (it) {
                is RightBtn -> {
                    mContext.navigateWithAnim(
                        AppDirections.factory.namedIdsAction(
                            null,
                            device.id ?: 0,
                            child ?: 0
                        )
                    )
                }
            }
        }
        normalBuilder.build().tryShowFragment(mContext)
    }

}
