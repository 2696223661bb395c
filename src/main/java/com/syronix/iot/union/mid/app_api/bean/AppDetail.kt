/*
 * Holds one app's details as Gson reads them from a JSON object, mapping snake_case keys such as
 * apk_size and package_name onto camelCase properties.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable var with no default, so any key missing from the JSON stays null;
 * size, times and versions arrive as strings, while app_id is a Long and status and type are Ints.
 */
data class AppDetail(@SerializedName("apk") var apk: String?,
                     @SerializedName("apk_size") var apkSize: String?,
                     @SerializedName("app_id") var appId: Long?,
                     @SerializedName("create_time") var createTime: String?,
                     @SerializedName("desc") var desc: String?,
                     @SerializedName("developer") var developer: String?,
                     @SerializedName("icon") var icon: String?,
                     @SerializedName("introduction") var introduction: String?,
                     @SerializedName("name") var name: String?,
                     @SerializedName("package_name") var packageName: String?,
                     @SerializedName("preview") var preview: String?,
                     @SerializedName("status") var status: Int?,
                     @SerializedName("type") var type: Int?,
                     @SerializedName("version") var version: String?,
                     @SerializedName("version_desc") var versionDesc: String?)
