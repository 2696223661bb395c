/*
 * Immutable Serializable value for one time segment: start and end time strings plus device,
 * child, app and PadAppConfig context.
 */
package com.syronix.iot.union.mid.app_api.bean

import java.io.Serializable

data class PadSegmentTime(
        val deviceId :Long ,
        val childId :Long ,
        val isAdd :Boolean ,
        val isWeekday:Boolean,
        val title   :String,
        val startTime:String,
        val endTime :String,
        val fromMsg :Int,
        val index :Int,

        val appId:Long,
        val padAppConfig: PadAppConfig

) : Serializable
