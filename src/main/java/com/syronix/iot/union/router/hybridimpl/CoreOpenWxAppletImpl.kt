/*
 * Launches a WeChat mini program for the hybrid layer. init must store the Context before
 * openWxApplet runs. openWxApplet creates a WeChat API handle, checks that WeChat is installed,
 * and sends a launch request filled from the caller's parameters. Each outcome reports through the
 * callback once: -5 when WeChat is missing, and -3 for a rejected send or a thrown
 * RuntimeException.
 */
package com.syronix.iot.union.router.hybridimpl

import android.content.Context

import com.baidu.homework.common.ui.dialog.DialogUtil
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.syronix.export.WxAppletInterface
import com.syronix.export.WxAppletOpenCallback
import com.dradenor.router.IService
import com.dradenor.router.annotation.ServiceImpl

import hybrid.core.WxAppletOpenParams

@ServiceImpl
class CoreOpenWxAppletImpl : WxAppletInterface, IService {

    /**
     * Set only by init. If openWxApplet is called before init, it throws
     * UninitializedPropertyAccessException before any callback fires.
     */
    private lateinit var context: Context

    override fun init(con: Context) {
        this.context = con
    }

    override fun openWxApplet(parameters: WxAppletOpenParams, callback: WxAppletOpenCallback) {
        val wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID")

        if (!wxApi.isWXAppInstalled) {
            DialogUtil.showToast("您还没有安装微信")
            callback.onError(-5, "WxNotInstalled")
            return
        }

        // The current epoch milliseconds serve as the request's transaction tag.
        val transaction = System.currentTimeMillis().toString()

        val req = WXLaunchMiniProgram.Req()
        req.userName = parameters.userName // 填小程序原始id
        req.path = parameters.path                          // 拉起小程序页面的可带参路径
        req.miniprogramType = parameters.miniprogramType// 可选打开 开发版，体验版和正式版

        req.transaction = transaction

        try {
            val sendResult = wxApi.sendReq(req)
            if (sendResult) {
                callback.onSuccess()
            } else {
                callback.onError(-3, "unknown error")
            }
        } catch (e: RuntimeException) {
            callback.onError(-3, "Exception: ${e.message}")
        }
    }
}
