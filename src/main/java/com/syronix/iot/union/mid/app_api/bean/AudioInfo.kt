/*
 * Immutable holder of an audio item's title, image and album_Id strings.
 */
package com.syronix.iot.union.mid.app_api.bean

data class AudioInfo(
    val title:String,
    val image: String,
    val album_Id : String
)
