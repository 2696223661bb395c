/*
 * Declares one worker-thread call that returns LostPacket entries for the given message ids,
 * version and app id.
 */
package com.syronix.iot.mid.tcp

import androidx.annotation.WorkerThread
import tcp.packet.LostPacket

interface ITcpCommunication {
    @WorkerThread
    fun getLostPacket(receivedMsgId: Int, maxMsgId: Int, tcpVersion: Int, appId: Int): List<LostPacket>
}
