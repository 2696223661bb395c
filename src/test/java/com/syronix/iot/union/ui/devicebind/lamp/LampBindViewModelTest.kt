package com.syronix.iot.union.ui.devicebind.lamp

import android.app.Application
import android.os.Looper
import app.ble.gaia.BleManager
import app.devicebind.wifi.WifiBindState
import app.remote.WifiHelper
import com.syronix.iot.union.ui.devicebind.BleRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.syronix.iot.union.base.BaseApp
import standin.StandInSignIn

/** The lamp's BLE preparation stops at the step that fails: an MTU the lamp leaves at 100 or less, and a lamp bound to another user (its handshake answered "user id does not match"). */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class LampBindViewModelTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    /** Starts the signed-in user's Koin and the BLE manager; each call of the result is a new lamp view model listening to it. */
    private fun lampsPreparing(): () -> LampBindViewModel {
        val app = RuntimeEnvironment.getApplication() as Application
        val koin = startKoin { modules(StandInSignIn.userModule(app)) }.koin
        BleManager.init(app)
        return { LampBindViewModel(BleRepository(), koin.get(), WifiHelper(app)).apply { registerBleListener() } }
    }

    @Test
    fun aSmallMtuOrAnotherUsersLampEndsThePreparationAtThatStep() {
        val preparing = lampsPreparing()
        val gaia = BleManager.getGaiaManager()

        val small = preparing()
        gaia.onGattMessage(10, 100)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(WifiBindState.Prepare4Wifi(State.SetMtu, false, 100), small.observeResult().value)

        val otherUsers = preparing()
        gaia.onGattMessage(10, 244)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(WifiBindState.Prepare4Wifi(State.SetMtu, true, 244), otherUsers.observeResult().value)
        gaia.parseGaiaPacket(byteArrayOf(0, 10, 0xD0.toByte(), 0x01, 8))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(WifiBindState.Prepare4Wifi(State.HandShake, false, 1), otherUsers.observeResult().value)
    }

    @Test
    fun aLampThatSupportsTheRequestedMtuGoesOnWithThatMtu() {
        val lamp = lampsPreparing()()
        val gaia = BleManager.getGaiaManager()

        gaia.handler.sendEmptyMessage(4)
        shadowOf(gaia.handler.looper).idle()
        gaia.onGattMessage(9, true)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(WifiBindState.Prepare4Wifi(State.SetMtu, true, 244), lamp.observeResult().value)
    }
}
