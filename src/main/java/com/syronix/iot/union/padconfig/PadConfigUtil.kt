/*
 * Decides where a parental-control link leads: handlePadConfig reads the link's path and the
 * server's pad config, and either hands the link to the router or opens a verification step
 * instead. Verification is chosen only when the password switch pwd and the switch for that path
 * both equal 1. The step opened is then BiometricActivity when the stored biometric state is 2,
 * and the hybrid password page otherwise. Results come back through the caller's onActivityResult,
 * under request code 1008 for biometrics, 1009 for the password page and 1010 for the dialog
 * panel. A fragment is used to launch whenever one is supplied, so it receives the result.
 */
package com.syronix.iot.union.padconfig

import android.app.Activity
import android.content.Intent
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.dot.TraceDot
import com.syronix.iot.union.fingerpr.activity.BiometricActivity
import com.syronix.iot.union.mid.app_api.bean.AppPadConfigRespData
import com.syronix.iot.union.sdk.SdkInitWorker
import com.syronix.iot.union.ui.HybridWithDialogActivity
import com.syronix.iot.union.ui.IoTUnionHybridActivity
import com.syronix.iot.union.zoomimagelib2.R
import com.syronix.page.activity.BaseCacheHybridActivity
import hybrid.core.HybridManager
import app.analytics.EventTracker
import e.z.l.g.u.appcontext.ApplicationHolder
import dialog.IotPageUrls
import e.z.l.g.hybrid.AppExportImpl
import app.router2.RouterHelper
import app.util.PrefsStore

/**
 * 学习机配置工具类
 */
object PadConfigUtil {

    /**
     * Paths that match none of the branches below do nothing at all: no navigation happens and the
     * listener is not called.
     */
    fun handlePadConfig(
        activity: Activity,
        fragment: Fragment?,
        data: AppPadConfigRespData?,
        jumpUrl: String,
        onPadConfigListener: OnPadConfigListener
    ) {
        // Without a config, no control state is known, so the link opens directly.
        if (data == null) {
            jumpWithTrace(activity, jumpUrl, onPadConfigListener)
            return
        }
        val uri = jumpUrl.toUri()
        val path = uri.path
        when (path) {
            "/parentTaskFlower",
            "/parentTaskDetail",
            "/pad/serectSectionReport",
            "/pad/serectTrainingPlanDetail" -> {
                // These task and report pages open without any control checks.
                jumpWithTrace(activity, jumpUrl, onPadConfigListener)
            }
            // 使用时长
            "/pad/time" -> {
                // Each gated branch below follows the same pattern: if either pwd or the feature's
                // own state is not 1, the link opens normally; only when both are 1 does the
                // verification step replace the navigation.
                if (data.pwd != 1) {
                    jumpWithTrace(activity, jumpUrl, onPadConfigListener)
                    return
                }
                if (data.timeCtlState != 1) {
                    jumpWithTrace(activity, jumpUrl, onPadConfigListener)
                    return
                }
                // jumpUrl is not passed into verification, so the verification step never receives
                // the link itself.
                routeByBiometricState(activity, fragment = fragment)
            }
            // 网站过滤
            "/pad/website" -> {
                if (data.pwd != 1) {
                    jumpWithTrace(activity, jumpUrl, onPadConfigListener)
                    return
                }
                if (data.webCtlState != 1) {
                    jumpWithTrace(activity, jumpUrl, onPadConfigListener)
                    return
                }
                routeByBiometricState(activity, fragment = fragment)
            }
            // 应用管理
            "/pad/application" -> {
                if (data.pwd != 1) {
                    jumpWithTrace(activity, jumpUrl, onPadConfigListener)
                    return
                }
                if (data.appCtlState != 1) {
                    jumpWithTrace(activity, jumpUrl, onPadConfigListener)
                    return
                }
                routeByBiometricState(activity, fragment = fragment)
            }
            // 下载
            "/pad/download" -> {
                if (data.pwd != 1) {
                    jumpWithTrace(activity, jumpUrl, onPadConfigListener)
                    return
                }
                if (data.downCtlState != 1) {
                    jumpWithTrace(activity, jumpUrl, onPadConfigListener)
                    return
                }
                routeByBiometricState(activity, fragment = fragment)
            }
            // 远程安装
            "/pad/remote/install" -> {
                if (data.pwd != 1) {
                    jumpWithTrace(activity, jumpUrl, onPadConfigListener)
                    return
                }
                if (data.remoteCtlState != 1) {
                    jumpWithTrace(activity, jumpUrl, onPadConfigListener)
                    return
                }
                routeByBiometricState(activity, fragment = fragment)
            }
            // 视力保护
            "/pad/vision" -> {
                if (data.pwd != 1) {
                    jumpWithTrace(activity, jumpUrl, onPadConfigListener)
                    return
                }
                if (data.eyeCtlState != 1) {
                    jumpWithTrace(activity, jumpUrl, onPadConfigListener)
                    return
                }
                routeByBiometricState(activity, fragment = fragment)
            }
            // 审批功能
            "/pad/fileApprovalList" -> {
                if (data.pwd != 1) {
                    jumpWithTrace(activity, jumpUrl, onPadConfigListener)
                    return
                }
                // File approval is gated by functionCtlState, the same field that the advanced
                // branch reads first.
                if (data.functionCtlState != 1) {
                    jumpWithTrace(activity, jumpUrl, onPadConfigListener)
                    return
                }
                routeByBiometricState(activity, fragment = fragment)
            }
            // 高级功能
            "/pad/advanced" -> {
                if (data.pwd != 1) {
                    jumpWithTrace(activity, jumpUrl, onPadConfigListener)
                    return
                }
                // A functionCtlState of -1 or lower means unset, and superCtlState is used
                // instead. For example, functionCtlState -1 with superCtlState 1 leads to
                // verification, while functionCtlState 0 opens the link whatever superCtlState
                // holds.
                val functionCtlState = if (data.functionCtlState > -1) {
                    data.functionCtlState
                } else data.superCtlState
                if (functionCtlState != 1) {
                    jumpWithTrace(activity, jumpUrl, onPadConfigListener)
                    return
                }
                routeByBiometricState(activity, fragment = fragment)
            }
        }
    }

    /**
     * Reads a per-user value from the "device" preferences, under a key built from a fixed prefix,
     * ":" and the current userId; it returns 0 when nothing is stored.
     */
    fun getBiometricState(): Int {
        // The !! throws if the holder has no application yet.
        val application = ApplicationHolder.instance.getApplication()!!
        val spName = "device"
        val state = PrefsStore.getInstance(application, spName)
            .getInt("app_iot_parental_control_biometric_state" + ":" + UCache.getCacheForUser().userId, 0)
        return state
    }

    /**
     * 根据是否设置生物识别，跳转到对应页面
     */
    fun routeByBiometricState(activity: Activity, fragment: Fragment?) {
        val state = getBiometricState()
        // Only 2 selects biometric verification; the default 0 and any other value lead to the
        // password page.
        if (state == 2) {
            fragment?.let { startBiometricVerifyForFragment(it) } ?: startBiometricVerify(activity)
        } else {
            fragment?.let { openHybridPageForFragment(it) } ?: openHybridPage(activity)
        }
    }

    fun jumpWithTrace(activity: Activity, jumpUrl: String, onPadConfigListener: OnPadConfigListener) {
        // handleUrl reports whether the router accepted the link. Click tracking and the analytics
        // event are sent only when it succeeds, and a failure goes to jumpError.
        val result = RouterHelper.handleUrl(activity, jumpUrl)
        if(result) {
            TraceDot.EventBuilder().apply {
                itemClick("msg_center_jump")
                url(jumpUrl)
            }.send()
            EventTracker.trackEvent("F8M_004", "url", jumpUrl)
        }else {
            onPadConfigListener.jumpError()
        }
    }

    /**
     * 是否开启了链接对应功能的管控
     */
    fun isFunctionEnabled(data: AppPadConfigRespData?, jumpUrl: String): Boolean {
        // Covers only three paths, so the other gated paths in handlePadConfig return false here;
        // for example, "/pad/application" gives false even when appCtlState is 1.
        data ?: return false
        val padControl = data.pwd
        if (padControl != 1) {
            return false
        }

        val uri = jumpUrl.toUri()
        return when (uri.path) {
            // 使用时长
            "/pad/time" -> {
                data.timeCtlState == 1
            }
            // 网站过滤
            "/pad/website" -> {
                data.webCtlState == 1
            }
            // 视力保护
            "/pad/vision" -> {
                data.eyeCtlState == 1
            }
            else -> false
        }
    }

    /**
     * 跳转生物识别验证流程页面
     * @param activity  上下文
     */
    fun startBiometricVerify(activity: Activity) {
        val intent = Intent(activity, BiometricActivity::class.java)
        // These extras configure BiometricActivity's help link, help text and detail mode; request
        // code 1008 identifies its result.
        intent.putExtra("helpLink", "iotunion://union/pageBack")
        intent.putExtra("helpText", activity.getString(R.string.change_pwd))
        intent.putExtra("isMachineDetail", true)
        activity.startActivityForResult(intent, 1008)
    }

    /**
     * 跳转生物识别验证流程页面 For Fragment
     * @param fragment  上下文
     */
    fun startBiometricVerifyForFragment(fragment: Fragment) {
        // requireContext throws if the fragment is not attached.
        val intent = Intent(fragment.requireContext(), BiometricActivity::class.java)
        intent.putExtra("helpLink", "iotunion://union/pageBack")
        intent.putExtra("helpText", fragment.requireContext().getString(R.string.change_pwd))
        intent.putExtra("isMachineDetail", true)
        fragment.startActivityForResult(intent, 1008)
    }

    /**
     * 跳转H5录入家长管理密码页面
     * @param activity  上下文
     */
    fun openHybridPage(activity: Activity) {
        // HybridManager is initialised before every hybrid launch, so the page never starts with
        // the manager unset.
        HybridManager.getInstance().init3(SdkInitWorker.getApplication(), AppExportImpl())
        val intentBuild = BaseCacheHybridActivity.IntentBuilder(activity, IoTUnionHybridActivity::class.java)
        intentBuild.setUrl(IotPageUrls.padPControlCheckPwdUrl())
        // Request code 1009 identifies the password page result.
        activity.startActivityForResult(intentBuild.build(), 1009)
    }

    /**
     * 跳转H5录入家长管理密码页面 For Fragment
     * @param fragment  上下文
     */
    fun openHybridPageForFragment(fragment: Fragment) {
        HybridManager.getInstance().init3(SdkInitWorker.getApplication(), AppExportImpl())
        val intentBuild = BaseCacheHybridActivity.IntentBuilder(fragment.requireContext(), IoTUnionHybridActivity::class.java)
        intentBuild.setUrl(IotPageUrls.padPControlCheckPwdUrl())
        fragment.startActivityForResult(intentBuild.build(), 1009)
    }

    /**
     * Skips every config check and goes straight to verification, launched from the activity.
     */
    fun routeActivity(activity: Activity) {
        routeByBiometricState(activity, null)
    }

    /**
     * Only a Fragment or an Activity is accepted; any other type throws IllegalArgumentException
     * after init3 has already run.
     */
    fun <T : Any> openHybridWithDialog(contextProvider: T, hideBackBtn: Boolean, hybridHeight: Int) {
        HybridManager.getInstance().init3(SdkInitWorker.getApplication(), AppExportImpl())
        val context = when (contextProvider) {
            is Fragment -> contextProvider.requireContext()
            is Activity -> contextProvider
            else -> throw IllegalArgumentException("Unsupported type")
        }
        val intentBuild = BaseCacheHybridActivity.IntentBuilder(context, HybridWithDialogActivity::class.java)
        // The hideBackBtn flag reaches the page twice, as a query parameter on the panel URL and
        // as an intent extra.
        val url = IotPageUrls.padPControlPanelUrl().run {
            if (hideBackBtn) {
                "$this?hideBackBtn=1"
            } else {
                this
            }
        }
        intentBuild.setUrl(url)
        intentBuild.build().apply {
            putExtra("hideBackBtn", hideBackBtn)
            putExtra("hybridHeight", hybridHeight)
        }.also {
            // This when needs no else branch, because unsupported types have already thrown above.
            when (contextProvider) {
                is Fragment -> contextProvider.startActivityForResult(it, 1010)
                is Activity -> contextProvider.startActivityForResult(it, 1010)
            }
        }
    }

    /**
     * Called only when a direct jump is rejected by the router.
     */
    interface OnPadConfigListener {
        fun jumpError()
    }
}
