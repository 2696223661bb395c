/*
 * Groups exam papers, per-course counts and sync values, and only examPapers can be reassigned.
 */
package com.syronix.iot.union.mid.app_api.bean

data class WrongBookIndexData(
    var examPapers: MutableList<ExamPaper>,
    val wrongBookCount: MutableList<WrongBookCount>,
    val syncMiaomiao: Int,
    val syncCount: SyncCount,
)
