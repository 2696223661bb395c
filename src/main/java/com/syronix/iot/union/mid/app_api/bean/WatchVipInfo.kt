/*
 * Holds two optional audio lists, each null unless it is given.
 */
package com.syronix.iot.union.mid.app_api.bean

data class WatchVipInfo(
        val audiology : List<AudioInfo>? = null,
        val knowledge_audio : List<AudioInfo>? = null)
