package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

/**
 * 设备分类返回数据结构
 * showName: 分组名称
 * showOrder: 排序值(升序)
 * series: 分组类型
 * categoryIconDefault: 一级分组icon-default
 * categoryIconChecked: 一级分组icon-checked
 * models: 二级分组数据列表
 */
data class SeriesInfos(
    @SerializedName("categoryIconChecked")
    val categoryIconChecked: String? = null,
    @SerializedName("categoryIconDefault")
    val categoryIconDefault: String? = null,
    @SerializedName("series")
    val series: String? = null,
    @SerializedName("showName")
    val showName: String? = null,
    @SerializedName("showOrder")
    val showOrder: String? = null,
    @SerializedName("models")
    val models: List<AddDeviceModel>? = null,
)
{}
