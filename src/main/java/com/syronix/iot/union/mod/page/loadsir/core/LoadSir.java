package com.syronix.iot.union.mod.page.loadsir.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.syronix.iot.union.mod.page.loadsir.callback.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * State pages for views and activities: the app sets the shared callbacks once (beginBuilder ...
 * commit), pages register their content view and switch between the states.
 */
public class LoadSir {
    private static volatile LoadSir loadSir;
    private Builder builder;

    public static LoadSir getDefault() {
        if (loadSir == null) {
            synchronized (LoadSir.class) {
                if (loadSir == null) {
                    loadSir = new LoadSir();
                }
            }
        }
        return loadSir;
    }

    private LoadSir() {
        this.builder = new Builder();
    }

    private LoadSir(Builder builder) {
        this.builder = builder;
    }

    private void setBuilder(Builder builder) {
        this.builder = builder;
    }

    public LoadService register(Object target) {
        return register(target, null, null);
    }

    public LoadService register(Object target, Callback.OnReloadListener onReloadListener) {
        return register(target, onReloadListener, null);
    }

    public <T> LoadService<T> register(Object target, Callback.OnReloadListener onReloadListener,
                                       Convertor<T> convertor) {
        return new LoadService<>(convertor, contentOf(target), onReloadListener, builder, true);
    }

    /**
     * @param showDefault whether the default callback (loading) shows at once; otherwise the
     *                    content shows until a state is set
     */
    public LoadService<Object> register(Object target, Callback.OnReloadListener onReloadListener,
                                        boolean showDefault) {
        return new LoadService<>(null, contentOf(target), onReloadListener, builder, showDefault);
    }

    private static View contentOf(Object target) {
        if (target instanceof Activity) {
            ViewGroup content = ((Activity) target).findViewById(android.R.id.content);
            return content.getChildAt(0);
        }
        if (target instanceof View) {
            return (View) target;
        }
        throw new IllegalArgumentException("The target must be an Activity or a View");
    }

    public static Builder beginBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final List<Callback> callbacks = new ArrayList<>();
        private Class<? extends Callback> defaultCallback;

        public Builder addCallback(Callback callback) {
            callbacks.add(callback);
            return this;
        }

        public Builder setDefaultCallback(Class<? extends Callback> defaultCallback) {
            this.defaultCallback = defaultCallback;
            return this;
        }

        List<Callback> getCallbacks() {
            return callbacks;
        }

        Class<? extends Callback> getDefaultCallback() {
            return defaultCallback;
        }

        public void commit() {
            getDefault().setBuilder(this);
        }

        public LoadSir build() {
            return new LoadSir(this);
        }
    }
}
