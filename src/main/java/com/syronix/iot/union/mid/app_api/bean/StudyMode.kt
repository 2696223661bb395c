/*
 * Gson-mapped study mode code that can flip between parent and student.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class StudyMode(
        @SerializedName("mode")
        val mode: Int
) {
    companion object {
        const val PARENT_MODE = 1
        const val STUDENT_MODE = 2
    }

    fun opposite(): StudyMode  {
        // Any value besides PARENT_MODE, even an unknown one, yields PARENT_MODE.
        return StudyMode(if (mode == PARENT_MODE) STUDENT_MODE else PARENT_MODE)
    }
}
