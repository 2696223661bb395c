/*
 * Describes an introduction video; all fields default to empty strings, including duration.
 */
package com.syronix.iot.union.mid.app_api.bean

data class IntroductionVideoBean(
    var duration: String = "",
    var title: String = "",
    var video: String = "",
    var cover: String = ""
)
