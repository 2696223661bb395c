/*
 * Shows a web page inside the operation popup dialog and links the page's script actions to that
 * dialog. initView reads the arguments and makes the web view transparent. It then starts a 3000
 * ms timer that closes the parent HomeOperationPopFragment unless the page reports that it has
 * loaded. registerActions adds three actions: background touch, close, and loading completed. The
 * loading-completed action cancels the timer, dims the dialog and shows its frame.
 */
package com.syronix.iot.union.ui.home.operation

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.iot.union.ui.web.IoTUnionHybridFragment
import com.syronix.iot.union.zoomimagelib2.R
import com.syronix.page.model.BaseHybridParamsInfo
import app.analytics.EventTracker
import app.common.log.Logger2
import org.json.JSONObject

class HomeOperationHybridFragment : IoTUnionHybridFragment() {

    /**
     * Comes from the "canCloseBack" argument. It only decides whether a background touch closes
     * the dialog; the close action ignores it.
     */
    private var canCloseBack = false
    /**
     * Sent with the background-touch tracking event. A null value skips that event.
     */
    private var popupId: Int? = null
    // 是否触发过 app_iot_popupLoadingCompleted（弹窗内页面已加载完成）
    private var pageLoaded = false
    // 兜底：多久未触发加载完成则关闭弹窗（单位 ms）
    private val loadTimeoutMs = 3000L
    /**
     * Uses the main looper so the timeout runs on the UI thread, where the dialog is closed.
     */
    private val timeoutHandler = Handler(Looper.getMainLooper())
    /**
     * Checks pageLoaded when the timer fires, so it does nothing if the load signal arrived first
     * but the callback was not removed.
     */
    private val timeoutRunnable = Runnable {
        if (!pageLoaded) {
            Logger2.log("HomeOperationHybridFragment", "popup load timeout, dismiss dialog")
            (parentFragment as? HomeOperationPopFragment)?.dismissAllowingStateLoss()
        }
    }

    override fun initView(layoutInflater: LayoutInflater?, viewGroup: ViewGroup?, bundle: Bundle?) {
        super.initView(layoutInflater, viewGroup, bundle)
        canCloseBack = arguments?.getBoolean("canCloseBack") ?: false
        // Bundle.getInt returns 0 when "id" is missing, so this is null only when arguments itself
        // is null.
        popupId = arguments?.getInt("id") ?: null

        // 背景透明
        webView.setBackgroundColor(resources.getColor(R.color.transparent_background))
        // The parent is cleared as well, so the dialog's backdrop shows through behind the page.
        if (webView.parent != null && webView.parent is ViewGroup) {
            (webView.parent as ViewGroup).setBackgroundColor(resources.getColor(R.color.transparent_background))
        }

        // The timer is cancelled by app_iot_popupLoadingCompleted or by onDestroyView.
        timeoutHandler.postDelayed(timeoutRunnable, loadTimeoutMs)
    }

    override fun onDestroyView() {
        // Removed before super so the timer cannot close the dialog after this view is gone.
        timeoutHandler.removeCallbacks(timeoutRunnable)
        super.onDestroyView()
    }

    override fun registerActions() {
        super.registerActions()
        //动作  app_iot_popupBackgroundTouch 点击空白
        webView.registerHereditaryAction(
            "app_iot_popupBackgroundTouch",
            object : WebAction() {
                override fun onAction(
                    activity: Activity?,
                    jsonObject: JSONObject?,
                    returnCallback: HybridWebView.ReturnCallback?,
                ) {
                    // Tracked on every background touch, even when the touch does not close the
                    // dialog.
                    popupId?.let {
                        EventTracker.trackEvent("F8F_002", "popup_id", it.toString())
                    }
                    if(!canCloseBack) return
                    (parentFragment as? HomeOperationPopFragment)?.dismissAllowingStateLoss()
                }
            })

        //动作 app_iot_close 关闭
        webView.registerHereditaryAction(
            "app_iot_close",
            object : WebAction() {
                override fun onAction(
                    activity: Activity?,
                    jsonObject: JSONObject?,
                    returnCallback: HybridWebView.ReturnCallback?,
                ) {
                    (parentFragment as? HomeOperationPopFragment)?.dismissAllowingStateLoss()
                }
            })

        //动作  app_iot_popupLoadingCompleted 加载完成
        webView.registerHereditaryAction(
            "app_iot_popupLoadingCompleted",
            object : WebAction() {
                override fun onAction(
                    activity: Activity?,
                    jsonObject: JSONObject?,
                    returnCallback: HybridWebView.ReturnCallback?,
                ) {
                    // Setting this flag and removing the callback means a timer already queued
                    // cannot close a loaded popup.
                    pageLoaded = true
                    timeoutHandler.removeCallbacks(timeoutRunnable)
                    (parentFragment as? HomeOperationPopFragment)?.dialog?.window?.setDimAmount(0.5f)
                    (parentFragment as HomeOperationPopFragment).setDimAmount(0.5f)
                    (parentFragment as HomeOperationPopFragment).frameLayout.visibility = View.VISIBLE
                }
            })
    }

    override fun isImmersiveStatusBar(): Boolean {
        return false
    }

    /**
     * Builds the arguments that initView and the base hybrid fragment read. The page is shown with
     * no title bar.
     */
    companion object Factory {
        fun create(
            url: String,
            canCloseBack: Boolean,
            id: Int,
        ): HomeOperationHybridFragment {
            val bundle = Bundle()
            val fragment = HomeOperationHybridFragment()
            bundle.putBoolean("canCloseBack", canCloseBack)
            bundle.putInt("id", id)
            bundle.putSerializable("hybridInfo", BaseHybridParamsInfo.buildHybridParamsInfo(url).apply {
                isShowTitleBar = false
                staticTitle = " "
            })
            fragment.arguments = bundle
            return fragment
        }
    }
}
