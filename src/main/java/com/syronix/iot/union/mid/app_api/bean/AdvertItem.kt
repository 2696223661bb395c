/*
 * Every property has a default, so AdvertItem() yields an empty item, and the icon fields may also
 * hold null.
 */
package com.syronix.iot.union.mid.app_api.bean

open class AdvertItem (

    var icon: String? = "",

    var iconExt: String? = "",

    var iconExtUrl:String? = "",

    var linkAddr: String = "",


    val name: String = "",


    //大广告位 资源编码
    val code: String = "",
    //大广告位 auto-tracker
    val tracker:String = "",

    var isItemHor:Boolean = false
)
