/*
 * Declares an empty class with no properties or methods, so each instance carries no data.
 */
package com.syronix.iot.union.mid.app_api.bean

class AppCallLogMissedCallStatusDoneRespData
