/*
 * A Serializable response with a code, a uuid and an optional EnckeyData payload that defaults to
 * null.
 */
package com.syronix.iot.union.mod.player.bean

import java.io.Serializable

data class EnckeyResponse(
    val code: Int = 0,
    val uuid: String = "",
    val data:EnckeyData? = null
) : Serializable
