/*
 * Processes V5 packets so that message ids are handled in sequence, acknowledging each one after
 * processing. The only shared state is lastAckId, the id of the last packet handled in order.
 * Login packets reset it from the manager's result, and ids at or below it are only acknowledged.
 * The next id is processed and advances it, while a larger id first pulls the missing messages
 * from the manager and processes them before the current packet. Every branch sends an ACK for the
 * incoming id.
 */
package tcp.dispatch

import com.syronix.iot.mid.tcp.TcpManager
import com.syronix.iot.mid.tcp.dispatcher.ITcpDispatcher
import tcp.client.TcpLogger
import tcp.packet.TcpPacket
import tcp.packet.TcpPacketFactory
import tcp.packet.TcpPacketV5
import tcp.util.lostToPacketV5

/**
 * Handles V5 packets in msgId order, loading lost messages when a gap is detected.
 */
class OrderedDispatcher : ITcpDispatcher {

    // msgId of the last packet handled in order
    @Volatile
    var lastAckId = 0

    override fun dispatch(manager: TcpManager, tcpPacket: TcpPacket) {
        // The cast throws ClassCastException for any packet that is not TcpPacketV5, so only V5
        // traffic may be routed here.
        handlePacket(manager, tcpPacket as TcpPacketV5)
    }

    fun sendAck(manager: TcpManager, msgId: Int) {
        TcpLogger.logDebugWithTag(TcpManager.TAG, "[V5] ACK[$msgId]")
        manager.sendPacket(TcpPacketFactory.createAck(msgId))
    }

    fun handlePacket(manager: TcpManager, packet: TcpPacketV5) {
        val cbId = packet.msgId
        when {
            packet.type == 0x50 -> {
                TcpLogger.logDebugWithTag(TcpManager.TAG, "[V5] LOGIN【80】, ACK【${cbId}】.")
                // Login sets the baseline: lastAckId becomes what processPacket returns, or 0 when
                // it returns null, so the next expected id is that value plus one.
                lastAckId = processAndAck(manager, packet, cbId) ?: 0
            }
            packet.type == 0 -> {
                TcpLogger.logErrorWithTag(TcpManager.TAG, "[V5] TCP_ERROR, ACK【${cbId}】.")
                processAndAck(manager, packet, cbId)
            }
            // Checked after the login and error cases, so those two types are always processed
            // whatever their id; e.g. with lastAckId 7, a packet with cbId 5 only gets ACK 5
            // again.
            cbId <= lastAckId -> {
                TcpLogger.logInfoWithTag(TcpManager.TAG, "[V5] Skip/Duplicate! cb[$cbId] <= loc[$lastAckId], ACK【${cbId}】.")
                sendAck(manager, cbId)
            }
            cbId == lastAckId + 1 -> {
                TcpLogger.logDebugWithTag(TcpManager.TAG, "[V5] OK! cb[$cbId] = loc[${lastAckId + 1}], ACK【${cbId}】.")
                processAndAck(manager, packet, cbId)
                lastAckId = cbId
            }
            else -> {
                TcpLogger.logErrorWithTag(TcpManager.TAG, "[V5] OOO! cb[$cbId] > loc[${lastAckId + 1}], Load Lost of Messages.")
                // Asks the manager for the gap between lastAckId and cbId; e.g. lastAckId 3 and
                // cbId 7 means ids 4 to 6 are missing.
                val lostList = manager.loadLostPackets(cbId, lastAckId, 5, 1)
                TcpLogger.logErrorWithTag(TcpManager.TAG, "[V5] OOO! lost list size = ${lostList?.size ?: 0}.")
                lostList
                    ?.map(::lostToPacketV5)
                    ?.forEach { lostPacket -> processAndAck(manager, lostPacket, lostPacket.msgId) }
                processAndAck(manager, packet, cbId)
                // lastAckId jumps to cbId even when the lost list was null or short, so any
                // unrecovered id that arrives later falls into the duplicate branch.
                lastAckId = cbId
            }
        }
    }

    /**
     * Processes first and acknowledges afterwards, returning processPacket's result unchanged;
     * only the login branch uses it.
     */
    fun processAndAck(manager: TcpManager, packet: TcpPacket, msgId: Int): Int? {
        val result = manager.processPacket(packet)
        sendAck(manager, msgId)
        return result
    }
}
