/*
 * Handles app-scheme URLs whose host is union by mapping the path to a screen in MainActivity's
 * navigation graph. The message-center paths pick a tab: /msgCenter and /msgCenter/dev open tab 0,
 * /msgCenter/auth opens tab 1 and /msgCenter/sys opens tab 2. /developHelper opens the develop
 * helper screen, and /audioCall is accepted without doing anything. Any other host or path, or an
 * activity that is not MainActivity, returns false so the caller knows nothing handled the URL.
 */
package app.router.handler

import android.app.Activity
import android.net.Uri
import androidx.navigation.findNavController
import app.navigation.directions.AppDirections
import app.common.log.Logger2
import com.syronix.iot.union.ui.MainActivity
import com.syronix.iot.union.ui.router.RouterHandler
import com.syronix.iot.union.zoomimagelib2.R
import liveeventbus.api.EventBus

class AppRouterHandler : RouterHandler {
    override fun handleUrl(activity: Activity, url: String, isFromPush: Boolean): Boolean {
        val uri = Uri.parse(url)
        val host = uri.host // union
        val path = uri.path // 消息: /msgCenter; 调试助手: /developHelper

        var result =
            if (host == "union" && path != null) {
                when (path) {
                    "/msgCenter" -> navigateToMessageCenter(activity, 0)
                    "/msgCenter/dev" -> navigateToMessageCenter(activity, 0)
                    "/msgCenter/sys" -> navigateToMessageCenter(activity, 2)
                    "/msgCenter/auth" -> navigateToMessageCenter(activity, 1)
                    "/developHelper" -> {
                        if (activity is MainActivity) {
                            val navController =
                                activity.findNavController(R.id.nav_host_fragment)
                            navController.navigate(AppDirections.developHelper())
                            true
                        } else {
                            false
                        }
                    }
                    "/audioCall" -> {
                        true
                    }
                    else -> false
                }
            } else {
                false
            }

        Logger2.log("AppRouterHandler", "handleUrl: activity = $activity, url = $url, result = $result")
        return result
    }

    fun navigateToMessageCenter(activity: Activity, tab: Int): Boolean {
        if (activity is MainActivity) {
            val navController = activity.navController
            val currentDestination = navController.currentDestination
            // When the message center is already the current destination, a refresh event is
            // posted instead of navigating to it again; either way the call reports success.
            if (currentDestination?.label == "MessageCenterFragment") {
                EventBus.getTyped("message_center_refresh", String::class.java).post("")
            } else {
                val navHostFragmentNavController = activity.findNavController(R.id.nav_host_fragment)
                navHostFragmentNavController.navigate(AppDirections.intCodeAction(tab))
            }
            return true
        } else {
            return false
        }
    }
}
