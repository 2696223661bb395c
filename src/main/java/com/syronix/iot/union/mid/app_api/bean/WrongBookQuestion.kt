/*
 * Carries one wrong-book question decoded by Gson from snake_case JSON keys.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

/**
 * Gson skips the transient date and showDate, leaving them empty and false; courseId reads the
 * JSON key course.
 */
data class WrongBookQuestion(
    @SerializedName("child_id")
    val childId: Long? = null,
    @SerializedName("created_at")
    val createdAt: Long? = null,
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("tid")
    val tid: String? = null,
    @SerializedName("pic_url")
    val picUrl: String? = null,
    @SerializedName("course")
    var courseId: Int? = null,
    @SerializedName("answer_type")
    val answerType: Int? = null,
    @Transient
    var date: String = "",
    @Transient
    var showDate: Boolean = false
)
