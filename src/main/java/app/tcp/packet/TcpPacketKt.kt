/*
 * Maps numeric ping and message type codes to readable labels that include the original number,
 * and converts TcpData into a TcpPacket by passing its bytes to TcpPacket.factory.
 */
package app.tcp.packet

import app.tcp.data.TcpData
import app.tcp.union.TcpPacket

/**
 * Values not listed, including 0, fall to the else branch, so 7 gives "UnKnown(7)".
 */
fun pingTypeName(type: Int) =
    when (type) {
        1 -> {
            "SEND_PING($type)"
        }
        2 -> {
            "RECEIVE_SERVER_PING_TIMEOUT($type)"
        }
        3 -> {
            "DISABLE_SOCKET($type)"
        }
        4 -> {
            "ENABlE_SOCKET($type)"
        }
        else -> {
            "UnKnown($type)"
        }
    }

fun TcpData.toTcpPacket(): TcpPacket {
    return TcpPacket.factory.create(this.bytes)
}

/**
 * The codes are not contiguous: 80 is LOGIN and 5 is KICK_OFF, while a code not listed, such as 3,
 * gives "UnKown(3)".
 */
fun messageTypeName(type: Int) =
    when (type) {
        0 -> {
            "TCP_ERROR($type)"
        }
        1 -> {
            "HEART_BEAT_PING($type)"
        }
        2 -> {
            "HEART_BEAT_PONG($type)"
        }
        80 -> {
            "LOGIN($type)"
        }
        5 -> {
            "KICK_OFF($type)"
        }

        123 -> {
            "GENERAL_PROTOCOL($type)"
        }
        else -> {
            "UnKown($type)"
        }
    }
