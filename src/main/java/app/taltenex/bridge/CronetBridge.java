/*
 * Declares hooks that an implementation supplies for request start and event logging, TLS socket
 * setup, reading a response code, connection pooling and retry failures. The pooling hooks cover
 * opening sockets, reuse checks, address comparison, lookup, release and pool state. Callers reach
 * the implementation through the static, mutable instance field.
 */
package app.taltenex.bridge;

import java.io.IOException;
import java.net.Socket;

import javax.net.ssl.SSLSocket;

import app.taltenex.ConnectionCache;
import app.taltenex.HeaderBlock;
import app.taltenex.HttpCall;
import app.taltenex.ProxyRoute;
import app.taltenex.ServerAddress;
import app.taltenex.TlsSpec;
import app.taltenex.bridge.connection.ConnectionPoolState;
import app.taltenex.bridge.connection.PooledConnection;
import app.taltenex.bridge.connection.RouteAllocation;

import okhttp3.Response;

public abstract class CronetBridge {

    /**
     * 单例
     */
    public static CronetBridge instance;


    public abstract void onRequestStart(HeaderBlock.Builder call, String tag);
    public abstract void onRequestEvent(HeaderBlock.Builder call, String message, String exception);

    public abstract void onTlsConfigure(TlsSpec specBuilder, SSLSocket socket, boolean isFallback);

    public abstract int onResponseCode(Response.a response);
    public abstract boolean isConnectionReusable(ConnectionCache cache, PooledConnection connection);

    public abstract Socket openSocket(ConnectionCache cache, ServerAddress address, RouteAllocation route);
    public abstract boolean isSameAddress(ServerAddress first, ServerAddress second);
    public abstract PooledConnection getConnection(ConnectionCache cache, ServerAddress address, RouteAllocation route, ProxyRoute proxyRoute);
    public abstract void releaseConnection(ConnectionCache cache, PooledConnection connection);
    public abstract ConnectionPoolState getConnectionPool(ConnectionCache cache);

    /**
     * Receives the call and the IOException from a failed retry, and must return an IOException in
     * turn.
     */
    public abstract IOException onRetryFailure(HttpCall httpCall, IOException e);
}
