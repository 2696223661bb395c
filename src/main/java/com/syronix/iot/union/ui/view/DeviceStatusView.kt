/*
 * Shows a device's online or offline state as a rounded row that holds an icon and a label.
 * Construction inflates a layout into this frame and caches its three child views. setDeviceStatus
 * then picks one of two color sets for the row background, the icon background and the label text,
 * and sets the label. setStatusText changes only the label and keeps the current colors.
 */
package com.syronix.iot.union.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.syronix.iot.union.roundcorner.view.RoundImageView
import com.syronix.iot.mod.roundcorners.RoundLinearLayout
import com.syronix.iot.union.zoomimagelib2.R

class DeviceStatusView : FrameLayout {

    /**
     * Kept for resource lookups; the state setters below do nothing while it is null.
     */
    private var mContext : Context? = null

    private var llDeviceStatus : RoundLinearLayout? = null
    private var ivDeviceStatus : RoundImageView? = null
    private var tvDeviceStatus : TextView? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(context)
    }

    private fun init(context: Context) {
        mContext = context
        // attachToRoot is true, so the layout's views become children of this view, and the
        // returned view is this view itself.
        val view = LayoutInflater.from(context).inflate(R.layout.view_device_status_view, this, true)
        initFindViewById(view)
    }

    /**
     * 初始化组件
     */
    private fun initFindViewById(view: View) {
        llDeviceStatus = view.findViewById(R.id.ll_device_status)
        ivDeviceStatus = view.findViewById(R.id.iv_device_status)
        tvDeviceStatus = view.findViewById(R.id.tv_device_status)
    }

    fun setDeviceOffLine(devOnlineStr: String) {
        mContext?.apply {
            // Offline state: the icon background and the text share one grey color.
            llDeviceStatus?.setBackgroundColor(this.resources.getColor(R.color.bg_color_0610C772))
            ivDeviceStatus?.setBackgroundColor(this.resources.getColor(R.color.color_666666))
            tvDeviceStatus?.setTextColor(this.resources.getColor(R.color.color_666666))
            tvDeviceStatus?.text = devOnlineStr
        }
    }


    fun setDeviceOnLine(devOnlineStr: String) {
        mContext?.apply {
            // Online state: the icon background and the text share one color, and the row uses its
            // own background color.
            llDeviceStatus?.setBackgroundColor(this.resources.getColor(R.color.bg_color_1010C772))
            ivDeviceStatus?.setBackgroundColor(this.resources.getColor(R.color.bg_color_10C772))
            tvDeviceStatus?.setTextColor(this.resources.getColor(R.color.bg_color_10C772))
            tvDeviceStatus?.text = devOnlineStr
        }
    }

    fun setDeviceStatus(isOnLine: Boolean, devOnlineStr: String) {
        if (isOnLine) {
            setDeviceOnLine(devOnlineStr)
        } else {
            setDeviceOffLine(devOnlineStr)
        }
    }

    fun setStatusText(text: String) {
        // Leaves the colors from the last status call untouched.
        tvDeviceStatus?.text = text
    }
}
