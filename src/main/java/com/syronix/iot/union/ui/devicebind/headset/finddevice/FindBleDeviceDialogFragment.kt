/*
 * Shows a bottom-anchored, full-width dialog about Bluetooth devices found by a scan, with one
 * layout for a single device and another for several. newInstance stores the list in the arguments
 * under "arg_devicelist". onCreate copies it into bleScanItems, and onViewCreated then looks up
 * the views and picks the layout from the list size, so the list is filled before any view setup
 * reads it. Every button tap reports a LeftBtn or RightBtn value through the inherited clickAction
 * callback and then dismisses the dialog.
 */
package com.syronix.iot.union.ui.devicebind.headset.finddevice

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import image.glide.loadImage
import app.common.log.Logger2
import app.dialog.action.LeftBtn
import app.dialog.action.RightBtn
import app.util2.hide
import app.util2.show
import com.syronix.iot.union.ui.devicebind.scan.BleScanItem
import com.syronix.iot.union.ui.home.utils.HomePageUtils
import com.syronix.iot.union.ui.mallaudio.dialogfragment.ActionDialogFragment
import com.syronix.iot.union.zoomimagelib2.R
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory

class FindBleDeviceDialogFragment : ActionDialogFragment() {

    companion object {
        /**
         * Puts the scanned devices in the arguments bundle, which the fragment keeps across
         * recreation, so initData can rebuild the list each time onCreate runs.
         */
        fun newInstance(devices: ArrayList<BleScanItem>): FindBleDeviceDialogFragment {
            val dialogFragment = FindBleDeviceDialogFragment()
            val bundle = Bundle()
            bundle.putParcelableArrayList("arg_devicelist", devices)
            dialogFragment.arguments = bundle

            return dialogFragment
        }
    }

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_fragment_find_ble_device
    }

    /**
     * Filled once per instance by initData; setupView reads its size and onBindClick takes index
     * 0.
     */
    private val bleScanItems = mutableListOf<BleScanItem>()
    /**
     * Null until initView runs in onViewCreated, and still null afterwards if the layout lacks the
     * id, which is why every use of these views goes through a safe call.
     */
    var profileImage : ImageView? = null
    var contentText: TextView? = null
    var ignoreButton: TextView? = null
    var confirmButton: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        setupView()
    }

    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    /**
     * A missing bundle or list leaves bleScanItems empty instead of failing.
     */
    fun initData() {
        val items = arguments?.getParcelableArrayList<BleScanItem>("arg_devicelist")
        items?.let {
            bleScanItems.addAll(it)
        }
    }

    fun initView(view: View) {
        profileImage = view.findViewById(R.id.iv_device_profile)
        contentText = view.findViewById(R.id.tv_content)
        ignoreButton = view.findViewById(R.id.tv_ignore)
        confirmButton = view.findViewById(R.id.tv_confirm)
    }

    /**
     * One item selects the single-device layout and two or more select the multi-device one. An
     * empty list matches neither branch, so the layout keeps its defaults and no click listeners
     * are set.
     */
    fun setupView() {
        Logger2.log("setupView:${bleScanItems.size}")
        when {
            bleScanItems.size == 1 -> setupSingleDeviceView()
            bleScanItems.size > 1 -> setupMultiDeviceViews()
        }
    }

    fun setupSingleDeviceView() {
        profileImage?.show()
        val firstSingleDevice = bleScanItems[0]
        val showName = firstSingleDevice?.let {
            // The configured show name wins over the scanned name, and the fixed literal is used
            // when both are null. An empty but non-null show name is kept as is, because ?: only
            // tests for null.
            var deviceName = it.deviceInfo?.showName ?: it.scanResult?.deviceName ?: "新设备"
            // Without a configured show name, the brand in the scanned name is replaced
            if (it.deviceInfo?.showName.isNullOrEmpty() && deviceName.contains("示例品牌")) {
                deviceName = deviceName.replace("示例品牌", "示例公司")
            }
            deviceName
        } ?: "新设备"

        // The image URL comes from the device info, chosen by a type code derived from the scanned
        // serial number; it is null when deviceInfo is null.
        val deviceImageUrl = if (firstSingleDevice != null) {
            firstSingleDevice.deviceInfo?.getImageColorList(
                HomePageUtils.getTypeCode(firstSingleDevice.scanResult.sn)
            )
        } else {
            ""
        }

        profileImage?.let { imageView ->
            val crossFadeBuilder = DrawableCrossFadeFactory.Builder()
            crossFadeBuilder.setCrossFadeEnabled(true)
            // The headset drawable is passed for all three drawable arguments.
            imageView.loadImage(
                    deviceImageUrl,
                    R.drawable.iv_headset,
                    R.drawable.iv_headset,
                    R.drawable.iv_headset,
                    transitionOptions = DrawableTransitionOptions.withCrossFade(crossFadeBuilder.build())
            )
        }
        // The texts are set only when the content view was found in the layout.
        if (contentText?.context != null) {
            contentText?.text =
                    getString(R.string.app_dialog_ble_found_device, showName )
            ignoreButton?.text = getString(R.string.app_dialog_ignore)
            confirmButton?.text = getString(R.string.app_dialog_bond)
        }

        ignoreButton?.setOnClickListener { onIgnoreClick(it) }
        confirmButton?.setOnClickListener { onBindClick(it) }
    }

    private fun onIgnoreClick(view: View) {
        Logger2.log("tvIgnore clicked,$clickAction")
        clickAction?.invoke(LeftBtn(3))
        this.dismiss()
    }

    private fun onBindClick(view: View) {
        Logger2.log("tvBind clicked,$clickAction")
        // Sends the first scanned device with the right-button event; this listener is set only in
        // the single-device layout.
        clickAction?.invoke(RightBtn(2, bleScanItems[0]))
        this.dismiss()
    }

    fun setupMultiDeviceViews() {
        // No single device is shown here, so the image is hidden and the buttons get the
        // ignore-all and check texts.
        profileImage?.hide()
        if (contentText?.context != null) {
            contentText?.text = getString(R.string.app_dialog_ble_found_muti_device)
            ignoreButton?.text = getString(R.string.app_dialog_ignore_all)
            confirmButton?.text = getString(R.string.app_dialog_check)
        }

        ignoreButton?.setOnClickListener { onMultiIgnoreClick(it) }
        confirmButton?.setOnClickListener { onMultiBindClick(it) }
    }

    private fun onMultiIgnoreClick(view: View) {
        Logger2.log("tvIgnore muti clicked,$clickAction")
        clickAction?.invoke(LeftBtn(3))
        this.dismiss()
    }

    private fun onMultiBindClick(view: View) {
        Logger2.log("tvBind muti clicked,$clickAction")
        // Unlike the single-device bind, this event carries no device. The left button sends the
        // same LeftBtn(3) as in the single layout.
        clickAction?.invoke(RightBtn(1))
        this.dismiss()
    }
}
