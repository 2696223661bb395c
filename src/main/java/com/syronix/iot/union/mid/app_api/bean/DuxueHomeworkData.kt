/*
 * Homework summary Gson fills from JSON: an optional AI teacher task, the finished and total
 * counts, and the homework items.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Each field is nullable, so callers must handle any key the response leaves out.
 */
data class DuxueHomeworkData(
    @SerializedName("aiTeacherTask")
    val aiTeacherTask: AITeacherTaskData? = null,
    @SerializedName("finishedCount")
    val finishedCount: Long? = null,
    @SerializedName("list")
    val list: List<DuxueHomeworkListData>? = null,
    @SerializedName("totalCount")
    val totalCount: Long? = null
) : Serializable
