/*
 * App-list response with PadAppInfo entries, request and log identifiers, and a nullable notice.
 */
package com.syronix.iot.union.mid.app_api.bean

data class AllAppList (
    val total : Int,//应用的总数量
    val logId : String,
    val requestId : String,
    val list : List<PadAppInfo>,
    val notice : String?,
)
