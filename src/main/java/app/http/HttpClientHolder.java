/*
 * Builds OkHttp clients and lets registered listeners customize copies of one shared base client.
 * ClientSingleton creates the base client once, on first access, through buildClient. buildClient
 * wraps a new DispatchExecutor in n_2 and passes it to the builder. applyListeners derives a
 * builder from the base client and runs each listener on it under the holder's lock.
 */
package app.http;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;

import app.taltenex.bridge.c;
import q.a.n_2;

import okhttp3.OkHttpClient;

public class HttpClientHolder {

    public static final HttpClientHolder instance = new HttpClientHolder();

    public final List<ClientListener> listeners = new ArrayList<>();

    public static HttpClientHolder getInstance() {
        return instance;
    }

    public OkHttpClient.Builder applyListeners() {
        OkHttpClient.Builder builder = ClientSingleton.get().newBuilder();
        // listeners is iterated under this lock, so code that adds listeners must synchronize on
        // the holder too.
        synchronized (this) {
            for (ClientListener listener : listeners) {
                listener.onConfigure(builder);
            }
        }
        return builder;
    }
    public interface ClientListener {
        void onConfigure(OkHttpClient.Builder builder);
    }
    /**
     * getClient builds a new client on every call; only ClientSingleton keeps one.
     */
    public static OkHttpClient getClient() {
      return   buildClient();

    }

    public static OkHttpClient buildClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Arguments: no core threads, a maximum of Integer.MAX_VALUE, a 60-second keep-alive and a
        // SynchronousQueue.
        DispatchExecutor executor = new DispatchExecutor(0,
                Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
                new SynchronousQueue<>(),
                        c.G("Acme-OkHttp-Dis", false));
        builder.f(new n_2(executor));
        return builder.build();

    }


    public static class ClientSingleton {

    public static final OkHttpClient INSTANCE = HttpClientHolder.getClient();

        public static OkHttpClient get() {
        return INSTANCE;
    }
}

}
