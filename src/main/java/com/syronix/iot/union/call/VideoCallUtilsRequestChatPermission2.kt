/*
 * A no-argument function object that returns false on every call.
 */
package com.syronix.iot.union.call

object VideoCallUtilsRequestChatPermission2 : () -> Boolean {
    override fun invoke(): Boolean {
        return false
    }
}
