/*
 * Callbacks for a connection's events: connecting, received messages, state changes,
 * disconnection, send failures and other exceptions.
 */
package app.tcp;

import app.tcp.data.TcpData;

public interface ConnectionCallback {
    void onConnected(TcpData tcpData);

    void onMessageReceived(TcpData tcpData);

    void onException(Exception e);

    void onStateChanged(boolean connected);

    void onDisconnected(TcpData tcpData);

    void onSendError(TcpData tcpData, Exception e);
}
