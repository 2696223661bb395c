/*
 * Shows a formula in a WebView page loaded from the app assets, or a guide layout in its place.
 * The page is loaded once at creation, and the holder keeps the latest content string. That string
 * is pushed into the page through its updateContent JavaScript function, but only after the page
 * has finished loading without a main-frame error. updateContent2 can therefore be called before
 * the page is ready: the content is stored and sent from onPageFinished. pageReady and
 * hasLoadError are reset each time a page load starts.
 */
package com.syronix.iot.union.ui.correctsearch.view.viewholder

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Build
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.click2.ThrottledClickListener
import com.google.gson.Gson
import com.syronix.iot.union.zoomimagelib2.R

@SuppressLint("SetJavaScriptEnabled")
class ReasonDetailCorrectFormulaViewHolder(itemView: View, private val handleClickIdentityHint: () -> Unit) : RecyclerView.ViewHolder(itemView) {

    val formulaWebView: WebView = itemView.findViewById(R.id.wv_reason_detail_correct_formula)
    val identityHintLayout: ConstraintLayout = itemView.findViewById(R.id.cl_identity_hint)

    var content = ""
    var hasLoadError = false
    var pageReady = false

    init {
        formulaWebView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                markPageReady()
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                resetPageState()
            }

            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                // Only below API level M does this overload set the flag. From M on, the
                // request-based overload below decides.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    hasLoadError = true
                }
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                // Failures of subresources do not block updating; only a main-frame failure does.
                if (request?.isForMainFrame == true) {
                    hasLoadError = true
                }
            }
        }
        with(formulaWebView.settings) {
            javaScriptEnabled = true
            domStorageEnabled = true
            setSupportZoom(false)
            builtInZoomControls = false
            displayZoomControls = false
            mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            cacheMode = WebSettings.LOAD_DEFAULT
        }
        formulaWebView.setOnLongClickListener { view -> onFormulaLongClick(view) }
        formulaWebView.loadUrl("file:///android_asset/reason_detail_style_v2.html")

        identityHintLayout.setOnClickListener(ThrottledClickListener {
            handleClickIdentityHint()
        })
    }

    private fun markPageReady() {
        pageReady = true
        updateWebContent()
    }

    private fun resetPageState() {
        hasLoadError = false
        pageReady = false
    }

    private fun updateWebContent() {
        if (pageReady && !hasLoadError) {
            // Gson turns the content into a quoted, escaped JavaScript string literal, so quotes
            // and line breaks in the text stay inside the argument. For example, a"b becomes
            // "a\"b".
            formulaWebView.evaluateJavascript("updateContent(${Gson().toJson(content)})", null)
        }
    }

    private fun onFormulaLongClick(view: View): Boolean {
        // 消费长按事件，屏蔽 WebView 默认的长按行为
        return true
    }

    fun updateContent2(newContent: String, versionCode: Int?, hasQuery: Int?) {
        // 根据 versionCode 和 hasQuery 判断显示网页还是显示引导页：versionCode 为 1 且 hasQuery 不为 1 时显示引导页
        if (versionCode != 1 || hasQuery == 1) {
            formulaWebView.visibility = View.VISIBLE
            identityHintLayout.visibility = View.GONE
        } else {
            formulaWebView.visibility = View.GONE
            identityHintLayout.visibility = View.VISIBLE
        }
        // Only changed content is pushed, so rebinding the same text does not run the script
        // again.
        if (newContent != content) {
            content = newContent
            updateWebContent()
        }
    }
}
