/*
 * Packet lifecycle; TcpWriteThread skips Canceled, then sets Sending and Sent.
 */
package com.syronix.iot.mod.tcp.data

enum class DataState {
    Created, WaitSend, Sending, Sent, Canceled
}
