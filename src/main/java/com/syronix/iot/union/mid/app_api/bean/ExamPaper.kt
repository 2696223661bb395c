/*
 * Exam paper record for one course that keeps its question ids in tids and extends SelectableItem.
 */
package com.syronix.iot.union.mid.app_api.bean

import app.model.SelectableItem

data class ExamPaper(
    val course_id: Int,
    val course_name: String,
    val create_at: Long,
    val id: Int,
    val item_num: Int,
    val name: String,
    val tids: List<String>
):SelectableItem()
