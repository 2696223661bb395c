/*
 * Opens a WeChat customer-service chat. openCustomerService first checks its inputs, then creates
 * and registers the WeChat API client. It shows a toast if WeChat is not installed and otherwise
 * calls sendCustomerServiceRequest. That method sends the chat request only when the installed
 * WeChat is new enough. Failed input checks and an unsupported version return silently.
 */
package export.impl

import android.app.Activity
import com.baidu.homework.common.ui.dialog.DialogUtil
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlin.jvm.JvmStatic

/**
 * 微信客服跳转工具类
 */
object WeChatServiceLauncher {

    /**
     * 跳转微信客服
     * 
     * @param activity 当前 Activity
     * @param corpId 企业 ID
     * @param url 客服链接
     */
    @JvmStatic
    fun openCustomerService(activity:Activity?, corpId: String?, url: String?) {
        // A null activity, or a null or empty corpId or url, ends the call without showing any
        // message.
        if (activity == null) {
            return
        }
        if (corpId.isNullOrEmpty()) {
            return
        }
        if (url.isNullOrEmpty()) {
            return
        }

        val wxApiAppId = "YOUR_WX_APP_ID"

        // 获取 IWXAPI 对象
        val api = WXAPIFactory.createWXAPI(activity, wxApiAppId)

        // 将应用的appId注册到微信
        api.registerApp(wxApiAppId)

        // 检查微信是否安装
        if (!api.isWXAppInstalled) {
            DialogUtil.showToast("\u60a8\u8fd8\u6ca1\u6709\u5b89\u88c5\u5fae\u4fe1")
            return
        }

        // 发送客服请求
        sendCustomerServiceRequest(api, corpId, url)
    }

    /**
     * 发送微信客服打开请求
     */
    private fun sendCustomerServiceRequest(api: IWXAPI, corpId: String, url: String?) {
        // 检查微信版本是否支持该功能
        val WX_SUPPORT_CUSTOMER_SERVICE = 671090490
        // The request is sent only when the supported API level reaches this threshold. Below it
        // the method does nothing and the user sees no feedback.
        if (api.getWXAppSupportAPI() >= WX_SUPPORT_CUSTOMER_SERVICE) {
            val req = WXOpenCustomerServiceChat.Req()
            req.corpId = corpId
            req.url = url
            // 发送请求
            api.sendReq(req)
        }
    }
}
