package tcp.dispatch

import app.tcp.adapter.TcpAdapter
import com.syronix.iot.mid.tcp.TcpManager
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tcp.client.TcpCenter
import tcp.packet.LostPacket
import tcp.packet.TcpPacket
import tcp.packet.TcpPacketV5
import tcp.util.fromPacketData

@RunWith(RobolectricTestRunner::class)
class OrderedDispatcherTest {

    private val handled = mutableListOf<Int>()
    private var lost: List<LostPacket>? = null

    private val manager = object : TcpManager() {
        override fun sendPing() {}
        override fun login() {}
        override fun processPacket(tcpPacket: TcpPacket): Int? {
            handled += (tcpPacket as TcpPacketV5).msgId
            return if (tcpPacket.type == 80) 10 else null
        }
        override fun createSocketAdapter() = TcpAdapter()
        override fun loadLostPackets(size: Int, messageId: Int, inboundMessageCount: Int, localMessageId: Int) = lost
        override fun onSendFailed(tcpPacket: TcpPacket, e: Exception?) {}
        override fun onSendSuccess(tcpPacket: TcpPacket) {}
    }

    private fun push(id: Int, type: Int = 123) = TcpPacketV5("p$id", type = type, msgId = id, payload = ByteArray(0))

    private fun acks() = TcpCenter.sendQueue.map { (fromPacketData(it) as TcpPacketV5).also { p -> assertEquals(3, p.type) }.msgId }

    @Before
    fun clearQueue() = TcpCenter.sendQueue.clear()

    @Test
    fun loginSetsTheBaseThenDuplicatesAreOnlyAckedAndGapsLoadTheLostOnesFirst() {
        val dispatcher = OrderedDispatcher()
        dispatcher.dispatch(manager, push(1, type = 80)) // login: the server's max id 10 becomes the base
        dispatcher.dispatch(manager, push(9))           // already handled: acked, not processed
        dispatcher.dispatch(manager, push(11))          // next in order
        lost = listOf(LostPacket(12, 123, "{}"), LostPacket(13, 123, "{}"))
        dispatcher.dispatch(manager, push(14))          // gap: 12 and 13 are loaded and handled before 14
        assertEquals(listOf(1, 11, 12, 13, 14), handled)
        assertEquals(listOf(1, 9, 11, 12, 13, 14), acks())
        assertEquals(14, dispatcher.lastAckId)
    }
}
