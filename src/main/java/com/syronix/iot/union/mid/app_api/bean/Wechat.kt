/*
 * Serializable Gson-mapped set of three integer WeChat interception switches, read from snake_case
 * JSON keys.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 微信禁停项
 * @param forbiddenDiscover 朋友圈互动开关
 * @param forbiddenProgram  小程序 1为开启拦截
 * @param forbiddenWeb      浏览器 1为开启拦截
 */
data class Wechat(
    @SerializedName("forbidden_web")
    var forbiddenWeb: Int,
    @SerializedName("forbidden_program")
    var forbiddenProgram: Int,
    @SerializedName("forbidden_discover")
    var forbiddenDiscover: Int
) : Serializable {
    /**
     * Produces the same text a data class generates by default, listing the switches in
     * constructor order.
     */
    override fun toString(): String {
        return "Wechat(forbiddenWeb=$forbiddenWeb, forbiddenProgram=$forbiddenProgram, forbiddenDiscover=$forbiddenDiscover)"
    }
}
