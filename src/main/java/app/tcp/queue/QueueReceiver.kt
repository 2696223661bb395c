/*
 * Appends each received TcpData to the given blocking queue.
 */
package app.tcp.queue

import app.tcp.data.TcpData
import java.util.concurrent.LinkedBlockingQueue

class QueueReceiver(private val mBlockingQueue: LinkedBlockingQueue<TcpData>) : ChannelInfo {
    override fun receive(data: TcpData) {
        // add throws IllegalStateException when a capacity-bounded queue is full.
        mBlockingQueue.add(data)
    }
}
