package com.syronix.iot.mod.tcp

import com.syronix.iot.mod.tcp.callback.ReadCallBack
import com.syronix.iot.mod.tcp.receive.IReceive
import java.io.DataInputStream
import java.io.IOException

/**
 * Cuts the socket's input stream into packets; returns when the stream ends.
 */
interface SocketAdapter {
    @Throws(IOException::class)
    fun read(mInput: DataInputStream?, receive: IReceive, readCallback: ReadCallBack)
}
