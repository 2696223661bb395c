/*
 * Presents a Cronet WebSocket as an OkHttp WebSocket by forwarding queueSize, send, close and
 * cancel to it. request returns the request it was built with, and every other result is whatever
 * the Cronet socket returns.
 */
package app.net.dns;

import okio.ByteString;

import okhttp3.Request;
import okhttp3.WebSocket;

public class WebSocketAdapter implements WebSocket {

    public final com.dradenor.org.chromium.net.WebSocket socket;

    public final Request request;

    public WebSocketAdapter(Request request, com.dradenor.org.chromium.net.WebSocket socket) {
        this.request = request;
        this.socket = socket;
    }

    @Override
    public Request request() {
        return request;
    }

    @Override
    public long queueSize() {
        return socket.queueSize();
    }

    @Override
    public boolean send(String text) {
        return socket.send(text);
    }

    @Override
    public boolean send(ByteString bytes) {
        // Binary frames are passed on as a byte array copied out of the ByteString.
        return socket.send(bytes.toByteArray());
    }

    @Override
    public boolean close(int code, String reason) {
        return socket.close(code, reason);
    }

    @Override
    public void cancel() {
        socket.cancel();
    }
}
