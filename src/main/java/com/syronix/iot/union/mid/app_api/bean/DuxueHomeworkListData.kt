/*
 * Holds one homework entry as read by Gson. Every field is nullable and defaults to null, and the
 * class is Serializable so it can be passed around whole. getDisplayTitle is its only logic: it
 * builds a title from the subject name, the type name and, for one task type, the name nested
 * inside padContent.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DuxueHomeworkListData(
    @SerializedName("childEndTime") val childEndTime: Long? = null,
    @SerializedName("childStartTime") val childStartTime: Long? = null,
    @SerializedName("content") val content: String? = null,
    @SerializedName("createType") val createType: Long? = null,
    @SerializedName("createTypeName") val createTypeName: String? = null,
    @SerializedName("flowerCount") val flowerCount: Int? = null,
    @SerializedName("focusScore") val focusScore: Int? = null,
    @SerializedName("homeworkId") val homeworkId: Long? = null,
    @SerializedName("padContent") val padContent: PadHomeworkContentData? = null,
    @SerializedName("rewardStatus") val rewardStatus: Int? = null,
    @SerializedName("rewardStatusName") val rewardStatusName: String? = null,
    @SerializedName("status") val status: Int? = null,
    @SerializedName("statusName") val statusName: String? = null,
    @SerializedName("subject") val subject: Long? = null,
    @SerializedName("subjectName") val subjectName: String? = null,
    @SerializedName("timeCost") val timeCost: Long? = null,
    @SerializedName("type") val type: Long? = null,
    @SerializedName("typeName") val typeName: String? = null,
    @SerializedName("taskType") val taskType: Int? = null,
    @SerializedName("taskTypeName") val taskTypeName: String? = null,
) : Serializable {

    companion object {
        private const val PAD_HOMEWORK_TASK_TYPE = 2
        private const val TITLE_SEPARATOR = "-"
    }

    fun getDisplayTitle(): String {
        // padTitle is non-null only when taskType equals PAD_HOMEWORK_TASK_TYPE and the nested
        // name exists and is not blank. A name made only of whitespace is dropped just like a
        // missing one.
        val padTitle = when {
            taskType == PAD_HOMEWORK_TASK_TYPE -> padContent?.baseContent?.subjectAndType?.name
                ?.takeIf { it.isNotBlank() }
            else -> null
        }

        // Null names become empty text, so the result is never null but may be empty. Example:
        // subjectName "Math", typeName "Drill", taskType 2 and pad name "Unit 3" give
        // "MathDrill-Unit 3"; with taskType 1 the same data gives "MathDrill".
        return buildString {
            append(subjectName.orEmpty())
            append(typeName.orEmpty())
            if (!padTitle.isNullOrEmpty()) {
                append(TITLE_SEPARATOR)
                append(padTitle)
            }
        }
    }
}
