/*
 * A Serializable holder for a single enckey string, which defaults to empty.
 */
package com.syronix.iot.union.mod.player.bean

import java.io.Serializable

data class EnckeyData(
        val enckey: String = ""
) : Serializable
