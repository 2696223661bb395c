/*
 * Holds one item's fields; only item_text_color is declared nullable.
 */
package com.syronix.iot.union.mid.app_api.bean

data class InkBookItem (
    val id :Int,
    val name :String,
    val cover_path :String,
    val count :String,
    val type : String,
    val item_text_color : String?
)
