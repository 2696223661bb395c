/*
 * A WebView that shows a bundled local page and pushes data into it through JavaScript calls,
 * while optionally limiting navigation to the hosts in thisHosts. The page lifecycle callbacks
 * maintain two flags, pageFinished and receivedError. updateContent runs the page's updateContent
 * function only after the page has finished loading with no main-frame error, and
 * handlePageFinished sends the latest content again at that point, so updateView can be called
 * before the page is ready. Record lists go through setuplist, which builds an object literal and
 * calls setupRecordList on the main thread.
 */
package com.syronix.iot.union.ui.answer.customview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import app.common.log.Logger2
import dialog.IotPageUrls
import com.google.gson.Gson

open class LocalWebView : WebView {
    private var pageFinished: Boolean = false
    var receivedError: Boolean = false
    private var content: String = ""
    private var recordContent: String = ""

    private var onTouch = true

    /**
     * An empty list turns off every host check, so any URL may load.
     */
    var thisHosts: List<String> = mutableListOf()

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        init()
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        init()
    }

    private fun handlePageFinished() {
        // The flag is set before updateContent runs, so the stored content is sent as soon as
        // loading finishes.
        pageFinished = true
        updateContent()
    }

    private fun handlePageStarted() {
        // Both flags reset on each new navigation, so an error from an earlier page does not block
        // updates for this one.
        receivedError = false
        pageFinished = false

    }

    private fun jsLoadRecord() {
        // recordContent is placed into the script as is and is not gated on pageFinished, unlike
        // updateContent.
        this.evaluateJavascript("javascript:setupRecordList(${recordContent})") {}
    }

    private fun updateContent() {
        if (pageFinished && !receivedError) {
            // Gson turns the string into a quoted, escaped JSON string literal, so content a"b
            // becomes "a\"b" and can be passed as a JavaScript argument.
            val newContent = Gson().toJson(content)
            evaluateJavascript("updateContent(${newContent})", null)
        }
    }

    @SuppressLint("ClickableViewAccessibility", "JavascriptInterface")
    fun init() {

        webViewClient = object : WebViewClient() {
            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                receivedError = true
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                handlePageFinished()
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // A page that starts on a host outside the list sets receivedError and skips the
                // reset, so content updates stay blocked for that page.
                if (thisHosts.isNotEmpty() && !IotPageUrls.isHostInList(
                        thisHosts,
                        url
                    )
                ) {
                    receivedError = true
                } else {
                    handlePageStarted()
                }
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                // This overload also fires for subresource errors; only main-frame errors block
                // content updates.
                if (request?.isForMainFrame != false) {
                    receivedError = true
                }
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                Logger2.log("shouldOverrideUrlLoading -- request:$request")
                // Returning true cancels the navigation, so with a host list only listed hosts can
                // load, and with an empty list everything can.
                if (thisHosts.isEmpty()) {
                    return false
                } else {
                    // Checks the URL that this request navigates to
                    return !IotPageUrls.isHostInList(thisHosts, request?.url?.toString())
                }
            }

            // The deprecated String overload applies the same host rule to the URL it receives.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                Logger2.log("shouldOverrideUrlLoading -- url:$url")
                if (thisHosts.isEmpty()) {
                    return false
                } else {
                    return !IotPageUrls.isHostInList(thisHosts, url)
                }
            }
        }

        settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            setSupportZoom(false)
            builtInZoomControls = false
            displayZoomControls = false
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            cacheMode = WebSettings.LOAD_DEFAULT
        }
        // Consuming every long click stops the WebView's default long-press handling.
        setOnLongClickListener { true }
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun loadLoacUrl() {
        loadUrl("file:///android_asset/localview.html")
    }


    fun loadRecord() {
        // evaluateJavascript has to be called on the UI thread, so calls made from other threads
        // are posted to it.
        if (Looper.myLooper() != Looper.getMainLooper())
            post { jsLoadRecord() }
        else
            jsLoadRecord()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (onTouch) {
            return super.onTouchEvent(event)
        }
        return false
    }

    fun setuplist(type: String, content: String) {
        // For type a and content [1,2] this builds { "type": "a", "list": [1,2]}; type is not
        // escaped, and content must already be a valid JavaScript expression.
        recordContent = "{ \"type\": \"$type\", \"list\": $content}"
        loadRecord()
    }

    fun updateView(newContent: String) {
        // Identical content is skipped, so repeated calls do not re-run the script.
        if (newContent != content) {
            content = newContent
            updateContent()
        }
    }

}
