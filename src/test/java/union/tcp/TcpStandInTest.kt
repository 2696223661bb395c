package union.tcp

import standin.StandInSignIn
import agora.AgoraFacade
import agora.AgoraService
import android.app.Application
import android.os.Looper
import app.remote.GeoApi2
import app.result.ApiServiceFactory
import com.syronix.iot.union.busi.settings.SettingsActivity
import com.syronix.iot.mid.tcp.bean.receive.TcpDeviceStatusChanged
import com.syronix.iot.mid.tcp.bean.receive.TcpKickOff
import com.syronix.iot.mod.tcp.TcpMessage
import com.syronix.iot.union.mid.app_api.api.AppCallLogAPI
import com.syronix.iot.union.mid.app_api.api.GeoApi
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import com.syronix.iot.union.repo.service.GeoService
import com.syronix.iot.union.ui.location.GeoViewModel
import iot.config.ServerConfig
import okhttp3.OkHttpClient
import com.syronix.iot.union.ui.audiocall.viewmodel.AudioCallViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import standin.StandInServer
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The long connection against the server stand-in, on the host and port the app's settings name. */
@RunWith(RobolectricTestRunner::class)
class TcpStandInTest {

    private val server = StandInServer.shared()

    private fun <T> api(cls: Class<T>): T = Retrofit.Builder().baseUrl(System.getProperty("iot.api.host")!!)
        .addConverterFactory(GsonConverterFactory.create()).build().create(cls)

    private fun signIn(phone: String): String = StandInSignIn.signIn(server, phone)

    @After
    fun tearDown() = TcpFacade.getManager().enableTcp(false)

    @Test
    fun signsInWithTheTokenThenReceivesPushesAndIsKickedOff() {
        val token = signIn("13800000000")
        val screen = Robolectric.buildActivity(SettingsActivity::class.java).setup().get().apply { observeTcpEvents() }
        val received = LinkedBlockingQueue<TcpMessage>()
        TcpFacade.setValueDelegate { mapOf("TOKEN" to token, "VERSION" to "1.0", "PARENT_ID" to 1)[it] }
            .putValue("UDID", "udid-1")
            .addMessageCallback(this) { received += it }
        startTcp()
        assertTrue(server.awaitTcpSignIn(10_000))

        server.push(1, """{"status":0,"device":3,"offlineReason":2}""")
        assertEquals(TcpDeviceStatusChanged(0, 3, 2), next(received) { it is TcpDeviceStatusChanged })

        server.kickOff(1, "signed in elsewhere")
        assertEquals(TcpKickOff(1, "signed in elsewhere"), next(received) { it is TcpKickOff })
        assertFalse(TcpFacade.getManager().isConnected())
        // the screen that observes the connection handles the kick-off: by default it closes
        repeat(100) { if (!screen.isFinishing) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) } }
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aDeviceCallingRingsInTheAudioCallViewModelWhichTellsTheServerItRings() {
        val token = signIn("13800000000")
        val model = AudioCallViewModel(AgoraFacade(AgoraService(RuntimeEnvironment.getApplication())), api(AppCallLogAPI::class.java))
        TcpFacade.setValueDelegate { mapOf("TOKEN" to token, "VERSION" to "1.0", "PARENT_ID" to 1)[it] }.putValue("UDID", "udid-1")
        startTcp()
        assertTrue(server.awaitTcpSignIn(10_000))

        server.push(2001, """{"type":"apply","session":"s-9","fromId":3,"toId":1,"callType":"audio"}""")
        repeat(100) { if (model.calledStateLiveData.value == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) } }
        assertEquals("incoming", model.calledStateLiveData.value)
        assertEquals(3L, model.getCallInfoLiveData().value?.fromId)
        repeat(100) { if (server.tcpReceived().none { "call_incoming_resp" in it }) Thread.sleep(50) }
        assertTrue(server.tcpReceived().any { "call_incoming_resp" in it && "s-9" in it })
        TcpFacade.removeMessageCallback(model)
        model.resetAllInfoStatic()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aLocationPushForTheWatchOnScreenMovesItsLocation() {
        val token = signIn("13800000000")
        ApiServiceBuilder.setApplication(RuntimeEnvironment.getApplication() as Application)
        val model = GeoViewModel(GeoApi2(GeoService(ApiServiceFactory.create(OkHttpClient(), ServerConfig.getIotApiHost(), GeoApi::class.java))))
        model.setCurrentId(7)
        TcpFacade.setValueDelegate { mapOf("TOKEN" to token, "VERSION" to "1.0", "PARENT_ID" to 1)[it] }.putValue("UDID", "udid-1")
        startTcp()
        assertTrue(server.awaitTcpSignIn(10_000))

        server.push(19, """{"id":8,"latitude":1.0,"longitude":2.0}""")
        server.push(19, """{"id":7,"latitude":31.2,"longitude":121.5,"radius":30.0}""")
        repeat(100) { if (model.geo.value == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) } }
        assertEquals(31.2, model.geo.value!!.latitude, 0.0)
        assertEquals(121.5, model.geo.value!!.longitude, 0.0)
        TcpFacade.removeMessageCallback(model)
    }

    private fun next(queue: LinkedBlockingQueue<TcpMessage>, test: (TcpMessage) -> Boolean): TcpMessage? =
        generateSequence { queue.poll(5, TimeUnit.SECONDS) }.firstOrNull(test)
}
