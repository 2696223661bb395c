/*
 * Drives one switch for the USB setting and sends each tap as an update. A tap is reverted at
 * once. When offline it ends there with a toast. When online, the pre-tap state picks the value,
 * which is sent as the usb field on the detail page or written into the shared pad config before
 * update(). setData shows usb == 1 as checked.
 */
package com.syronix.iot.union.ui.machine.view.im

import android.content.Context
import android.util.AttributeSet
import app.network.NetworkHelper
import app.ui.util2.showShortToast
import com.syronix.iot.union.mid.app_api.bean.Usb
import com.syronix.iot.union.zoomimagelib2.R

class UsbConfig : SuperConfig<Usb> {

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs
    ) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    private fun init() {
        inflate(context, R.layout.view_usb, this)
        initEvent()
    }

    fun initEvent() {
        mSwUsb.setOnCheckedChangeListener { button, isChecked ->
            if (!mSwUsb.isPressed) {
                return@setOnCheckedChangeListener
            }
            // Revert the user's toggle; the state is applied once the update goes through
            mSwUsb.isChecked = !mSwUsb.isChecked
            if (!NetworkHelper.isConnected(context)) {
                showShortToast(context, R.string.net_no_connect)
                return@setOnCheckedChangeListener
            }

            mUpdate = USB
            if (isSuperControlDetailPage) {
                // The value sent is the inverse of the pre-tap state: a checked switch (usb 1)
                // sends 0, and an unchecked one sends 1.
                if (mSwUsb.isChecked)
                    update("usb", "usb", 0)
                else
                    update("usb", "usb", 1)
            } else {
                if (mSwUsb.isChecked)
                    mPadAppConfig?.superConfig?.dingtalk?.forbiddenBoth = 0
                else
                    mPadAppConfig?.superConfig?.dingtalk?.forbiddenBoth = 1

                update()
            }
        }
    }

    override fun setData(t: Usb?) {
        // A null argument leaves the switch unchanged.
        t?.let {
            mSwUsb.isChecked = t.usb == 1
        }
    }
}
