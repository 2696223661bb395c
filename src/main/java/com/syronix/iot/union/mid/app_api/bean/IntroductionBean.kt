/*
 * Holds one introduction entry; all four text fields default to empty strings.
 */
package com.syronix.iot.union.mid.app_api.bean

data class IntroductionBean(
    var icon: String = "",
    var link: String = "",
    var subTitle: String = "",
    var title: String = ""
)
