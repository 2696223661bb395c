/*
 * Bluetooth on/off state, with OPEN and CLOSE as its only values.
 */
package com.syronix.iot.mid.gaiable

enum class BlueToothState {
    OPEN, CLOSE;
}
