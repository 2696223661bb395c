/*
 * Shows one dictionary word in a RecyclerView row using a local HTML page in a WebView, with
 * buttons for spoken pronunciation and stroke-order animation. Binding stores the word and pinyin
 * and pushes them into the page through JavaScript. The WebViewClient pushes them again each time
 * the page finishes loading without a main-frame error, so a word bound while the page was still
 * loading still appears. Pronunciation clicks request TTS and register a listener that animates
 * the speaker icon. applyFromType picks which analytics events fire and can hide both buttons.
 */
package com.syronix.iot.union.ui.vocabulary.viewholder

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.AnimationDrawable
import android.os.Build
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.EventTracker
import com.syronix.iot.union.appttsplayer.manager.AudioManager.PlayStateListener
import app.core.lib.common.audio.player.AudioPlayer2
import app.common.log.Logger2
import app.ui.click2.ThrottledClickListener
import vocabulary.text.VocabularyTextUtil
import com.syronix.iot.union.dot.TraceDot
import com.syronix.iot.mod.roundcorners.RoundConstraintLayout
import com.syronix.iot.mod.roundcorners.RoundLinearLayout
import com.syronix.iot.union.ui.vocabulary.viewmodel.VocabularyResultViewModel
import com.syronix.iot.union.zoomimagelib2.R

@SuppressLint("SetJavaScriptEnabled")
class XinhuaResultWordViewHolder(itemView: View, private val vocabularyViewModel: VocabularyResultViewModel) : RecyclerView.ViewHolder(itemView) {
    private val webView = itemView.findViewById<WebView>(R.id.wv_hanzi)
    private val pronunciationLayout = itemView.findViewById<RoundLinearLayout>(R.id.scl_duyin)
    private val strokeOrderLayout = itemView.findViewById<RoundConstraintLayout>(R.id.scl_bishun)
    private val ttsIcon: ImageView = itemView.findViewById(R.id.iv_tts_anim)
    private var word: String? = null
    private var pinyin: String? = null
    private var fromType = "0"
    /**
     * Set by the error callbacks, cleared when a page load starts, and read when it finishes to
     * decide whether to push the word into the page.
     */
    private var loadFailed = false

    init {
        webView?.apply {
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // Replays the currently bound word once the page is ready, so the page shows
                    // whatever word was bound while it was loading.
                    reloadIfNotFailed()
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    clearLoadFailed()
                }

                @Suppress("DEPRECATION")
                override fun onReceivedError(
                    view: WebView?,
                    errorCode: Int,
                    description: String?,
                    failingUrl: String?
                ) {
                    super.onReceivedError(view, errorCode, description, failingUrl)

                    // Below API 23 only this older overload reports failures, so it sets the flag
                    // there.
                    if (Build.VERSION.SDK_INT < 23) {
                        loadFailed = true
                    }
                }

                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    super.onReceivedError(view, request, error)
                    // Only main-frame failures count, so a failed image or script inside the page
                    // does not block the word.
                    if (request?.isForMainFrame == true) {
                        loadFailed = true
                    }
                }
            }

            settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
                setSupportZoom(false)
                builtInZoomControls = false
                displayZoomControls = false
                mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                cacheMode = WebSettings.LOAD_DEFAULT
            }

            // Returning true consumes long presses, so the WebView's own long-press handling does
            // not run.
            setOnLongClickListener { true }
        }

        // Loaded once per holder; later binds call into this page instead of reloading it.
        webView?.loadUrl("file:///android_asset/hanzi_list.html")

        pronunciationLayout?.setOnClickListener(ThrottledClickListener {
            // The SSML is built from both the word and its pinyin. The listener is registered on
            // every click, so this holder's icon follows the playback it started.
            vocabularyViewModel.requestTtsAijia(VocabularyTextUtil.toSpeechSsml(this.word, this.pinyin))
            setupTtsListener()
            // Types 1 and 2 send the same event tagged with their number, type 5 sends a different
            // event, and other types send none.
            if (fromType == "2") {
                EventTracker.trackEvent("FS4_002", "ty_number", "2")
            } else if (fromType == "1") {
                EventTracker.trackEvent("FS4_002", "ty_number", "1")
            } else if (fromType == "5") {
                EventTracker.trackEvent("FS4_006")
            }

            TraceDot.EventBuilder().apply {
                itemClick("new_words_cn_pronunciation")
                send()
            }

            EventTracker.trackEvent("F87_002")
        })
        strokeOrderLayout?.setOnClickListener(ThrottledClickListener {
            webView?.evaluateJavascript("animateHanziList()", null)
            EventTracker.trackEvent("FS4_003", "ty_number", "1")

            TraceDot.EventBuilder().apply {
                itemClick("new_words_cn_stroke_order")
                send()
            }

            EventTracker.trackEvent("F87_003")
        })
    }

    private fun reloadIfNotFailed() {
        // Skipped after a main-frame error, so no JavaScript runs against a failed page.
        if (loadFailed == false) {
            showHanziList3(word, pinyin)
        }
    }

    private fun clearLoadFailed() {
        loadFailed = false
    }

    private fun setupTtsListener() {
        AudioPlayer2.getInstance().setPlayStateListener(object : PlayStateListener {
            override fun onCompletePlay() {
                Logger2.e("tts player state complete , AncientPoetryViewHolder")
                stopTtsAnim()
            }

            override fun onStartPlay() {
                Logger2.e("tts player state start , AncientPoetryViewHolder")
                startTtsAnim()
            }
        })
    }

    fun applyFromType(fromType: String) {
        this.fromType = fromType
        // A later bindWordWithVisibility call with isHanzi false shows the stroke-order button
        // again, so call order matters.
        if (fromType == "5") {
            strokeOrderLayout?.visibility = View.GONE
            pronunciationLayout?.visibility = View.GONE
        }
    }

    private fun showHanziList3(word: String?, pinyin: String?, isFirst: Boolean = true) {
        // Null becomes empty and text is escaped for single-quoted JavaScript, with backslashes
        // escaped first so those added for quotes are not doubled. For example, word 好 and pinyin
        // hǎo give showHanziList('好', 'hǎo', true), and a'b becomes a\'b.
        webView?.evaluateJavascript(
            "showHanziList('${escapeJs(word.orEmpty())}', '${escapeJs(pinyin.orEmpty())}', ${isFirst})",
            null
        )
    }

    // 转义 JS 单引号字符串中的特殊字符
    private fun escapeJs(text: String): String =
        text.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r")

    fun startTtsAnim() {
        try {
            // Stopping first resets the icon to its static image before the animation list
            // replaces it.
            stopTtsAnim()
            ttsIcon.setBackgroundResource(R.drawable.animation_list_load_tts2)
            // If the background is not an AnimationDrawable the cast throws; the exception is
            // caught and only logged.
            val ttsAnim = ttsIcon.background as AnimationDrawable
            ttsAnim.start()
        } catch (e: Exception) {
            Logger2.e("ch sentence fragment start word tts anim error : $e")
        }
    }


    fun stopTtsAnim() {

        try {
            val ttsAnim = ttsIcon.background

            if (ttsAnim is AnimationDrawable) {
                if (ttsAnim.isRunning) {
                    ttsAnim.stop()
                }
            }
        } catch (e: Exception) {
            Logger2.e("ch sentence fragment start tts anim error : $e")
        } finally {
            // Runs even when stopping throws, so the icon always ends on the static image.
            ttsIcon.setBackgroundResource(R.drawable.icon_tts_player)
        }

    }

    fun bindWord(word: String?, pinyin: String?) {
        this.word = word
        this.pinyin = pinyin
        // Resets the icon so a recycled row does not keep an animation from a previous word.
        ttsIcon.setBackgroundResource(R.drawable.icon_tts_player)
        showHanziList3(this.word, this.pinyin)
    }

    fun bindWordWithVisibility(word: String?, pinyin: String?, isHanzi: Boolean) {
        this.word = word
        this.pinyin = pinyin

        // True hides the stroke-order button and false shows it, overriding any hiding done by
        // applyFromType.
        if (isHanzi) {
            strokeOrderLayout?.visibility = View.GONE
        } else {
            strokeOrderLayout?.visibility = View.VISIBLE
        }

        ttsIcon.setBackgroundResource(R.drawable.icon_tts_player)
        showHanziList3(this.word, this.pinyin)
    }
}
