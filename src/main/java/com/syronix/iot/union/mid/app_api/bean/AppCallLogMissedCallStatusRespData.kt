/*
 * A bare string-to-string map, so the response has no named fields to declare.
 */
package com.syronix.iot.union.mid.app_api.bean

class AppCallLogMissedCallStatusRespData : HashMap<String, String>()
