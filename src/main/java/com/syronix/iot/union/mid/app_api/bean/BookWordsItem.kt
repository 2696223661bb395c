/*
 * One word from a book with its meaning, phonetics and example sentences; sort_num, star and word
 * are mutable.
 */
package com.syronix.iot.union.mid.app_api.bean

import java.io.Serializable

data class BookWordsItem (
    val frequency:Int,
    val mean:String,
    val ph:String,
    val ph_en:String,
    var sort_num:Int,
    var star:Int,
    var word:String,
    val sentence:ArrayList<SenTenCeItem>
): Serializable
