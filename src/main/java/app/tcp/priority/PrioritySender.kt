/*
 * Marks outgoing TcpData as WaitSend and offers it to the shared queue, skipping any item whose
 * state is already Canceled.
 */
package app.tcp.priority

import app.tcp.TcpLogger
import app.tcp.data.TcpData
import com.syronix.iot.mod.tcp.data.DataState
import java.util.concurrent.LinkedBlockingQueue

class PrioritySender(private val sendQueue: LinkedBlockingQueue<TcpData>) : DataSender {
    override fun send(data: TcpData) {
        enqueue(data)
    }

    private fun enqueue(dataWrapper: TcpData) {
        if (dataWrapper.state === DataState.Canceled) {
            TcpLogger.debugWithTag(TAG, "dataWrapper state = Canceled, do not put it into priorityBlockingQueue")
            return
        }
        dataWrapper.state = DataState.WaitSend
        // offer never blocks; on a capacity-bounded queue that is full it returns false and the
        // item is not queued.
        sendQueue.offer(dataWrapper)
    }

    companion object {
        private const val TAG = "b"
    }
}
