/*
 * Immutable record of an upload task's startTimestamp, durationTime and hasPaused.
 */
package com.baidu.netdisk.upload

data class UploadTaskTrace(
    val startTimestamp: Long,
    val durationTime: Long,
    val hasPaused: Int
)
