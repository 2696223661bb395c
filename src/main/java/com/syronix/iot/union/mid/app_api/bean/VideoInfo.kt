/*
 * Pairs a video's image string with its url, both non-null.
 */
package com.syronix.iot.union.mid.app_api.bean

data class VideoInfo(
    val image:String,
    val url:String
)
