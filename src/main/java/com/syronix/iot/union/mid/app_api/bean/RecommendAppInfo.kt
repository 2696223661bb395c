/*
 * Carries the details of one recommended app, with every field non-null; implementing Serializable
 * lets instances be written and read back through Java object serialization.
 */
package com.syronix.iot.union.mid.app_api.bean

import java.io.Serializable

data class RecommendAppInfo(
    val appId: Long,
    val apkName: String,
    val apkVersion: String,
    val icon: String,
    val size: Long,
    val sizeStr: String,
    val summary: String,
    val name: String,
    val type: Int,
    val publishTime: Long,
    val ctl: Int,
    val isCtlWhite: Int,
    val isGreenApp: Int,
    val supervise: Int,
    val risk: Int,
    val isShowInvalid: Int,
    val appIdThird: Int,
    val versionCodeThird: Int,
    val extraThird: String
) : Serializable
