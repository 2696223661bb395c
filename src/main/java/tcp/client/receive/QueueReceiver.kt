/*
 * Implements IReceive by appending each received packet to the queue given at construction.
 */
package tcp.client.receive

import com.syronix.iot.mod.tcp.receive.IReceive
import tcp.client.data.TcpPacket
import java.util.concurrent.LinkedBlockingQueue

    class QueueReceiver(private val queue: LinkedBlockingQueue<TcpPacket>) : IReceive {

        override fun receive(data: TcpPacket) {
            queue.add(data)
        }
    }
