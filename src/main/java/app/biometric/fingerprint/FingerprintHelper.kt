/*
 * Checks whether fingerprint login can be used on this device and opens the system screen where
 * fingerprints are enrolled. Support means Android 6 or later with fingerprint hardware.
 * Availability means a secure lock screen plus at least one enrolled fingerprint, both read
 * through the deprecated FingerprintManager and KeyguardManager. Opening settings maps the device
 * brand to a known settings activity. It falls back to the general security settings when no brand
 * matches or the launch throws.
 */
package app.biometric.fingerprint

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.app.KeyguardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.hardware.fingerprint.FingerprintManager
import android.os.Build
import android.provider.Settings
import app.base.DeviceInfo2

object FingerprintHelper {

    // true when the given brand name contains the device brand (case-insensitive)
    private fun isBrand(brand: String): Boolean {
        return brand.uppercase().contains(DeviceInfo2.getBrand()?.uppercase() ?: "")
    }

    /**
     * Computed again on every read from the current device brand, so it can be null.
     */
    val biometricSettingComponent: ComponentName?
        get() = getFingerprintSettingsComponent()

    private fun getFingerprintSettingsComponent(): ComponentName? {
        var packageName = "com.android.settings"
        val settingsName: String
        // Brands are checked in this order and the first match wins. An unmatched brand leaves
        // both names empty, which makes the method return null.
        when {
            isBrand("sony") -> settingsName = "com.android.settings.Settings\$FingerprintEnrollSuggestionActivity"
            isBrand("oppo") || isBrand("realme") -> settingsName = "com.coloros.settings.feature.fingerprint.ColorFingerprintSettings"
            isBrand("huawei") || isBrand("honor") -> settingsName = "com.android.settings.fingerprint.FingerprintSettingsActivity"
            isBrand("xiaomi") || isBrand("Redmi") -> settingsName = "com.android.settings.NewFingerprintActivity"
            isBrand("vivo") || isBrand("iQOO") -> settingsName = "com.android.settings.Settings\$FingerpintAndFaceSettingsActivity"
            isBrand("OnePlus") -> settingsName = "com.android.settings.biometrics.fingerprint.FingerprintEnrollIntroduction"
            isBrand("samsung") -> settingsName = "com.samsung.android.settings.biometrics.BiometricsDisclaimerActivity"
            isBrand("meizu") -> settingsName = "com.android.settings.Settings\$SecurityDashboardActivity"
            else -> {
                packageName = ""
                settingsName = ""
            }
        }
        if (packageName.isEmpty() || settingsName.isEmpty()) {
            return null
        }
        return ComponentName(packageName, settingsName)
    }

    fun isMarshmallowOrLater(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
    }

    @Suppress("DEPRECATION")
    @TargetApi(Build.VERSION_CODES.M)
    private fun Activity.hasEnrolledFingerprints2(): Boolean {
        // The version check runs first, so FingerprintManager, added in API 23, is only looked up
        // on Android 6 and later. A missing service counts as no enrolled fingerprints.
        return isMarshmallowOrLater() && getSystemService(FingerprintManager::class.java)?.hasEnrolledFingerprints() == true
    }

    fun isPieOrLater(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
    }

    fun isFingerprintAvailable(activity: Activity): Boolean {
        return activity.isKeyguardSecure2() && activity.hasEnrolledFingerprints2()
    }

    fun isFingerprintSupported(activity: Activity): Boolean {
        return isMarshmallowOrLater() && activity.isHardwareDetected()
    }

    @Suppress("DEPRECATION")
    @TargetApi(Build.VERSION_CODES.M)
    private fun Activity.isHardwareDetected(): Boolean {
        return isMarshmallowOrLater() && getSystemService(FingerprintManager::class.java)?.isHardwareDetected == true
    }

    @Suppress("DEPRECATION")
    @TargetApi(Build.VERSION_CODES.M)
    private fun Activity.isKeyguardSecure2(): Boolean {
        return (getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).isKeyguardSecure
    }

    /**
     * 跳转到对应手机系统的指纹设置界面
     */
    @SuppressLint("QueryPermissionsNeeded")
    fun openFingerprintSettings(context: Context) {
        // Every intent gets NEW_TASK, so the context need not be an Activity. Any exception from
        // starting the brand activity, such as it not existing on this build, drops to the
        // security settings screen.
        try {
            val component: ComponentName? = getFingerprintSettingsComponent()
            if (component == null) {
                context.startActivity(Intent(Settings.ACTION_SECURITY_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                return
            }
            context.startActivity(Intent().apply {
                action = Intent.ACTION_VIEW
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                this.component = component
            })
        } catch (e: Exception) {
            context.startActivity(Intent(Settings.ACTION_SECURITY_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

}
