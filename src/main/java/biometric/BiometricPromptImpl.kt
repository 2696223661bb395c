/*
 * Wraps the platform BiometricPrompt and reports results through an OnBiometricIdentifyCallback.
 * Construction builds the prompt, then tries to create an Android Keystore signing key and a
 * Signature bound to it. authenticate shows the cryptographic prompt when that Signature exists
 * and the plain prompt otherwise. The callback and CancellationSignal fields are shared by
 * authenticate, the negative-button handler and AuthCallback, so results go to whoever called
 * authenticate last, until cancelAuthenticate clears them.
 */
package biometric

import android.app.Activity
import android.content.DialogInterface
import android.hardware.biometrics.BiometricPrompt
import android.os.Build
import android.os.CancellationSignal
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import androidx.annotation.RequiresApi
import app.common.log.Logger2
import com.syronix.iot.union.fingerpr.base.IBiometricPromptImpl
import com.syronix.iot.union.fingerpr.listener.OnBiometricIdentifyCallback
import com.syronix.iot.union.zoomimagelib2.R
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.PublicKey
import java.security.Signature
import java.security.spec.ECGenParameterSpec

@RequiresApi(Build.VERSION_CODES.P)
class BiometricPromptImpl(private val activity: Activity): IBiometricPromptImpl {

    private val biometricPrompt: BiometricPrompt
    private var callback: OnBiometricIdentifyCallback? = null
    /**
     * Replaced on each authenticate call. Cancelling it dismisses the prompt and runs the listener
     * that reports onCancel.
     */
    private var cancelSignal: CancellationSignal? = null
    /**
     * Non-null only when init created the key and initialised the signature. cancelAuthenticate
     * clears it.
     */
    private var signature: Signature? = null

    init {
        // The negative button runs on the main executor and goes to onUsePasswordClick, not to an
        // error callback.
        biometricPrompt = BiometricPrompt.Builder(activity)
            .setTitle(activity.resources.getString(R.string.biometric_dialog_title))
            .setDescription(activity.resources.getString(R.string.biometric_dialog_subtitle))
            .setSubtitle("")
            .setNegativeButton(activity.resources.getString(R.string.app_dialog_cancel), activity.mainExecutor, { di, i -> onUsePasswordClick(di, i) })
            .build()
        // The key has to exist before initSignature runs, because initSignature reads it back by
        // alias. If creation fails, signature stays null and the plain prompt is used.
        val keyPair = createKeyPair()
        if (keyPair != null) {
            signature = initSignature()
        }
    }

    override fun authenticate(cancel: CancellationSignal, callback: OnBiometricIdentifyCallback) {
        this.callback = callback
        this.cancelSignal = cancel
        // Any cancel of this signal, by the caller or by this class, reaches the callback as
        // onCancel.
        this.cancelSignal?.setOnCancelListener { notifyCancel() }

        // Without a Signature there is no CryptoObject, so a success only means a biometric
        // matched; no key is unlocked.
        if (this.signature == null) {
            // Show a fingerprint dialog that isn't using cryptography
            biometricPrompt.authenticate(this.cancelSignal!!, activity.mainExecutor, AuthCallback())
        } else {
            if (this.signature != null) {
                // Show a fingerprint dialog that use signature be cryptography
                val cryptoObject = BiometricPrompt.CryptoObject(this.signature!!)
                // Wrapping the Signature lets the system authorise the authentication-bound
                // private key for this operation.
                this.biometricPrompt.authenticate(cryptoObject, this.cancelSignal!!, activity.mainExecutor, AuthCallback())
            } else {
                this.callback?.onFailed()
            }
        }
    }

    override fun cancelAuthenticate() {
        // The signal is cancelled before the callback is cleared, so its cancel listener can still
        // reach the callback.
        cancelSignal?.cancel()
        cancelSignal = null
        callback = null
        // Only init sets signature, so any later authenticate on this instance takes the plain,
        // non-crypto path.
        signature = null
    }

    private fun notifyCancel() {
        callback?.onCancel()
    }

    private fun onUsePasswordClick(di: DialogInterface, i: Int) {
        callback?.onUsePassword()
        // Cancelling closes the prompt once the caller has been told to switch to a password.
        cancelSignal?.cancel()
    }

    inner class AuthCallback : BiometricPrompt.AuthenticationCallback() {
        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            super.onAuthenticationSucceeded(result)
            callback?.onSucceeded()
            cancelSignal?.cancel()
        }

        override fun onAuthenticationHelp(helpCode: Int, helpString: CharSequence) {
            super.onAuthenticationHelp(helpCode, helpString)
        }

        override fun onAuthenticationFailed() {
            super.onAuthenticationFailed()
            // This is a single unrecognised attempt. The prompt stays open, so it can fire several
            // times before a success or an error.
            callback?.onFailed()
        }

        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
            super.onAuthenticationError(errorCode, errString)
            // Cancellation errors are dropped because the listener set in authenticate already
            // reports cancellation as onCancel.
            if (errorCode != BiometricPrompt.BIOMETRIC_ERROR_CANCELED) {
                callback?.onError(errorCode, errString.toString())
            }
        }
    }

    /**
     * Generates a signing key pair in the Android Keystore under alias BiometricPromptApi28. The
     * key needs biometric authentication for every use and is invalidated when new biometrics are
     * enrolled. Any exception is logged and gives null.
     */
    private fun createKeyPair(): KeyPair? {
        try {
            val keyPairGenerator = KeyPairGenerator.getInstance(
                "", "AndroidKeyStore")
            val keyGenParameterSpec =  KeyGenParameterSpec.Builder(
                    "BiometricPromptApi28",
                    KeyProperties.PURPOSE_SIGN)
                    .setAlgorithmParameterSpec(ECGenParameterSpec(""))
                    .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA384, KeyProperties.DIGEST_SHA512)
                    // Require the user authentication with a fingerprint to authorize every use
                    // of the private key
                    .setUserAuthenticationRequired(true)
                    // Generated keys will be invalidated if the biometric templates are added more
                    // to user device
                    .setInvalidatedByBiometricEnrollment(true)
            keyPairGenerator.initialize(keyGenParameterSpec.build())
            return keyPairGenerator.generateKeyPair()
        } catch (e: Exception) {
            Logger2.log("generateKeyPair error: ${e.message}");
            return null
        }
    }

    /**
     * Reads back the pair stored under the same alias. It returns null when the alias is absent or
     * when any exception is thrown.
     */
    private fun loadKeyPair(): KeyPair? {
        try {
            val keyStore = KeyStore.getInstance("AndroidKeyStore")
            // The Android Keystore has to be loaded, with no parameters, before its aliases can be
            // queried.
            keyStore.load(null)
            // The public key comes from the alias's certificate. The private key is fetched with a
            // null password.
            if (keyStore.containsAlias("BiometricPromptApi28")) {
                // Get public key
                val publicKey: PublicKey = keyStore.getCertificate("BiometricPromptApi28")
                    .getPublicKey()
                // Get private key
                val privateKey = keyStore.getKey("BiometricPromptApi28", null) as PrivateKey
                // Return a key pair
                return KeyPair(publicKey, privateKey)
            }
            return null
        } catch (e: Exception) {
            Logger2.log("getKeyPair error: ${e.message}");
            return null
        }
    }

    /**
     * Prepares a Signature for signing with the stored private key. It returns null when no key is
     * stored or when initialisation throws.
     */
    private fun initSignature(): Signature? {
        try {
            val keyPair = loadKeyPair()
            if (keyPair != null) {
                val signature = Signature.getInstance("")
                signature.initSign(keyPair.private)
                return signature
            } else {
                return null
            }
        } catch (e: Exception) {
            Logger2.log("initSignature error: ${e.message}");
            return null
        }
    }

}
