/*
 * Gson-mapped Serializable holder for a task list and an updatedAt value; both default to null.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AITeacherTaskData(
    @SerializedName("list")
    val list: List<AITeacherTaskListData>? = null,
    @SerializedName("updatedAt")
    val updatedAt: Long? = null
) : Serializable
