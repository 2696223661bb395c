/*
 * Carries grade-selection data: a grade map, title, colour, show flag and highlight ranges.
 */
package com.syronix.iot.union.mid.app_api.bean

data class GradeSelectionBean(
    val color: String?,
    val gradeMap: Map<String, String>?,
    val isShow: Int?,
    val highlightRanges: List<HighlightRange>?,
    val title: String?
)
