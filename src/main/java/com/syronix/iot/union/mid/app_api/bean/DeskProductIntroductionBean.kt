/*
 * Holds optional introduction and video lists, both null when not given.
 */
package com.syronix.iot.union.mid.app_api.bean

data class DeskProductIntroductionBean(var introductions: List<IntroductionBean>? = null,var videos: List<IntroductionVideoBean>? = null)
