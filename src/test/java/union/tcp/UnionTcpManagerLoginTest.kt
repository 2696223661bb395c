package union.tcp

import com.google.gson.Gson
import com.syronix.iot.mid.tcp.bean.receive.TcpKickOff
import com.syronix.iot.mid.tcp.bean.receive.TcpLoginRes
import com.syronix.iot.mod.tcp.TcpMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tcp.client.TcpCenter
import tcp.packet.TcpPacketV5
import tcp.util.fromPacketData

@RunWith(RobolectricTestRunner::class)
class UnionTcpManagerLoginTest {

    private val manager = UnionTcpManager()
    private val received = mutableListOf<TcpMessage>()

    private fun loginResult(res: TcpLoginRes) =
        manager.processPacket(TcpPacketV5("r", type = 80, msgId = 1, payload = Gson().toJson(res).toByteArray()))

    private fun loginsSent() = TcpCenter.sendQueue.count { fromPacketData(it).type == 80 }

    @Before
    fun setUp() {
        TcpCenter.sendQueue.clear()
        TcpCenter["UDID"] = "udid-1"
        TcpFacade.setValueDelegate { key -> mapOf("TOKEN" to "token-1", "VERSION" to "1.0", "PARENT_ID" to 42)[key] }
        TcpFacade.addMessageCallback(this) { received += it }
    }

    @Test
    fun aServerBusyAnswerRetriesTheLoginTwiceThenStops() {
        repeat(3) { loginResult(TcpLoginRes(status = 0, error_code = 3)) }
        assertEquals(2, loginsSent())
        assertFalse(manager.isConnected())
        assertEquals(5, loginResult(TcpLoginRes(status = 1, max_msg_id = 5)))
        assertTrue(manager.isConnected())
    }

    @Test
    fun errorOneIsForwardedAsAKickOffAndNotRetried() {
        loginResult(TcpLoginRes(status = 0, error_code = 1, msg = "signed in elsewhere"))
        assertEquals(0, loginsSent())
        assertEquals(TcpKickOff(1, "signed in elsewhere"), received.first { it is TcpKickOff })
    }
}
