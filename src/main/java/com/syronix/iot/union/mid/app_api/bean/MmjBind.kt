package com.syronix.iot.union.mid.app_api.bean

/**
 * miaomiao_bind is 1 when bound. miaomiao_url may still be null.
 */
data class MmjBind(
        val miaomiao_bind: Int, // 是否绑定喵喵机 1:绑定 0:未绑定
        var miaomiao_url: String? = "" // 跳转至 喵喵App绑定方式地址
)
