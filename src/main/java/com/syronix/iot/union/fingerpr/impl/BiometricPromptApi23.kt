/*
 * Shows an in-app dialog and runs a FingerprintManager check behind it, forwarding the system
 * results to one stored OnBiometricIdentifyCallback. authenticate stores the callback and the
 * signal, builds and shows the dialog, then starts the system scan with a crypto object from
 * CryptoHelper. The inner FingerprintAuthCallback receives the system events and translates them
 * for the caller. Cancelling the dialog cancels the signal, while its left button reports
 * onCancel. cancelAuthenticate cancels the signal and drops the callback, so later system events
 * reach nobody.
 */
package com.syronix.iot.union.fingerpr.impl

import android.app.Activity
import android.content.Context
import android.hardware.fingerprint.FingerprintManager
import android.os.Build
import android.os.CancellationSignal
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.shared.lib.core.biometric.CryptoHelper
import app.log.init.Logger.log
import app.dialog.action.LeftBtn
import com.syronix.iot.union.fingerpr.base.IBiometricPromptImpl
import com.syronix.iot.union.fingerpr.listener.OnBiometricIdentifyCallback
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.zoomimagelib2.R

@RequiresApi(Build.VERSION_CODES.M)
class BiometricPromptApi23(private val activity: Activity) : IBiometricPromptImpl {
    /**
     * One instance is shared by every authenticate call and reads the outer fields when each event
     * arrives, so it always reports to the most recently stored callback.
     */
    private val authCallback = FingerprintAuthCallback()

    private var dialogFragment: NewNormalDialogFragment? = null

    private var callback: OnBiometricIdentifyCallback? = null
    private var cancelSignal: CancellationSignal? = null
    private var fingerprintManager: FingerprintManager? = null

    init {
        fingerprintManager = obtainFingerprintManager(activity)
    }

    override fun authenticate(cancel: CancellationSignal, callback: OnBiometricIdentifyCallback) {
        this.callback = callback
        cancelSignal = cancel
        if (null == cancelSignal) {
            cancelSignal = CancellationSignal()
        }

        dialogFragment = NewNormalDialogFragment.Builder().apply {
            setLayoutResId(R.layout.dialog_biometric_fragment_normal)
            setTitleText(activity.getString(R.string.biometric_dialog_title))
            setContentText(activity.getString(R.string.biometric_dialog_subtitle))
            setContentColor(ContextCompat.getColor(activity, R.color.text_color_666666))
            setOutsideCancelable(false)
            setLeftText(activity.getString(R.string.app_dialog_cancel))
            // Dismissing the dialog stops the system scan by cancelling the signal, unless that
            // signal is already cancelled.
            setCancelCallback {
                if (cancelSignal?.isCanceled == false) {
                    cancelSignal?.cancel()
                }
            }
            setClickCallback {
                if (it is LeftBtn) {
                    this@BiometricPromptApi23.callback?.onCancel()
                }
            }
        }.build()

        dialogFragment?.let {
            // The activity must be an AppCompatActivity; otherwise this cast throws before the
            // scan starts.
            it.tryShow(activity as AppCompatActivity)
        }

        // Any exception from building the crypto object or starting the scan is reported as
        // onError with code -1 and the exception message, or an empty string when there is none.
        // The dialog stays on screen in that case.
        try {
            val cryptoHelper = CryptoHelper()
            fingerprintManager?.authenticate(cryptoHelper.createCryptoObject(),
                    cancelSignal, 0, authCallback, null)
        } catch (e: Exception) {
            this.callback?.onError(-1, e.message ?: "")
        }
    }

    /**
     * After this call callback is null, so events from the cancelled scan are ignored by the
     * null-safe calls in FingerprintAuthCallback.
     */
    override fun cancelAuthenticate() {
        cancelSignal?.cancel()
        callback = null
        cancelSignal = null
        fingerprintManager = null
    }

    @Suppress("DEPRECATION")
    inner class FingerprintAuthCallback : FingerprintManager.AuthenticationCallback() {
        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
            super.onAuthenticationError(errorCode, errString)
            log("onAuthenticationError() called with: errorCode = [$errorCode], errString = [$errString]")
            // FINGERPRINT_ERROR_CANCELED is swallowed, so cancelling the signal, whether from the
            // dialog or from cancelAuthenticate, does not reach the caller as an error.
            if (errorCode != FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                callback?.onError(errorCode, "$errString")
            }
        }

        /**
         * The callback runs before the dialog is dismissed. dismissAllowingStateLoss lets the
         * dismissal go through even if the activity's state has already been saved, for example
         * when the activity finishes inside onSucceeded.
         */
        override fun onAuthenticationSucceeded(result: FingerprintManager.AuthenticationResult) {
            super.onAuthenticationSucceeded(result)
            log("onAuthenticationSucceeded: ")
            callback?.onSucceeded()
            dialogFragment?.dismissAllowingStateLoss()
        }

        override fun onAuthenticationFailed() {
            super.onAuthenticationFailed()
            log("onAuthenticationFailed() called")
            callback?.onFailed()
        }

        /**
         * Help events from the sensor are reported as ordinary failures, so the caller counts each
         * one like a finger that did not match.
         */
        override fun onAuthenticationHelp(helpCode: Int, helpString: CharSequence) {
            super.onAuthenticationHelp(helpCode, helpString)
            log("onAuthenticationHelp() called with: helpCode = [$helpCode], helpString = [$helpString]")
            callback?.onFailed()
        }
    }

    /**
     * Asks the system only while no manager is cached, then returns the cached one.
     * getSystemService may return null, in which case the field stays null and the null-safe
     * authenticate call later starts no scan.
     */
    fun obtainFingerprintManager(context: Context): FingerprintManager? {
        if (fingerprintManager == null) {
            context.getSystemService(FingerprintManager::class.java)?.let {
                fingerprintManager = it
            }
        }
        return fingerprintManager
    }
}
