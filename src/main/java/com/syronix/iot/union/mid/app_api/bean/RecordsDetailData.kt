/*
 * Groups RecordsChildItem entries with aggregate values; no field has a default, so every field
 * must be passed.
 */
package com.syronix.iot.union.mid.app_api.bean

data class RecordsDetailData(
  var avg_count: String,
  var sum_count: Int?,
  var sum_duration: Int,
  var data: ArrayList<RecordsChildItem>?
)
