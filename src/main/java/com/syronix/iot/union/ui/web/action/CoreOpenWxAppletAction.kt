/*
 * Handles a web page's request to launch a WeChat mini program. It checks that WeChat is
 * installed, reads the target from the JSON params and builds a WXLaunchMiniProgram request. The
 * request is either sent at once or only after the user taps the right-hand button of a bottom
 * confirmation dialog. The WeChat API is made from the constructor's context, while the dialog is
 * shown on the calling activity.
 */
package com.syronix.iot.union.ui.web.action

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.Gravity
import androidx.fragment.app.FragmentActivity
import app.dialog.action.RightBtn
import app.util.AppGuideUrlBuilder
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.dialog.DialogUtil
import com.baidu.homework.common.ui.widget.HybridWebView
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import org.json.JSONObject

class CoreOpenWxAppletAction(private val context: Context) : WebAction() {

    override fun onAction(activity: Activity?, params: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
        val to = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID")
        if (!to.isWXAppInstalled) {
            DialogUtil.showToast("您还没有安装微信")
            return
        }
        if (activity !is FragmentActivity) {
            return
        }

        if (params == null) return

        val userName = params.optString("userName")
        val path = AppGuideUrlBuilder.appendGuideInfo(params.optString("path"))

        val type = params.optInt("type", 0)
        // Defaults to 1, so a page that omits the field gets the confirmation dialog; only an
        // explicit 0 skips it.
        val handlesURLScheme = params.optInt("handlesURLScheme", 1)

        //步骤2：填充数据
        val transaction = System.currentTimeMillis().toString() + ""

        val req = WXLaunchMiniProgram.Req()
        req.userName = userName
        req.path = path

        req.miniprogramType = type
        req.transaction = transaction

        try {
            //步骤3：调用sendReq方法
            if (handlesURLScheme == 0) {
                to.sendReq(req)

            } else {
                val builder = NewNormalDialogFragment.Builder()
                builder.setGravity(Gravity.BOTTOM)
                builder.setTitleText("启动微信")
                builder.setContentText("您即将打开微信，是否允许")
                builder.setLeftText("拒绝")
                builder.setRightText("允许")
                builder.setOutsideCancelable(true)
                // The request is sent only when the tapped button is a RightBtn, the 允许 (allow)
                // button; tapping 拒绝 (refuse) or dismissing sends nothing. This send happens
                // later, when the button is tapped, so it is outside the surrounding try.
                builder.setClickCallback { button ->
                    if (button is RightBtn) {
                        to.sendReq(req)
                    }
                }
                builder.build().tryShowFragmentActivity(activity)
            }
        } catch (e: Exception) {
            Log.e("CoreOpenWxAppletAction", "open wx applet failed", e)
        }
    }
}
