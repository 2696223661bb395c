/*
 * Shows a protocol page in a WebView with a common title bar, loading the URL passed in through
 * createIntent. Before super.onCreate the window is made translucent and, unless it is fullscreen,
 * given a status bar color and light mode. onCreate then reads the URL, and initViews wires up the
 * title bar and the WebView. The WebView client hides the view or blocks navigation whenever
 * IotPageUrls rejects a URL's host against allowedDomains, and the chrome client copies each page
 * title into the title bar. onPause, onResume and onDestroy pass lifecycle events to the page and
 * tear the WebView down on exit.
 */
package com.syronix.iot.union.ui.start

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.FragmentActivity

import com.baidu.homework.common.utils.StatusBarUtils
import com.syronix.design.title.CommonTitleBar
import com.syronix.iot.union.zoomimagelib2.R

import app.common.log.Logger2
import iot.config.AppConfig2
import dialog.IotPageUrls

class UserProtocolActivity : FragmentActivity(), CommonTitleBar.TitleBarClickListener {

    companion object {
        private const val INPUT_PROTOCOL_URL = "INPUT_PROTOCOL_URL"

        /**
         * The URL is stored under INPUT_PROTOCOL_URL. onCreate reads it back and falls back to an
         * empty string when the extra is absent, and in that case nothing is loaded.
         */
        fun createIntent(mContext: Context, protocolUrl: String): Intent {
            val intent = Intent(mContext, UserProtocolActivity::class.java)
            intent.putExtra(INPUT_PROTOCOL_URL, protocolUrl)
            return intent
        }
        private val debugMode: Boolean = false
    }

    private var webView: WebView? = null
    private var titleBar: CommonTitleBar? = null
    /**
     * Overrides the default color when set. It starts as null, and only checkFitSystemWindow sets
     * it, to transparent.
     */
    private var statusBarColor: Int? = null

    private var protocolUrl: String = ""

    // 支持的域名
    private val allowedDomains = listOf(AppConfig2.staticHost, "smart.vendor.example")


    /**
     * 非全屏时设置状态栏亮色模式和状态栏颜色
     */
    fun checkFitSystemWindow() {
        if (!translucentFull()) {
            val statusBarColor = getStatusBarColorOrDefault()

            // The local statusBarColor shadows the field, and the field wins when it is set.
            // Example: if light mode can't be applied, the field becomes TRANSPARENT and the bar
            // is made transparent. Otherwise the field stays null and the default resource color
            // is used.
            if (!StatusBarUtils.setStatusBarLightMode(window)) {
                this.statusBarColor = Color.TRANSPARENT
            }
            StatusBarUtils.setStatusBarColor(
                window,
                this,
                this.statusBarColor ?: statusBarColor
            )
        }
    }

    fun checkStatusBar(): Boolean {
        // Translucency is applied on KITKAT and later only. Returning false makes onCreate skip
        // checkFitSystemWindow.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.setStatusBarTranslucent(window)
            true
        } else {
            false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window setup runs before super.onCreate and setContentView.
        if (checkStatusBar()) {
            checkFitSystemWindow()
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_protocol_web)
        protocolUrl = intent.getStringExtra(INPUT_PROTOCOL_URL) ?: ""
        initViews()
    }

    override fun onDestroy() {
        webView?.let {
            destroyWebView(it)
        }
        super.onDestroy()
    }

    override fun onPause() {
        // Calls the page's fePagePause hook only if it exists. The trailing void(0) makes the
        // javascript: URL yield undefined, so the current page is not replaced.
        webView?.loadUrl("javascript:if(window&&window.fePagePause){window.fePagePause()}void(0);")
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }

    override fun onTitleBarClick(view: View, actionId: Int) {
        // 81 号按钮：返回上一页
        if (actionId == 81) {
            goBack()
        }
    }

    fun destroyWebView(view: WebView) {
        // 需要在主线程执行
        if (Looper.myLooper() == Looper.getMainLooper()) {
            try {
                // 加载空白页用来清空当前页
                view.loadUrl("about:blank")
                // Loading is stopped, pending handler messages are dropped and the view is
                // detached from its parent, all before destroy() is called last.
                view.stopLoading()
                view.handler?.removeCallbacksAndMessages(null)
                (view?.parent as? ViewGroup)?.removeView(view)
                view?.webChromeClient = null
                view.tag = null
                view.clearHistory()
                view.destroy()
            } catch (e: Exception) {
                // Any failure during teardown is printed and swallowed, so onDestroy still reaches
                // super.onDestroy.
                e.printStackTrace()
            }
        }
    }

    /**
     * 设置标题栏下面的线是否显示。必须要在 [.setContentView] 之后才能使用
     */
    fun setTitleLineVisible(lineVisible: Boolean) {
        // Because debugMode is false, a missing title bar makes this a silent no-op.
        if (titleBar == null) {
            if (debugMode) {
                throw NullPointerException("mCommonTitleBar is null todo 可能是初始化异常导致，该方法需要在setContentView后使用")
            }
            return
        }
        titleBar?.lineView?.visibility = if (lineVisible) View.VISIBLE else View.GONE
    }

    /**
     * 设置标题。必须要在 [.setContentView] 之后才能使用
     */
    fun setTitleText(titleName: String) {
        titleBar?.titleTextView?.text = titleName
    }

    //获取状态栏颜色
    fun getStatusBarColorOrDefault(): Int {
        return if (statusBarColor != null) statusBarColor!! else getDefaultStatusBarColor()
    }

    /**
     * 窗口是否设置了全屏标志
     */
    fun translucentFull(): Boolean {
        val lp = window.attributes
        // `and` binds tighter than `>`, so this tests whether the FLAG_FULLSCREEN bit is set.
        return lp.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN > 0
    }

    fun getDefaultStatusBarColor(): Int {
        return resources.getColor(com.baidu.device.R.color.status_bar_default)
    }

    /**
     * 查找TitleBar
     *
     * @return TitleBar
     */
    fun findTitleBar(): CommonTitleBar? {
        return findViewById(com.baidu.device.R.id.title_bar)
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun initViews() {
        webView = findViewById(R.id.protocol_webview)
        // The title bar is looked up by a library id, so it stays null if the layout lacks it.
        // Every later use of it tolerates null.
        titleBar = findTitleBar()
        titleBar?.setTitleBarClickListener(this)
        setTitleLineVisible(true)

        webView?.settings?.javaScriptEnabled = true
        //禁止file协议加载, 禁止在WebView中通过file://的URL访问文件系统
        webView?.settings?.setAllowFileAccess(false)
        webView?.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // 判断域名是否合法，若不合法直接隐藏webview
                if ((allowedDomains.isNotEmpty()) && !(IotPageUrls.instance.isHostInList(
                        allowedDomains,
                        url
                    ))
                ) {
                    // When the host check fails, the WebView is hidden and the start is not
                    // logged. The load itself is not stopped here.
                    webView?.visibility = View.GONE
                    return
                }
                Logger2.log("onPageStarted -- url:$url,favicon:$favicon")
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                Logger2.log("shouldOverrideUrlLoading -- request:$request")
                if (allowedDomains.isEmpty()) return false
                // Returning true cancels the load, so only hosts accepted by isHostInList are
                // navigated to. This overload receives a WebResourceRequest and the next one
                // receives a plain string; both apply the same check.
                return !IotPageUrls.instance.isHostInList(allowedDomains, request?.url?.toString())
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                Logger2.log("shouldOverrideUrlLoading -- url:$url")

                if (allowedDomains.isEmpty()) return false
                return !IotPageUrls.instance.isHostInList(allowedDomains, url)
            }
        }
        webView?.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, title: String?) {
                super.onReceivedTitle(view, title)
                title?.let {
                    // Each received page title replaces the title bar text, and a null title
                    // leaves it unchanged.
                    setTitleText(title)
                }
            }
        }

        // An empty URL leaves the WebView blank.
        if (!TextUtils.isEmpty(protocolUrl)) {
            webView?.loadUrl(protocolUrl)
        }
    }

    fun goBack() {
        // Back from the title bar behaves like the system back key.
        onBackPressed()
    }
}
