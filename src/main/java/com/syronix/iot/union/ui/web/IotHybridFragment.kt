/*
 * Hybrid fragment that logs the web view's user agent once setup is done and keeps the immersive
 * status bar; its other overrides only defer to the parent.
 */
package com.syronix.iot.union.ui.web

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.common.log.Logger2

open class IotHybridFragment: IoTUnionHybridFragment() {
    override fun registerActions() {
        super.registerActions()
    }

    override fun initWebView(bundle: Bundle?) {
        super.initWebView(bundle)
        // Logged after super.initWebView, so the user agent shown is the configured one.
        Logger2.log("iot hybrid web fragment : ua = ${webView.settings.userAgentString}")
    }

    override fun isImmersiveStatusBar(): Boolean {
        return true
    }

    override fun initView(layoutInflater: LayoutInflater?, viewGroup: ViewGroup?, bundle: Bundle?) {
        super.initView(layoutInflater, viewGroup, bundle)
    }
}
