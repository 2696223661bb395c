/*
 * Carries a nullable state and reminder duration; Serializable lets instances pass through Java
 * serialization.
 */
package com.syronix.iot.union.mid.app_api.bean

import java.io.Serializable

data class DeskEyeRemindInfo(var state: Int?,
                             /**
                              * 提醒频率
                              */
                             var duration: Int?): Serializable
