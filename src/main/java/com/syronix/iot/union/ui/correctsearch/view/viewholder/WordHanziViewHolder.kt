/*
 * Renders one word entry in a list row: a WebView page draws the word's characters with optional
 * pinyin, and tappable areas trigger pronunciation, a stroke animation, or navigation to an
 * explanation screen. The page loads once when the holder is created. bind only stores the entry
 * and asks the page to redraw. onPageFinished redraws again from the stored fields, so the last
 * bound entry appears even if bind ran before the page was ready. A main-frame load error sets a
 * flag that blocks that redraw until the next page load starts.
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
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.syronix.iot.union.mid.app_api.bean.WordDetail
import com.syronix.iot.mod.roundcorners.RoundConstraintLayout
import com.syronix.iot.mod.roundcorners.RoundLinearLayout
import com.syronix.iot.union.zoomimagelib2.R
import app.navigation.directions.AppDirections
import app.ui.click2.ThrottledClickListener
import app.ui.util2.navigateWithAnim

@SuppressLint("SetJavaScriptEnabled")
class WordHanziViewHolder(itemView: View, private val handleClickDuyin: (WordDetail?) -> Unit) :
    RecyclerView.ViewHolder(itemView) {

    private val hanziWebView: WebView? = itemView.findViewById(R.id.wv_hanzi)
    private val indexView: TextView? = itemView.findViewById(R.id.tv_index)
    private val duyinLayout: RoundLinearLayout? = itemView.findViewById(R.id.scl_duyin)
    private val bishunLayout: RoundConstraintLayout? = itemView.findViewById(R.id.scl_bishun)
    private val explanationView: TextView? = itemView.findViewById(R.id.tv_shiyi)
    private val explanationLayout: LinearLayout? = itemView.findViewById(R.id.ll_shiyi)

    /**
     * These hold the latest values from bind; the click listeners and the page-finished callback
     * read them at call time, so they act on the most recently bound entry.
     */
    private var detail: WordDetail? = null
    private var showPinyin: Boolean = false
    /**
     * A main-frame load error sets this flag, and the start of a page load clears it;
     * renderIfLoaded checks it before drawing.
     */
    private var hasLoadError: Boolean = false
    private var wordDetails: List<WordDetail> = emptyList()
    private var index: Int = 0

    init {
        hanziWebView?.let { webView ->
            webView.webViewClient = object : WebViewClient() {
                override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    // A new load resets the flag, so a failure from an earlier load does not block
                    // rendering.
                    clearLoadError()
                }

                override fun onPageFinished(view: WebView, url: String?) {
                    super.onPageFinished(view, url)
                    renderIfLoaded()
                }

                @Suppress("DEPRECATION")
                override fun onReceivedError(
                    view: WebView,
                    errorCode: Int,
                    description: String?,
                    failingUrl: String?
                ) {
                    super.onReceivedError(view, errorCode, description, failingUrl)
                    // From API 23 on, the request-based overload below records errors, so this
                    // deprecated one acts only on older versions.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        markHanziLoadError()
                    }
                }

                override fun onReceivedError(
                    view: WebView,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    super.onReceivedError(view, request, error)
                    // Only a failure of the page itself counts; a failed subresource leaves the
                    // flag unset.
                    if (request?.isForMainFrame == true) {
                        markHanziLoadError()
                    }
                }

            }
            webView.settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
                setSupportZoom(false)
                builtInZoomControls = false
                displayZoomControls = false
                mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                cacheMode = WebSettings.LOAD_DEFAULT
            }
            webView.setOnLongClickListener(::consumeLongClick)

            // The page is loaded once per holder; a recycled holder keeps it and only calls its
            // showHanziList function again.
            webView.loadUrl("file:///android_asset/hanzi_list.html")
        }

        duyinLayout?.setOnClickListener(ThrottledClickListener {
            // Passes the stored entry, which is null until bind has run.
            handleClickDuyin(detail)
        })

        bishunLayout?.setOnClickListener(ThrottledClickListener {
            // The animation runs only when at least one included character has non-null stroke
            // data; an entry whose includeChars is null, or whose bishun values are all null, does
            // nothing.
            val bishunList = detail?.includeChars?.mapNotNull { it?.bishun }
            if (!bishunList.isNullOrEmpty()) {
                hanziWebView?.evaluateJavascript("animateHanziList()", null)
            }
        })

        explanationLayout?.setOnClickListener(ThrottledClickListener {
            // The whole list is serialized to JSON and sent with this row's index, so the target
            // screen gets every entry and the position to open.
            itemView.navigateWithAnim(
                AppDirections.stringIntAction(
                    Gson().toJson(wordDetails),
                    index
                )
            )
        })
    }

    // 消费长按事件，屏蔽WebView默认长按菜单
    private fun consumeLongClick(view: View): Boolean = true

    private fun markHanziLoadError() {
        hasLoadError = true
    }

    private fun clearLoadError() {
        hasLoadError = false
    }

    // 页面加载成功后再渲染汉字
    private fun renderIfLoaded() {
        if (hasLoadError) {
            return
        }
        // Uses the stored fields, since the WebView callback has no other access to the bound
        // entry.
        showHanziList(detail, showPinyin)
    }

    private fun showHanziList(detail: WordDetail?, showPinyin: Boolean) {
        hanziWebView?.let { webView ->
            val hanzi = detail?.hanzi ?: ""
            val pinyin = detail?.pinyin ?: ""
            val jsCall = "showHanziList(${Gson().toJson(hanzi)}, ${Gson().toJson(pinyin)}, $showPinyin)"
            webView.evaluateJavascript(jsCall, null)
        }
    }

    @SuppressLint("SetTextI18n")
    fun bind(
        detail: WordDetail?,
        explanation: String? = null,
        showPinyin: Boolean = false,
        wordDetailList: List<WordDetail> = emptyList(),
        index: Int = 0
    ) {
        this.detail = detail
        this.showPinyin = showPinyin
        this.wordDetails = wordDetailList
        this.index = index

        // Called right away so a reused holder whose page has already loaded redraws at once; if
        // the page is still loading, onPageFinished draws it.
        showHanziList(detail, showPinyin)
        // The number shown is one-based: index 0 shows "1".
        indexView?.text = "${(index + 1)}"
        explanationView?.text = HtmlCompat.fromHtml(
            explanation.orEmpty(), HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_LIST or
                    HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM or
                    HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH or
                    HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING or
                    HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_DIV or
                    HtmlCompat.FROM_HTML_MODE_COMPACT
        )
    }
}
