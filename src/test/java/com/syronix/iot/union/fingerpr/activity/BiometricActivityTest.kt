package com.syronix.iot.union.fingerpr.activity

import android.app.Activity
import android.content.Intent
import android.hardware.fingerprint.FingerprintManager
import android.widget.TextView
import com.syronix.iot.union.zoomimagelib2.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowFingerprintManager

/** The fingerprint check screen the pad control and the web biometric action start for a result. */
@RunWith(RobolectricTestRunner::class)
class BiometricActivityTest {

    private fun start(helpText: String? = null, helpLink: String? = null): BiometricActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), BiometricActivity::class.java)
            .putExtra("helpText", helpText).putExtra("helpLink", helpLink)
        return Robolectric.buildActivity(BiometricActivity::class.java, intent).setup().get()
    }

    @Test
    fun withoutFingerprintHardwareItAnswersNotSupported() {
        val screen = start()
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(3, shadowOf(screen).resultIntent.getIntExtra("biometricResult", 0))
    }

    @Test
    fun hardwareWithoutEnrolledFingerAsksToTapAgainAndTheHelpLinkIsHandedBack() {
        val app = RuntimeEnvironment.getApplication()
        Shadow.extract<ShadowFingerprintManager>(app.getSystemService(FingerprintManager::class.java)).setIsHardwareDetected(true)
        val screen = start("cannot use it?", "iotunion://union/help")
        assertFalse(screen.isFinishing)
        screen.findViewById<android.view.View>(R.id.iv_finger).performClick()
        assertEquals(screen.getString(R.string.plz_click_biometric), screen.findViewById<TextView>(R.id.tv_hint).text.toString())

        screen.findViewById<TextView>(R.id.tv_can_not_use).performClick()
        assertTrue(screen.isFinishing)
        assertEquals("iotunion://union/help", shadowOf(screen).resultIntent.getStringExtra("startLink"))
    }
}
