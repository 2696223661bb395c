/*
 * Holds help tips and state like VoiceAssistantStatus, but non-null and without Gson annotations.
 */
package com.syronix.iot.union.mid.app_api.bean

data class VoiceState(
        var helpTips: List<String>,
        var state: Int
)
