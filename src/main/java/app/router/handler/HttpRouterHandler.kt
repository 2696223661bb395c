/*
 * Opens http and https URLs either in an external browser or inside the app. An outer_browser
 * query parameter selects the external path. Otherwise MainActivity navigates to a hybrid page
 * when the host contains hybridsite, or to the in-app browser fragment, and any other activity
 * starts InnerBrowserActivity with the URL under arg_url. Only a parse failure or a missing
 * external browser returns false.
 */
package app.router.handler

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Browser
import androidx.navigation.findNavController
import app.navigation.directions.AppDirections
import app.common.log.Logger2
import com.syronix.iot.union.ui.MainActivity
import com.syronix.iot.union.ui.other.InnerBrowserActivity
import com.syronix.iot.union.ui.router.RouterHandler
import com.syronix.iot.union.zoomimagelib2.R
import com.syronix.page.model.BaseHybridParamsInfo

class HttpRouterHandler : RouterHandler {
    override fun handleUrl(activity: Activity, url: String, isFromPush: Boolean): Boolean {
        val uri: Uri
        try {
            uri = Uri.parse(url)
        } catch (e: Exception) {
            Logger2.logException("handle url parse exception", e)
            return false
        }
        val outerBrowser = try {
            // Under Uri rules, a value of false or 0 in any case reads as false and any other
            // present value reads as true, so ?outer_browser=1 opens the external browser; opaque
            // URIs throw, which is handled below as false.
            uri.getBooleanQueryParameter("outer_browser", false)
        } catch (e: UnsupportedOperationException) {
            Logger2.logException("handle url unsupported operation exception", e)
            false
        }
        val result = if (outerBrowser) {
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // The app's package name is passed on the view intent as the browser application id.
            intent.putExtra(Browser.EXTRA_APPLICATION_ID, activity.packageName)
            try {
                activity.startActivity(intent)
                true
            } catch (e: ActivityNotFoundException) {
                false
            }
        } else {
            if (activity is MainActivity) {
                Logger2.log("HttpRouterHandler", "handleUrl: host = ${uri.host}")
                // Any host that contains hybridsite anywhere counts as hybrid, and a null host
                // counts as not hybrid.
                val isHybrid = uri.host?.contains("hybridsite") ?: false
                if (isHybrid) {
                    val hybridParamsInfo = BaseHybridParamsInfo.buildHybridParamsInfo(url)
                    val navController = activity.findNavController(R.id.nav_host_fragment)
                    navController.navigate(AppDirections.hybridPageAction(hybridParamsInfo))
                } else {
                    val navController = activity.findNavController(R.id.nav_host_fragment)
                    val bundle = Bundle()
                    bundle.putString("arg_url", url)
                    navController.navigate(R.id.action_global_browserFragment, bundle)
                }
            } else {
                val intent = Intent(activity, InnerBrowserActivity::class.java)
                intent.putExtra("arg_url", url)
                activity.startActivity(intent)
            }
            true
        }
        Logger2.log("HttpRouterHandler", "handleUrl: activity = $activity, url = $url, result = $result")
        return result
    }
}
