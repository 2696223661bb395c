/*
 * Runs a fingerprint check on its own screen and reports the outcome to the launching activity
 * through setResult, either as a "biometricResult" code or as help-link data. onCreate reads the
 * help extras, starts an attempt at once and wires up the fingerprint icon, the title bar and the
 * help text. Each tap on the icon starts a fresh attempt through startAuthenticate. That method
 * finishes at once when fingerprints are unsupported, runs an authenticator when they are usable,
 * and otherwise points the user to system settings. The current authenticator is cancelled on
 * destroy and on kick-off.
 */
package com.syronix.iot.union.fingerpr.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.biometric.fingerprint.BiometricAuthenticator
import app.biometric.fingerprint.FingerprintHelper
import app.dialog.action.LeftBtn
import app.dialog.action.RightBtn
import app.ui.util2.showLongToast
import app.ui.util2.showShortToast
import app.ui.util2.showToast
import com.syronix.design.title.CommonTitleBar
import com.syronix.iot.union.base.ui.BaseActivity
import com.syronix.iot.union.fingerpr.listener.OnBiometricIdentifyCallback
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.zoomimagelib2.R

class BiometricActivity : BaseActivity() {

    /**
     * Holds the authenticator of the latest attempt. It is replaced on each startAuthenticate and
     * cancelled before replacement, after the third failure, on destroy and on kick-off.
     */
    private var biometricPrompt: BiometricAuthenticator? = null

    private var hintView: TextView? = null

    /**
     * Counts failed matches across all attempts made in this activity instance. Only a success
     * resets it, so a tap on the icon does not grant three fresh tries.
     */
    private var failCount: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_biometric)

        // All three extras are optional: a missing helpText hides the help view, and a missing
        // helpLink makes the help view ignore clicks.
        val helpText = intent.getStringExtra("helpText")
        val helpLink = intent.getStringExtra("helpLink")
        val isMachineDetail = intent.getBooleanExtra("isMachineDetail", false)

        startAuthenticate()

        hintView = findViewById(R.id.tv_hint)

        findViewById<ImageView>(R.id.iv_finger).setOnClickListener {
            onFingerprintIconClick(it)
        }

        findViewById<CommonTitleBar>(com.baidu.device.R.id.title_bar).setTitleBarClickListener { v, action ->
            onTitleBarAction(v, action)
        }

        val canNotUseView = findViewById<TextView>(R.id.tv_can_not_use)
        if (!TextUtils.isEmpty(helpText)) {
            canNotUseView.visibility = View.VISIBLE
            canNotUseView.text = helpText
            canNotUseView.setOnClickListener { onHelpClick(helpLink, isMachineDetail, it) }
        } else {
            canNotUseView.visibility = View.GONE
        }
    }

    private fun onFingerprintIconClick(view: View) {
        startAuthenticate()
    }

    /**
     * Only action id 81 is handled: it reports result 3 and then runs the normal back handling.
     * Every other title bar action is ignored.
     */
    private fun onTitleBarAction(v: View?, id: Int) {
        when (id) {
            81 -> {
                finishWithResult(3)
                onBackPressed()
            }
        }
    }

    /**
     * Returns RESULT_OK without a "biometricResult" extra, so the caller tells this case apart by
     * its extras. With isMachineDetail the caller gets only that flag and the link is dropped;
     * otherwise it gets the link under "startLink". A null link makes the click do nothing.
     */
    private fun onHelpClick(startLink: String?, isMachineDetail: Boolean, view: View) {
        startLink?.let {
            val intent = Intent()
            if (isMachineDetail) {
                intent.putExtra("isMachineDetail", true)
            } else {
                intent.putExtra("startLink", it)
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    // result: 1 succeeded, 2 too many failed attempts, 3 quit or not supported
    private fun finishWithResult(result: Int) {
        // The result code is always RESULT_OK; the outcome is carried only in the
        // "biometricResult" extra.
        val intent = Intent()
        intent.putExtra("biometricResult", result)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun startAuthenticate() {
        // Without fingerprint support the screen closes at once with result 3, before any
        // authenticator is created.
        if (!FingerprintHelper.isFingerprintSupported(this)) {
            finishWithResult(3)
            return
        }

        if (FingerprintHelper.isFingerprintAvailable(this)) {
            // The previous authenticator is cancelled before the field is overwritten, because
            // once replaced it can no longer be reached by onDestroy or finishOnKickOff.
            biometricPrompt?.cancelAuthentication()
            biometricPrompt = BiometricAuthenticator.Factory.create(this)
            biometricPrompt?.authenticate(object : OnBiometricIdentifyCallback {
                override fun onSucceeded() {
                    failCount = 0
                    finishWithResult(1)
                }

                // Example: the first and second failures show a toast, set failCount to 1 and then
                // 2, and restore the tap hint. The third failure makes failCount 3, cancels the
                // authenticator and finishes with result 2.
                override fun onFailed() {
                    this@BiometricActivity.showToast(getString(R.string.biometric_error))
                    failCount++
                    if (failCount >= 3) {
                        biometricPrompt?.cancelAuthentication()
                        finishWithResult(2)
                    } else {
                        hintView?.text = getString(R.string.plz_click_biometric)
                    }
                }

                // Errors, cancellation and a password request leave the screen open with the tap
                // hint, so the user retries through the icon. None of them changes failCount.
                override fun onError(code: Int, reason: String) {
                    this@BiometricActivity.showShortToast(reason)
                    hintView?.text = getString(R.string.plz_click_biometric)
                }

                override fun onUsePassword() {
                    hintView?.text = getString(R.string.plz_click_biometric)
                }

                override fun onCancel() {
                    hintView?.text = getString(R.string.plz_click_biometric)
                }
            })

        } else {
            // Fingerprints are supported but not available, so the user is pointed to settings. A
            // toast is shown when no settings component is known or when it resolves to no
            // activity; otherwise a dialog is shown.
            hintView?.text = getString(R.string.plz_click_biometric)
            val settingComponent = FingerprintHelper.biometricSettingComponent
            if (settingComponent == null) {
                this@BiometricActivity.showLongToast(R.string.biometric_go_to_setting_open)
            } else {
                val settingIntent = Intent()
                settingIntent.component = settingComponent
                if (packageManager.resolveActivity(settingIntent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
                    this@BiometricActivity.showLongToast(R.string.biometric_go_to_setting_open)
                } else {
                    // 生物识别界面添加启用生物识别按钮
                    NewNormalDialogFragment.Builder().apply {
                        setTitleText(getString(R.string.open_biometric))
                        setContentText(getString(R.string.open_biometric_can_not_need_input_pwd))
                        setContentColor(ContextCompat.getColor(this@BiometricActivity, R.color.text_color_666666))
                        setLeftText(getString(R.string.app_dialog_cancel))
                        setRightText(getString(R.string.go_to_open))
                        setOutsideCancelable(false)
                        setRightBackgroundRes(R.drawable.btn_bg_fd5c1e)
                        // The right button opens fingerprint settings and keeps this screen open.
                        // The left button finishes without calling setResult, which Android
                        // reports to the caller as RESULT_CANCELED with no data.
                        setClickCallback {
                            if (it is RightBtn) {
                                FingerprintHelper.openFingerprintSettings(this@BiometricActivity)
                            }
                            if (it is LeftBtn) {
                                finish()
                            }
                        }
                    }.build().tryShow(this)
                }
            }
        }
    }

    /**
     * Cancels any running attempt when the screen goes away, whether it finished with a result or
     * was closed in some other way.
     */
    override fun onDestroy() {
        super.onDestroy()
        biometricPrompt?.cancelAuthentication()
    }

    /**
     * Cancels the running attempt before the base class handles the kick-off.
     */
    override fun finishOnKickOff() {
        biometricPrompt?.cancelAuthentication()
        super.finishOnKickOff()
    }

}
