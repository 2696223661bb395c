/*
 * Mutable holder for one record entry; every field has a default.
 */
package com.syronix.iot.union.mid.app_api.bean

data class RecordsChildItem(
  var count: String? = "",
  var duration: Int = 0,
  var sport_type: String? = "",
  var start_time: String? = "",
  var type: String? = ""
)
