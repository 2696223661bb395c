/*
 * Shows a help-center page in a WebView, built on BrowserFragment, and only lets the page navigate
 * to URLs that IotPageUrls accepts for the configured static URL. onViewCreated takes the page URL
 * from the "arg_url" argument, or uses the default help URL, and sets it before calling the base
 * setup. initView then uses url2 to decide whether to show the bottom bar and the record entry.
 * The custom WebViewClient updates the shared loadFailed, errorCode and errorDescription fields as
 * a page starts, fails and finishes, then passes them to onPageLoaded. A view model reports
 * whether feedback has been read, and its LiveData shows or hides the record icon.
 */
package com.syronix.iot.union.ui.other.fragment

import android.annotation.TargetApi
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import app.navigation.directions.AppDirections
import app.analytics.EventTracker
import app.common.log.Logger2
import iot.config.AppConfig
import dialog.IotPageUrls
import app.iot.union.core.util.navigation.navigateIfChanged
import com.syronix.iot.union.ui.feedback.viewmodel.FeedBackIsReadViewModel
import com.syronix.iot.union.ui.more.AfterSalesServiceActivity
import com.syronix.iot.union.ui.other.HelpCenterActivity
import com.syronix.iot.union.zoomimagelib2.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class HelpCenterFragment : BrowserFragment() {
    private val viewModel: FeedBackIsReadViewModel by viewModel()

    private var recordLayout: RelativeLayout? = null
    private var bottomLayout: LinearLayout? = null
    private var serviceLayout: RelativeLayout? = null
    private var feedBackLayout: RelativeLayout? = null
    private var recordIcon: ImageView? = null
    override fun getViewLayoutId(): Int = R.layout.fragment_help_center

    override fun setupWebView() {
        super.setupWebView()
        // This client is assigned after super.setupWebView(), so it replaces any client the base
        // call installed and must track all page-load state itself.
        webView?.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val url= request?.url?.toString()
                // Only URLs accepted by IotPageUrls are loaded inside this WebView
                if (!IotPageUrls.isUrlValidForPart(AppConfig.getStaticUrl(), url)) {
                    // Returning true cancels the navigation, so a rejected link leaves the current
                    // page in place; returning false lets the WebView load the URL itself.
                    return true
                }
                return false
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // A rejected URL sets loadFailed and returns early, so onPageLoadStarted is not
                // called for it.
                if (!IotPageUrls.isUrlValidForPart(AppConfig.getStaticUrl(), url)) {
                    loadFailed = true
                    return
                }
                // The flag is cleared on each accepted start so an earlier failure does not carry
                // into this load. The order is: onPageStarted clears the flag, onReceivedError may
                // set it, and onPageFinished reports it.
                loadFailed = false
                Logger2.d("onPageStarted -- url:$url,favicon:$favicon")
                onPageLoadStarted()
            }

            override fun onPageFinished(view: WebView?, url: String) {
                Logger2.d("onPageFinished -- url:$url")
                super.onPageFinished(view, url)
                // A page finished on a non-web scheme counts as a failed load
                if (!url.startsWith("http") && !url.startsWith("https")) {
                    loadFailed = true
                }
                // onPageStarted resets only loadFailed, so the errorCode and errorDescription
                // passed here are whatever the most recent main-frame error stored.
                onPageLoaded(url, loadFailed, errorCode, errorDescription)
            }

            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // Below API 24, the requested URL is also stored in the fragment's url field. The
                // return value cancels any URL that IotPageUrls rejects.
                if (Build.VERSION.SDK_INT < 24) {
                    this@HelpCenterFragment.url = url
                }
                return !IotPageUrls.isUrlValidForPart(AppConfig.getStaticUrl(), url)
            }

            @TargetApi(Build.VERSION_CODES.M)
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                if (request != null) {
                    Logger2.d("onReceivedError -- error:$error,isForMainFrame:${request.isForMainFrame},cur:${request.url}")
                }
                // Errors from subresources such as images or scripts are only logged; only a
                // main-frame error marks the page as failed.
                if (request != null && request.isForMainFrame) {
                    loadFailed = true
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        errorCode = error?.errorCode
                        errorDescription = error?.description?.toString()
                    }
                }
            }

            @Deprecated("Deprecated in Java")
            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                // From API 23 on, the WebResourceRequest overload records errors with its
                // main-frame check, so this legacy callback sets loadFailed only on older
                // versions.
                if (Build.VERSION.SDK_INT < 23) {
                    loadFailed = true
                }
            }
        }
    }

    override fun updateTitleText(title: String?) {
        // The title passed in is ignored, and the feedback title string is always shown.
        tvTitle?.text = getString(R.string.app_feed_back_title)
    }

    override fun initView(view: View) {
        super.initView(view)
        bottomLayout = view.findViewById(R.id.ll_bottom_botton)
        serviceLayout = view.findViewById(R.id.rl_service)
        feedBackLayout = view.findViewById(R.id.rl_feed_back_edit)
        recordIcon = view.findViewById(R.id.iv_record)
        recordLayout = view.findViewById(R.id.rl_record)
        // The bottom bar and record entry are visible only for help or info pages as judged by
        // IotPageUrls; on any other page both are GONE.
        if (IotPageUrls.isHelpPage(url2) || IotPageUrls
                .isInfoPage(url2)
        ) {
            bottomLayout?.visibility = View.VISIBLE
            recordLayout?.visibility = View.VISIBLE
        } else {
            bottomLayout?.visibility = View.GONE
            recordLayout?.visibility = View.GONE
        }

        recordLayout?.setOnClickListener {
            navigateIfChanged(AppDirections.feedbackList())
            EventTracker.trackEvent("")
        }

        serviceLayout?.setOnClickListener {
            // The context check skips the click if the fragment is no longer attached, where
            // requireContext() would throw.
            context?.let {
                AfterSalesServiceActivity.start(
                    requireContext(),
                    "https://helpdesk.example/static/hy/sparrow/nav.html?dhrk=yjdncs&ZybHideTitle=1&hideNativeTitleBar=1&hideNav=1"
                )
                EventTracker.trackEvent("")
            }
        }

        feedBackLayout?.setOnClickListener {
            navigateIfChanged(AppDirections.feedbackSubmit())
            EventTracker.trackEvent("")
        }
    }

    override fun onClose() {
        // When the host is HelpCenterActivity, closing finishes the whole activity; otherwise the
        // base close behaviour runs.
        if (requireActivity() is HelpCenterActivity) {
            requireActivity().finish();
        } else {
            super.onClose()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        arguments?.let { args ->
            url2 = args.getString("arg_url")
        }

        // Fall back to the default help page when no URL was passed in
        if (url2.isNullOrEmpty()) {
            url2 = IotPageUrls.helpUrlWithParams()
        }
        // url2 keeps the entry page for the check in initView. url can later be overwritten by the
        // legacy shouldOverrideUrlLoading below API 24.
        url = url2
        Logger2.d("help center fragment cachedUrl : ${url}")

        super.onViewCreated(view, savedInstanceState)

        // The request is issued before observing. LiveData still delivers the latest value to the
        // new observer once it is active.
        viewModel.requestIsRead()
        observeFeedBackViewModel()
    }

    private fun observeFeedBackViewModel() {
        // Tying the observer to viewLifecycleOwner removes it when the view is destroyed, so
        // recordIcon is never updated on a stale view. A value of true shows the icon and false
        // hides it.
        viewModel.feedBackLiveData.observe(this.viewLifecycleOwner) {
            if (it) {
                recordIcon?.visibility = View.VISIBLE
            } else {
                recordIcon?.visibility = View.GONE
            }
        }
    }
}
