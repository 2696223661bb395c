/*
 * Shows a full-width bottom dialog whose left button closes it and whose right button opens a
 * hybrid page for the device type and then closes it. The device type travels in the arguments set
 * by newInstance. It is copied into the saved state and, on recreation, written back into the
 * arguments before initView reads it.
 */
package com.syronix.iot.union.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.findNavController

import app.navigation.directions.AppDirections
import dialog.IotPageUrls
import com.syronix.iot.union.appbasedialog.BaseDialogFragment
import com.syronix.iot.union.zoomimagelib2.R
import com.syronix.page.model.BaseHybridParamsInfo

class DeviceOfflineDialog : BaseDialogFragment() {

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_device_offline
    }


    /**
     * Without arguments no click listeners are attached; a missing deviceType key reads as 0.
     */
    fun initView(view: View) {
        arguments?.apply {
            val deviceType = this.getInt("deviceType")
            val leftBtn = view.findViewById<View>(R.id.tv_left)
            val rightBtn = view.findViewById<View>(R.id.tv_right)
            leftBtn.setOnClickListener { this@DeviceOfflineDialog.dismiss() }
            rightBtn.setOnClickListener {
                // Navigation runs before dismiss, using this dialog's NavController, to the page
                // built from infoUrlWithId(deviceType).
                this@DeviceOfflineDialog.findNavController().navigate(
                    AppDirections.hybridAction(
                        BaseHybridParamsInfo.buildHybridParamsInfo(IotPageUrls.instance.infoUrlWithId(deviceType))
                    )
                )
                this@DeviceOfflineDialog.dismiss()
            }
        }
    }

    override fun getWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        arguments?.apply {
            val deviceType = this.getInt("deviceType")
            outState.putInt("deviceType", deviceType)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 恢复保存的参数
        savedInstanceState?.apply {
            val deviceType = this.getInt("deviceType")
            if (arguments == null) {
                arguments = Bundle();
            }
            arguments?.apply { putInt("deviceType", deviceType) }
        }
        initView(view)
    }

    companion object {
        fun newInstance(deviceType: Int): DeviceOfflineDialog {
            val fragment = DeviceOfflineDialog()

            val args = Bundle().apply {
                putInt("deviceType", deviceType)
            }
            fragment.arguments = args

            return fragment
        }
    }
}
