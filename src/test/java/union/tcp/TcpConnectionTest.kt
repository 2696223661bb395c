package union.tcp

import app.tcp.tls.DefaultTrustManagerProvider
import com.syronix.iot.mid.tcp.TcpManager
import com.syronix.iot.mid.tcp.bean.receive.TcpKickOff
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tcp.client.TcpCenter
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class TcpConnectionTest {

    private val server = FakeTcpServer()
    private val settings = listOf("iot.tcp.host", "iot.tcp.port").associateWith { System.getProperty(it) }

    @After
    fun tearDown() {
        TcpFacade.getManager().enableTcp(false)
        server.close()
        settings.forEach { (k, v) -> if (v == null) System.clearProperty(k) else System.setProperty(k, v) }
        TcpFacade.setTrustManagerProvider(DefaultTrustManagerProvider())
        TcpManager.heartbeatInterval = 30_000
        TcpManager.pongTimeout = 10_000
    }

    private fun connect() {
        TcpCenter.sendQueue.clear()
        System.setProperty("iot.tcp.host", "localhost")
        System.setProperty("iot.tcp.port", server.port.toString())
        TcpFacade.setTrustManagerProvider(server.trust)
            .setValueDelegate { mapOf("TOKEN" to "token-1", "VERSION" to "1.0", "PARENT_ID" to 42)[it] }
            .putValue("UDID", "udid-1")
        startTcp()
    }

    @Test
    fun logsInAfterConnectKeepsTheConnectionWithPingsAndReconnectsWhenPongsStop() {
        TcpManager.heartbeatInterval = 200
        TcpManager.pongTimeout = 1500
        connect()

        assertTrue(server.awaitFrame { it.type == 80 }.body.contains("\"token\":\"token-1\""))
        server.awaitFrame { it.conn == 1 && it.type == 1 }
        server.awaitFrame { server.frames.count { it.conn == 1 && it.type == 1 } >= 3 }
        assertEquals(1, server.connections)
        assertTrue(TcpFacade.getManager().isConnected())

        server.answerPings = false
        server.awaitFrame { it.conn == 2 && it.type == 80 }
    }

    @Test
    fun aBusyServerGetsTwoLoginRetriesThenNoMore() {
        server.loginAnswer = """{"status":0,"error_code":3}"""
        connect()
        server.awaitFrame { server.frames.count { it.type == 80 } == 3 }
        Thread.sleep(500)
        assertEquals(3, server.frames.count { it.type == 80 })
        assertFalse(TcpFacade.getManager().isConnected())
    }

    @Test
    fun aLoginRefusedForAnotherSignInIsAKickOffAndNeitherItNorABadSignatureIsRetried() {
        val kicks = LinkedBlockingQueue<TcpKickOff>()
        TcpFacade.addMessageCallback(this) { if (it is TcpKickOff) kicks += it }
        server.loginAnswer = """{"status":0,"error_code":1,"msg":"signed in elsewhere"}"""
        connect()
        assertEquals(TcpKickOff(1, "signed in elsewhere"), kicks.poll(10, TimeUnit.SECONDS))
        server.loginAnswer = """{"status":0,"error_code":2}"""
        connect()
        server.awaitFrame { server.frames.count { it.type == 80 } == 2 }
        Thread.sleep(500)
        assertEquals(2, server.frames.count { it.type == 80 })
        assertTrue(kicks.isEmpty())
        TcpFacade.removeMessageCallback(this)
    }
}
