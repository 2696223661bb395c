/*
 * Timeout page on BasePageCallback. It uses the same network-error image and hint text as
 * NoNetWorkCallback, so the two pages look identical.
 */
package com.syronix.iot.union.mod.page

import android.widget.ImageView
import android.widget.TextView

class OverTimeCallback : BasePageCallback {

    constructor() {}


    /**
     * Forwards the centering options. When the page is not centered and marginTop is zero or less,
     * the base uses 170.
     */
    constructor(isCenter: Boolean, marginTop: Float) : super(isCenter, marginTop) {}

    override fun bindHintText(tv_text: TextView?) {
        tv_text?.text = "网络不给力"
    }

    override fun bindImage(imageView: ImageView?) {
        imageView?.setImageResource(R.drawable.ic_network_error)
    }

    companion object {
        private const val serialVersionUID = 1240283205840955073L
    }
}
