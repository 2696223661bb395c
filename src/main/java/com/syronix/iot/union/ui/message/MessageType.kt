/*
 * Message kinds keyed by an integer code; fromValue maps 0, 1 and 2 to their constants and
 * anything else, including null, to UNKNOWN.
 */
package com.syronix.iot.union.ui.message

/**
 * 消息module
 */
enum class MessageType(val value: Int) {
    NO_DETAIL(0),
    GO_NEXT(1),
    AUDIO_CALL(2),

    UNKNOWN(-1);

    companion object {
        fun fromValue(value: Int?): MessageType {
            return when (value) {
                NO_DETAIL.value -> NO_DETAIL
                GO_NEXT.value -> GO_NEXT
                AUDIO_CALL.value -> AUDIO_CALL
                else -> UNKNOWN
            }
        }


    }

}
