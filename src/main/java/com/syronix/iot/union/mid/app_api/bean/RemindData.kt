/*
 * Reminder details; soundSwitch has no default, so every constructor call must pass it, even as
 * null.
 */
package com.syronix.iot.union.mid.app_api.bean

data class RemindData(

	val createAt: Long? = null,

	val days: List<Int>? = null,

	val daysDisplay: String? = null,

	val memoId: String? = null,

	val name: String? = null,

	val soundSwitch: Int?,

	val time: String? = null
)
