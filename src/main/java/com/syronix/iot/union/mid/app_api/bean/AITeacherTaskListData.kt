/*
 * Gson-mapped Serializable record for one task entry, with correct and total counts, a status code
 * and label, a subject code, name and icon, and an AppSchemaData.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every field is nullable and defaults to null, so JSON that leaves out a key still maps; check
 * correctCount and totalCount for null before comparing them.
 */
data class AITeacherTaskListData(
    @SerializedName("appSchema")
    val appSchema: AppSchemaData? = null,
    @SerializedName("correctCount")
    val correctCount: Int? = null,
    @SerializedName("homeworkId")
    val homeworkId: Long? = null,
    @SerializedName("status")
    val status: Int? = null,
    @SerializedName("statusName")
    val statusName: String? = null,
    @SerializedName("subject")
    val subject: Int? = null,
    @SerializedName("subjectIcon")
    val subjectIcon: String? = null,
    @SerializedName("subjectName")
    val subjectName: String? = null,
    @SerializedName("totalCount")
    val totalCount: Int? = null
) : Serializable
