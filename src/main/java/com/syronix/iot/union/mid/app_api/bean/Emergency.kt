/*
 * Wraps a single EmergencyResult in a mutable emergency property.
 */
package com.syronix.iot.union.mid.app_api.bean

data class Emergency(var emergency: EmergencyResult)
