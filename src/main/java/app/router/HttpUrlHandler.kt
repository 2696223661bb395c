/*
 * Opens a link URL either in the system browser or in the app's own web view. The query parameter
 * outer_browser selects an external ACTION_VIEW intent. Otherwise MainActivity navigates its nav
 * host to the browser destination, and any other activity starts InnerBrowserActivity; both
 * receive the full URL under "arg_url". The return value tells the caller whether something was
 * opened.
 */
package app.router

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Browser
import androidx.navigation.findNavController
import app.iot.union.common.report.ApmClientHolder
import app.log.init.Logger
import h.router.LinkHandler
import com.syronix.iot.union.ui.MainActivity
import com.syronix.iot.union.ui.other.InnerBrowserActivity
import com.syronix.iotunion.R

/**
 * 描述：http(s)协议跳转hanlder
 */
class HttpUrlHandler : LinkHandler {

    override fun handleLink(activity: Activity, url: String): Boolean {
        var result = false

        val uri = try {
            Uri.parse(url)
        } catch (e: Exception) {
            // A parse failure is reported and the link is treated as unhandled.
            ApmClientHolder.ReporterProvider.tool()?.reportCatch("handle url parse exception", "catch", e)
            return false
        }

        var handleExternalOpen = false

        try {
            // This throws UnsupportedOperationException on an opaque URI; that case is reported
            // and the link opens in-app. A value of "false" or "0", in any case, counts as false,
            // and any other present value counts as true.
            handleExternalOpen = uri.getBooleanQueryParameter("outer_browser", false)
        } catch(e: UnsupportedOperationException) {
            ApmClientHolder.ReporterProvider.tool()?.reportCatch("handle url unsupported operation exception", "catch", e)
        }

        if (handleExternalOpen) {
            // 系统浏览器
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // EXTRA_APPLICATION_ID lets the browser reuse one window for links coming from this
            // app.
            intent.putExtra(Browser.EXTRA_APPLICATION_ID, activity.packageName)
            try {
                activity.startActivity(intent)
                result = true
            } catch (e: ActivityNotFoundException) {
                // 没有找到匹配的activity
                result = false
            }
        } else {
            // app内部webview
            if (activity is MainActivity) {
                activity.findNavController(R.id.nav_host_fragment).navigate(R.id.action_global_browserFragment, Bundle().apply {
                    putString("arg_url", url)
                })
            } else {
                val intent = Intent(activity, InnerBrowserActivity::class.java)
                intent.putExtra("arg_url", url)
                activity.startActivity(intent)
            }
            // The in-app paths count as handled as soon as the navigate or startActivity call
            // returns.
            result = true
        }

        Logger.i("HttpRouterHandler", "handleUrl: activity = $activity, url = $url, result = $result")
        return result
    }



}
