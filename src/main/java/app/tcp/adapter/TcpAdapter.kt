/*
 * Splits a blocking byte stream into frames whose first three bytes give the body length as a
 * big-endian 24-bit number. It hands each complete frame, header included, to both the IReceive
 * and the ReadCallBack. It runs until the input is null or the stream ends.
 */
package app.tcp.adapter

import com.syronix.iot.mod.tcp.SocketAdapter
import com.syronix.iot.mod.tcp.callback.ReadCallBack
import com.syronix.iot.mod.tcp.receive.IReceive
import tcp.client.TcpLogger
import tcp.client.data.TcpPacket
import java.io.DataInputStream
import java.io.IOException

class TcpAdapter : SocketAdapter {

    @Throws(IOException::class)
    override fun read(mInput: DataInputStream?, receive: IReceive, readCallback: ReadCallBack) {
        TcpLogger.logErrorWithTag(TAG, "------- Run -------")
        var mLen = 0
        var mBytes = ByteArray(1)

        var packetType = ByteArray(3)
        var bodyLen = 0
        var currentBodyLen = 0

        while (true) {
            if (mInput == null) {
                TcpLogger.logInfoWithTag(TAG, "mInput == null,just break")
                break
            }
            // Reading into a one-byte buffer blocks until a byte arrives, then returns 1, or -1 at
            // end of stream.
            mLen = mInput.read(mBytes)
            if (mLen < 0) {
                TcpLogger.logInfoWithTag(TAG, "Tcp read Len:${mLen} =======the end of the stream has been reached")
                break
            }
            // Collect the 3-byte length header one byte at a time
            if (currentBodyLen < 3) {
                System.arraycopy(mBytes, 0, packetType, currentBodyLen, mLen)
                currentBodyLen += mLen
                if (currentBodyLen == 3) {
                    // map bytes to long and get packet length
                    // 大端序 FIFO
                    bodyLen = (packetType[2].toInt() and 0xff).toLong().toInt() or
                            ((packetType[1].toInt() and 0xff).toLong() shl 8).toInt() or
                            ((packetType[0].toInt() and 0xff).toLong() shl 16).toInt()
                    // A zero-length header is dropped by restarting header collection. For
                    // example, bytes 00 00 00 give bodyLen 0, while 00 01 02 give 1 shl 8 or 2 =
                    // 258.
                    if (bodyLen == 0) {
                        currentBodyLen = 0
                    }
                }
            }

            // bodyLen > 0 && body reached
            if (bodyLen > 0) {
                // Read body
                val body = ByteArray(bodyLen)
                // readFully blocks until bodyLen bytes arrive. If the stream ends first it throws
                // EOFException, which leaves this method as an IOException.
                mInput.readFully(body, 0, bodyLen)

                // Send data to receiver
                val packet = TcpPacket(bytes = packetType + body)
                // The bytes delivered are the 3-byte header followed by the body, so a 258-byte
                // body gives a 261-byte packet.
                receive.receive(packet)
                readCallback.readSuccess(packet)

                // Reset for different packet reading
                bodyLen = 0
                packetType = ByteArray(3)
                currentBodyLen = 0
                mBytes = ByteArray(1)
            }
        }
        TcpLogger.logInfoWithTag(TAG, "------- Over -------,Tcp InutStream Exit,Len:$mLen")
    }

    companion object {
        val TAG: String = TcpAdapter::class.java.simpleName
    }
}
