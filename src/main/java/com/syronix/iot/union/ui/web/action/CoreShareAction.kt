/*
 * Shares a web page link to WeChat for the page. onAction pulls the url, title, content, image URL
 * and channel from the params and hands them to doWechatShare, which builds a WXWebpageObject
 * message. When no image URL is given, the thumbnail is the launcher icon, decoded synchronously.
 * Otherwise it is a bitmap loaded asynchronously through Glide. Either way doSendReq sends the
 * message, and getTargetScene maps the channel number to a chat or timeline scene.
 */
package com.syronix.iot.union.ui.web.action

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.dialog.DialogUtil
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.common.utils.TextUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.syronix.iot.union.glide.ImageLoaderUtils
import com.syronix.iot.union.zoomimagelib2.R
import org.json.JSONObject

class CoreShareAction : WebAction() {
    companion object {
        const val VALUE_CHANNEL_WECHAT = 2      //分享方式，微信好友
        const val VALUE_CHANNEL_WECHAT_FRIEND = 3 //分享方式，朋友圈
    }

    fun doSendReq(to: IWXAPI, msg: WXMediaMessage, directChannel: Int) {
        val req = SendMessageToWX.Req()
        // The transaction is "webpage:" plus the current time in milliseconds, which tags the
        // request by its send time.
        req.transaction = "webpage:" + System.currentTimeMillis()
        req.message = msg
        req.scene = getTargetScene(directChannel)

        to.sendReq(req)
    }

    /**
     * 微信分享
     */
    private fun doWechatShare(context: Context, url: String, title: String, description: String, imgUrl: String, directChannel: Int?, returnCallback: HybridWebView.ReturnCallback?) {

        val to = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID")
        if (!to.isWXAppInstalled) {
            DialogUtil.showToast("您还没有安装微信")
            returnCallback?.call("您还没有安装微信")
            return
        }
        // registerApp runs only after the install check, so when WeChat is absent nothing is
        // registered and the caller gets the toast text back instead.
        to.registerApp("YOUR_WECHAT_APP_ID")

        val webpage = WXWebpageObject()
        webpage.webpageUrl = url

        val msg = WXMediaMessage(webpage)
        msg.title = title
        msg.description = description

        // With no image URL the share goes out synchronously, with the launcher icon as the
        // thumbnail.
        if(TextUtil.isEmpty(imgUrl)) {
            val thumb = BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher)
            msg.setThumbImage(thumb)
            doSendReq(to, msg, directChannel ?: VALUE_CHANNEL_WECHAT)

        } else {
            // If the context is already destroyed, the method returns without sending or calling
            // back.
            if(ImageLoaderUtils.isContextDestroyed(context)) return
            try {
                val option = RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).format(DecodeFormat.PREFER_ARGB_8888)
                Glide.with(context)
                    .asBitmap()
                    .load(imgUrl)
                    .apply(option)
                    .into(object: SimpleTarget<Bitmap?>() {
                        // A failed image load ends the share with an empty-string callback and no
                        // message sent; a successful load sends the message but makes no callback.
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            super.onLoadFailed(errorDrawable)
                            returnCallback?.call("")
                        }

                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                            msg.setThumbImage(resource)
                            doSendReq(to, msg, directChannel ?: VALUE_CHANNEL_WECHAT)
                        }

                    })

            } catch (e: Exception) {
            }
        }
    }

    /**
     * Only 3 selects WXSceneTimeline. Any other value maps to WXSceneSession: null, 2, or the 0
     * that optInt yields when "directChannel" is absent.
     */
    private fun getTargetScene(directChannel: Int?): Int {
        if (directChannel == null) {
            return SendMessageToWX.Req.WXSceneSession
        }
        if (directChannel == VALUE_CHANNEL_WECHAT) {
            return SendMessageToWX.Req.WXSceneSession
        }

        if (directChannel == VALUE_CHANNEL_WECHAT_FRIEND) {
            return SendMessageToWX.Req.WXSceneTimeline
        }

        return SendMessageToWX.Req.WXSceneSession
    }

    /**
     * Null params or a null activity end the action with an empty-string callback. Otherwise the
     * activity serves as the context for both WeChat and Glide.
     */
    override fun onAction(activity: Activity?, params: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
        params ?: run {
            returnCallback?.call("")
            return
        }
        activity ?: run {
            returnCallback?.call("")
            return
        }

        val style = params.optInt("style")
        val url = params.optString("url")
        val title = params.optString("title")

        val content = params.optString("content")
        val imgUrl = params.optString("imgUrl")
        val directChannel = params.optInt("directChannel")
        doWechatShare(activity, url, title, content, imgUrl, directChannel, returnCallback)
    }
}
