package com.syronix.iot.union.mid.app_api.bean

/**
 * Holds a start and end position, as listed in GradeSelectionBean.highlightRanges.
 */
data class HighlightRange(
    val start: Int,
    val end: Int
)
