/*
 * Hands out OkHttpClient builders that all derive from one lazily built base client. Registered
 * observers can adjust every builder before the caller receives it. Observer registration, removal
 * and notification all synchronize on the factory instance.
 */
package com.baidu.homework.common.net.factory;

import com.baidu.homework.common.utils.DelayInitializer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.internal.Util;

public class OkHttpClientFactory {

    private OkHttpClientFactory() {
    }

    public static class INSTANCE {
        private static final OkHttpClientFactory INSTANCE = new OkHttpClientFactory();

        private INSTANCE() {
        }
    }

    public interface IObserver {
        void onCreated(OkHttpClient.Builder builder);
    }

    public static OkHttpClientFactory getInstance() {
        return INSTANCE.INSTANCE;
    }

    private final List<IObserver> observerList = new ArrayList<>();
    /**
     * The creator runs createOKHttpClient only when the initializer first needs a client; every
     * later builder is derived from that one client.
     */
    private final DelayInitializer<OkHttpClient> mOkHttpClient = new DelayInitializer<>(new DelayInitializer.Creator<OkHttpClient>() {
        @Override
        public OkHttpClient create() {
            return createOKHttpClient();
        }
    });

    private static OkHttpClient createOKHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // With a core size of 0, no queue capacity and an unbounded maximum, each request gets an
        // idle thread or a new one, and idle threads exit after 60 seconds.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutorImpl(0,Integer.MAX_VALUE,
                60L, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(),
                Util.threadFactory("Zyb-OkHttp-Dis", false));


        Dispatcher dispatcher = new Dispatcher(threadPoolExecutor);
        builder.dispatcher(dispatcher);
        return builder.build();
    }

    public OkHttpClient.Builder createClientBuilder() {
        // newBuilder copies the base client's settings, including its dispatcher, so every derived
        // client shares the same executor.
        OkHttpClient.Builder builder = mOkHttpClient.get().newBuilder();

        // Observers run in registration order on the caller's thread while holding the lock, and
        // each one edits only this caller's builder.
        synchronized (this) {
            for (IObserver observer : observerList) {
                observer.onCreated(builder);
            }
        }
        return builder;
    }

    public synchronized void registerObserver(IObserver observer) {
        // Duplicates are checked with equals, so registering the same observer twice still
        // notifies it only once per builder.
        if (!observerList.contains(observer)) observerList.add(observer);
    }

    public synchronized void unregisterObserver(IObserver observer) {
        if (observerList.contains(observer)) observerList.remove(observer);
    }
}
