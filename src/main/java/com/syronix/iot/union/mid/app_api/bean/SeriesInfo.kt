package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

/**
 * 首页-二级分组返回数据结构
 * show_name: 分组名称
 * show_order: 排序值(升序)
 * series: 分组类型
 */
data class SeriesInfo(
    @SerializedName("series")
    val series: String? = null,
    @SerializedName("show_name")
    val showName: String? = null,
    @SerializedName("show_order")
    val showOrder: String? = null,
) {
}
