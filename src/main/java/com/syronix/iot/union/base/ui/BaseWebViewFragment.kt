/*
 * Hosts a WebView in a fragment and turns its callbacks into a few abstract hooks for subclasses.
 * After the view is created, the subclass supplies the WebView and setupWebView installs the
 * clients and settings. Page start clears the failure flag, main-frame errors set it, and page
 * finish reports the flag and any error details through onPageLoaded. The url field follows
 * loadUrl and in-page navigation so reloadUrl can repeat the latest page, and the back button
 * walks WebView history before onClose.
 */
package com.syronix.iot.union.base.ui

import android.annotation.TargetApi
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import app.common.log.Logger2

/**
 * @description WebView容器
 */
abstract class BaseWebViewFragment : BaseFragment() {

    abstract fun createWebView(): WebView

    /**
     * Null until onViewCreated runs; every use goes through safe calls, so calls made earlier do
     * nothing.
     */
    var webView: WebView? = null

    /**
     * Last address passed to loadUrl or seen in a navigation callback; reloadUrl reads it.
     */
    var url: String? = null

    /**
     * Cleared on page start, set by a main-frame error or by a finished URL not starting with
     * http, and handed to onPageLoaded.
     */
    var loadFailed = false

    /**
     * Filled only by the main-frame error callback on API 23 and up, and null when that callback
     * gets no error object.
     */
    var errorCode: Int? = 0

    var errorDescription: String? = null

    abstract fun onPageLoaded(url: String, loadFailed: Boolean, errorCode: Int?, errorDescription: String?)

    abstract fun onProgressChanged2(newProgress: Int)

    abstract fun onPageLoadStarted()

    abstract fun onClose()

    open fun onTitleReceived(title: String?) {}

    open fun isJavaScriptEnabled(): Boolean {
        return true
    }

    open fun setupWebView() {
        webView?.apply {
            webChromeClient = object : WebChromeClient() {

                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    Logger2.log("onProgressChanged:$newProgress")

                    onProgressChanged2(newProgress)
                }

                override fun onReceivedTitle(view: WebView?, title: String?) {
                    super.onReceivedTitle(view, title)

                    Logger2.log("onReceivedTitle:$title")
                    onTitleReceived(title)
                }
            }

            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String) {
                    Logger2.log("onPageFinished -- url:$url")
                    super.onPageFinished(view, url)
                    // Network images stay blocked by the settings below until the page finishes,
                    // so they are fetched only after loading ends.
                    view?.settings?.blockNetworkImage = false

                    if (!url.startsWith("http") && !url.startsWith("https")) {
                        loadFailed = true
                    }
                    onPageLoaded(url, loadFailed, errorCode, errorDescription)
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    // Reset here so a failure from the previous page does not carry into this one.
                    loadFailed = false
                    Logger2.log("onPageStarted -- url:$url,favicon:$favicon")

                    onPageLoadStarted()
                }

                @TargetApi(Build.VERSION_CODES.M)
                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    super.onReceivedError(view, request, error)
                    request?.let {
                        Logger2.log("onReceivedError -- error:$error,isForMainFrame:${request.isForMainFrame},cur:${request.url}")
                    }
                    // Only main-frame errors count, so a failed image or script inside a loaded
                    // page does not mark the page failed.
                    if (request != null) {
                        //加载错误且为主框架时
                        if (request.isForMainFrame) {
                            loadFailed = true

                            //版本兼容
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                errorCode = error?.errorCode
                                errorDescription = error?.description?.toString()
                            }
                        }
                    }
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    Logger2.log("shouldOverrideUrlLoading -- request:$request")
                    // Returning false lets the WebView load the link itself; the target is only
                    // recorded for reloadUrl.
                    this@BaseWebViewFragment.url = request?.url?.toString()
                    return false
                }

                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    // The platform calls this string overload below API 24 and the request
                    // overload from then on, so the URL is recorded once per navigation.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        this@BaseWebViewFragment.url = url
                    }
                    Logger2.log("shouldOverrideUrlLoading -- url:$url")
                    return false
                }

                @Suppress("DEPRECATION")
                override fun onReceivedError(
                    view: WebView?,
                    errorCode: Int,
                    description: String?,
                    failingUrl: String?
                ) {
                    super.onReceivedError(view, errorCode, description, failingUrl)

                    //版本兼容
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        loadFailed = true
                    }
                }
            }

            // 配置WebSettings
            settings.apply {
                javaScriptEnabled = isJavaScriptEnabled()
                domStorageEnabled = true
                setSupportZoom(true)
                builtInZoomControls = false
                displayZoomControls = false
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                cacheMode = WebSettings.LOAD_DEFAULT
                blockNetworkImage = true
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Tied to this fragment's lifecycle and always enabled, so every back press goes to
        // goBackOrClose while the fragment is started.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    goBackOrClose()
                }
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The WebView must exist before setupWebView, which configures it through a safe call.
        webView = createWebView()
        setupWebView()
    }

    fun goBackOrClose() {
        // Back steps through the WebView's own history first; onClose runs only when no earlier
        // page exists.
        if (webView?.canGoBack() == true) {
            webView?.goBack()
        } else {
            onClose()
        }
    }

    fun loadUrl(url: String) {
        Logger2.log("loadUrl:$url")
        this.url  = url
        webView?.loadUrl(url)
    }

    open fun reloadUrl() {
        // Skips a null or empty url, so nothing loads before the first loadUrl or navigation.
        if (!url.isNullOrEmpty()) {
            webView?.loadUrl(url!!)
        }
    }
}
