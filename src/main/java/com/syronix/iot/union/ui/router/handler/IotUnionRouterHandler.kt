/*
 * Routes in-app deep links whose host is "union" to screens, dialogs, external apps and event-bus
 * posts, and returns whether the link was handled. handleUrl parses the URL once. It first lets
 * handlePadRoute forward four tablet-control paths to PadControlRouteActivity when the caller is
 * not MainActivity, then switches on the exact path. Most branches read query parameters and
 * resolve devices and children through DeviceLookup. They then either navigate the
 * nav_host_fragment graph inside MainActivity or start a standalone activity. Call paths post a
 * payload built by buildCallAdvert on the "click_new_call" bus instead of navigating, and WeChat
 * paths may wait for a confirmation dialog before launching.
 */
package com.syronix.iot.union.ui.router.handler

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Browser
import android.text.TextUtils
import android.view.Gravity
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import androidx.navigation.findNavController
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.syronix.export.WxAppletOpenCallback
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.dot.TraceDot
import com.syronix.iot.union.mid.app_api.bean.PadSuperControl
import com.syronix.iot.union.mid.app_api.bean.RiskTags
import com.syronix.iot.union.mid.app_api.bean.isSupportedSwitch
import com.syronix.iot.union.router.hybridimpl.CoreOpenWxAppletImpl
import com.syronix.iot.union.ui.IoTUnionHybridActivity
import com.syronix.iot.union.ui.MainActivity
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.ui.home.activity.AITutoringServiceActivity
import com.syronix.iot.union.ui.home.activity.FileApprovalListActivity
import com.syronix.iot.union.ui.home.activity.ParentTaskWebActivity
import com.syronix.iot.union.ui.machine.PadControlRouteActivity
import com.syronix.iot.union.ui.main.device.DevicePageUtils
import com.syronix.iot.union.ui.other.HelpCenterActivity
import com.syronix.iot.union.ui.other.InnerBrowserNoInterceptActivity
import com.syronix.iot.union.ui.other.PisouDetailActivity
import com.syronix.iot.union.ui.other.SmartServiceActivity
import com.syronix.iot.union.ui.router.RouterHandler
import com.syronix.iot.union.ui.view.HomeAdvertView
import com.syronix.iot.union.zoomimagelib2.R
import liveeventbus.api.EventBus
import app.analytics.EventTracker
import app.iot.union.common.util.toast.ToastHelper
import hybrid.core.WxAppletOpenParams
import app.navigation.directions.AppDirections
import app.ui.util2.showShortToast
import dialog.IotPageUrls
import app.device.config.DeviceLookup
import app.common.log.Logger2
import app.dialog.action.RightBtn
import app.util.AppGuideUrlBuilder
import app.common.PermissionSettingsHelper
import export.impl.WeChatServiceLauncher

/**
 * Holds no instance state: every decision comes from the arguments, the companion constants and
 * global lookups such as DeviceLookup and UCache, so one instance can serve any number of URLs.
 */
class IotUnionRouterHandler : RouterHandler {
    /**
     * Returns true for a route it claims. Unknown paths, any host other than "union", and many
     * missing or unparsable required parameters give false. Branches that use `return` leave the
     * method at once and skip the closing log. Branches that yield a value fall through to it.
     */
    override fun handleUrl(activity: Activity, url: String, isFromPush: Boolean): Boolean {
        val uri = url.toUri()
        // A missing host or path becomes an empty string, which matches no case below, so such
        // URLs end at false.
        val host = uri.host ?: ""
        val path = uri.path ?: ""
        // This runs before the path switch. If the caller is not MainActivity and the path is in
        // padRoutePaths, the whole URL is handed off and true is returned here. As a result, the
        // time, vision, application and website branches further down only ever see MainActivity.
        // The host test comes first, so other hosts never trigger the handoff.
        if (host == IOT_HOST && handlePadRoute(activity, url, path)) {
            return true
        }

        // Only the host is compared; the URL scheme is not inspected. Each path branch yields the
        // Boolean stored in result.
        val result = when (host) {
            IOT_HOST -> {
                when (path) {
                    // 测验结果页
                    PATH_ANSWER_LIST -> {
                        // child_id is required; without it the method returns false at once.
                        val childId = uri.getQueryParameter("child_id") ?: return false
                        // No activity check is made on this path, so the caller must host
                        // nav_host_fragment.
                        activity.findNavController(R.id.nav_host_fragment)
                                .navigate(
                                        AppDirections.idOnlyAction(childId.toLong())
                                )
                        true
                    }
                    // 消息中心
                    PATH_MESSAGE_CENTER -> {
                        // An absent type becomes an empty string, so toInt fails into the catch
                        // below. The query value is one-based: type=3 selects tab index 2.
                        val type = uri.getQueryParameter("type") ?: ""
                        try {
                            navigateToMessageTab(activity, type.toInt() - 1)
                        } catch (e: Exception) {
                            Logger2.errorWithThrowable(TAG, "/messagecenter catch e:", e)
                            navigateToMessageTab(activity, 0)
                        }
                    }
                    // 语音电话
                    PATH_NEW_AUDIO_CALL -> {
                        // The audio path posts call type 2 on the same bus used by the video path
                        // (1) and the plain call path (0). The subscriber receives an AdvertInfo
                        // built from childId and deviceId, and the branch yields false.
                        Logger2.debugToFile(TAG, "PATH_NEW_CALL 2 push=$isFromPush $url")
                        EventBus.get("click_new_call")
                                .post(buildCallAdvert(uri, 2, isFromPush))
                        false
                    }
                    // 开通电话手表
                    PATH_WATCH_SETTINGPHONE -> if (activity !is MainActivity) false else {
                        // Gated on MainActivity; other callers yield false. A missing or
                        // non-numeric device_id ends the method with true, not false.
                        val deviceId = uri.getQueryParameter("device_id")?.toLongOrNull() ?: return true
                        val device = DeviceLookup.findDeviceById(deviceId)
                        // The child is the device's current user, else its first bound child. With
                        // neither, or with no device found at all, the method returns true without
                        // navigating.
                        val childId = device?.usingChild ?: device?.bindChildIds?.firstOrNull() ?: return true
                        if (device != null) {
                            // Passes the device's phone, the device id and the chosen child id.
                            activity.findNavController(R.id.nav_host_fragment)
                                    .navigate(
                                            AppDirections.namedIdsAction(
                                                    device.phone, deviceId, childId
                                            )
                                    )
                        }
                        true
                    }
                    // 开通消息功能
                    PATH_WATCH_MESSAGE_SETTINGS -> {
                        // Uses the same device and child resolution as the phone-setup branch. A
                        // caller that is not MainActivity still gets true here, just without
                        // navigation.
                        if (activity is MainActivity) {
                            val deviceId = uri.getQueryParameter("device_id")?.toLongOrNull() ?: return true
                            val device = DeviceLookup.findDeviceById(deviceId)
                            val childId = device?.usingChild ?: device?.bindChildIds?.firstOrNull() ?: return true
                            if (device != null) {
                                activity.findNavController(R.id.nav_host_fragment)
                                        .navigate(
                                                AppDirections.idPairAction2(
                                                        childId,
                                                        deviceId
                                                )
                                        )
                            }
                        }
                        true
                    }
                    // 联系人
                    PATH_CONTACTS -> {
                        // Uses the globally selected child rather than a URL parameter. An id of 0
                        // or below means none is selected and returns false.
                        val childId = DeviceLookup.getCurrentChildId().takeIf { it > 0 } ?: return false
                        // device_id comes from the URL; if it is absent the method returns false.
                        val deviceId = uri.getQueryParameter("device_id")?.toLong() ?: return false
                        activity.findNavController(R.id.nav_host_fragment)
                                .navigate(
                                        AppDirections.idPairAction4(childId, deviceId)
                                )
                        // After navigating, this branch yields false, so the closing log records
                        // result = false.
                        false
                    }
                    PATH_CLOUDFILE -> {
                        if (activity is MainActivity) {
                            // Passes the current child id as is, with an empty string as the
                            // second argument. Outside MainActivity nothing happens, but true is
                            // still returned.
                            val childId = DeviceLookup.getCurrentChildId()
                            activity.findNavController(R.id.nav_host_fragment)
                                    .navigate(
                                            AppDirections.sourceKeyAction(
                                                    childId,
                                                    ""
                                            )
                                    )
                        }
                        true
                    }
                    PATH_NEW_VIDEO_CALL -> {
                        // Video path: call type 1, branch value false.
                        Logger2.debugToFile(TAG, "PATH_NEW_CALL 1 push=$isFromPush $url")
                        EventBus.get("click_new_call")
                                .post(buildCallAdvert(uri, 1, isFromPush))
                        false
                    }
                    PATH_NEW_CALL -> {
                        // Plain call path: call type 0, branch value false.
                        Logger2.debugToFile(TAG, "PATH_NEW_CALL 0 push=$isFromPush $url")
                        EventBus.get("click_new_call")
                                .post(buildCallAdvert(uri, 0, isFromPush))
                        false
                    }
                    // 通话记录
                    PATH_NEW_CALL_HISTORY -> {
                        Logger2.debugToFile(TAG, "PATH_NEW_CALL_HISTORY 2 push=$isFromPush $url")
                        // getQueryParameter throws UnsupportedOperationException for
                        // non-hierarchical URIs. Each read is wrapped so that such a failure only
                        // logs and leaves the value null. The same pattern repeats in the branches
                        // below.
                        var childId: String? = null
                        try {
                            childId = uri.getQueryParameter("childId")
                        } catch (e: UnsupportedOperationException) {
                            Logger2.errorWithThrowable(TAG, "/newCallHistory catch e:", e)
                        }
                        var deviceId: String? = null
                        try {
                            deviceId = uri.getQueryParameter("deviceId")
                        } catch (e: UnsupportedOperationException) {
                            Logger2.errorWithThrowable(TAG, "/newCallHistory catch e:", e)
                        }
                        // Missing or non-numeric ids become 0 for the lookups, so device or child
                        // may be null. Navigation still runs in that case, passing a null sn or
                        // name.
                        val device = DeviceLookup.findDeviceById(deviceId?.toLongOrNull() ?: 0)
                        val child = DeviceLookup.findChild(childId?.toLongOrNull() ?: 0)
                        // Passes the raw childId string, which may be null, along with the
                        // looked-up sn and name and a flag fixed to false. The branch yields false
                        // afterwards.
                        activity.findNavController(R.id.nav_host_fragment)
                                .navigate(
                                        AppDirections.stringsFlagAction(childId, device?.sn, child?.name, false)
                                )
                        false
                    }
                    PATH_CALL -> {
                        // Posts 0 on the "click_call" bus, reads no query parameters and yields
                        // false.
                        EventBus.get("click_call").post(0)
                        false
                    }
                    // 家长任务
                    PATH_PARENT_TASK -> {
                        // The task page address arrives whole in the url parameter. Null or empty
                        // yields false; otherwise ParentTaskWebActivity opens it.
                        var taskUrl: String? = null
                        try {
                            taskUrl = uri.getQueryParameter("url")
                        } catch (e: UnsupportedOperationException) {
                            Logger2.errorWithThrowable(TAG, "/parenttask catch e:", e)
                        }
                        if (taskUrl.isNullOrEmpty()) {
                            false
                        } else {
                            ParentTaskWebActivity.Companion.start(activity, taskUrl)
                            true
                        }
                    }
                    // 孩子列表，未登录时提示
                    PATH_CHILD_LIST -> {
                        // Only MainActivity can show the child list. There, users with cached
                        // credentials navigate and others get the not-logged-in toast, and both
                        // outcomes count as true. Any other activity yields false.
                        if (activity is MainActivity) {
                            if (UCache.hasCredentials()) {
                                activity.findNavController(R.id.nav_host_fragment)
                                        .navigate(
                                                AppDirections.childListAction()
                                        )
                            } else {
                                showShortToast(activity, activity.getString(R.string.app_un_login_toast))
                            }
                            true
                        } else false
                    }
                    PATH_SYSTEM_SETTING -> {
                        // Opens the system settings through PermissionSettingsHelper and always
                        // yields true.
                        PermissionSettingsHelper.jumpSystemSetting(activity)
                        true
                    }
                    // 家长任务详情
                    PATH_PARENT_TASK_DETAIL -> {
                        // A missing childId, deviceId or homeworkId each defaults to "0" before
                        // the page address is built. IotPageUrls then decides whether that gives a
                        // usable address, and an empty result yields false.
                        var childId: String? = null
                        try {
                            childId = uri.getQueryParameter("childId")
                        } catch (e: UnsupportedOperationException) {
                            Logger2.errorWithThrowable(TAG, "/parentTaskDetail catch e:", e)
                        }
                        var deviceId: String? = null
                        try {
                            deviceId = uri.getQueryParameter("deviceId")
                        } catch (e: UnsupportedOperationException) {
                            Logger2.errorWithThrowable(TAG, "/parentTaskDetail catch e:", e)
                        }
                        var taskDetailId: String? = null
                        try {
                            taskDetailId = uri.getQueryParameter("homeworkId")
                        } catch (e: UnsupportedOperationException) {
                            Logger2.errorWithThrowable(TAG, "/parentTaskDetail catch e:", e)
                        }

                        // homeworkId from the URL becomes the third argument. Example:
                        // ?childId=5&deviceId=9 with no homeworkId builds the address from "5",
                        // "9" and "0".
                        val taskDetailUrl = IotPageUrls.parentTaskDetailUrl(
                                childId ?: "0", deviceId ?: "0", taskDetailId ?: "0")
                        if (taskDetailUrl.isNotEmpty()) {
                            ParentTaskWebActivity.Companion.start(activity, taskDetailUrl)
                            true
                        } else false
                    }
                    // 家长任务发红花
                    PATH_PARENT_TASK_FLOWER -> {
                        var deviceId: String? = null
                        try {
                            deviceId = uri.getQueryParameter("deviceId")
                        } catch (e: UnsupportedOperationException) {
                            Logger2.errorWithThrowable(TAG, "/parentTaskFlower catch e:", e)
                        }
                        var childId: String? = null
                        try {
                            childId = uri.getQueryParameter("childId")
                        } catch (e: UnsupportedOperationException) {
                            Logger2.errorWithThrowable(TAG, "/parentTaskFlower catch e:", e)
                        }

                        // childId is passed before deviceId even though deviceId is read first.
                        // Missing ids become "0", and an empty address yields false.
                        val flowerUrl = IotPageUrls.redFlowersUrl(childId ?: "0", deviceId ?: "0")
                        if (flowerUrl.isNotEmpty()) {
                            ParentTaskWebActivity.Companion.start(activity, flowerUrl)
                            true
                        } else false
                    }

                    // 生词本
                    PATH_VOCABULARY -> {
                        if (activity is MainActivity) {
                            // Inside MainActivity, a missing child_id returns false before any
                            // tracking happens. Outside MainActivity nothing is tracked or opened,
                            // yet the branch still yields true.
                            val childId = uri.getQueryParameter("child_id")?.toLong() ?: return false
                            // Two analytics records precede navigation: a TraceDot item click
                            // tagged "new_words", then an EventTracker event.
                            val trace = TraceDot.EventBuilder()
                            trace.itemClick("new_words")
                            trace.send()
                            EventTracker.track("F7Q_010")
                            activity.findNavController(R.id.nav_host_fragment)
                                    .navigate(
                                            AppDirections.vocabularyAction(childId)
                                    )
                        }
                        true
                    }
                    PATH_WRONG_BOOK -> {
                        if (activity is MainActivity) {
                            val childId = uri.getQueryParameter("child_id")?.toLong() ?: return false
                            // Same order and gating as the vocabulary branch, with the click
                            // tagged "wrong_book".
                            val trace = TraceDot.EventBuilder()
                            trace.itemClick("wrong_book")
                            trace.send()
                            EventTracker.track("F7Q_009")
                            activity.findNavController(R.id.nav_host_fragment)
                                    .navigate(
                                            AppDirections.longIdAction(childId)
                                    )
                        }
                        true
                    }
                    PATH_HOMEWORK -> {
                        // No activity check is made here; child_id is required and its absence
                        // returns false.
                        val childId = uri.getQueryParameter("child_id")?.toLong() ?: return false
                        activity.findNavController(R.id.nav_host_fragment)
                                .navigate(
                                        AppDirections.homeworkListAction(childId)
                                )
                        true
                    }

                    // 智能客服
                    PATH_CUSTOMER -> {
                        // Starts SmartServiceActivity with no extras and always yields true.
                        activity.startActivity(Intent(activity, SmartServiceActivity::class.java))
                        true
                    }
                    // 会员页
                    PATH_PREMIUM -> {
                        // Records an analytics event, then posts 3 on the
                        // "main_tab_selected_index" bus. No navigation is done here.
                        EventTracker.track("F7Q_024")
                        EventBus.get("main_tab_selected_index").post(3)
                        true
                    }
                    // 帮助中心
                    PATH_DEFAULT_HELP -> {
                        if (activity is MainActivity) {
                            // MainActivity shows help as a fragment through a global action, and
                            // other activities start HelpCenterActivity. Both routes carry the
                            // same two values under the keys arg_title and arg_url.
                            val args = activity.findNavController(R.id.nav_host_fragment)
                            val bundle = Bundle()
                            bundle.putString("arg_title",
                                    activity.getString(R.string.app_more_help_center))
                            // The address comes from helpUrlWithParams; the incoming URL's own
                            // query is not used on this path.
                            bundle.putString("arg_url", IotPageUrls.helpUrlWithParams())
                            args.navigate(R.id.action_global_helpCenterFragment, bundle)
                        } else {
                            val intent = Intent(activity, HelpCenterActivity::class.java)
                            intent.putExtra("arg_title",
                                    activity.getString(R.string.app_more_help_center))
                            intent.putExtra("arg_url", IotPageUrls.helpUrlWithParams())
                            activity.startActivity(intent)
                        }
                        true
                    }
                    // 企业微信
                    PATH_WECHAT_CUSTOMER -> {
                        if (activity is MainActivity) {
                            // corp_id and url are required, and false is returned without them.
                            // handlesURLScheme defaults to 1, so the confirmation dialog is the
                            // default and only an explicit 0 opens WeChat directly.
                            val corpId = uri.getQueryParameter("corp_id") ?: return false
                            val handlesUrlScheme = uri.getQueryParameter("handlesURLScheme")?.toInt() ?: 1
                            val kfUrl = uri.getQueryParameter("url") ?: return false
                            if (handlesUrlScheme == 0) {
                                WeChatServiceLauncher.openCustomerService(activity, corpId, kfUrl)
                            } else {
                                // Builds a bottom-aligned confirm dialog with deny and allow
                                // buttons that can be dismissed by tapping outside. Only the right
                                // (allow) button launches customer service; the other button or a
                                // dismissal does nothing.
                                val dialogBuilder = NewNormalDialogFragment.Builder()
                                dialogBuilder.setGravity(Gravity.BOTTOM)
                                dialogBuilder.setTitleText("启动微信")
                                dialogBuilder.setContentText("您即将打开微信，是否允许")
                                dialogBuilder.setLeftText("拒绝")
                                dialogBuilder.setRightText("允许")
                                dialogBuilder.setOutsideCancelable(true)
                                dialogBuilder.setClickCallback {
                                    if (it is RightBtn) {
                                        WeChatServiceLauncher.openCustomerService(activity, corpId, kfUrl)
                                    }
                                }
                                dialogBuilder.build().tryShow(activity as AppCompatActivity)
                            }
                        }
                        // Yields true once past the required parameters, whether WeChat was opened
                        // directly or the dialog was shown. It also yields true when the activity
                        // is not MainActivity.
                        true
                    }
                    // 微信小程序
                    PATH_WXAPPLET -> {
                        if (activity is MainActivity) {
                            // userName and path are required. type defaults to 0 and
                            // handlesURLScheme to 1, as in the customer-service branch.
                            val userName = uri.getQueryParameter("userName") ?: return false
                            val jumpType = uri.getQueryParameter("type")?.toInt() ?: 0
                            val handlesUrlScheme = uri.getQueryParameter("handlesURLScheme")?.toInt() ?: 1
                            val wxPath = uri.getQueryParameter("path") ?: return false
                            // The mini-program path goes through AppGuideUrlBuilder.formatAddition
                            // before use, and the extra field is always an empty string.
                            val path = AppGuideUrlBuilder.formatAddition(wxPath)
                            val extra = ""
                            val wxAppletOpenParameters = WxAppletOpenParams(userName, path, jumpType, handlesUrlScheme, extra)
                            // The opener is created and initialised with the activity up front, so
                            // the same instance serves both the direct call and the deferred
                            // dialog callback.
                            val coreOpenWxAppletImpl = CoreOpenWxAppletImpl().apply {
                                init(activity)
                            }
                            // Follows the same prompt rule as customer service: only 0 opens
                            // without asking.
                            if (handlesUrlScheme == 0) {
                                openWxApplet(coreOpenWxAppletImpl, wxAppletOpenParameters)
                            } else {
                                // Builds the same dialog as the customer-service branch. Allow
                                // calls openWxApplet with the prepared opener and parameters.
                                val dialogBuilder = NewNormalDialogFragment.Builder()
                                dialogBuilder.setGravity(Gravity.BOTTOM)
                                dialogBuilder.setTitleText("启动微信")
                                dialogBuilder.setContentText("您即将打开微信，是否允许")
                                dialogBuilder.setLeftText("拒绝")
                                dialogBuilder.setRightText("允许")
                                dialogBuilder.setOutsideCancelable(true)
                                dialogBuilder.setClickCallback {
                                    if (it is RightBtn) {
                                        openWxApplet(coreOpenWxAppletImpl, wxAppletOpenParameters)
                                    }
                                }
                                dialogBuilder.build().tryShow(activity as AppCompatActivity)
                            }
                        }
                        true
                    }
                    PATH_WEB -> {
                        // The target address is taken from the url parameter; its path decides how
                        // it opens.
                        var webUrl: String? = null
                        try {
                            webUrl = uri.getQueryParameter("url")
                        } catch (e: UnsupportedOperationException) {
                            Logger2.errorWithThrowable(TAG, "/web catch e:", e)
                        }
                        val webUri = webUrl?.toUri()
                        // A missing url gives a null webUri, so the path is "" and control reaches
                        // the else branch. That branch then yields false because webUrl is null.
                        when (webUri?.path ?: "") {
                            // 内部打开
                            "/static/iot-server/help.html", "/static/iot-server/info.html" -> {
                                if (activity is MainActivity) {
                                    val args = activity.findNavController(R.id.nav_host_fragment)
                                    val bundle = Bundle()
                                    bundle.putString("arg_title",
                                            activity.getString(R.string.app_more_help_center))
                                    bundle.putString("arg_url", webUrl)
                                    args.navigate(R.id.action_global_helpCenterFragment, bundle)
                                } else {
                                    val intent = Intent(activity, HelpCenterActivity::class.java)
                                    intent.putExtra("arg_title",
                                            activity.getString(R.string.app_more_help_center))
                                    intent.putExtra("arg_url", webUrl)
                                    activity.startActivity(intent)
                                }
                                true
                            }
                            // 其他页面用内置浏览器打开
                            else -> {
                                // Any other non-empty address opens in
                                // InnerBrowserNoInterceptActivity under the arg_url extra.
                                if (webUrl?.isNotEmpty() == true) {
                                    val intent = Intent(activity, InnerBrowserNoInterceptActivity::class.java)
                                    intent.putExtra("arg_url", webUrl)
                                    activity.startActivity(intent)
                                    true
                                } else false
                            }
                        }
                    }
                    PATH_SYS_BROWSER -> {
                        var sysUrl: String? = null
                        try {
                            sysUrl = uri.getQueryParameter("url")
                        } catch (e: UnsupportedOperationException) {
                            Logger2.errorWithThrowable(TAG, "/sysbrowser catch e:", e)
                        }
                        // A null or empty url yields false. Otherwise an ACTION_VIEW intent goes
                        // to whichever app handles the address.
                        if (sysUrl.isNullOrEmpty()) {
                            false
                        } else {
                            val sysWebUri = sysUrl.toUri()
                            val intent = Intent(Intent.ACTION_VIEW, sysWebUri)
                            // EXTRA_APPLICATION_ID tags the intent with this app's package name.
                            // Browsers use it to reuse one window for repeated launches from the
                            // same app.
                            intent.putExtra(Browser.EXTRA_APPLICATION_ID, activity.packageName)
                            try {
                                // If no app can handle the URI, ActivityNotFoundException is
                                // logged and turned into false.
                                activity.startActivity(intent)
                                true
                            } catch (ignore: ActivityNotFoundException) {
                                Logger2.errorWithThrowable(TAG, "/sysbrowser catch e:", ignore)
                                false
                            }
                        }
                    }
                    // 应用市场详情页
                    PATH_APP_STORE_DETAIL -> {
                        val marketUri = Uri.parse("market://details?id=${activity.packageName}")
                        val detailIntent = Intent(Intent.ACTION_VIEW, marketUri)
                        try {
                            activity.startActivity(detailIntent)
                            true
                        } catch (ignore: ActivityNotFoundException) {
                            Logger2.errorWithThrowable(TAG, "/appstore catch e:", ignore)
                            false
                        }
                    }
                    // AI 摄像头
                    PATH_AI_CAMERA -> {
                        if (activity is MainActivity) {
                            // startAICamera is only reachable on MainActivity. Other callers are
                            // logged as a warning, yet the branch still yields true.
                            activity.startAICamera()
                        } else {
                            Logger2.warn(TAG, "invalid activity $activity")
                        }
                        true
                    }
                    PATH_HYBRID -> {
                        var hybridUrl: String? = null
                        try {
                            hybridUrl = uri.getQueryParameter("url")
                        } catch (e: UnsupportedOperationException) {
                            Logger2.errorWithThrowable(TAG, "/hybrid catch e:", e)
                        }
                        // A non-empty url is handed to IoTUnionHybridActivity.createIntent; an
                        // empty or missing one yields false.
                        if (hybridUrl.isNullOrEmpty()) {
                            false
                        } else {
                            activity.startActivity(IoTUnionHybridActivity.createIntent(activity, hybridUrl))
                            true
                        }
                    }
                    // AI老师聊天页面
                    PATH_PAD_AI_CHAT -> {
                        var childId: String? = null
                        try {
                            childId = uri.getQueryParameter("childId")
                        } catch (e: UnsupportedOperationException) {
                            Logger2.errorWithThrowable(TAG, "/pad/aiTeacherChat catch e:", e)
                        }
                        var deviceId: String? = null
                        try {
                            deviceId = uri.getQueryParameter("deviceId")
                        } catch (e: UnsupportedOperationException) {
                            Logger2.errorWithThrowable(TAG, "/pad/aiTeacherChat catch e:", e)
                        }

                        // Missing ids default to "0". The same childId, or "0", is passed to the
                        // launcher next to the built address.
                        val aiUrl = IotPageUrls.aiChatUrl(childId ?: "0", deviceId ?: "0")
                        if (aiUrl.isNotEmpty()) {
                            AITutoringServiceActivity.Launcher.start(activity, aiUrl, childId ?: "0")
                            true
                        } else false
                    }
                    // 课程报告页
                    PATH_PAD_SECTION_SERECT_REPORT -> {
                        var roomId: String? = null
                        try {
                            roomId = uri.getQueryParameter("roomId")
                        } catch (e: UnsupportedOperationException) {
                            Logger2.errorWithThrowable(TAG, "/pad/serectSectionReport catch e:", e)
                        }
                        var deviceId: String? = null
                        try {
                            deviceId = uri.getQueryParameter("deviceId")
                        } catch (e: UnsupportedOperationException) {
                            Logger2.errorWithThrowable(TAG, "/pad/serectSectionReport catch e:", e)
                        }
                        var childId: String? = null
                        try {
                            childId = uri.getQueryParameter("childId")
                        } catch (e: UnsupportedOperationException) {
                            Logger2.errorWithThrowable(TAG, "/pad/serectSectionReport catch e:", e)
                        }
                        var lessonId: String? = null
                        try {
                            lessonId = uri.getQueryParameter("lessonId")
                        } catch (e: UnsupportedOperationException) {
                            Logger2.errorWithThrowable(TAG, "/pad/serectSectionReport catch e:", e)
                        }

                        // Four parameters feed the report address, each defaulting to "0", and an
                        // empty address yields false.
                        val reportUrl = IotPageUrls.sectionReportUrl(
                                childId ?: "0", deviceId ?: "0", roomId ?: "0", lessonId ?: "0")
                        if (reportUrl.isNotEmpty()) {
                            AITutoringServiceActivity.Launcher.start(activity, reportUrl, childId ?: "0")
                            true
                        } else false
                    }
                    // 训练计划详情页
                    PATH_PAD_SECTION_SERECT_TRAINING_PLAN_DETAIL -> {
                        var roomId: String? = null
                        try {
                            roomId = uri.getQueryParameter("roomId")
                        } catch (e: UnsupportedOperationException) {
                            Logger2.errorWithThrowable(TAG, "/pad/serectTrainingPlanDetail catch e:", e)
                        }
                        var deviceId: String? = null
                        try {
                            deviceId = uri.getQueryParameter("deviceId")
                        } catch (e: UnsupportedOperationException) {
                            Logger2.errorWithThrowable(TAG, "/pad/serectTrainingPlanDetail catch e:", e)
                        }
                        var childId: String? = null
                        try {
                            childId = uri.getQueryParameter("childId")
                        } catch (e: UnsupportedOperationException) {
                            Logger2.errorWithThrowable(TAG, "/pad/serectTrainingPlanDetail catch e:", e)
                        }
                        var roomType: String? = null
                        try {
                            roomType = uri.getQueryParameter("roomType")
                        } catch (e: UnsupportedOperationException) {
                            Logger2.errorWithThrowable(TAG, "/pad/serectTrainingPlanDetail catch e:", e)
                        }

                        // roomType must be numeric; anything else, or its absence, becomes 0L
                        // before the plan address is built.
                        val planUrl = IotPageUrls.secretTrainingPlanDetailUrl(
                                childId ?: "0", deviceId ?: "0", roomId ?: "0", roomType?.toLongOrNull() ?: 0L)
                        if (planUrl.isNotEmpty()) {
                            AITutoringServiceActivity.Launcher.start(activity, planUrl, childId ?: "0")
                            true
                        } else false
                    }
                    // 文件审批列表
                    // /pad/fileApprovalList?deviceId=1&childId=1&sn=1
                    PATH_PAD_FILE_APPROVAL_LIST -> {
                        // Unlike the other page builders in this handler, missing values here
                        // default to empty strings, not "0".
                        var sn: String? = null
                        try {
                            sn = uri.getQueryParameter("sn")
                        } catch (e: UnsupportedOperationException) {
                            Logger2.errorWithThrowable(TAG, "/pad/fileApprovalList catch e:", e)
                        }
                        var childId: String? = null
                        try {
                            childId = uri.getQueryParameter("childId")
                        } catch (e: UnsupportedOperationException) {
                            Logger2.errorWithThrowable(TAG, "/pad/fileApprovalList catch e:", e)
                        }
                        var deviceId: String? = null
                        try {
                            deviceId = uri.getQueryParameter("deviceId")
                        } catch (e: UnsupportedOperationException) {
                            Logger2.errorWithThrowable(TAG, "/pad/fileApprovalList catch e:", e)
                        }

                        val fileUrl = IotPageUrls.fileHealthRecordUrl(
                                childId ?: "", deviceId ?: "", sn ?: ""
                        )
                        if (fileUrl.isNotEmpty()) {
                            // FileApprovalListActivity receives only the built address.
                            FileApprovalListActivity.start(activity, fileUrl)
                            true
                        } else false
                    }
                    // 拍搜详情页
                    PATH_PAD_PISOU_DETAIL -> {
                        // childId, recordId and tidStamp come from the URL. The device, however,
                        // is the currently selected one rather than a URL parameter.
                        Logger2.debugToFile(TAG, "PATH_PAD_PISOU_DETAIL $uri")
                        var childId: String? = null
                        try {
                            childId = uri.getQueryParameter("childId")
                        } catch (e: UnsupportedOperationException) {
                            Logger2.errorWithThrowable(TAG, "/pad/pisouDetail catch e:", e)
                        }
                        var recordId: String? = null
                        try {
                            recordId = uri.getQueryParameter("recordId")
                        } catch (e: UnsupportedOperationException) {
                            Logger2.errorWithThrowable(TAG, "/pad/pisouDetail catch e:", e)
                        }
                        var tidStamp: String? = null
                        try {
                            tidStamp = uri.getQueryParameter("tidStamp")
                        } catch (e: UnsupportedOperationException) {
                            Logger2.errorWithThrowable(TAG, "/pad/pisouDetail catch e:", e)
                        }
                        val device = DeviceLookup.getCurrentDevice()
                        // Each id that is missing or non-numeric becomes 0L. MainActivity
                        // navigates with an empty string as the fourth argument. Other activities
                        // start PisouDetailActivity with the same four values as long extras.
                        if (activity is MainActivity) {
                            activity.findNavController(R.id.nav_host_fragment)
                                    .navigate(
                                            AppDirections.multiIdAction(
                                                    childId?.toLongOrNull() ?: 0L,
                                                    recordId?.toLongOrNull() ?: 0L,
                                                    device?.id ?: 0L,
                                                    "",
                                                    tidStamp?.toLongOrNull() ?: 0L
                                            )
                                    )
                        } else {
                            val intent = Intent(activity, PisouDetailActivity::class.java)
                            intent.putExtra("childId", childId?.toLongOrNull() ?: 0L)
                            intent.putExtra("recordId", recordId?.toLongOrNull() ?: 0L)
                            intent.putExtra("deviceId", device?.id ?: 0L)
                            intent.putExtra("tidStamp", tidStamp?.toLongOrNull() ?: 0L)
                            activity.startActivity(intent)
                        }
                        // Both routes open a page, and the branch value is false either way.
                        false
                    }
                    // 高级管控（USB传输、禁止外部应用安装）  /union/pad/advanced?device_id=123&child_id=321&from_msg=0&type=usb
                    PATH_PAD_RISKLIST -> if (activity !is MainActivity) false else {
                        // device_id, from_msg, type and child_id are all required, and any absent
                        // one returns false. from_msg is required here, while the time, website
                        // and application branches default it to 0.
                        val deviceId = uri.getQueryParameter("device_id")?.toLong() ?: return false
                        val fromMsg = uri.getQueryParameter("from_msg")?.toInt() ?: return false
                        val type = uri.getQueryParameter("type") ?: return false
                        val device = DeviceLookup.findDeviceById(deviceId)
                        val childId = uri.getQueryParameter("child_id")?.toLongOrNull() ?: return false
                        // An unknown device id skips navigation but still yields true.
                        if (device != null) {
                            // type "usb" gets the USB-transfer label, and every other type gets
                            // the block-external-install label. The raw type is kept in the
                            // control either way.
                            val control = if (TextUtils.equals("usb", type)) {
                                PadSuperControl("", "USB传输", type, "")
                            } else PadSuperControl("", "禁止外部应用安装", type, "")
                            activity.findNavController(R.id.nav_host_fragment)
                                    .navigate(
                                            AppDirections.padSuperControlAction(
                                                    deviceId,
                                                    childId,
                                                    fromMsg,
                                                    control
                                            )
                                    )
                        }
                        true
                    }
                    // 平板下载页
                    PATH_PAD_DOWNLOAD -> if (activity !is MainActivity) false else {
                        // from_msg is required here, unlike the time, website and application
                        // branches.
                        val deviceId = uri.getQueryParameter("device_id")?.toLong() ?: return false
                        val fromMsg = uri.getQueryParameter("from_msg")?.toInt() ?: return false
                        val device = DeviceLookup.findDeviceById(deviceId)
                        val childId = uri.getQueryParameter("child_id")?.toLongOrNull() ?: return false
                        if (device != null) {
                            val child = DeviceLookup.findChild(childId)
                            // Along with the ids and the child's name (empty if not found), passes
                            // the cached user's id from UCache and the device sn (empty if null).
                            activity.findNavController(R.id.nav_host_fragment)
                                    .navigate(
                                            AppDirections.childSnAction(
                                                    deviceId,
                                                    childId,
                                                    child?.name ?: "",
                                                    fromMsg,
                                                    UCache.getUser().userId,
                                                    device.sn ?: ""
                                            )
                                    )
                        }
                        true
                    }
                    // 时间管控页
                    PATH_PAD_TIME -> if (activity !is MainActivity) false else {
                        // from_msg defaults to 0 when absent or non-numeric; device_id and
                        // child_id remain required.
                        val deviceId = uri.getQueryParameter("device_id")?.toLongOrNull() ?: return false
                        val fromMsg = uri.getQueryParameter("from_msg")?.toIntOrNull() ?: 0
                        val device = DeviceLookup.findDeviceById(deviceId)
                        val childId = uri.getQueryParameter("child_id")?.toLongOrNull() ?: return false
                        if (device != null) {
                            val dlg = DeviceLookup.findChild(childId)
                            activity.findNavController(R.id.nav_host_fragment)
                                    .navigate(
                                            AppDirections.childNameIndexFlagAction(
                                                    deviceId, childId, dlg?.name
                                                    ?: "", fromMsg
                                            )
                                    )
                        }
                        true
                    }
                    // 视力管控页
                    PATH_PAD_VISION -> if (activity !is MainActivity) false else {
                        // Vision needs only the two ids, and the last navigation argument is fixed
                        // to true.
                        val deviceId = uri.getQueryParameter("device_id")?.toLongOrNull() ?: return false
                        val childId = uri.getQueryParameter("child_id")?.toLongOrNull() ?: return false
                        val device = DeviceLookup.findDeviceById(deviceId)
                        if (device != null) {
                            val dlg = DeviceLookup.findChild(childId)
                            activity.findNavController(R.id.nav_host_fragment)
                                    .navigate(
                                            AppDirections.childFlagAction(
                                                    deviceId,
                                                    childId,
                                                    dlg?.name ?: "",
                                                    true
                                            )
                                    )
                        }
                        true
                    }
                    // 远程安装  /union/pad/remote/install?cid=1&sn=111
                    PATH_PAD_REMOTEINSTALL -> {
                        // cid and sn are required. No activity check is made, and the branch
                        // yields false after navigating.
                        val cid = uri.getQueryParameter("cid")?.toLong() ?: return false
                        val sn = uri.getQueryParameter("sn") ?: return false
                        activity.findNavController(R.id.nav_host_fragment)
                                .navigate(
                                        AppDirections.snAction(cid, sn)
                                )
                        false
                    }
                    // 盒子功能管控
                    PATH_BOX_CTL_FUN -> {
                        // Both ids and type are required. type must also pass isSupportedSwitch;
                        // otherwise a toast is shown and the method returns false without
                        // navigating.
                        val childId = uri.getQueryParameter("child_id")?.toLong() ?: return false
                        val deviceId = uri.getQueryParameter("device_id")?.toLong() ?: return false
                        val type = uri.getQueryParameter("type") ?: return false
                        if (!type.isSupportedSwitch()) {
                            ToastHelper.showToast("不支持的管控类型～")
                            return false
                        }
                        activity.findNavController(R.id.nav_host_fragment)
                                .navigate(
                                        AppDirections.switchTypeAction(deviceId, childId, type)
                                )
                        true
                    }
                    // 网站管控页 union/pad/website?device_id=14&child_id=51&tab=0&id=1&from_msg=0
                    PATH_PAD_WEBSITE -> if (activity !is MainActivity) false else {
                        // Only device_id and child_id are required; from_msg, id and tab default
                        // to 0 when absent or non-numeric.
                        val deviceId = uri.getQueryParameter("device_id")?.toLongOrNull() ?: return false
                        val fromMsg = uri.getQueryParameter("from_msg")?.toIntOrNull() ?: 0
                        val id = uri.getQueryParameter("id")?.toIntOrNull() ?: 0
                        val device = DeviceLookup.findDeviceById(deviceId)
                        val childId = uri.getQueryParameter("child_id")?.toLongOrNull() ?: return false
                        val tab = uri.getQueryParameter("tab")?.toIntOrNull() ?: 0
                        // Only whether risk_content is present matters, and that becomes the last
                        // Boolean argument. Example: "&risk_content=" gives "", which is non-null,
                        // so true; leaving it out gives false.
                        val riskContent = uri.getQueryParameter("risk_content")
                        if (device != null) {
                            val dlg = DeviceLookup.findChild(childId)
                            activity.findNavController(R.id.nav_host_fragment)
                                    .navigate(
                                            AppDirections.childStatusAction(
                                                    deviceId,
                                                    childId,
                                                    dlg?.name ?: "",
                                                    true,
                                                    id,
                                                    fromMsg,
                                                    tab,
                                                    riskContent != null
                                            )
                                    )
                        }
                        true
                    }
                    // 应用名单页
                    PATH_PAD_APPLICATION -> if (activity !is MainActivity) false else {
                        // app_id and app_name are required alongside device_id and child_id. tags
                        // is optional JSON.
                        val deviceId = uri.getQueryParameter("device_id")?.toLongOrNull() ?: return false
                        val fromMsg = uri.getQueryParameter("from_msg")?.toIntOrNull() ?: 0
                        val appId = uri.getQueryParameter("app_id")?.toLongOrNull() ?: return false
                        val appName = uri.getQueryParameter("app_name") ?: return false
                        val tags = uri.getQueryParameter("tags") ?: ""
                        Logger2.debugToFile(TAG, "uri:${uri}")

                        val device = DeviceLookup.findDeviceById(deviceId)
                        val childId = uri.getQueryParameter("child_id")?.toLongOrNull() ?: return false
                        // Gson returns null for empty input, so a missing tags parameter becomes
                        // RiskTags(null). Malformed JSON is caught below and mapped to the same
                        // value.
                        val riskTags: RiskTags = try {
                            Gson().fromJson(tags, RiskTags::class.java) ?: RiskTags(null)
                        } catch (e: JsonSyntaxException) {
                            Logger2.warnWithThrowable(TAG, "Error parsing risk tags", e)
                            RiskTags(null)
                        }

                        if (device != null) {
                            val dlg = DeviceLookup.findChild(childId)
                            // A fixed 0 is passed after fromMsg, followed by the app id, the app
                            // name and the parsed tags.
                            activity.findNavController(R.id.nav_host_fragment)
                                    .navigate(
                                            AppDirections.riskTagsAction(
                                                    deviceId, childId, dlg?.name
                                                    ?: "", fromMsg, 0, appId, appName, riskTags
                                            )
                                    )
                        }
                        true
                    }
                    else -> false
                }
            }
            else -> {
                // Any host other than "union" yields false.
                false
            }
        }
        // Logs at error level for every outcome that reaches this line, including true. Branches
        // that returned early are not logged.
        Logger2.error(TAG, "handleUrl: activity = $activity, url = $url, result = $result")
        return result
    }

    /**
     * 非主页面时，平板管控相关路由交给 PadControlRouteActivity 处理
     */
    fun handlePadRoute(context: Activity, url: String, path: String?) : Boolean{
        // Forwards only when the caller is not MainActivity and the path is in padRoutePaths. The
        // full original URL, query included, is passed on. Otherwise it returns false so handleUrl
        // continues.
        if (context !is MainActivity && padRoutePaths.contains(path)) {
            context.startActivity(PadControlRouteActivity.createIntent(context, url))
            return true
        }
        return false
    }

    /**
     * Builds the payload for the call bus posts. It reads camelCase childId and deviceId, unlike
     * the child_id/device_id used by the control routes. Missing or non-numeric values look up id
     * 0, leaving name, photo or sn null. The online flag is true only when a device is found and
     * DevicePageUtils reports it online, and callType and fromPush are copied through.
     */
    fun buildCallAdvert(uri: Uri, callType: Int, fromPush: Boolean): HomeAdvertView.AdvertInfo {
        var childId: String? = null
        try {
            childId = uri.getQueryParameter("childId")
        } catch (e: UnsupportedOperationException) {
            Logger2.errorWithThrowable(TAG, "/newCallHistory catch e:", e)
        }

        var deviceId: String? = null
        try {
            deviceId = uri.getQueryParameter("deviceId")
        } catch (e: UnsupportedOperationException) {
            Logger2.errorWithThrowable(TAG, "/newCallHistory catch e:", e)
        }
        val device = DeviceLookup.findDeviceById(deviceId?.toLongOrNull() ?: 0)
        val child = DeviceLookup.findChild(childId?.toLongOrNull() ?: 0)
        return HomeAdvertView.AdvertInfo(
                child?.name,
                child?.photo,
                device?.name,
                childId,
                device?.sn,
                device != null && DevicePageUtils.isOnline(device),
                callType, fromPush
        )
    }

    /**
     * 打开微信小程序
     */
    private fun openWxApplet(coreOpenWxAppletImpl: CoreOpenWxAppletImpl, wxAppletOpenParameters: WxAppletOpenParams) {
        // Success needs no follow-up. Failures are only logged with the error number and message,
        // with nothing shown to the user.
        coreOpenWxAppletImpl.openWxApplet(wxAppletOpenParameters, object : WxAppletOpenCallback {
            override fun onSuccess() {

            }

            override fun onError(errNo: Int, errMsg: String) {
                Logger2.error("IotUnionRouterHandler跳转小程序失败 $errNo", errMsg)
            }
        })
    }

    /**
     * Returns false without navigating unless the activity is MainActivity. Otherwise it navigates
     * with the given zero-based tab index and returns true, and the message-center branch uses
     * that result as its own.
     */
    fun navigateToMessageTab(activity: Activity, index: Int): Boolean {
        if (activity !is MainActivity) return false
        val args = activity.findNavController(R.id.nav_host_fragment)
        val params = AppDirections.intCodeAction(index)
        args.navigate(params)
        return true
    }

    companion object {
        private const val TAG = "IotUnionRouterHandler"
        /**
         * Compared against uri.host. The paths below must equal uri.path exactly, so case
         * differences or a trailing slash match nothing.
         */
        private const val IOT_HOST = "union"

        private const val PATH_ANSWER_LIST = "/answerlist"
        private const val PATH_HOMEWORK = "/homework"
        private const val PATH_WRONG_BOOK = "/wrongbook"
        private const val PATH_VOCABULARY = "/vocabulary"
        private const val PATH_NEW_CALL = "/newCall"
        private const val PATH_NEW_AUDIO_CALL = "/newAudioCall"
        private const val PATH_NEW_VIDEO_CALL = "/newVideoCall"
        private const val PATH_CALL = "/call"
        private const val PATH_CHILD_LIST = "/childList"
        private const val PATH_MESSAGE_CENTER = "/messagecenter"
        private const val PATH_CLOUDFILE = "/cloudfile"
        private const val PATH_CUSTOMER = "/customerservice"
        private const val PATH_PREMIUM = "/premium"
        private const val PATH_WATCH_SETTINGPHONE = "/watch/settingphone"
        private const val PATH_WATCH_MESSAGE_SETTINGS = "/watch/message/settings"
        private const val PATH_CONTACTS = "/contacts"
        private const val PATH_WXAPPLET = "/wechat/wxapplet"
        private const val PATH_WECHAT_CUSTOMER = "/wechat/customer"
        private const val PATH_WEB = "/web"
        private const val PATH_SYS_BROWSER = "/sysbrowser"
        private const val PATH_APP_STORE_DETAIL = "/appstore"
        private const val PATH_DEFAULT_HELP = "/help"
        private const val PATH_AI_CAMERA = "/aicamera"
        private const val PATH_HYBRID = "/hybrid"
        private const val PATH_PAD_AI_CHAT = "/pad/aiTeacherChat"
        private const val PATH_PARENT_TASK = "/parenttask"
        private const val PATH_PARENT_TASK_DETAIL = "/parentTaskDetail"
        private const val PATH_PARENT_TASK_FLOWER = "/parentTaskFlower"
        private const val PATH_SYSTEM_SETTING = "/system/setting"
        private const val PATH_PAD_PISOU_DETAIL = "/pad/pisouDetail"
        private const val PATH_PAD_SECTION_SERECT_TRAINING_PLAN_DETAIL = "/pad/serectTrainingPlanDetail"
        private const val PATH_PAD_SECTION_SERECT_REPORT = "/pad/serectSectionReport"
        private const val PATH_PAD_FILE_APPROVAL_LIST = "/pad/fileApprovalList"
        private const val PATH_PAD_RISKLIST = "/pad/advanced"
        private const val PATH_PAD_APPLICATION = "/pad/application"
        private const val PATH_PAD_DOWNLOAD = "/pad/download"
        private const val PATH_PAD_TIME = "/pad/time"
        private const val PATH_PAD_REMOTEINSTALL = "/pad/remote/install"
        private const val PATH_PAD_VISION = "/pad/vision"
        private const val PATH_PAD_WEBSITE = "/pad/website"
        private const val PATH_BOX_CTL_FUN = "/box/ctl/fun"
        private const val PATH_NEW_CALL_HISTORY = "/newCallHistory"

        /**
         * These are the paths forwarded by handlePadRoute. They are written as literals, so they
         * must stay equal to PATH_PAD_TIME, PATH_PAD_VISION, PATH_PAD_APPLICATION and
         * PATH_PAD_WEBSITE for the handoff to cover the same routes.
         */
        private val padRoutePaths = setOf("/pad/time", "/pad/vision","/pad/application","/pad/website")
    }
}
