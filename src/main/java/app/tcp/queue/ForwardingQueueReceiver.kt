/*
 * Implements ChannelInfo by passing each received TcpData to an internal QueueReceiver over the
 * given queue.
 */
package app.tcp.queue

import app.tcp.data.TcpData
import java.util.concurrent.LinkedBlockingQueue

class ForwardingQueueReceiver(queue: LinkedBlockingQueue<TcpData>) : ChannelInfo {
    private val receiver: ChannelInfo = QueueReceiver(queue)
    override fun receive(data: TcpData) {
        return receiver.receive(data)
    }
}
