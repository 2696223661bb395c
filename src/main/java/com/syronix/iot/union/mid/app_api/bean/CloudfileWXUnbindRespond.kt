/*
 * Holds a nullable unbindCount taken from an unbind response.
 */
package com.syronix.iot.union.mid.app_api.bean

data class CloudfileWXUnbindRespond(val unbindCount: Int?)
