/*
 * Holds compile-time constants: a fixed Long device id and an integer corner-rounding value.
 */
package com.syronix.iot.union.mid.saas_api.passport

object Constant {
    const val DEVICE_ID = 166619L
    //圆角角度
    const val ROUND_CONNER_DEGREE = 20
}
