package com.syronix.iot.union.ui.videocall

import android.app.Application
import android.os.Looper
import app.base.DeviceInfo2
import app.callinfo.Profile
import app.result.ApiServiceFactory
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.mid.app_api.api.AppRemoteDesktopApi
import com.syronix.iot.union.mid.app_api.api.AppRemoteVideoCallApi
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import com.syronix.iot.union.ui.machine.model.MachineRemoteSuperviseViewModel
import iot.config.ServerConfig
import okhttp3.OkHttpClient
import org.junit.Assert.assertTrue
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import standin.StandInSignIn
import union.tcp.TcpFacade
import union.tcp.startTcp
import java.time.Duration

/** The pad call tests' common path: the seed parent signed in on the server stand-in and the long connection, the pad call view model (with [definitions]) in Koin; a dial to the seed's pad and the pad's accept. */
class PadCallSetup(definitions: Module.(PadVideoCallViewModel) -> Unit = {}) {

    val server: StandInServer = StandInServer.shared()
    val app = RuntimeEnvironment.getApplication() as Application
    val vm: PadVideoCallViewModel

    fun <T> api(cls: Class<T>): T = ApiServiceFactory.create(OkHttpClient(), ServerConfig.getIotApiHost(), cls)

    init {
        ApiServiceBuilder.setApplication(app)
        DeviceInfo2.application = app
        val token = StandInSignIn.signIn(server, "13800000000")
        UCache.getCacheForUser().apply { this.token = token; secret = "secret"; userId = 10001L }
        TcpFacade.setValueDelegate { mapOf("TOKEN" to token, "VERSION" to "1.0", "PARENT_ID" to 1)[it] }.putValue("UDID", "udid-1")
        vm = PadVideoCallViewModel(api(AppRemoteVideoCallApi::class.java))
        startKoin {
            androidContext(app)
            modules(module {
                single { vm }
                single { MachineRemoteSuperviseViewModel(api(AppRemoteDesktopApi::class.java)) }
                definitions(vm)
            })
        }
        startTcp()
        assertTrue(server.awaitTcpSignIn(10_000))
    }

    /** Idles the main looper in steps of 200 ms (the call's own delays run on it) until [done]. */
    fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
        }
    }

    /** Dials the seed's pad; answers the session the server gave the apply. */
    fun dial(isVideoCall: Boolean): String {
        vm.callingPartyDial(Profile("kid", null, "pad"), "20001", "SN701", isVideoCall)
        idleUntil { vm.callInfoLiveData.value?.session.orEmpty().isNotEmpty() }
        return vm.callInfoLiveData.value!!.session
    }

    /** The pad accepts the call (sub type 32). */
    fun padAccepts(session: String) {
        server.push(32, """{"applyId":"$session"}""")
        idleUntil { vm.isAnsweredLiveData.value == true }
    }

    fun close() {
        stopKoin()
        TcpFacade.getManager().enableTcp(false)
        UCache.getCacheForUser().run { token = ""; secret = "" }
    }
}
