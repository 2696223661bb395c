/*
 * Splits a blocking input stream into length-prefixed frames, each a three-byte big-endian payload
 * length followed by that many payload bytes. decode reads the header one byte at a time, then
 * reads the whole payload. It hands header plus payload as one TcpData to the channel's onReceive
 * and then to the session's onPacketRead. The loop runs until the stream is null or reports end of
 * stream.
 */
package h.a0.k.c.b.tcp

import app.tcp.PacketDecoder
import app.tcp.TcpLogger
import net.iot.tcp.core.channel.callback.PacketSession
import app.tcp.data.TcpData
import app.tcp.queue.ChannelInfo
import java.io.DataInputStream

class TcpAdapter : PacketDecoder {


    companion object {
        val TAG = TcpAdapter::class.java.simpleName
    }

    override fun decode(inputStream: DataInputStream?, receive: ChannelInfo, readCallback: PacketSession) {
        TcpLogger.info(TAG, "------- Run -------")
        var bytes = ByteArray(1)
        var result = ByteArray(3);
        var data: ByteArray
        var i = 0
        var len = 0;
        var head: Int = -1
        while (true) {
            if (inputStream == null) {
                TcpLogger.warn(TAG, "mInput == null,just break")
                break
            }
            len = inputStream.read(bytes)
            if (len < 0) {
                TcpLogger.warn(TAG, "Tcp read Len:" + len + " =======the end of the stream has been reached")
                break
            } else {
                if (i < 3) {
                    System.arraycopy(bytes, 0, result, i, len)
                    i++
                    if (i == 3) {
                        // the first three bytes hold the big-endian payload length
                        var lowHead = result[2].toInt() and 0xff
                        var midHead = result[1].toInt() and 0xff
                        var highHead = result[0].toInt() and 0xff
                        // For example, header bytes 0x00 0x01 0x02 give 258, so 258 payload bytes
                        // are read next.
                        head = (highHead shl 16) or (midHead shl 8) or lowHead;
                        // A zero length drops the header and starts reading a new one, so empty
                        // frames are never delivered.
                        if (head == 0) {
                            i = 0
                        }
                    }
                }
                if (head > 0) {
                    data = ByteArray(head)
                    // readFully blocks until all head bytes arrive and throws EOFException if the
                    // stream ends first, which leaves decode.
                    inputStream.readFully(data, 0, head);

                    var content = ByteArray(result.size + data.size)

                    System.arraycopy(result, 0, content, 0, result.size)
                    System.arraycopy(data, 0, content, result.size, data.size)
                    val packet = TcpData(content = content)
                    receive.onReceive(packet)
                    readCallback.onPacketRead(packet)
                    // Resetting the buffer, counter and length returns the loop to reading the
                    // next three-byte header.
                    result = ByteArray(3)
                    bytes = ByteArray(1)
                    i = 0
                    head = -1
                }
            }
        }
        TcpLogger.warn(TAG, "------- Over -------,Tcp InutStream Exit,Len:$len")
    }
}
