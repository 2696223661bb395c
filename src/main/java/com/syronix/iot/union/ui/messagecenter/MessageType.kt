/*
 * Turns a nullable integer message code into one of four message kinds.
 */
package com.syronix.iot.union.ui.messagecenter

enum class MessageType(code: Int) {
    NO_DETAIL(0),
    GO_NEXT(1),
    AUDIO_CALL(2),
    UNKNOWN(-1);

    companion object {
        fun fromCode(code: Int?): MessageType {
            // Repeats the constructor codes by hand, because the enum does not store them; null
            // and unlisted values give UNKNOWN.
            return when (code) {
                0 -> NO_DETAIL
                1 -> GO_NEXT
                2 -> AUDIO_CALL
                else -> UNKNOWN
            }
        }
    }
}
