package union.tcp

import com.syronix.iot.mid.tcp.TcpManager
import com.syronix.iot.mid.tcp.bean.receive.TcpDeviceStatusChanged
import com.syronix.iot.mod.tcp.TcpMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class TcpConnectionTest {

    private val server = FakeTcpServer()

    @After
    fun tearDown() {
        TcpFacade.getManager().enableTcp(false)
        server.close()
    }

    @Test
    fun logsInAfterConnectKeepsTheConnectionWithPingsAndReconnectsWhenPongsStop() {
        System.setProperty("tcp.host", "localhost")
        System.setProperty("tcp.port", server.port.toString())
        TcpManager.heartbeatInterval = 200
        TcpManager.pongTimeout = 300
        val pushes = LinkedBlockingQueue<TcpMessage>()
        TcpFacade.setTrustManagerProvider(server.trust)
            .setValueDelegate { mapOf("TOKEN" to "token-1", "VERSION" to "1.0", "PARENT_ID" to 42)[it] }
            .putValue("UDID", "udid-1")
            .addMessageCallback(this) { pushes += it }
        TcpFacade.init(RuntimeEnvironment.getApplication(), null)

        assertTrue(server.awaitFrame { it.type == 80 }.body.contains("\"token\":\"token-1\""))
        server.awaitFrame { it.conn == 1 && it.type == 1 }
        server.awaitFrame { server.frames.count { it.conn == 1 && it.type == 1 } >= 3 }
        assertEquals(1, server.connections)
        assertTrue(TcpFacade.getManager().isConnected())

        server.push(1, """{"status":1,"device":7}""")
        val pushed = generateSequence { pushes.poll(5, TimeUnit.SECONDS) }.first { it is TcpDeviceStatusChanged }
        assertEquals(TcpDeviceStatusChanged(1, 7), pushed)

        server.answerPings = false
        server.awaitFrame { it.conn == 2 && it.type == 80 }
    }
}
