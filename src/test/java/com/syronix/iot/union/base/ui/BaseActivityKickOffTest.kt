package com.syronix.iot.union.base.ui

import android.os.Looper
import com.syronix.iot.mid.tcp.bean.receive.TcpKickOff
import com.syronix.iot.union.busi.settings.SettingsActivity
import liveeventbus.api.EventBus
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BaseActivityKickOffTest {

    @Test
    fun theKickOffHandledByTheObservingScreenClosesTheOtherScreensOnly() {
        val observing = Robolectric.buildActivity(SettingsActivity::class.java).setup().get().apply { observeTcpEvents() }
        val other = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()

        // what the observing screen posts once it has taken the user to sign in again
        EventBus.getTyped(TcpKickOff::class.java.simpleName, TcpKickOff::class.java).post(TcpKickOff(showDialog = false))
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(other.isFinishing)
        assertFalse(observing.isFinishing)
    }
}
