/*
 * Handles app-internal links whose host is "union" by dispatching on the URI path. For
 * "/developHelper" and "/msgCenter" it navigates MainActivity's nav host to the matching
 * destination from NavDirectionsHolder. Any other host or path, or an activity that is not
 * MainActivity, returns false so the caller can treat the link as unhandled.
 */
package app.router

import android.app.Activity
import android.net.Uri
import androidx.navigation.findNavController
import app.nav.directions.NavDirectionsHolder
import app.log.init.Logger
import h.router.LinkHandler
import com.syronix.iot.union.ui.MainActivity
import com.syronix.iotunion.R

/**
 * 描述：app跳转handler
 */
class AppUrlHandler : LinkHandler {

    override fun handleLink(activity: Activity, url: String): Boolean {

        val uri = Uri.parse(url)
        // host and path can be null for an opaque URI; null matches no branch and leaves result
        // false.
        val host = uri.host
        val path = uri.path

        var result = false

        when(host) {
            "union" -> {

                when(path) {
                    "/audioCall" -> {
                        result = true
                    }
                    "/developHelper" -> {
                        // The nav host lookup happens only on MainActivity; any other activity
                        // falls through with result still false.
                        if (activity is MainActivity) {
                            val navController = activity.findNavController(R.id.nav_host_fragment)
                            val directions = NavDirectionsHolder.developHelper()
                            navController.navigate(directions)
                            result = true
                        }
                    }
                    "/msgCenter" -> {
                        if (activity is MainActivity) {
                            val navController = activity.findNavController(R.id.nav_host_fragment)
                            val directions = NavDirectionsHolder.messageCenter()
                            navController.navigate(directions)
                            result = true
                        }
                    }
                }
            }
        }

        Logger.i("AppRouterHandler", "handleUrl: activity = $activity, url = $url, result = $result")
        return result
    }
}
