/*
 * Forwards every packet straight to the manager for processing, with no ordering, deduplication or
 * acknowledgement.
 */
package tcp.dispatch

import com.syronix.iot.mid.tcp.TcpManager
import com.syronix.iot.mid.tcp.dispatcher.ITcpDispatcher
import tcp.packet.TcpPacket

class DefaultDispatcher : ITcpDispatcher {
    override fun dispatch(
        manager: TcpManager,
        tcpPacket: TcpPacket
    ) {
        manager.processPacket(tcpPacket)
    }
}
