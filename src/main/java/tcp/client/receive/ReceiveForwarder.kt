/*
 * An IReceive that delegates every receive call to a QueueReceiver over the given queue.
 */
package tcp.client.receive

import com.syronix.iot.mod.tcp.receive.IReceive
import tcp.client.data.TcpPacket
import java.util.concurrent.LinkedBlockingQueue

class ReceiveForwarder(queue: LinkedBlockingQueue<TcpPacket>) : IReceive by QueueReceiver(queue)
