/*
 * Shows one word of a list as a RecyclerView item: its characters in a WebView that loads a
 * bundled HTML page once, its index, and its explanation rendered from HTML. bind stores the word,
 * click flag, list and position in fields, then pushes the word into the page through the
 * showHanziList script call. The page may still be loading at bind time, so onPageFinished pushes
 * the stored fields again, unless a main-frame load error was flagged after the page started. The
 * buttons and the explanation view read the same stored fields when tapped.
 */
package com.syronix.iot.union.ui.correctsearch.viewholder

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Build
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.syronix.iot.union.mid.app_api.bean.WordDetail
import com.syronix.iot.union.ui.main.customview.ShadowConstraintLayout
import com.syronix.iotunion.R
import lib.shared.app.core.router.page.PageRouter
import lib.shared.app.core.ui.ext.ViewNavigation
import app.util2.BlockClickListener
import lib.shared.app.core.web.WebUrls
import org.json.JSONObject

@SuppressLint("SetJavaScriptEnabled")
class WordHanziViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Set by the error callbacks and cleared in onPageStarted; while it is true, renderIfReady
     * sends nothing to the page.
     */
    private var loadFailed = false
    private val hanziWebView = itemView.findViewById<WebView>(R.id.wv_hanzi)
    private val indexView = itemView.findViewById<TextView>(R.id.tv_index)
    private val pinyinButton = itemView.findViewById<ShadowConstraintLayout>(R.id.scl_duyin)
    private val strokeButton = itemView.findViewById<ShadowConstraintLayout>(R.id.scl_bishun)
    private val explanationView = itemView.findViewById<TextView>(R.id.tv_shiyi)
    /**
     * These fields keep the values from the last bind, so that later page callbacks and click
     * handlers use the current item.
     */
    private var wordDetail: WordDetail? = null
    private var enableClick = false
    private var wordDetailList: List<WordDetail> = emptyList()
    private var position = 0

    /**
     * Returning true marks the long press as handled, so the WebView's default long-press handling
     * does not run.
     */
    object ConsumeLongClickListener : View.OnLongClickListener {
        override fun onLongClick(v: View?): Boolean {
            return true
        }
    }

    init {
        hanziWebView?.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                clearLoadError()
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                renderIfReady()
            }

            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                // From API 23 (M) the request-based overload below reports errors and can tell the
                // main frame apart, so this older callback only counts on earlier versions.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    loadFailed = true
                }
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                // Only main-frame failures count; a failed sub-resource leaves loadFailed false,
                // so rendering still goes ahead.
                if (request != null && request.isForMainFrame) {
                    loadFailed = true
                }
            }
        }
        hanziWebView?.apply {
            settings.run {
                javaScriptEnabled = true
                domStorageEnabled = true
                setSupportZoom(false)
                builtInZoomControls = false
                displayZoomControls = false
                mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                cacheMode = WebSettings.LOAD_DEFAULT
            }
            setOnLongClickListener(ConsumeLongClickListener)
        }

        // This runs once per holder in init, so a rebind reuses the loaded page and only runs the
        // script again.
        hanziWebView?.loadUrl("file:///android_asset/hanzi_list.html")

        pinyinButton?.setOnClickListener(BlockClickListener {
            // This goes on only if at least one included char has a non-null duyin; a null word, a
            // null list, or no duyin at all returns early.
            if (wordDetail?.getIncludeChars()?.mapNotNull { it?.duyin }.isNullOrEmpty()) {
                return@BlockClickListener
            }
            PageRouter.instance.openPronunciation(itemView.context, wordDetail)
        })

        strokeButton?.setOnClickListener(BlockClickListener {
            if (wordDetail?.getIncludeChars()?.mapNotNull { it?.bishun }.isNullOrEmpty()) {
                return@BlockClickListener
            }
            // The check mirrors the pronunciation button but tests bishun instead.
            hanziWebView?.evaluateJavascript("animateHanziList()", null)
        })

        explanationView?.setOnClickListener(BlockClickListener {
            // Each tap serializes the whole list to JSON and passes it with this item's zero-based
            // position.
            ViewNavigation.openWebPage(itemView, WebUrls.wordDetailListUrl(Gson().toJson(wordDetailList), position))
        })
    }

    /**
     * Example: hanzi a"b with a null pinyin and enableClick true runs showHanziList("a\"b", "",
     * true); a null hanzi becomes "".
     */
    private fun showHanziList2(wordDetail: WordDetail?, enableClick: Boolean) {
        // Values are quoted as JS string literals so their content cannot alter the script
        hanziWebView?.evaluateJavascript(
            "showHanziList(${JSONObject.quote(wordDetail?.hanzi ?: "")}, ${JSONObject.quote(wordDetail?.pinyin ?: "")}, $enableClick)",
            null)
    }

    private fun renderIfReady() {
        if (loadFailed) {
            return
        }
        showHanziList2(wordDetail, enableClick)
    }

    private fun clearLoadError() {
        loadFailed = false
    }

    @SuppressLint("SetTextI18n")
    fun bind(wordDetail: WordDetail?, shiyiHtml: String? = null, enableClick: Boolean = false, wordDetailList: List<WordDetail> = emptyList(), position: Int = 0) {
        this.wordDetail = wordDetail
        this.enableClick = enableClick
        this.wordDetailList = wordDetailList
        this.position = position
        // If the page is still loading, this call can run too early; onPageFinished then repeats
        // it with the stored fields.
        showHanziList2(wordDetail = wordDetail, enableClick = enableClick)
        // The position is zero-based and the label is one-based, so position 0 shows "1".
        indexView?.text = (position + 1).toString()
        // A null shiyiHtml becomes an empty string, which leaves the view blank.
        explanationView?.text = HtmlCompat.fromHtml(shiyiHtml.orEmpty(), HtmlCompat.FROM_HTML_MODE_COMPACT)
    }
}
