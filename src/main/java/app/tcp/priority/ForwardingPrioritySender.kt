/*
 * Implements DataSender by handing every send straight to an internal PrioritySender built over
 * the given queue.
 */
package app.tcp.priority

import app.tcp.data.TcpData
import java.util.concurrent.LinkedBlockingQueue

class ForwardingPrioritySender(priorityBlockingQueue: LinkedBlockingQueue<TcpData>) : DataSender {
    private val sender: PrioritySender = PrioritySender(priorityBlockingQueue)
    override fun send(data: TcpData) {
        return sender.send(data)
    }
}
