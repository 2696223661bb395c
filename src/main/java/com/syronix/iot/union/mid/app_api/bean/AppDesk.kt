/*
 * Declares an empty AppDesk class and the DeskIntent enum of seven constants.
 */
package com.syronix.iot.union.mid.app_api.bean

class AppDesk
enum class DeskIntent {
    INTENT_SHOW, INTENT_HIDE, INTENT_DETECTOR_STOP, INTENT_DETECTOR_KEEPING_RUNNING, INTENT_DETECTOR_START, INTENT_JUMP, INTENT_RETRY
}
