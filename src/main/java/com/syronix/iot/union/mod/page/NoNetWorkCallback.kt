/*
 * No-network page on BasePageCallback. It sets the shared layout's image to the network-error
 * drawable and its hint to a fixed message.
 */
package com.syronix.iot.union.mod.page

import android.widget.ImageView
import android.widget.TextView

class NoNetWorkCallback : BasePageCallback {

    constructor() {}

    /**
     * Forwards the centering options. When the page is not centered and marginTop is zero or less,
     * the base uses 170.
     */
    constructor(isCenter: Boolean, marginTop: Float) : super(isCenter, marginTop) {}

    companion object {
        private const val serialVersionUID = -3866849148825507098L
    }

    override fun bindImage(imageView: ImageView?) {
        imageView?.setImageResource(R.drawable.ic_network_error)
    }

    override fun bindHintText(tv_text: TextView?) {
        tv_text?.text = "网络不给力"
    }
}
