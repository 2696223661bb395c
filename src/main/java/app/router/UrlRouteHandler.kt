/*
 * Routes in-app links whose host is "union" by matching the exact URI path. It navigates inside
 * MainActivity's nav graph when the caller is one, and otherwise starts a standalone activity or
 * an external intent. handleLink returns true when a branch dispatched something, and for the
 * watch phone route whenever the caller is MainActivity. It returns false for other hosts, unknown
 * paths, a missing url parameter or no activity to handle an intent. Each call is logged with its
 * outcome before returning.
 */
package app.router

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import app.common.PermissionSettingsHelper
import app.log.init.Logger
import app.nav.directions.NavDirectionsHolder
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.ui.IoTUnionHybridActivity
import com.syronix.iot.union.ui.MainActivity
import com.syronix.iot.union.ui.other.HelpCenterActivity
import com.syronix.iot.union.ui.other.InnerBrowserActivity
import com.syronix.iot.union.ui.other.SmartServiceActivity
import com.syronix.iot.union.ui.watch.viewmodel.ContactSignalViewModel
import com.syronix.iotunion.R
import h.router.LinkHandler
import iot.config.VipUrls

class UrlRouteHandler : LinkHandler {
    /**
     * Parses the link once and picks one branch by path; a later link fires nothing here, so
     * callers can use the return value to try other handlers.
     */
    override fun handleLink(activity: Activity, url: String): Boolean {
        val uri = Uri.parse(url)
        val host = uri.host
        val path = uri.path
        // Stays false unless the chosen branch reaches its dispatch step, so unmatched paths fall
        // through to the log with false.
        var result = false

        // A null host never equals "union", so links with no host are rejected here along with
        // every other host.
        if (host == "union" && path != null) {
            when (path) {
                "/watch/settingphone" -> {
                    if (activity is MainActivity) {
                        // Getting the view model with the activity as owner yields the
                        // activity-scoped instance, so the device list is whatever that screen has
                        // already loaded.
                        val viewModel = ViewModelProvider(activity).get(
                            ContactSignalViewModel::class.java
                        )

                        // A missing or non-numeric device_id becomes 0; for example device_id=abc
                        // gives 0L, which later blocks navigation.
                        val deviceId = uri.getQueryParameter("device_id")?.toLongOrNull() ?: 0L
                        var device: Device? = null

                        // Linear scan for the first device with a matching id; with no match,
                        // device stays null and childId falls back to 0.
                        for (d in viewModel.devices) {
                            if (d.id == deviceId) {
                                device = d
                                break
                            }
                        }

                        val childId = device?.currentChild?.childId ?: 0L
                        val deviceNum = device?.phone

                        // Navigation needs both a real device id and a current child; the phone
                        // number may be null and is passed as is.
                        if (deviceId != 0L && childId != 0L) {
                            val nav = activity.findNavController(R.id.nav_host_fragment)
                            val action =
                                NavDirectionsHolder.childPhoneNumberEdit(deviceNum, deviceId, childId)
                            nav.navigate(action)
                        }
                        // Set even when the guard above skipped navigation, so any MainActivity
                        // caller consumes this link.
                        result = true
                    }
                }
                "/sysbrowser" -> {
                    var webPageUrl: String? = null
                    // Uri.getQueryParameter throws UnsupportedOperationException on a
                    // non-hierarchical URI; the exception is swallowed and webPageUrl stays null.
                    try {
                        webPageUrl = uri.getQueryParameter("url")
                    } catch (e: UnsupportedOperationException) {
                    }

                    if (!webPageUrl.isNullOrEmpty()) {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(webPageUrl))
                        // Tags the intent with this app's package under the browser application id
                        // extra, which browsers honouring it use to group pages opened by this
                        // app.
                        intent.putExtra("com.android.browser.application_id", activity.packageName)
                        // With no app able to view the URL, ActivityNotFoundException is caught
                        // and result stays false.
                        try {
                            activity.startActivity(intent)
                            result = true
                        } catch (e: ActivityNotFoundException) {
                        }
                    }
                }

                "/appstore" -> {
                    val pkg = activity.packageName
                    // The market scheme asks a store app to show this package's own listing;
                    // without a store app the caught exception leaves result false.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$pkg"))
                    try {
                        activity.startActivity(intent)
                        result = true
                    } catch (e: ActivityNotFoundException) {
                    }
                }

                "/messagecenter" -> {
                    // The message center is reached only through the nav graph, so callers other
                    // than MainActivity get false.
                    if (activity is MainActivity) {
                        val navController = activity.findNavController(R.id.nav_host_fragment)
                        navController.navigate(NavDirectionsHolder.messageCenter())
                        result = true
                    }
                }

                "/web" -> {
                    var webPageUrl: String? = null
                    try {
                        webPageUrl = uri.getQueryParameter("url")
                    } catch (e: UnsupportedOperationException) {
                    }

                    // A null parameter is parsed as an empty string, which gives no matching path
                    // and so falls to the else branch, where the empty check rejects it.
                    val webPageUri = Uri.parse(webPageUrl ?: "")

                    when (webPageUri.path) {
                        "/static/iot-server/help.html",
                        "/static/iot-server/info.html" -> {
                            if (activity is MainActivity) {
                                val bundle = Bundle()
                                bundle.putString(
                                    "arg_title",
                                    activity.getString(R.string.app_more_help_center)
                                )
                                // The full target URL is passed, not just its matched path.
                                bundle.putString("arg_url", webPageUrl)
                                activity.findNavController(R.id.nav_host_fragment).navigate(
                                    R.id.action_global_helpCenterFragment, bundle
                                )
                                result = true
                            } else {
                                // Outside MainActivity the same title and URL travel as intent
                                // extras to a standalone help activity.
                                val intent = Intent(activity, HelpCenterActivity::class.java)
                                intent.putExtra(
                                    "arg_title",
                                    activity.getString(R.string.app_more_help_center)
                                )
                                intent.putExtra("arg_url", webPageUrl)
                                activity.startActivity(intent)
                                result = true
                            }
                        }

                        else -> {
                            // Any other non-empty URL opens in the in-app browser; this explicit
                            // intent is started without a try block.
                            if (!webPageUrl.isNullOrEmpty()) {
                                val intent = Intent(activity, InnerBrowserActivity::class.java)
                                intent.putExtra("arg_url", webPageUrl)
                                activity.startActivity(intent)
                                result = true
                            }
                        }
                    }
                }

                "/help" -> {
                    if (activity is MainActivity) {
                        val bundle = Bundle()
                        bundle.putString(
                            "arg_title",
                            activity.getString(R.string.app_more_help_center)
                        )
                        // Unlike /web, the URL comes from VipUrls rather than a query parameter,
                        // so this route ignores any url argument.
                        bundle.putString("arg_url", VipUrls.getHelpUrl())
                        activity.findNavController(R.id.nav_host_fragment).navigate(
                            R.id.action_global_helpCenterFragment, bundle
                        )
                        result = true
                    } else {
                        val intent = Intent(activity, HelpCenterActivity::class.java)
                        intent.putExtra(
                            "arg_title",
                            activity.getString(R.string.app_more_help_center)
                        )
                        intent.putExtra("arg_url", VipUrls.getHelpUrl())
                        activity.startActivity(intent)
                        result = true
                    }
                }

                "/customerservice" -> {
                    // Starts the service screen for every caller, with no parameters read.
                    activity.startActivity(Intent(activity, SmartServiceActivity::class.java))
                    result = true
                }

                "/system/setting" -> {
                    // 跳转系统设置
                    PermissionSettingsHelper.jumpSystemSetting(activity)
                    result = true
                }

                "/hybrid" -> {
                    var webPageUrl: String? = null
                    try {
                        webPageUrl = uri.getQueryParameter("url")
                    } catch (e: UnsupportedOperationException) {
                    }
                    // A null or empty url is rejected, leaving result false; otherwise the hybrid
                    // activity builds its own intent for the URL.
                    if (!webPageUrl.isNullOrEmpty()) {
                        activity.startActivity(
                            IoTUnionHybridActivity.createIntent(
                                activity, webPageUrl
                            )
                        )
                        result = true
                    }
                }
            }
        }
        // Logged for every call, including rejected hosts and unmatched paths.
        Logger.i("IotUnionRouterHandler", "handleUrl: activity = $activity, url = $url, result = $result")
        return result
    }
}
