package com.syronix.iot.union.busi.settings

import android.os.Looper
import com.syronix.iot.union.busi.settings.ui.battery.BatteryFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    @Test
    fun settingsScreenOpensBatteryPageAndBackReturns() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val fm = activity.supportFragmentManager
        assertTrue(fm.findFragmentById(android.R.id.content) is SettingsFragment)

        activity.findViewById<android.view.View>(R.id.tv_info).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(fm.findFragmentById(android.R.id.content) is BatteryFragment)

        // The battery page went on the back stack, so back shows the settings list again.
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(fm.findFragmentById(android.R.id.content) is SettingsFragment)
    }
}
