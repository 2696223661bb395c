/*
 * Drives the empty-state row of the device list. A tap on the apply area is checked against login
 * state at tap time: logged-in users fire two tracking events and then the QR callback, and
 * everyone else sees a not-logged-in toast. After layout, the block is roughly centred vertically
 * by a top margin computed from the screen height, its own height and a login-dependent offset.
 */
package com.syronix.iot.union.ui.main.viewholder

import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.click2.ThrottledClickListener
import app.iot.union.common.util.toast.ToastHelper
import tracking.core.EventTracker
import com.baidu.homework.common.ui.util.ScreenUtil
import com.baidu.homework.common.utils.DeviceHelper
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.dot.TraceDot
import com.syronix.iotunion.R

class DeviceManagementNoDeviceViewHolder(private val go2QrActivity: () -> Unit, itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    init {
        itemView.findViewById<LinearLayout>(R.id.ll_apply)?.setOnClickListener(ThrottledClickListener {
            // Login is read when the tap happens, so a login after construction changes what the
            // tap does without rebuilding the holder.
            if (UCache.isLogin()) {
                EventTracker.instance.trackEvent("F7R_004")
                val traceBuilder = TraceDot.Builder()
                traceBuilder.setEvent("add_new_device_empty")
                traceBuilder.send()
                go2QrActivity()
            } else {
                ToastHelper.showToast(itemView, itemView.context.getString(R.string.app_un_login_toast))
            }
        })

        // This offset is fixed when the holder is constructed, so a later login change does not
        // alter the spacing.
        val topTrueMargin = if (UCache.isLogin()) 236f else 108F
        val rootConsNoDevicesLayout =
            itemView.findViewById<ConstraintLayout>(R.id.root_cons_no_devices_layout)
        // The same params object is changed and then assigned back in the posted block, so the new
        // margin is applied. The cast needs the root to be the item view held by the RecyclerView.
        val layoutParams = rootConsNoDevicesLayout.layoutParams as RecyclerView.LayoutParams
        // The height is read inside post so that it comes from a finished layout rather than the
        // zero height of an unmeasured view.
        rootConsNoDevicesLayout.post {
            val screenHeight =
                DeviceHelper.getScreenHeight(DeviceHelper.getDisplayMetrics(itemView.context))
            // For example, with a screen of 2000 px, a view of 800 px and 236 dp at density 3 (708
            // px), the margin is (2000 - 800 - 708) / 2 = 246 px.
            val topMargin =
                (screenHeight - rootConsNoDevicesLayout.height - ScreenUtil.dp2px(
                    itemView.context,
                    topTrueMargin
                )) / 2
            // A zero or negative result means the content does not fit, so a fixed 120 dp margin
            // is used instead.
            layoutParams.topMargin =
                if (topMargin <= 0) ScreenUtil.dp2px(itemView.context, 120F) else topMargin
            rootConsNoDevicesLayout.layoutParams = layoutParams
        }
    }
}
