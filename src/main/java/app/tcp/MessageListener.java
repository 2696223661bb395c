/*
 * Receives each incoming TcpMessage, or a message with the exception that made it fail.
 */
package app.tcp;

import com.syronix.iot.mod.tcp.TcpMessage;

public interface MessageListener {
    void onReceive(TcpMessage tcpMessage);

    void onFailure(TcpMessage tcpMessage,Exception exception);

}
