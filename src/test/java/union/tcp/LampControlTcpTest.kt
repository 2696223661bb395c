package union.tcp

import standin.StandInSignIn
import com.syronix.iot.mid.tcp.bean.receive.TcpLampControlResp
import com.syronix.iot.mid.tcp.bean.send.sub.TcpLampControl
import com.syronix.iot.mod.tcp.TcpMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import standin.StandInServer
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** Lamp control on the long connection: the setting goes out as sub type 2 and the lamp's answer comes back as its state. */
@RunWith(RobolectricTestRunner::class)
class LampControlTcpTest {

    private val server = StandInServer.shared()

    private fun <T> api(cls: Class<T>): T = Retrofit.Builder().baseUrl(System.getProperty("iot.api.host")!!)
        .addConverterFactory(GsonConverterFactory.create()).build().create(cls)

    private fun signIn(phone: String): String = StandInSignIn.signIn(server, phone)

    @After
    fun tearDown() = TcpFacade.getManager().enableTcp(false)

    @Test
    fun brightnessGoesOutAndTheLampsAnswerArrivesAsItsState() {
        val token = signIn("13800000000")
        val received = LinkedBlockingQueue<TcpMessage>()
        TcpFacade.setValueDelegate { mapOf("TOKEN" to token, "VERSION" to "1.0", "PARENT_ID" to 1)[it] }
            .putValue("UDID", "udid-1")
            .addMessageCallback(this) { received += it }
        startTcp()
        assertTrue(server.awaitTcpSignIn(10_000))

        TcpFacade.manager.sendLampControl(TcpLampControl(deviceId = 30201, brightness = 70))
        val deadline = System.currentTimeMillis() + 5_000
        fun sent() = server.tcpReceived().map { it.replace("\\", "") }
        while (sent().none { it.contains("\"brightness\":70") } && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertTrue(sent().any { it.contains("\"sub_type\":2") && it.contains("\"brightness\":70") })

        server.push(2, """{"deviceId":30201,"brightness":70,"lightOn":1}""")
        val answer = generateSequence { received.poll(5, TimeUnit.SECONDS) }.firstOrNull { it is TcpLampControlResp } as TcpLampControlResp
        assertEquals(TcpLampControl(30201, 70, lightOn = 1), TcpLampControl.from(answer))
    }
}
