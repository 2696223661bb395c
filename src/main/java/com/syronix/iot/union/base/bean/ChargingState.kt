/*
 * Charging states, each carrying a private integer code from 0 to 3.
 */
package com.syronix.iot.union.base.bean

enum class ChargingState(private val value: Int) {
    UnKnown(0),
    Charging(1),
    DisCharging(2),
    Full(3);
}
