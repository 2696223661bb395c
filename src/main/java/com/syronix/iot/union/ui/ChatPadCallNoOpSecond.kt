/*
 * Zero-argument callback whose invoke does nothing, for any slot that needs a () -> Unit.
 */
package com.syronix.iot.union.ui

class ChatPadCallNoOpSecond : () -> Unit {
    override fun invoke() {
    }
}
