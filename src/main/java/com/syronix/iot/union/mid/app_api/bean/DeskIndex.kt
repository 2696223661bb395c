/*
 * Groups integer desk states and a memo count; only eyeRemindState is nullable.
 */
package com.syronix.iot.union.mid.app_api.bean

data class DeskIndex(var longSitState: Int, var memoSize: Int, var sitPoseState: Int, var voiceAssisantState: Int, var bookQueryState: Int, var eyeRemindState: Int?)
