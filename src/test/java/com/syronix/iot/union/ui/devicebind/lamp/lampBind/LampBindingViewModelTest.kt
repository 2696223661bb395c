package com.syronix.iot.union.ui.devicebind.lamp.lampBind

import android.app.Application
import app.ble.gaia.BleManager
import app.common.network.CommonParams2
import app.devicebind.wifi.WifiBindState
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.di.mainModule
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import com.syronix.iot.union.ui.devicebind.lamp.State
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.SignedInTest
import standin.StandInSignIn
import standin.StandInSignIn.idleUntil

/** A lamp that another parent has bound is not bound again: the check answers that parent's phone, and the binding page shows it (code 1). */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class LampBindingViewModelTest : SignedInTest() {
    @Test
    fun aLampAnotherParentBoundAnswersThatParentsPhone() {
        val app = RuntimeEnvironment.getApplication() as Application
        val owner = StandInSignIn.signIn(server, "13800000162")
        OkHttpClient().newCall(Request.Builder().url(System.getProperty("iot.api.host") + "iot-server/api/app/bind/bluetooth/confirm?token=$owner")
            .post(FormBody.Builder().add("btcode", "sig").add("cid", "1").add("sn", "Z01AB2345CD202402L").build()).build()).execute().close()
        UCache.getCacheForUser().apply { token = StandInSignIn.signIn(server, "13800000163"); secret = "secret" }
        val koin = startKoin { androidContext(app); modules(mainModule) }.koin
        ApiServiceBuilder.setApplication(app)
        CommonParams2.init({ "1.0.0" }, { UCache.getCacheForUser().token }, { UCache.getCacheForUser().secret }, { "15" }, { false }, { "adid" })
        BleManager.init(app)

        val binding = koin.get<LampBindingViewModel>()
        binding.checkInit("sig", "1.2.3", "Z01AB2345CD202402L")
        binding.tryBindUser(Child(childId = 7L))
        idleUntil { binding.stateLiveData.value is WifiBindState.DeviceBind }
        assertEquals(WifiBindState.DeviceBind(State.DeviceBindCheck, false, 1, "13800000162"), binding.stateLiveData.value)
    }
}
