/*
 * Callback of type () -> Unit passing its held MainActivity to
 * MainActivity.continueAfterIdentityVerifiedEntry on every invocation.
 */
package com.syronix.iot.union.ui

/**
 * 身份验证通过后继续
 */
class ProceedAfterIdentityVerifiedAction(
    private val receiver: MainActivity
) : () -> Unit {
    override fun invoke() {
        MainActivity.continueAfterIdentityVerifiedEntry(receiver)
    }
}
