/*
 * Holds one search history record that Gson fills from JSON, with each property bound to its JSON
 * key through SerializedName rather than to its Kotlin name.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor and any key
 * absent from the JSON stays null or 0; the "content" key is read as a raw string into contentStr,
 * while the "_content" key maps to the structured CorrectSearchHistoryContent object.
 */
data class CorrectSearchHistoryDetail(

    @SerializedName("id")
    val id: Long? = null,

    @SerializedName("deviceId")
    val deviceId: Long? = null,

    @SerializedName("type")
    val type: String? = null,

    @SerializedName("childId")
    val childId: Long? = null,

    @SerializedName("content")
    val contentStr: String? = null,

    @SerializedName("picture")
    val pictureUrl: String? = null,

    @SerializedName("courseId")
    val courseId: Int? = null,

    @SerializedName("isAllowShow")
    var isAllowShow: Int? = null,

    @SerializedName("isApprove")
    var isApprove: Int? = null,

    @SerializedName("_content")
    var content: CorrectSearchHistoryContent? = null,

    @SerializedName("_pictureWidth")
    var pictureWidth: Int = 0,

    @SerializedName("_pictureHeight")
    var pictureHeight: Int = 0,

    @SerializedName("_pictureRotateAngle")
    var pictureRotateAngle: Int = 0,

    @SerializedName("_pictureFinalRotateAngle")
    var pictureFinalRotateAngle: Int = 0

)
