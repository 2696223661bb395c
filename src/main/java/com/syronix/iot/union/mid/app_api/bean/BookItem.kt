/*
 * Book details, Serializable; only name is nullable and it defaults to an empty string.
 */
package com.syronix.iot.union.mid.app_api.bean

import java.io.Serializable

data class BookItem(
    val name: String?="",
    val coverImgUrl:String,
    val publish:String,
    val author:String
):Serializable
