/*
 * Holds one app's details as Gson reads them from snake_case JSON keys; every property is nullable
 * and mutable, so an absent key leaves null.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class App (
    @SerializedName("apk_size")
    var apkSize: String?,
    @SerializedName("app_id")
    var appId: Long?,
    @SerializedName("icon")
    var icon: String?,
    @SerializedName("name")
    var name: String?,
    @SerializedName("version")
    var version: String?,
    @SerializedName("package_name")
    var packageName: String?,
    @SerializedName("install_type")
    var installType: Int?,
    @SerializedName("status")
    var status: Int?
)
