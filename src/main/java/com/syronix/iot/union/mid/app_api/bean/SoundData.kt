/*
 * Read-only id, name and url, each defaulting to null when omitted.
 */
package com.syronix.iot.union.mid.app_api.bean

data class SoundData(
    val id: String? = null,
    val name: String? = null,
    val url: String? = null
)
