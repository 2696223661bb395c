package tcp.util

import app.tcp.adapter.TcpAdapter
import com.syronix.iot.mod.tcp.callback.ReadCallBack
import com.syronix.iot.mod.tcp.receive.IReceive
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tcp.client.data.TcpPacket
import tcp.packet.TcpPacketV1
import tcp.packet.TcpPacketV5
import java.io.ByteArrayInputStream
import java.io.DataInputStream

@RunWith(RobolectricTestRunner::class)
class TcpFramingTest {

    /** The frames the long connection's adapter cuts from [stream]. */
    private fun framesRead(stream: ByteArray): List<TcpPacket> {
        val got = mutableListOf<TcpPacket>()
        val receive = object : IReceive { override fun receive(data: TcpPacket) { got += data } }
        val callback = object : ReadCallBack {
            override fun readSuccess(readData: TcpPacket) {}
            override fun readError(e: Exception) {}
        }
        TcpAdapter().read(DataInputStream(ByteArrayInputStream(stream)), receive, callback)
        return got
    }

    @Test
    fun v5FrameKeepsLengthMsgIdTypeAndPayloadOverALongBody() {
        val payload = ByteArray(70_000) { (it % 251).toByte() }
        val bytes = TcpPacketV5("t", type = 123, msgId = 0x01020304, payload = payload).encode()
        // 3 length bytes count version, type, msgId and payload
        assertEquals(payload.size + 6, ((bytes[0].toInt() and 0xff) shl 16) or ((bytes[1].toInt() and 0xff) shl 8) or (bytes[2].toInt() and 0xff))
        val parsed = parsePacket(bytes) as TcpPacketV5
        assertEquals(5.toByte(), parsed.version)
        assertEquals(123, parsed.type)
        assertEquals(0x01020304, parsed.msgId)
        assertArrayEquals(payload, parsed.payload)
    }

    @Test
    fun adapterCutsAStreamIntoWholeFramesOfBothVersions() {
        val first = TcpPacketV1("a", 0, type = 1, payload = ByteArray(0)).encode()
        val second = TcpPacketV5("b", type = 80, msgId = 7, payload = "{\"status\":1}".toByteArray()).encode()
        val got = framesRead(first + second)
        assertEquals(2, got.size)
        assertArrayEquals(first, got[0].bytes)
        assertArrayEquals(second, got[1].bytes)
        assertTrue(parsePacket(got[0].bytes) is TcpPacketV1)
        assertEquals(7, (parsePacket(got[1].bytes) as TcpPacketV5).msgId)
    }

    @Test
    fun aZeroLengthHeaderIsSkippedAndTheNextFrameStillArrives() {
        val frame = TcpPacketV5("b", type = 80, msgId = 9, payload = "{\"status\":1}".toByteArray()).encode()
        val got = framesRead(ByteArray(3) + frame)
        assertEquals(1, got.size)
        assertArrayEquals(frame, got[0].bytes)
    }
}
