package com.syronix.iot.union.mid.app_api.bean

/**
 *  Memo cell 宽
 */
data class MemoSize(
    var r: Int,
)
