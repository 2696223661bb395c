/*
 * Serializable category record; only selected can be reassigned after construction.
 */
package com.syronix.iot.union.mid.app_api.bean

import java.io.Serializable

data class CategoryItem(
    val id: Int,
    val name: String,
    val type: Int,
    val count: Int,
    var selected: Boolean
) : Serializable
