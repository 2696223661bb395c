/*
 * Shows a dialog telling the user that one or more BLE devices were found, and reports the user's
 * choice through callback; the layout, gravity and width come from the overrides at the end.
 * newInstance stores the device list under "arg_devicelist", and onCreate copies it into
 * deviceList. onViewCreated then looks up the views and fills them either for a single device or
 * for several. Each button invokes callback with an action and then dismisses the dialog.
 */
package com.syronix.iot.union.ui.ble.headset.finddevice

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.syronix.iot.union.ui.ble.scan.BleScanItem
import com.syronix.iot.union.ui.mallaudio.dialogfragment.ActionDialogFragment
import com.syronix.iotunion.R
import lib.app.common.core.dialog.result.action.BindAction
import lib.app.common.core.dialog.result.action.IgnoreAction
import lib.app.common.core.log.util.BindLogger
import lib.app.common.core.view.ext.goneVisible
import lib.app.common.core.view.ext.visibleGone

class FindBleDeviceDialogFragment : ActionDialogFragment() {
    companion object {
        fun newInstance(devices: ArrayList<BleScanItem>): FindBleDeviceDialogFragment {
            return FindBleDeviceDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList("arg_devicelist", devices)
                }
            }
        }
    }

    /**
     * Filled once in onCreate from the arguments, and stays empty if the arguments or the list are
     * missing.
     */
    private val deviceList = mutableListOf<BleScanItem>()

    private var profileImage: ImageView? = null
    private var contentText: TextView? = null
    private var ignoreButton: TextView? = null
    private var confirmButton: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onViewCreated, so refreshContent sees the full list.
        loadDevices()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        refreshContent()
    }

    private fun loadDevices() {
        val list = arguments?.getParcelableArrayList<BleScanItem>("arg_devicelist")
        list?.let {
            deviceList.addAll(it)
        }
    }

    private fun bindViews(view: View) {
        profileImage = view.findViewById(R.id.iv_device_profile)
        contentText = view.findViewById(R.id.tv_content)
        ignoreButton = view.findViewById(R.id.tv_ignore)
        confirmButton = view.findViewById(R.id.tv_confirm)
    }


    private fun refreshContent() {
        BindLogger.log("setupView:${deviceList.size}")
        // With zero devices neither branch runs, which leaves the layout's default texts in place
        // and puts no click listeners on the buttons.
        if (deviceList.size == 1) {
            //单个设备
            showSingleDeviceActions()
        } else if (deviceList.size > 1) {
            //多个设备
            showMultiDeviceActions()
        }
    }

    private fun showMultiDeviceActions() {
        profileImage?.visibleGone()
        // Inside run, context is the TextView's own and getString resolves to the fragment. Both
        // button texts are set here too, so they change only if contentText was found.
        contentText?.run {
            context?.let {
                this.text = getString(R.string.app_dialog_ble_found_muti_device)
                ignoreButton?.text = getString(R.string.app_dialog_ignore_all)
                confirmButton?.text = getString(R.string.app_dialog_check)
            }
        }

        ignoreButton?.setOnClickListener {
            BindLogger.log("tvIgnore muti clicked,$callback")
            callback?.invoke(IgnoreAction(3))
            dismiss()
        }

        confirmButton?.setOnClickListener {
            BindLogger.log("tvBind muti clicked,$callback")
            // No device is passed here, unlike the single-device confirm, which hands over
            // deviceList[0].
            callback?.invoke(BindAction(1))
            dismiss()
        }
    }

    private fun showSingleDeviceActions() {
        profileImage?.goneVisible()
        // Index 0 exists because this path runs only when deviceList holds exactly one item;
        // deviceInfo itself may be null.
        val deviceInfo = deviceList[0].deviceInfo
        profileImage?.let {
            // A null deviceInfo or imageNormal loads a null model, so Glide shows the fallback
            // drawable, and a failed load shows the error drawable. The image is cropped to a
            // circle and shown with a cross-fade.
            Glide.with(it)
                    .load(deviceInfo?.imageNormal)
                    .circleCrop()
                    .placeholder(R.drawable.ic_default_device)
                    .error(R.drawable.ic_default_device)
                    .fallback(R.drawable.ic_default_device)
                    .transition(DrawableTransitionOptions.withCrossFade(DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(it)
        }

        contentText?.run {
            context?.let {
                // The device's showName fills the string's format argument.
                text = getString(R.string.app_dialog_ble_found_device, deviceInfo?.showName)
                ignoreButton?.text = getString(R.string.app_dialog_ignore)
                confirmButton?.text = getString(R.string.app_dialog_bond)
            }
        }

        ignoreButton?.setOnClickListener {
            BindLogger.log("tvIgnore clicked,$callback")
            callback?.invoke(IgnoreAction(3))
            dismiss()
        }

        confirmButton?.setOnClickListener {
            BindLogger.log("tvBind clicked,$callback")
            // Passes the single scanned item along with the bind action.
            callback?.invoke(BindAction(2, deviceList[0]))
            dismiss()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_fragment_find_ble_device
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getWindowWidth(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }
}
