package com.syronix.iot.union.mod.page

import android.widget.ImageView
import android.widget.TextView

class LoadFailCallback : BasePageCallback {

    constructor() {}

    constructor(isCenter: Boolean, marginTop: Float) : super(isCenter, marginTop) {}

    companion object {
        private const val serialVersionUID = -7869311408601798279L
    }

    override fun bindImage(imageView: ImageView?) {
        // The view is null when the layout has no iv_img view, for example with a custom resource.
        imageView?.setImageResource(R.drawable.ic_server_error)
    }

    override fun bindHintText(tv_text: TextView?) {
        tv_text?.text = "服务器异常"
    }
}
