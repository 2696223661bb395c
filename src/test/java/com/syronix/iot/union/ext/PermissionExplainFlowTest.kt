package com.syronix.iot.union.ext

import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.ui.click2.ClickThrottle
import com.syronix.iot.union.ui.dialog.NormalDialogFragment
import com.syronix.iot.union.zoomimagelib2.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The permission explain dialog runs the request or the refusal; the never-ask-again dialog sends the user to this app's settings. */
@RunWith(RobolectricTestRunner::class)
class PermissionExplainFlowTest {

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    private fun tap(fm: FragmentManager, id: Int) {
        // The dialog buttons share one double-tap window, whose last tap may be from an earlier test's clock.
        ClickThrottle::class.java.getDeclaredField("lastClickNanos").apply { isAccessible = true }
            .setLong(null, System.nanoTime() - 1_000_000_000L)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = fm.fragments.filterIsInstance<NormalDialogFragment>().single()
        dialog.requireView().findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun explainDialogRunsTheRequestOnAllowAndTheRefusalOnCancel() {
        val fragment = Fragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "host").commitNow()
        val calls = mutableListOf<String>()

        showPermissionWithExplainForFragment(fragment, "Camera", "to scan", onRefuse = { calls += "refuse" }) { calls += "request" }
        tap(fragment.childFragmentManager, R.id.tv_right)
        activity.showPermissionWithExplainForActivity("Camera", "to scan", onCancel = { calls += "refuse" }) { calls += "request" }
        tap(activity.supportFragmentManager, R.id.tv_left)

        assertEquals(listOf("request", "refuse"), calls)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun neverAskAgainOpensThisAppsSettingsOrCancels() {
        var cancelled = 0
        activity.showNeverAskAgainDialogForActivity("Camera", "turn it on in settings") { cancelled++ }
        tap(activity.supportFragmentManager, R.id.tv_right)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.action)
        assertEquals(Uri.fromParts("package", activity.packageName, null), intent.data)
        assertEquals(0, cancelled)

        activity.showNeverAskAgainDialogForActivity("Camera", "turn it on in settings") { cancelled++ }
        tap(activity.supportFragmentManager, R.id.tv_left)
        assertEquals(1, cancelled)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun goSettingDialogMarksTheTripBeforeOpeningSettings() {
        val calls = mutableListOf<String>()
        showPermissionNeverAskAgainDialogWithGoSetting(activity, "Storage", "turn it on",
            onShow = { calls += "requested" }, onLeftButtonClick = { calls += "left" }, onRightButtonClick = { calls += "right" })
        tap(activity.supportFragmentManager, R.id.tv_right)
        assertEquals(listOf("requested", "right"), calls)
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }
}
