package com.syronix.iot.mid.tcp.bean.receive

import com.google.gson.annotations.SerializedName
import com.syronix.iot.mid.tcp.bean.base.TcpRBean

import app.notification.AppNotificationExtra2

/**
 * Only active has no SerializedName. It marks whether this dialog should still be shown once state
 * changes. force is a non-null Boolean, while the rest are nullable.
 */
data class TcpCommonDialog(
    /**
     * @param title 通用弹窗标题
     */
    @SerializedName("title") val title: String?,
    /**
     * @param content 通用弹窗文案
     */
    @SerializedName("content")
    var content: String?,
    /**
     * @param url 点击 OK 按钮后，跳转的路由
     */
    @SerializedName("url")
    val url: String?,
    /**
     * @param okButton OK 按钮的文案
     */
    @SerializedName("okButton")
    val okButton: String?,
    /**
     * @param type 弹窗类型
     */
    @SerializedName("type")
    val type: Int?,
    /**
     * @param force 弹窗是否关闭，true:需要自行关闭；false:可自行跳过关闭，查机立即刷新
     */
    @SerializedName("force")
    val force: Boolean,
    /**
     * @param active 弹窗时需要标记有效，当状态发生变化后，标记为无效，不再弹窗（非后台传入参数）
     */
    var active: Boolean = true,
    /**
     * @param extra 附带数据
     */
    @SerializedName("extra")
    val extra: AppNotificationExtra2? = null,
) : TcpRBean {
    // The screens read the fields under these names.
    val dialogType get() = type
    val messageType get() = type
    val buttonText get() = okButton
    val isLive get() = active
}
