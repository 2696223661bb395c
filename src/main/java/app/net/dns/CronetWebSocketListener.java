/*
 * Adapts Cronet WebSocket callbacks to an OkHttp-style WebSocketListener. Each callback method
 * logs through NetLogger, then forwards to the matching listener method, and does nothing when no
 * listener was given. Listeners receive the OkHttp WebSocket stored by setWebSocket rather than
 * the Cronet socket argument, so setWebSocket must run before events arrive or the listener sees
 * null. The response captured at open is reused when a failure arrives without one.
 */
package app.net.dns;

import okio.ByteString;

import app.net.WebSocketListener;
import okhttp3.Request;
import okhttp3.WebSocket;

public class CronetWebSocketListener extends e.b0.l.a.b.c0 {

    public final Request request;

    public final WebSocketListener listener;

    public WebSocket webSocket;

    /**
     * Saved by f so that a later failure callback without its own response can still build one.
     */
    public e.b0.l.a.b.d0 response;

    public CronetWebSocketListener(Request request, WebSocketListener listener) {
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void a(com.dradenor.org.chromium.net.WebSocket socket, int code, String reason) {
        if (listener != null) {
            NetLogger.formatLog("zybnetwork WebSocketListener onClosed code = %d, reason = %s", code, reason);
            listener.onClosed(webSocket, code, reason);
        }
    }

    @Override
    public void b(com.dradenor.org.chromium.net.WebSocket socket, int code, String reason) {
        if (listener != null) {
            NetLogger.formatLog("zybnetwork WebSocketListener onClosing code = %d, reason = %s", code, reason);
            listener.onClosing(webSocket, code, reason);
        }
    }

    @Override
    public void c(com.dradenor.org.chromium.net.WebSocket socket, String msg, e.b0.l.a.b.d0 response) {
        if (listener != null) {
            NetLogger.formatLog("zybnetwork WebSocketListener onFailure errMsg = %s", msg);
            // The message becomes a plain Throwable. A null response argument falls back to the
            // one saved at open, and if that is also null, buildResponse produces a placeholder.
            listener.onFailure(webSocket, new Throwable(msg), ResponseConverter.buildResponse(request, response == null ? this.response : response));
        }
    }

    @Override
    public void d(com.dradenor.org.chromium.net.WebSocket socket, String text) {
        if (listener != null) {
            NetLogger.formatLog("zybnetwork WebSocketListener onMessage text = %s", text);
            listener.onMessage(webSocket, text);
        }
    }

    @Override
    public void e(com.dradenor.org.chromium.net.WebSocket socket, byte[] bytes) {
        if (listener != null) {
            // The payload is decoded with the platform default charset only for the log line; the
            // listener gets the raw bytes as a ByteString.
            NetLogger.formatLog("zybnetwork WebSocketListener onMessage bytes = %s", new String(bytes));
            listener.onMessage(webSocket, ByteString.of(bytes));
        }
    }

    @Override
    public void f(com.dradenor.org.chromium.net.WebSocket socket, e.b0.l.a.b.d0 response) {
        if (listener != null) {
            NetLogger.formatLog("zybnetwork WebSocketListener onOpen request = %s", request);
            this.response = response;
            listener.onOpen(webSocket, ResponseConverter.buildResponse(request, response));
        }
    }

    public void setWebSocket(WebSocket webSocket) {
        this.webSocket = webSocket;
    }
}
