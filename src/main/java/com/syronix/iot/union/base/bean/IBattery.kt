/*
 * Battery reading: a level plus its current ChargingState.
 */
package com.syronix.iot.union.base.bean

interface IBattery {
    val level:Int
    val charing:ChargingState
}
