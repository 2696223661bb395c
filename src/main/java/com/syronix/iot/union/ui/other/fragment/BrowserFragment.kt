/*
 * Hosts a WebView page whose address and optional fixed title arrive as fragment arguments, and
 * loads it only while the device reports a connection. onCreate reads the arguments. onViewCreated
 * binds views before calling the base class, wires the click handlers, then loads the page. After
 * that, the base class's page callbacks drive the progress bar, the title and the error panels.
 * setErrorVisible swaps the WebView with one of two error panels, rechecking connectivity to
 * choose the offline panel or the load-failure panel. Closing pops the navigation back stack, or
 * finishes the activity when no NavController is found.
 */
package com.syronix.iot.union.ui.other.fragment

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import app.network.NetworkHelper
import app.analytics.EventTracker
import app.base.DeviceInfo2
import app.statusbar.StatusBarUtils
import app.time.KeyboardUtils
import app.common.log.Logger2
import app.ui.click2.ThrottledClickListener
import dialog.IotPageUrls
import app.util2.hide
import app.util2.setInvisible
import app.util2.show
import com.syronix.iot.union.base.ui.BaseWebViewFragment
import com.syronix.iot.union.dot.TraceDot
import com.syronix.iot.union.ui.other.viewmodel.BrowserViewModel
import com.syronix.iot.union.zoomimagelib2.R
import org.koin.androidx.viewmodel.ext.android.viewModel

open class BrowserFragment : BaseWebViewFragment() {

    /**
     * UI
     */
    var ivBack: ImageView? = null

    var ivClose: ImageView? = null
    var tvTitle: TextView? = null

    var tvFailError: TextView? = null
    var tvContent: TextView? = null

    var pbLoading: ProgressBar? = null

    var clNetworkError: ConstraintLayout? = null
    var clFailError: ConstraintLayout? = null

    /**
     * data
     */
    var url2: String? = null

    /**
     * A non-empty title here, from the arguments or setTitle, takes precedence over page titles
     * received from the WebView; when it is empty, page titles are shown.
     */
    private var title: String? = null

    @get:JvmName("browserViewModel")
    private val viewModel: BrowserViewModel by viewModel()

    override fun setupWebView() {
        super.setupWebView()
        try {
            webView?.settings?.run {
                // Appends the app version name and status bar height to the existing user agent;
                // any exception is caught and logged.
                val ua = "$userAgentString AppVersion/${DeviceInfo2.instance.getVersionName()} status_bar_height/${StatusBarUtils.getStatusBarHeight(attachedContext)}"
                userAgentString = ua
                Logger2.info("${javaClass.name}...$ua")
            }
        } catch (e: Exception) {
            Logger2.error("setUserAgentString exception : ${e.message}", e)
        }
    }

    /**
     * 设置相关页面-打点统计
     */
    fun trackSettingsClick() {

        // Nothing is reported for logged-out users; otherwise the address picks at most one of the
        // help, privacy and service events, and any other address sends nothing.
        if (!getViewModel().isLoggedIn()) {
            return
        }

        url2?.let { url ->
            when {
                IotPageUrls.instance.isHelpPage(url) -> {
                    EventTracker.trackView("")
                    TraceDot.EventBuilder().apply {
                        pageIn("more_setting_helper")
                        send()
                    }
                }
                url == IotPageUrls.instance.privacyUrl() -> {
                    EventTracker.trackView("")
                    TraceDot.EventBuilder().apply {
                        pageIn("more_setting_user_privacy")
                        send()
                    }
                }
                url == IotPageUrls.instance.serviceUrl() -> {
                    TraceDot.EventBuilder().apply {
                        pageIn("more_setting_user_service")
                        send()
                    }
                    EventTracker.trackView("")
                }
            }
        }
    }

    /**
     * 检测网络可连接时，执行callback；否则显示错误界面
     */
    fun runIfNetworkAvailable(callback: (isConnected: Boolean) -> Unit) {
        if (NetworkHelper.isConnected(requireContext())) {
            callback(true)

        } else {
            // The callback is never invoked with false; when offline the error state is shown
            // instead.
            setErrorVisible(true)
        }
    }

    /**
     * 设置错误显示
     */
    fun setErrorVisible(visible: Boolean) {
        if (visible) {
            webView?.setInvisible()
            webView?.settings?.blockNetworkImage = true
            // Connectivity is checked again here: offline shows the network panel, while a failed
            // load with a connection shows the failure panel with the address.
            if (!NetworkHelper.isConnected(attachedContext)) {
                clNetworkError?.show()
            } else {
                tvFailError?.text = url2
                clFailError?.show()
                tvContent?.text = if (url2?.startsWith("http") == false && url2?.startsWith("https") == false) {
                    ""
                } else {
                    "当前无法访问"
                }
            }

        } else {
            webView?.show()
            webView?.settings?.blockNetworkImage = false
            clNetworkError?.hide()
            clFailError?.hide()
        }
    }

    fun showNetworkError() {
        // Runs when a load starts: it reveals the WebView and hides only the offline panel,
        // leaving the failure panel to setErrorVisible when the load finishes.
        webView?.show()
        clNetworkError?.hide()
    }

    /**
     * 支持自定义的Title
     */
    fun setTitle(title: String?) {
        this.title = title
    }

    open fun updateTitleText(title: String?) {
        // With a fixed title "Help", a received "Page" still shows "Help"; with an empty fixed
        // title, "Page" is shown.
        if (this.title.isNullOrEmpty()) {
            tvTitle?.text = title
        } else {
            tvTitle?.text = this.title
        }
    }

    /**
     * UI-初始化
     */
    fun setupView() {
        updateTitleText("")
        ivBack?.setOnClickListener(ThrottledClickListener {
            goBackOrClose()
        })

        // Tapping the offline panel reloads only once a connection is back; otherwise it shows the
        // error state again.
        clNetworkError?.setOnClickListener(ThrottledClickListener {
            runIfNetworkAvailable {
                reloadUrl()
            }
        })

        ivClose?.setOnClickListener(ThrottledClickListener {
            onClose()
        })
    }

    open fun initView(view: View) {
        ivBack = view.findViewById(R.id.iv_back)
        tvTitle = view.findViewById(R.id.tv_title)
        webView = view.findViewById(R.id.wv_content)
        pbLoading = view.findViewById(R.id.pb_loading)
        ivClose = view.findViewById(R.id.iv_close_web)
        clNetworkError = view.findViewById(R.id.cl_browser_network_error)
        clFailError = view.findViewById(R.id.cl_browser_fail_error)
        tvFailError = view.findViewById(R.id.tv_fail_error)
        tvContent = view.findViewById(R.id.tv_content)
        // The close button starts hidden; every reference here is nullable, so a view missing from
        // the layout leaves its field null.
        ivClose?.hide()
    }

    /**
     * Returns null instead of throwing when this fragment has no NavController, and logs the
     * exception.
     */
    fun findNavControllerSafely(): NavController? {
        return try {
            findNavController()
        } catch (e: Exception) {
            Logger2.warn(TAG, "safeFindNavController catch e:", e)
            null
        }
    }

    override fun onClose() {
        // popBackStack returns a non-null Boolean, so the activity is finished only when no
        // NavController exists; the keyboard is hidden in either case.
        findNavControllerSafely()?.let {
            it.popBackStack()
        } ?: let {
            requireActivity().finish()
        }
        webView?.let { KeyboardUtils.hideKeyboardFromView(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing arguments become empty strings, and an empty address is skipped when loading.
        val url = arguments?.getString("arg_url") ?: ""
        url2 = url
        this.url = url
        setTitle(arguments?.getString("arg_title") ?: "")
    }

    fun getViewModel(): BrowserViewModel {
        return viewModel
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Views are bound before the base onViewCreated runs, because createWebView returns the
        // bound webView and throws if it is still null.
        initView(view)
        super.onViewCreated(view, savedInstanceState)
        setupView()

        // 网络可用时加载传入的URL
        runIfNetworkAvailable {
            url2?.let {
                if (it.isEmpty()) return@runIfNetworkAvailable
                loadUrl(it)
            }
        }

        trackSettingsClick()
    }

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_browser
    }

    /**
     * Throws if initView has not bound the WebView yet.
     */
    override fun createWebView(): WebView = webView!!

    override fun onPageLoaded(url: String, isError: Boolean, errorCode: Int?, errorDescription: String?) {
        // A page whose path equals the info page's path is reported whatever its host or query;
        // parse failures are logged and ignored.
        setErrorVisible(isError)
        // 如果是信息页面，上报事件
        try {
            url?.let {
                val urlPath = Uri.parse(it).path
                if (urlPath == Uri.parse(IotPageUrls.instance.infoUrl()).path) {
                    EventTracker.trackEvent("")
                }
            }
        } catch (e: Exception) {
            Logger2.error("uri parse exception : ${e.message}")
        }
    }

    override fun onPageLoadStarted() {
        showNetworkError()
    }

    override fun onProgressChanged2(newProgress: Int) {
        pbLoading?.progress = newProgress
        pbLoading?.apply {
            // Progress 50 shows the bar, while 0 or any value above 80 hides it, so the bar
            // disappears before the page reaches 100.
            if (newProgress in 1..80) {
                show()
            } else {
                hide()
            }
        }
    }

    override fun onTitleReceived(title: String?) {
        // Titles that arrive after the fragment is detached are ignored.
        if (!isAdded || context == null) {
            return
        }

        if (this.title.isNullOrEmpty()) {
            updateTitleText(title)
        }
    }

    companion object {
        const val TAG = "BrowserFragment"
    }
}
