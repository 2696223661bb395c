/*
 * Holds two mutable, nullable string fields that default to null.
 */
package com.syronix.iot.union.mid.app_api.bean

data class PicSearchData(
    var haveUpdate: String? = null,
    var haveWeeklyReport: String? = null
)
