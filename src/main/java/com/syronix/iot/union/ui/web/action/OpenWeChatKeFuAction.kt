/*
 * Opens a WeChat customer-service chat for a web page by passing the page's corpId and kfUrl to
 * WeChatServiceLauncher. The handlesURLScheme field defaults to 1, which first shows a bottom
 * confirmation dialog and launches only when the right-hand button is tapped. A value of 0
 * launches directly.
 */
package com.syronix.iot.union.ui.web.action

import android.app.Activity
import android.view.Gravity
import androidx.fragment.app.FragmentActivity
import app.dialog.action.RightBtn
import export.impl.WeChatServiceLauncher
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import org.json.JSONObject

/**
* 打开微信客服
*/
class OpenWeChatKeFuAction : WebAction() {
    companion object {
        private const val INPUT_CORP_ID = "corpId"
        private const val INPUT_KF_URL = "kfUrl"
    }

    /**
     * The parameters are declared non-null, so Kotlin's generated parameter checks throw on a null
     * argument before the body runs. An activity that is not a FragmentActivity returns silently
     * on both paths, including the direct launch.
     */
    override fun onAction(
        activity: Activity,
        params: JSONObject,
        returnCallback: HybridWebView.ReturnCallback
    ) {
        if (activity !is FragmentActivity) {
            return
        }
        val handlesURLScheme = params.optInt("handlesURLScheme", 1)
        val corpId = params.optString(INPUT_CORP_ID)
        val kfUrl = params.optString(INPUT_KF_URL)

        if (handlesURLScheme == 0) {
            WeChatServiceLauncher.openCustomerService(activity, corpId, kfUrl)
        } else {
            val builder = NewNormalDialogFragment.Builder()
            builder.setGravity(Gravity.BOTTOM)
            builder.setTitleText("启动微信")
            builder.setContentText("您即将打开微信，是否允许")
            builder.setLeftText("拒绝")
            builder.setRightText("允许")
            builder.setOutsideCancelable(true)
            builder.setClickCallback { button ->
                if (button is RightBtn) {
                    WeChatServiceLauncher.openCustomerService(activity, corpId, kfUrl)
                }
            }
            builder.build().tryShowFragmentActivity(activity)
        }
    }
}
