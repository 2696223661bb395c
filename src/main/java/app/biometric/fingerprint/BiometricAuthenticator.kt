/*
 * Wraps one fingerprint prompt chosen by OS level: BiometricPromptImpl on Android 9 and up,
 * BiometricPromptApi23 on 6 to 8, and none below 6, where authenticate does nothing.
 * cancelAuthentication drops the prompt, so this instance never authenticates again afterwards and
 * a new one is needed.
 */
package app.biometric.fingerprint

import android.app.Activity
import android.os.CancellationSignal
import biometric.BiometricPromptImpl
import com.syronix.iot.union.fingerpr.base.IBiometricPromptImpl
import com.syronix.iot.union.fingerpr.impl.BiometricPromptApi23
import com.syronix.iot.union.fingerpr.listener.OnBiometricIdentifyCallback

class BiometricAuthenticator(activity: Activity) {

    private var promptImpl: IBiometricPromptImpl? = if (FingerprintHelper.isPieOrLater()) {
        BiometricPromptImpl(activity)
    } else if (FingerprintHelper.isMarshmallowOrLater()) {
        BiometricPromptApi23(activity)
    } else {
        null
    }

    fun authenticate(callback: OnBiometricIdentifyCallback) {
        promptImpl?.authenticate(CancellationSignal(), callback)
    }

    fun cancelAuthentication() {
        promptImpl?.cancelAuthenticate()
        promptImpl = null
    }

    companion object Factory {
        fun create(activity: Activity): BiometricAuthenticator {
            return BiometricAuthenticator(activity)
        }
    }
}
