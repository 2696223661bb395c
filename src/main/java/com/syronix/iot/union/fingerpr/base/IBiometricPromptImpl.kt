/*
 * Abstracts one fingerprint prompt: authenticate starts a check that reports to the callback under
 * a cancellation signal, and cancelAuthenticate stops it.
 */
package com.syronix.iot.union.fingerpr.base

import android.os.CancellationSignal
import com.syronix.iot.union.fingerpr.listener.OnBiometricIdentifyCallback

interface IBiometricPromptImpl {

    fun authenticate(cancel: CancellationSignal, callback: OnBiometricIdentifyCallback)

    fun cancelAuthenticate()
}
