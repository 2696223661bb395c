/*
 * Connection state enum whose integer codes 0 to 3 mean DISCONNECTED, CONNECTING, CONNECTED and
 * DISCONNECTING; fromState turns a raw code back into a value.
 */
package com.syronix.iot.mid.gaiable

enum class ConnState private constructor(private val state: Int) {
    DISCONNECTED(0), CONNECTING(
        1
    ),
    CONNECTED(2), DISCONNECTING(
        3
    ),
    UNKNOWN(4);

    companion object {
        fun fromState(state: Int): ConnState {
            when (state) {
                0 -> {
                    return DISCONNECTED
                }
                1 -> {
                    return CONNECTING
                }
                2 -> {
                    return CONNECTED
                }
                3 -> {
                    return DISCONNECTING
                }
            }
            // Any other code, such as -1 or 7 and also UNKNOWN's own 4, yields UNKNOWN instead of
            // throwing.
            return UNKNOWN
        }
    }
}
